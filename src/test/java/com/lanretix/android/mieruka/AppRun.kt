package com.lanretix.android.mieruka

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.lifecycle.ViewModelProvider
import com.lanretix.android.mieruka.view.MainActivity
import com.lanretix.android.mieruka.view.model.MainViewModel
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import servers.KppServer
import servers.OpoServer
import java.io.File
import kotlin.system.exitProcess

/**
 * Starts the app as Android would (EvassApplication, then the launcher activity), waits for the
 * first routing, prints the screen it shows and writes a PNG of it (README: run command).
 */
@RunWith(RobolectricTestRunner::class)
class AppRun {
    @Test
    fun run() {
        KppServer.start()
        OpoServer.start()
        TestHost.start()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        TestHost.idle(1500)
        val activity = controller.get()
        println("Screen: " + ViewModelProvider(activity)[MainViewModel::class.java].screen.value)
        if (System.getProperty(GRAPHICS_MODE) != GraphicsMode.Mode.NATIVE.name) {
            println("No screenshot: Robolectric's native graphics is not available on ${System.getProperty("os.arch")}")
            return
        }
        val output = File("target/screenshot.png")
        val written = runCatching {
            val view = activity.window.decorView
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            output.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        println(if (written.isSuccess) "Screenshot: ${output.absolutePath}" else "No screenshot: ${written.exceptionOrNull()}")
    }

    companion object {
        private const val GRAPHICS_MODE = "robolectric.graphicsMode"

        @JvmStatic
        fun main(args: Array<String>) {
            TlsWarmUp.warmUp()
            // The native graphics library is in Robolectric's x86 Linux runtime only.
            if (System.getProperty("os.arch") in listOf("amd64", "x86_64")) {
                System.setProperty(GRAPHICS_MODE, GraphicsMode.Mode.NATIVE.name)
            }
            val result = JUnitCore.runClasses(AppRun::class.java)
            result.failures.forEach { println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
