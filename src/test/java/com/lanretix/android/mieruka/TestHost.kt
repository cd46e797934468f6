package com.lanretix.android.mieruka

import android.content.SharedPreferences
import android.os.Looper
import androidx.startup.InitializationProvider
import androidx.work.impl.WorkManagerImpl
import com.lanretix.android.mieruka.repo.FirebaseRepository
import com.lanretix.android.mieruka.repo.InitialPushIntroDialogRepository
import com.lanretix.android.mieruka.repo.OpoReceivedHistoryRepositoryImpl
import com.lanretix.android.mieruka.repo.OpoStatusRepository
import com.lanretix.android.mieruka.repo.PushSettingRepository
import com.lanretix.android.mieruka.repo.ReproStatusRepository
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Does the host's part that Robolectric leaves out, and clears what one test would hand the next
 * through the app's process-wide singletons.
 */
object TestHost {
    fun start() {
        for (name in listOf("sDefaultInstance", "sDelegatedInstance")) {
            WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.lanretix.android.mieruka.androidx-startup")
        listOf(FirebaseRepository, InitialPushIntroDialogRepository, OpoReceivedHistoryRepositoryImpl,
            OpoStatusRepository, PushSettingRepository, ReproStatusRepository).forEach { clearPreferences(it) }
    }

    fun idle(millis: Long = 0) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
    }

    private fun clearPreferences(repository: Any) {
        repository.javaClass.declaredFields.filter { it.name.endsWith("\$delegate") }.forEach { field ->
            field.isAccessible = true
            val delegate = field.get(repository)
            val preference = delegate.javaClass.getDeclaredField("this\$0").apply { isAccessible = true }.get(delegate)
            val preferences = preference.javaClass.getDeclaredField("preferences").apply { isAccessible = true }.get(preference)
            (preferences as SharedPreferences).edit().clear().commit()
        }
    }
}
