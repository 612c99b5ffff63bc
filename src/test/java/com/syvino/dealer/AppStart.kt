package com.syvino.dealer

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import com.syvino.dealer.views.activities.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.FileOutputStream

/**
 * The README's start command, not a test: starts the stand-in server, launches the launcher
 * activity as the host does, follows the app to the screen it routes to and saves it as a PNG.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() {
        val server = TestSupport.startServer()
        try {
            val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
            TestSupport.idleFor(2000)
            val next = TestSupport.nextActivity(splash.get())
            val shown: Activity = if (next == null) splash.get()
            else Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
            TestSupport.idleFor(500)
            val root = shown.window.decorView
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            FileOutputStream("target/app-start.png").use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("APP START: ${shown.javaClass.simpleName} shown, saved target/app-start.png")
        } finally {
            server.stop()
        }
    }
}
