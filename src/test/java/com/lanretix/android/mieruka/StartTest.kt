package com.lanretix.android.mieruka

import androidx.lifecycle.ViewModelProvider
import com.lanretix.android.mieruka.view.MainActivity
import com.lanretix.android.mieruka.view.model.MainViewModel
import com.lanretix.android.mieruka.view.value.Screen
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Before
    fun setUp() = TestHost.start()

    @Test
    fun firstStartShowsLogin() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TestHost.idle(1100)
        val viewModel = ViewModelProvider(activity)[MainViewModel::class.java]
        assertEquals(Screen.LOGIN, viewModel.screen.value)
    }
}
