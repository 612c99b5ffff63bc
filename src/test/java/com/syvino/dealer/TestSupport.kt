package com.syvino.dealer

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.os.Looper
import android.provider.MediaStore
import android.widget.TextView
import androidx.core.content.FileProvider
import org.robolectric.RuntimeEnvironment
import com.syvino.dealer.views.activities.LoginActivity
import kotlinx.android.synthetic.main.activity_login.*
import org.robolectric.Robolectric
import dealerserver.StubServer
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.InetAddress
import java.net.ServerSocket
import java.time.Duration
import kotlin.concurrent.thread

/** Shared by the tests: a fresh stand-in server per test, the main looper, dialogs and next activities. */
object TestSupport {

    const val DEALER_MOBILE = "9876543210"
    const val DEALER_PASSWORD = "123456"

    fun startServer(): StubServer = StubServer.start(0).also { pointAt(it.port()) }

    /** Points the app's one server setting at [port] on this machine. */
    fun pointAt(port: Int) = System.setProperty("dealer.api.url", "http://127.0.0.1:$port/")

    /** Points the app at a port where nothing listens, as when the network is down. */
    fun cutNetwork() = ServerSocket(0, 0, InetAddress.getLoopbackAddress()).use { pointAt(it.localPort) }

    /** Points the app at a server that reads each request and answers it with the raw HTTP [head] alone, then hangs up. */
    fun answerWith(head: String): ServerSocket = ServerSocket(0, 0, InetAddress.getLoopbackAddress()).also { socket ->
        thread(isDaemon = true) {
            while (true) (runCatching { socket.accept() }.getOrNull() ?: break).use { c ->
                val input = c.getInputStream().bufferedReader()
                var length = 0
                while (true) {
                    val line = input.readLine() ?: break
                    if (line.isEmpty()) break
                    if (line.startsWith("Content-Length:", true)) length = line.substringAfter(':').trim().toInt()
                }
                repeat(length) { input.read() }
                c.getOutputStream().write(head.toByteArray())
            }
        }
        pointAt(socket.localPort)
    }

    val context: Context get() = RuntimeEnvironment.getApplication()

    /** Runs the main looper until [condition] holds, so Retrofit's callbacks arrive. */
    fun waitUntil(what: String = "condition", seconds: Long = 10, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + seconds * 1000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < deadline)
            Thread.sleep(10)
        }
    }

    fun idleFor(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    fun latestDialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    fun dialogMessage(): String? = latestDialog()?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    /** Waits for a showing dialog whose message is [message]. */
    fun awaitDialog(message: String) = waitUntil("dialog '$message' (now '${dialogMessage()}')") { dialogMessage() == message }

    fun clickDialogButton(which: Int) {
        when (val d = latestDialog()) { is androidx.appcompat.app.AlertDialog -> d.getButton(which); else -> (d as android.app.AlertDialog).getButton(which) }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun nextActivity(activity: Activity): Intent? = shadowOf(activity).nextStartedActivity

    /** Installs a dialer (played by the test) for tel: links. */
    fun playDialer() {
        val dialer = ComponentName("dialer", "dialer.Dial")
        shadowOf(context.packageManager).addActivityIfNotPresent(dialer)
        shadowOf(context.packageManager).addIntentFilterForActivity(dialer,
            IntentFilter(Intent.ACTION_DIAL).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("tel") })
    }

    /** Installs a camera app (played by the test) and drops FileProvider's cached roots, which hold an earlier test's files folder. */
    fun playCamera() {
        shadowOf(context.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "camera"; name = "camera.Shoot" } })
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    /** Signs a seeded user in through the Login screen, as a user would; returns the intent of the screen it opens. */
    fun signIn(mobile: String = DEALER_MOBILE, password: String = DEALER_PASSWORD): Intent {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.editEmail.setText(mobile)
        login.editPassword.setText(password)
        login.btnLogin.performClick()
        waitUntil("login") { login.isFinishing }
        return nextActivity(login)!!
    }
}
