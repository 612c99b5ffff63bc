/*
 * Robolectric tests that drive the dealer app's launch, login, password reset, home list, side
 * menu, device request, payment and profile screens against a StubServer. A fresh server is
 * started before each test and stopped after it, and the Paytm payment host is reset to unpaid at
 * that point. Helpers read the server's private fields by reflection, both to inspect the JSON
 * store the app writes to and to seed it directly. Each test builds an activity, types into its
 * fields and clicks, then waits for a dialog or a started intent before checking what the screen
 * shows or the server stored. The server must be running before any activity is set up, because
 * screens call it as they start.
 */
package com.syvino.dealer

import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_POSITIVE
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.paytm.pgsdk.PaytmPGService
import com.syvino.dealer.TestSupport.awaitDialog
import com.syvino.dealer.TestSupport.context
import com.syvino.dealer.TestSupport.dialogMessage
import com.syvino.dealer.TestSupport.idleFor
import com.syvino.dealer.TestSupport.latestDialog
import com.syvino.dealer.TestSupport.nextActivity
import com.syvino.dealer.TestSupport.signIn
import com.syvino.dealer.TestSupport.startServer
import com.syvino.dealer.TestSupport.waitUntil
import com.syvino.dealer.fcm.MyFirebaseMessagingService
import com.syvino.dealer.utils.SharedUtils
import com.syvino.dealer.views.activities.*
import com.syvino.dealer.views.fragments.*
import dealerserver.StubServer
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import java.io.File
import java.util.Calendar
import javax.imageio.ImageIO

/** Launch, log in, forgot/reset password, home, side menu, request devices, pay now, my profile. */
@RunWith(RobolectricTestRunner::class)
class StartAndHomeTest {

    /**
     * Reassigned inside forcedAndOptionalUpdate, so the helpers read it on every call instead of
     * capturing it once.
     */
    private lateinit var server: StubServer

    @Before fun start() { server = startServer() }

    /**
     * Restoring UNPAID keeps the success host installed by payNow from leaking into later tests,
     * where a payment is expected to fail.
     */
    @After fun stop() { server.stop(); PaytmPGService.paymentHost = PaytmPGService.UNPAID }

    /**
     * Reads a private StubServer field by name; the cast is unchecked, so a wrong T only fails
     * where the result is used.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> field(name: String) = StubServer::class.java.getDeclaredField(name).apply { isAccessible = true }.get(server) as T

    /**
     * Turns the named array of the server's JSON store into a list of objects, for example
     * db("sales") or db("payments").
     */
    private fun db(key: String) = field<JsonObject>("db").getAsJsonArray(key).map { it.asJsonObject }

    private fun press(which: Int) = TestSupport.clickDialogButton(which)

    /**
     * Waits for a dialog with exactly this message and accepts it, so the next step starts with no
     * dialog open.
     */
    private fun expect(message: String) { awaitDialog(message); press(BUTTON_POSITIVE) }

    /**
     * Polls until from has started an activity, checks it is cls, then builds cls from that same
     * intent so its extras reach the new screen.
     */
    private fun <T : Activity> follow(from: Activity, cls: Class<T>): T {
        var next: Intent? = null
        waitUntil(cls.simpleName) { next = nextActivity(from); next != null }
        assertEquals(cls.name, next!!.component!!.className)
        return Robolectric.buildActivity(cls, next).setup().get()
    }

    /**
     * signIn logs the given mobile in and returns the intent that HomeActivity is built from.
     */
    private fun home(mobile: String = TestSupport.DEALER_MOBILE) = Robolectric.buildActivity(HomeActivity::class.java, signIn(mobile)).setup().get()

    private fun type(a: Activity, vararg pairs: Pair<Int, String>) = pairs.forEach { a.findViewById<EditText>(it.first).setText(it.second) }

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    private fun <T : View> Activity.v(id: Int): T = findViewById(id)

    /**
     * Measuring at 1080 by 20000 px is tall enough for all 12 rows to get child views, so later
     * loops over childCount see every row.
     */
    private fun recycler(home: HomeActivity) = home.v<RecyclerView>(R.id.recyclerDevice).apply {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 20000)
    }

    /** The server hands device [id] on to user [buyer], as a sale does. */
    private fun sell(id: String, buyer: String) = field<JsonObject>("db").getAsJsonArray("sales")
        .add(db("sales").first { it["device_link_id"].asString == id }.deepCopy().apply { addProperty("buyer_id", buyer) })

    /**
     * No swipe gesture is simulated here. The test sets the refreshing flag, calls the layout's
     * private listener directly, and waits for the app to clear the flag when its reload ends.
     */
    private fun pull(home: HomeActivity) = home.v<SwipeRefreshLayout>(R.id.swipeRefresh).run {
        isRefreshing = true
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(this) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        waitUntil("refresh") { !isRefreshing }
    }

    /**
     * With no saved user id the splash goes to login after its delay of about 1500 ms. With a
     * saved id it goes home and sends the token that was last received.
     */
    @Test fun launchOpensLoginOrHome() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertTrue(SharedUtils.getScreenHeight(context) > 0)
        idleFor(1500)
        assertEquals(LoginActivity::class.java.name, nextActivity(splash)!!.component!!.className)

        // The token passed to onNewToken is the value the server is later expected to hold for
        // user 2.
        Robolectric.setupService(MyFirebaseMessagingService::class.java).onNewToken("token-1")
        SharedUtils.saveUserId(context, "2")
        val again = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        idleFor(1500)
        follow(again, HomeActivity::class.java)
        assertEquals("token-1", db("users").first { it["user_id"].asString == "2" }["device_token"].asString)
    }

    @Test fun logIn() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        type(login, R.id.editEmail to "9876543210", R.id.editPassword to "123456")
        login.v<View>(R.id.btnLogin).performClick()
        follow(login, HomeActivity::class.java)
        // A successful login stores the user id, first name and the whole login response locally.
        assertEquals("2", SharedUtils.getUserId(context))
        assertEquals("Arjun", SharedUtils.getString(context, "first_name"))
        assertEquals("9876543210", SharedUtils.getLoginResponse(context).mobile)
    }

    /**
     * The rows follow the order of the app's checks: empty mobile, too short a mobile ("98765"),
     * empty password, too short a password ("1234"), and finally a server rejection. No row saves
     * a user id.
     */
    @Test fun loginChecksAndWrongPassword() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        for ((mobile, password, message) in listOf(
            Triple("", "", context.getString(R.string.empty_mobile)),
            Triple("98765", "", context.getString(R.string.invalid_mobile)),
            Triple("9876543210", "", context.getString(R.string.empty_password)),
            Triple("9876543210", "1234", context.getString(R.string.invalid_password)),
            Triple("9876543210", "wrong1", "Invalid mobile number or password."))) {
            type(login, R.id.editEmail to mobile, R.id.editPassword to password)
            login.v<View>(R.id.btnLogin).performClick()
            expect(message)
        }
        assertEquals("", SharedUtils.getUserId(context))
        // The forgot-password dialog repeats the mobile checks, then the server rejects an
        // unregistered number.
        for ((number, message) in listOf("" to context.getString(R.string.empty_mobile), "123" to context.getString(R.string.invalid_mobile),
                "9999999999" to "This mobile number is not registered.")) {
            login.v<View>(R.id.tvForgotPassword).performClick()
            latestDialog()!!.findViewById<EditText>(R.id.edtNumber).setText(number)
            press(BUTTON_POSITIVE)
            expect(message)
        }
        // No row in either loop may start a screen.
        assertNull(nextActivity(login))
    }

    @Test fun forgotAndResetPassword() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.v<View>(R.id.tvForgotPassword).performClick()
        latestDialog()!!.findViewById<EditText>(R.id.edtNumber).setText("9876543210")
        press(BUTTON_POSITIVE)
        val reset = follow(login, ResetPasswordActivity::class.java)
        assertEquals("2", reset.intent.getStringExtra("USER_ID"))
        // The server keeps the code it issued in a map keyed by user id, and the test reads the
        // code for user 2 from there.
        val code = field<Map<String, String>>("verifyCodes")["2"]!!
        type(reset, R.id.edtCode to code, R.id.editNewPassword to "654321", R.id.editConfirmPassword to "654321")
        reset.v<View>(R.id.btnResetPassword).performClick()
        expect("Your password has been reset successfully.")
        assertTrue(reset.isFinishing)
        // The new password now signs in, which shows the server stored it.
        assertEquals(HomeActivity::class.java.name, signIn(password = "654321").component!!.className)
    }

    @Test fun resetChecksAndWrongCode() {
        // Built by hand with the extras ResetPasswordActivity reads, so the login screen is not
        // needed.
        val intent = Intent(context, ResetPasswordActivity::class.java).putExtra("USER_ID", "2").putExtra("Number", "9876543210")
        val reset = Robolectric.buildActivity(ResetPasswordActivity::class.java, intent).setup().get()
        // The rows again follow the order of the app's checks. Each row fills one more field until
        // only the mismatch between "123456" and "123457" is left.
        for ((values, message) in listOf(
            listOf("", "", "") to "Please enter Verification Code.",
            listOf("1234", "", "") to context.getString(R.string.empty_new_password),
            listOf("1234", "12345", "") to context.getString(R.string.invalid_new_password),
            listOf("1234", "123456", "") to context.getString(R.string.empty_confirm_password),
            listOf("1234", "123456", "123457") to context.getString(R.string.passwords_not_match))) {
            type(reset, R.id.edtCode to values[0], R.id.editNewPassword to values[1], R.id.editConfirmPassword to values[2])
            reset.v<View>(R.id.btnResetPassword).performClick()
            expect(message)
        }
        // A failed check leaves the screen open.
        assertFalse(reset.isFinishing)
    }

    @Test fun splashTriesTheTokenUpdateAgainAfterAFailure() {
        SharedUtils.saveUserId(context, "2")
        // an empty reply, and a reply cut off before its body (an I/O failure with no message)
        for (head in listOf("HTTP/1.1 204 No Content\r\n\r\n", "HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n")) {
            TestSupport.answerWith(head).use {
                val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
                idleFor(1500)
                awaitDialog("Something went wrong")
                // The app must point back at the stub server before retry is pressed, or the retry
                // would get the same broken reply.
                TestSupport.pointAt(server.port())
                press(BUTTON_POSITIVE) // tries again
                follow(splash, HomeActivity::class.java)
            }
        }
    }

    /**
     * The login screen and the splash check deactivation separately and show different wording for
     * it.
     */
    @Test fun deactivatedAccount() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        type(login, R.id.editEmail to "9876500001", R.id.editPassword to "123456")
        login.v<View>(R.id.btnLogin).performClick()
        expect("Your account is deactivated, please contact the administrator.")
        assertEquals("", SharedUtils.getUserId(context))

        // User 3 is the deactivated account whose id is saved before the splash starts.
        SharedUtils.saveUserId(context, "3")
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        idleFor(1500)
        expect("Your Account is deactivated, Please get in touch with Administrator.")
        assertEquals("", SharedUtils.getUserId(context))
        // The splash clears the saved id and falls back to the login screen.
        assertEquals(LoginActivity::class.java.name, nextActivity(splash)!!.component!!.className)
    }

    @Test fun homeListsUnsoldDevices() {
        val screen = Robolectric.buildActivity(HomeActivity::class.java, signIn()).setup()
        val home = screen.get()
        assertEquals("Devices", home.v<Toolbar>(R.id.toolbar).title.toString())
        assertEquals("Arjun", text(home, R.id.tvProfileName))
        assertEquals("arjun.sharma@example.com", text(home, R.id.tvEmail))
        val photo = home.v<android.widget.ImageView>(R.id.icProfile)
        waitUntil("photo") { photo.drawable.intrinsicWidth == photo.width } // Glide's centre-cropped photo, not the 48 px placeholder
        // The signed-in dealer has 12 unsold devices.
        waitUntil("12 devices") { home.v<RecyclerView>(R.id.recyclerDevice).adapter!!.itemCount == 12 }
        val rv = recycler(home)
        // Group headers are drawn through the first item decoration, which gives a header row a
        // positive top offset. Counting those rows gives 3 groups across the 12 devices.
        val headers = (0 until rv.childCount).count { i -> Rect().also { rv.getItemDecorationAt(0).getItemOffsets(it, rv.getChildAt(i), rv, RecyclerView.State()) }.top > 0 }
        assertEquals(3, headers)

        // Selling device 18 to user 101 and reloading drops it from the list, leaving 11 devices.
        sell("18", "101"); pull(home)
        assertEquals(11, rv.adapter!!.itemCount)
        // leaving home before its version check is due ends the screen quietly
        screen.pause().stop().destroy(); idleFor(3000)
    }

    @Test fun emptyDeviceList() {
        // This dealer has no devices, so the list is hidden and the empty message is shown
        // instead.
        val home = home("9740000202")
        waitUntil("empty message") { home.v<View>(R.id.tvEmptyMessage).visibility == View.VISIBLE }
        assertEquals(View.GONE, home.v<View>(R.id.recyclerDevice).visibility)
        // After device 18 is sold to user 202 and the list reloads, the list is shown and the
        // message is hidden.
        sell("18", "202"); pull(home)
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(R.id.recyclerDevice, R.id.tvEmptyMessage).map { home.v<View>(it).visibility })
    }

    @Test fun forcedAndOptionalUpdate() {
        // Read once; each loop pass writes a copy of it with an app_version entry of 6, required
        // "Yes" or "No".
        val seed = File("stubs/seed.json").readText()
        try {
            for (required in listOf("Yes", "No")) {
                val copy = File.createTempFile("seed", ".json").apply { deleteOnExit() }
                copy.writeText(JsonParser.parseString(seed).asJsonObject.apply {
                    add("app_version", JsonObject().apply { addProperty("app_version", "6"); addProperty("app_update_required", required) })
                }.toString())
                // The property is set before the restart below so the new server sees the copied
                // seed.
                System.setProperty("dealer.seed", copy.path)
                server.stop(); server = startServer()
                val home = home()
                waitUntil("devices") { home.v<RecyclerView>(R.id.recyclerDevice).adapter!!.itemCount == 12 }
                // The version check runs after a delay, so the test idles past it before waiting
                // for the dialog.
                idleFor(3000)
                waitUntil("update dialog") { dialogMessage()?.startsWith("Update 6 is available") == true }
                val dialog = latestDialog() as androidx.appcompat.app.AlertDialog
                // A required update ("Yes") gives a dialog that can't be cancelled and has no
                // negative button; an optional one ("No") allows both.
                assertEquals(required == "No", shadowOf(dialog).isCancelable)
                assertEquals(required == "No", dialog.getButton(BUTTON_NEGATIVE).visibility == View.VISIBLE)
                press(BUTTON_POSITIVE)
                // Accepting either dialog opens the app's own store page.
                assertEquals("market://details?id=com.syvino.dealer", nextActivity(home)!!.dataString)
            }
        } finally {
            // Cleared in finally so later servers load the default seed even if an assertion
            // fails.
            System.clearProperty("dealer.seed")
        }
    }

    @Test fun sideMenu() {
        val home = home()
        // Lambdas, so that each read reflects the fragment and title current at that moment.
        val title = { home.v<Toolbar>(R.id.toolbar).title.toString() }
        val current = { home.supportFragmentManager.findFragmentById(R.id.fragmentMain) }
        for ((item, screen) in listOf(
            R.id.itemMyProfile to ("My Profile" to MyProfileFragment::class.java),
            R.id.itemMyCustomers to ("My Customers" to MyCustomersFragment::class.java),
            R.id.itemMyDealers to ("My Dealers" to MyDealersFragment::class.java),
            R.id.itemMyTransactions to ("My Transactions" to TransactionsFragment::class.java),
            R.id.itemNotifications to ("Notifications" to NotificationsFragment::class.java),
            R.id.itemMyExecutive to ("My Executive" to MyExecutiveProfileFragment::class.java),
            R.id.itemSettings to ("Settings" to SettingsFragment::class.java),
            R.id.itemContactUs to ("Contact Us" to ContactUsFragment::class.java),
            R.id.itemHelp to ("Help" to HelpFragment::class.java))) {
            home.v<AppCompatRadioButton>(item).performClick()
            // Also waits for any open dialog to close, so the next click isn't blocked by it.
            waitUntil(screen.first) { screen.second.isInstance(current()) && latestDialog() == null }
            assertEquals(screen.first, title())
        }
        // Picking Devices returns to the home fragment and its title.
        home.v<AppCompatRadioButton>(R.id.itemDevices).performClick()
        waitUntil("home") { current() is HomeFragment }
        assertEquals("Devices", title())
    }

    @Test fun requestDevices() {
        val home = home()
        home.v<View>(R.id.requestDevices).performClick()
        val request = follow(home, RequestDevicesActivity::class.java)
        // Each expect below names the next missing field: count, date, then description.
        val click = { request.v<View>(R.id.btnRequestDevices).performClick() }
        click(); expect(context.getString(R.string.str_please_enter_required_no_of_devices))
        type(request, R.id.edtNoOfDevices to "5")
        click(); expect(context.getString(R.string.str_please_select_tentative_date))
        request.v<View>(R.id.edtTentativeDate).performClick()
        val picker = latestDialog() as DatePickerDialog
        // The picker's minimum date is set to the time the picker opened, at most 60 seconds
        // before this check.
        assertTrue(System.currentTimeMillis() - picker.datePicker.minDate in 0..60_000)
        // The chosen date is seven days from today.
        val day = Calendar.getInstance().apply { add(Calendar.DATE, 7) }
        picker.updateDate(day[Calendar.YEAR], day[Calendar.MONTH], day[Calendar.DATE])
        press(BUTTON_POSITIVE)
        click(); expect(context.getString(R.string.str_please_enter_description))
        type(request, R.id.edtDescription to "For new customers")
        click(); expect("Your request for new devices has been submitted.")
        assertTrue(request.isFinishing)
        val stored = db("device_requests").last()
        assertEquals(listOf("2", "5", "For new customers"), listOf("user_id", "device_count", "comment").map { stored[it].asString })
        // %tF formats the calendar as year-month-day, the form the server stores in tenative_date.
        assertEquals(String.format("%tF", day), stored["tenative_date"].asString)
    }

    @Test fun payNow() {
        // This dealer has three unpaid devices totalling 4500.00.
        val home = home("9876500002")
        val pay = follow(home, PayNowActivity::class.java)
        waitUntil("3 pending") { pay.v<android.view.ViewGroup>(R.id.linearPendingDevices).childCount == 3 }
        assertEquals("Total: ₹ 4500.00", text(pay, R.id.tvTotalAmount))
        pay.v<View>(R.id.btnPayNow).performClick()
        // Under the default unpaid host the payment fails and the screen stays open.
        expect("Payment failed. Please try again.")
        assertFalse(pay.isFinishing)

        // This host answers success and echoes the request's ORDER_ID back as ORDERID.
        PaytmPGService.paymentHost = PaytmPGService.PaymentHost { order ->
            Bundle().apply { putString("STATUS", "TXN_SUCCESS"); putString("TXNID", "TXN1"); putString("ORDERID", order.requestParamMap["ORDER_ID"]) }
        }
        pay.v<View>(R.id.btnPayNow).performClick()
        waitUntil("paid") { pay.isFinishing }
        // A successful payment shows a toast naming the device count, finishes the screen, and
        // stores the transaction id with the server.
        assertEquals("Payment received for 3 device(s).", ShadowToast.getTextOfLatestToast())
        assertEquals("TXN1", db("payments").last()["paytm_txn_id"].asString)
        // A fresh screen opened once nothing is owed reports that there is nothing to pay.
        Robolectric.buildActivity(PayNowActivity::class.java).setup()
        expect("No pending payments.")
    }

    @Test fun myProfile() {
        val home = home()
        home.v<AppCompatRadioButton>(R.id.itemMyProfile).performClick()
        // The profile counts load after the fragment appears, so the test waits for the customer
        // total of 13.
        waitUntil("profile") { (home.findViewById<TextView>(R.id.tvTotalCustomers)?.text?.toString() ?: "") == "13" }
        assertEquals("Arjun Sharma", text(home, R.id.txtName))
        assertEquals(listOf("9876543210", "arjun.sharma@example.com"), listOf(R.id.editMobileNumber, R.id.editEmail).map { text(home, it) })
        // Sold plus unsold equals bought: 6 + 12 = 18.
        assertEquals(listOf("6", "18", "12"), listOf(R.id.tvTotalSoldDevices, R.id.tvTotalBuyDevices, R.id.tvTotalUnSoldDevices).map { text(home, it) })
        // Tapping the photo asks for the camera; a denial starts nothing, a grant starts the camera (played here).
        TestSupport.playCamera()
        val photo = home.v<ImageView>(R.id.ivProfile)
        waitUntil("photo") { photo.drawable.intrinsicWidth == photo.width }
        val shown = photo.drawable
        photo.performClick()
        // The tap asks only for CAMERA, and its request code is reused below to answer that
        // request.
        val asked = shadowOf(home).lastRequestedPermission
        assertArrayEquals(arrayOf(Manifest.permission.CAMERA), asked.requestedPermissions)
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        // After a denial, the next queued activity is not an image capture.
        assertNotEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(home).peekNextStartedActivityForResult().intent.action)
        // The permission is granted to the shadow application as well as in the callback below, so
        // a later permission check by the app also passes.
        shadowOf(home.application).grantPermissions(Manifest.permission.CAMERA)
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        val cam = shadowOf(home).nextStartedActivityForResult.intent
        // The fragment keeps in imagePath the file it asked the camera to write, and the
        // EXTRA_OUTPUT URI ends with that file's name.
        val file = File((home.supportFragmentManager.findFragmentById(R.id.fragmentMain) as MyProfileFragment).imagePath!!)
        assertEquals(file.name, cam.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!.lastPathSegment)
        // Writing a 60 by 40 PNG to that path stands in for the camera. The result carries null
        // data, so the new photo can only come from imagePath.
        ImageIO.write(BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "png", file)
        shadowOf(home).receiveResult(cam, Activity.RESULT_OK, null)
        // Waits for a drawable that differs from the one shown before the tap and is sized to the
        // view.
        waitUntil("new photo") { photo.drawable?.takeIf { it !== shown }?.intrinsicWidth == photo.width }
    }
}
