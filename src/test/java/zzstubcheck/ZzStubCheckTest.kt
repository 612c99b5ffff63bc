package zzstubcheck

import android.app.Activity
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import com.google.android.gms.ads.MobileAds
import com.syvino.dealer.views.activities.LoginActivity
import com.syvino.dealer.views.activities.HomeActivity
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageActivity
import org.jetbrains.anko.alert
import org.jetbrains.anko.browse
import org.jetbrains.anko.selector
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startActivityForResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.io.FileOutputStream

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ZzStubCheckTest {

    @Test
    fun crop() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val src = File(login.cacheDir, "src.png")
        val bmp = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888)
        bmp.eraseColor(Color.RED)
        FileOutputStream(src).use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val intent = CropImage.activity(Uri.fromFile(src)).setAspectRatio(1, 1).getIntent(login, CropImageActivity::class.java)
        val crop = Robolectric.buildActivity(CropImageActivity::class.java, intent).create().get()
        assertTrue(crop.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(crop).resultCode)
        val uri = CropImage.getActivityResult(shadowOf(crop).resultIntent).uri
        val out = java.io.FileInputStream(uri.path!!).use { BitmapFactory.decodeStream(it) }
        println("CROP " + uri + " " + out.width + "x" + out.height)
        assertEquals(20, out.width)
        assertEquals(20, out.height)
    }

    @Test
    fun dialogsAndIntents() {
        val a = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        var clicked = false
        var cancelled = false
        a.alert("msg") { title = "T"; positiveButton(android.R.string.ok) { clicked = true }; onCancelled { cancelled = true } }.show()
        val d = ShadowDialog.getLatestDialog() as AlertDialog
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(clicked); assertTrue(!cancelled)
        a.alert("m2") { onCancelled { cancelled = true } }.show()
        (ShadowDialog.getLatestDialog()).cancel()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(cancelled)
        var picked = -1
        a.selector("S", listOf("a", "b", "c")) { _, i -> picked = i }
        val s = ShadowDialog.getLatestDialog() as AlertDialog
        shadowOf(s.listView).performItemClick(2)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(2, picked)
        a.startActivity<HomeActivity>("USER_ID" to "7", "n" to 3, "b" to true)
        val next = shadowOf(a).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, next.component!!.className)
        assertEquals("7", next.getStringExtra("USER_ID")); assertEquals(3, next.getIntExtra("n", 0)); assertTrue(next.getBooleanExtra("b", false))
        a.startActivityForResult<HomeActivity>(5, "x" to 1L)
        val r = shadowOf(a).nextStartedActivityForResult
        assertEquals(5, r.requestCode); assertEquals(1L, r.intent.getLongExtra("x", 0))
        assertTrue(a.browse("http://example.org", true))
        val b = shadowOf(a).nextStartedActivity
        assertEquals("http://example.org", b.dataString); assertTrue(b.flags and android.content.Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        var inited = false
        MobileAds.initialize(a) { inited = true }
        assertTrue(inited)
    }
}
