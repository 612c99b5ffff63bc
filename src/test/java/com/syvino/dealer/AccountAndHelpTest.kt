/*
 * Robolectric tests that drive the app's screens against a StubServer started before each test and
 * stopped after it. Helpers sign a dealer in, open home and switch fragments through the drawer's
 * radio items, and start whatever activity a screen asked for. They also force a fixed layout so
 * RecyclerViews create rows, and reach into the server's private db by reflection to seed or check
 * tables. Each test covers one area: transactions, notifications, empty states, executive details,
 * passwords and form checks, notification preferences, language, contact and help pages, FAQ,
 * logout, push, and start-up ads.
 */
package com.syvino.dealer

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface.BUTTON_POSITIVE
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.view.View
import android.widget.CheckBox
import android.widget.ExpandableListView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.syvino.dealer.TestSupport.awaitDialog
import com.syvino.dealer.TestSupport.context
import com.syvino.dealer.TestSupport.dialogMessage
import com.syvino.dealer.TestSupport.idleFor
import com.syvino.dealer.TestSupport.nextActivity
import com.syvino.dealer.TestSupport.signIn
import com.syvino.dealer.TestSupport.waitUntil
import com.syvino.dealer.base.BaseApplication
import com.syvino.dealer.fcm.MyFirebaseMessagingService
import com.syvino.dealer.utils.RecyclerSectionItemDecorationNotification
import com.syvino.dealer.utils.SharedUtils
import com.syvino.dealer.utils.network.APIClient
import com.syvino.dealer.utils.network.ApiInterface
import com.syvino.dealer.views.activities.*
import dealerserver.StubServer
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AccountAndHelpTest {

    /**
     * Started before and stopped after every test, so each test talks to a freshly started server.
     */
    private lateinit var server: StubServer

    @Before fun start() { server = TestSupport.startServer() }
    @After fun stop() = server.stop()

    // ---- helpers ----
    private fun home(mobile: String = TestSupport.DEALER_MOBILE) =
        Robolectric.buildActivity(HomeActivity::class.java, signIn(mobile)).setup().get().also { idleFor(100) }

    /**
     * Clicks a drawer radio item, idles, lays out and idles again. By the time the fragment in
     * fragmentMain is returned, its view exists and its lists have bound rows.
     */
    private fun menu(home: HomeActivity, item: Int): Fragment {
        home.findViewById<AppCompatRadioButton>(item).performClick()
        idleFor(100); lay(home); idleFor(100)
        return home.supportFragmentManager.findFragmentById(R.id.fragmentMain)!!
    }

    /** Starts the activity that [from] asked for, as the host would. */
    private fun <T : Activity> open(from: Activity, type: Class<T>): T {
        // nextActivity takes the intent the screen started. The class check fails the test when a
        // different screen was asked for, before anything is built from it.
        val next = nextActivity(from)!!
        assertEquals(type.name, next.component!!.className)
        return Robolectric.buildActivity(type, next).setup().get().also { idleFor(100) }
    }

    /**
     * Measures and lays out the decor at exactly 480×800 px, so RecyclerViews bind their visible
     * rows before getChildAt or scrolling reads them.
     */
    private fun lay(a: Activity) {
        val d = a.window.decorView; val e = View.MeasureSpec.EXACTLY
        d.measure(View.MeasureSpec.makeMeasureSpec(480, e), View.MeasureSpec.makeMeasureSpec(800, e)); d.layout(0, 0, 480, 800)
    }

    /**
     * Reads 0 while no adapter is set yet, so waitUntil can poll before the first load lands.
     */
    private fun count(rv: RecyclerView) = rv.adapter?.itemCount ?: 0

    /** Scrolls to the last row, as a user would, so the list asks for its next page. */
    private fun scrollEnd(a: Activity, rv: RecyclerView) {
        // scrollToPosition only asks for the move. The layout that follows carries it out, and the
        // idle gives the next-page request time to run.
        rv.scrollToPosition(count(rv) - 1); lay(a); idleFor(100)
    }

    /** The date header drawn above each row (null where the row continues a section). */
    private fun headers(rv: RecyclerView): List<String?> {
        // The decoration keeps its callback private, so it is read by reflection from the list's
        // first decoration. This also works for RecyclerSectionItemDecorationCash, which inherits
        // the field. The result has one entry per adapter position.
        val f = RecyclerSectionItemDecorationNotification::class.java.getDeclaredField("sectionCallback").apply { isAccessible = true }
        val cb = f.get(rv.getItemDecorationAt(0)) as RecyclerSectionItemDecorationNotification.SectionCallback
        return (0 until count(rv)).map { if (cb.isSection(it)) cb.getSectionHeader(it) else null }
    }

    /**
     * The server's private db is a JsonObject of JsonArray tables. Tests add rows to these arrays
     * or empty them to seed what the app fetches next, and read them to check what it sent.
     */
    private fun store(table: String): JsonArray =
        (StubServer::class.java.getDeclaredField("db").apply { isAccessible = true }.get(server) as JsonObject).getAsJsonArray(table)

    /**
     * first throws NoSuchElementException when no stored user has that id.
     */
    private fun storedUser(id: String) = store("users").map { it.asJsonObject }.first { it["user_id"].asString == id }

    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()

    private fun <T : View> Activity.v(id: Int): T = findViewById(id)

    private fun click(which: Int = BUTTON_POSITIVE) = TestSupport.clickDialogButton(which)

    /**
     * Clicks a row of the latest choice dialog by position, then confirms it with the positive
     * button.
     */
    private fun pick(position: Int) { (TestSupport.latestDialog() as android.app.AlertDialog).listView.performItemClick(null, position, 0); click() }

    /**
     * Opens Settings through the drawer and taps one of its entries.
     */
    private fun settings(home: HomeActivity, entry: Int) = menu(home, R.id.itemSettings).view!!.findViewById<View>(entry).performClick()

    /** The screen's banner is the real SDK's, with its unit and size from layout_add_view. */
    private fun assertBanner(root: View) = root.findViewById<View>(R.id.layoutAdView).findViewById<AdView>(R.id.adView).run {
        // Id and size are compared as one pair, so a failure shows both values.
        assertEquals("ca-app-pub-3940256099942544/6300978111" to AdSize.BANNER, adUnitId to adSize)
    }

    // ---- tests ----

    @Test fun transactionsShowSoldAndBuyTabsByDate() {
        val home = home()
        val tabs = menu(home, R.id.itemMyTransactions)
        assertEquals("My Transactions", home.v<Toolbar>(R.id.toolbar).title)
        val pager = tabs.view!!.findViewById<androidx.viewpager.widget.ViewPager>(R.id.viewpager)
        // The pager's two tab titles, in the order the tabs were added.
        assertEquals(listOf("Sold", "Buy"), (0..1).map { pager.adapter!!.getPageTitle(it).toString() })
        // childFragmentManager holds the two tab fragments in order, so the destructuring gives
        // the sold list first and the buy list second.
        val (sold, buy) = tabs.childFragmentManager.fragments.map { it.view!!.findViewById<RecyclerView>(R.id.rvTransactions) }
        waitUntil("both tabs") { count(sold) == 6 && count(buy) == 3 }
        // headers() has one entry per row. Here every sold row starts its own section, so none is
        // null, and the dates run newest first.
        assertEquals(listOf("20 Feb 2024", "12 Feb 2024", "10 Feb 2024", "20 Jan 2024", "15 Jan 2024", "12 Jan 2024"), headers(sold))
        assertEquals(listOf("01 Mar 2024", "05 Feb 2024", "10 Jan 2024"), headers(buy))
        // A second layout makes the loaded rows exist as child views before their text is read.
        lay(home)
        assertEquals("Device Id : 356938035600009", text(sold.getChildAt(0), R.id.txtDeviceId))
        // A buy row shows a device count in the same text view that a sold row uses for its device
        // id.
        assertEquals("Device Count : 6", text(buy.getChildAt(0), R.id.txtDeviceId))
    }

    @Test fun notificationsGroupedByDayPagedAndRefreshed() {
        val home = home()
        val root = menu(home, R.id.itemNotifications).view!!
        val rv = root.findViewById<RecyclerView>(R.id.rvNotifications)
        waitUntil("first page") { count(rv) == 10 }
        // The first page's 10 rows fall under 4 date sections.
        assertEquals(4, headers(rv).filterNotNull().size)
        scrollEnd(home, rv)
        waitUntil("second page") { count(rv) == 13 }
        // The third page comes back empty; no dialog appearing shows that it raised no error.
        scrollEnd(home, rv); waitUntil("empty third page") { TestSupport.latestDialog() == null }
        // Across 13 rows, sections start at rows 0, 3, 6, 9 and 11. The 05 Feb section at row 9
        // carries on into row 10, the first row of page two, without a second header.
        assertEquals(mapOf(0 to "01 Mar 2024", 3 to "20 Feb 2024", 6 to "12 Feb 2024", 9 to "05 Feb 2024", 11 to "15 Jan 2024"),
            headers(rv).withIndex().filter { it.value != null }.associate { it.index to it.value })
        assertEquals(View.VISIBLE, rv.visibility)
        // Dated later than every stored notification, so after a refresh it has to head the list.
        store("notifications").add(com.google.gson.JsonParser.parseString("{user_id:'2',message:'New',added_date:'2030-05-01 10:00:00'}"))
        // SwipeRefreshLayout keeps its listener private, so the listener is fetched by reflection
        // and called the way a swipe would call it.
        val swipe = root.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // Success means the new date heads the list and the spinner has stopped.
        waitUntil("refreshed") { headers(rv).firstOrNull() == "01 May 2030" && !swipe.isRefreshing }
    }

    @Test fun dateHeadersSecondPagesAndEmptyStates() {
        var home = home()
        // sold tab: 5 more sales today make 11 rows, the 11th on a second page
        val api = APIClient.getClient().create(ApiInterface::class.java)
        // Sells five devices, link ids 13 to 17, to customer 101 through the real API at 2000
        // each. The built body reads [{"device_link_id":"13","dealer_amount":"2000"},…], and the
        // five rows are stamped today.
        assertTrue(api.addDevice(hashMapOf("user_id" to "2", "sold_to_id" to "101"),
            (13..17).joinToString(",", "[", "]") { "{\"device_link_id\":\"$it\",\"dealer_amount\":\"2000\"}" }).execute().body()!!.status)
        // buy tab: 8 more purchases on other days make 11 batches
        for (month in 1..8) store("sales").add(com.google.gson.JsonParser.parseString("{device_link_id:'1',buyer_id:'2',sold_date:'2023-0$month-01 10:00:00',amount:'1500.00'}"))
        // Transactions are opened only after seeding, so both tabs load the added rows.
        val (sold, buy) = menu(home, R.id.itemMyTransactions).childFragmentManager.fragments.map { it.view!!.findViewById<RecyclerView>(R.id.rvTransactions) }
        // A page holds 10 rows, so the 11th sold row arrives only after scrolling to the end.
        waitUntil { count(sold) == 10 }; scrollEnd(home, sold); waitUntil("sold page 2") { count(sold) == 11 }
        // a second buy page that fails to load leaves the first one shown
        waitUntil { count(buy) == 10 }; TestSupport.cutNetwork(); scrollEnd(home, buy); waitUntil("page 2 tried") { TestSupport.latestDialog() == null }
        // The failed second page leaves the list visible with its 10 rows instead of switching to
        // the empty message.
        assertEquals(View.VISIBLE to 10, buy.visibility to count(buy))
        // Points the app back at the running server after cutNetwork.
        TestSupport.pointAt(server.port())
        // Today's date in the same pattern the headers use, since the five new sales were stamped
        // now.
        val today = java.text.SimpleDateFormat("dd MMM yyyy", java.util.Locale.ENGLISH).format(java.util.Date())
        // Today's 5 sales share one section, so rows 1 to 4 carry no header and row 5 starts 20
        // Feb 2024.
        assertEquals(listOf(today, null, null, null, null, "20 Feb 2024"), headers(sold).take(6))
        // Row 10, the only row on page two, is the oldest sale and starts its own 12 Jan 2024
        // section.
        assertEquals("12 Jan 2024", headers(sold)[10])
        // empty states: sub-dealer 201 has bought but never sold and has no notifications
        home.finish(); SharedUtils.clearPref(context)
        // clearPref has dropped the dealer's session first, so this signs the sub-dealer in from
        // scratch.
        home = home("9740000201")
        val root = menu(home, R.id.itemNotifications).view!!
        waitUntil("empty message") { root.findViewById<View>(R.id.tvEmptyMessage).visibility == View.VISIBLE }
        assertEquals("No notifications found.", text(root, R.id.tvEmptyMessage))
        // An empty result hides the list and shows the message in its place.
        assertEquals(View.GONE, root.findViewById<View>(R.id.rvNotifications).visibility)
        val (s, b) = menu(home, R.id.itemMyTransactions).childFragmentManager.fragments.map { it.view!! }
        waitUntil("sold empty") { s.findViewById<View>(R.id.tvEmptyMessage2).visibility == View.VISIBLE }
        // The buy tab lists its single purchase while the sold tab shows its empty message.
        waitUntil("buy listed") { count(b.findViewById(R.id.rvTransactions)) == 1 }
        assertEquals(View.GONE, b.findViewById<View>(R.id.tvEmptyMessage2).visibility)
    }

    @Test fun myExecutiveFromDrawerAndHelp() {
        val home = home()
        val root = menu(home, R.id.itemMyExecutive).view!!
        // The fields fill only once the executive request returns.
        waitUntil("executive") { text(root, R.id.editFirstName) == "Ravi" }
        assertEquals("ravi.kumar@example.com", text(root, R.id.editEmail))
        assertEquals("North Bengaluru", text(root, R.id.editJobArea))
        // Help's executive entry opens a separate profile screen with the same details.
        menu(home, R.id.itemHelp).view!!.findViewById<View>(R.id.tvMyExecutiveDetails).performClick()
        val screen = open(home, MyExecutiveProfileActivity::class.java)
        waitUntil("executive screen") { screen.v<TextView>(R.id.editMobileNumber).text.toString() == "9000000001" }
        assertEquals("Kumar", screen.v<TextView>(R.id.editLastName).text.toString())
    }

    /**
     * Fills the three fields and submits. confirm defaults to new, so only the mismatch cases pass
     * it.
     */
    private fun changePassword(screen: Activity, old: String, new: String, confirm: String = new) {
        screen.v<TextView>(R.id.editPassword).text = old
        screen.v<TextView>(R.id.editNewPassword).text = new
        screen.v<TextView>(R.id.editConfirmPassword).text = confirm
        screen.v<View>(R.id.btnChangePassword).performClick()
    }

    @Test fun changePasswordSignsOutAndTheNewPasswordWorks() {
        val home = home()
        settings(home, R.id.tvChangePassword)
        val screen = open(home, ChangePasswordActivity::class.java)
        changePassword(screen, "123456", "abcdef")
        awaitDialog("Password changed successfully. Please login again.")
        // The session user id is already cleared while the success dialog is still showing.
        assertEquals("", SharedUtils.getUserId(context))
        click()
        assertTrue(screen.isFinishing)
        // Dismissing the dialog closes the screen and sends the user to login.
        assertEquals(LoginActivity::class.java.name, nextActivity(screen)!!.component!!.className)
        // Signing in with the new password reaches home, which shows that the server stored it.
        assertEquals(HomeActivity::class.java.name, signIn(password = "abcdef").component!!.className)
    }

    @Test fun refusedPasswordChangeKeepsTheSession() {
        val home = home()
        settings(home, R.id.tvChangePassword)
        val screen = open(home, ChangePasswordActivity::class.java)
        changePassword(screen, "wrong1", "abcdef")
        awaitDialog("Old password is incorrect.")
        click()
        // A refused change keeps both the screen and the stored user id.
        assertFalse(screen.isFinishing)
        assertEquals("2", SharedUtils.getUserId(context))
        // the next request still goes out as the signed-in dealer
        changePassword(screen, "123456", "abcdef")
        awaitDialog("Password changed successfully. Please login again.")
    }

    @Test fun formCheckMessages() {
        // Sets the session user id directly instead of signing in through the server.
        SharedUtils.saveUserId(context, "2")
        val pw = Robolectric.buildActivity(ChangePasswordActivity::class.java).setup().get()
        // Each case is old,new,confirm split on commas; for example, "123456,abcd," gives an empty
        // confirm. Each case fills one more field correctly than the one before, so each message
        // is the first check that fails.
        listOf(",," to "Please enter old password.", "1234,," to "Old password must be at least 5 characters.",
            "123456,," to "Please enter new password.", "123456,abcd," to "New password is too short.",
            "123456,abcdef," to "Please confirm the new password.", "123456,abcdef,abcdeF" to "New password and confirm password do not match."
        ).forEach { (f, msg) ->
            val (o, n, c) = f.split(","); changePassword(pw, o, n, c)
            assertEquals(msg, dialogMessage()); click()
        }
        // None of the invalid forms reached the server, since user 2's password is unchanged.
        assertEquals("123456", storedUser("2")["password"].asString)
        val cu = Robolectric.buildActivity(ContactUsActivity::class.java).setup().get()
        // Waits until the contact screen's opening load has left no dialog before submitting.
        waitUntil { TestSupport.latestDialog() == null }
        cu.v<View>(R.id.btnSubmit).performClick()
        assertEquals("Please enter subject.", dialogMessage()); click()
        cu.v<TextView>(R.id.edtSubject).text = "Devices"
        cu.v<View>(R.id.btnSubmit).performClick()
        assertEquals("Please enter description.", dialogMessage()); click()
        // Nothing was stored, because both checks stopped the submit.
        assertEquals(0, store("contact_requests").size())
    }

    @Test fun notificationPreferencesKeptAcrossARestart() {
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider { org.robolectric.shadows.ShadowMediaPlayer.MediaInfo() } // the tone is playable
        val home = home()
        settings(home, R.id.tvNotificationPreferences)
        var screen = open(home, NotificationPreferencesActivity::class.java)
        assertBanner(screen.window.decorView)
        // Row 2 is chosen in each list; after the restart the values read High and Blue.
        screen.v<View>(R.id.tvNotificationImportance).performClick(); pick(2)
        screen.v<View>(R.id.tvNotificationColor).performClick(); pick(2)
        screen.v<View>(R.id.tvNotificationSound).performClick()
        // The sound entry starts the system ringtone picker for a result.
        val picker = shadowOf(screen).nextStartedActivityForResult
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.intent.action)
        val tone = Uri.parse("content://media/internal/audio/media/7")
        // Feeds the picker's answer back to the screen the way the system would.
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, tone))
        // The tone's display name comes from the platform, so only its sameness after the restart
        // is checked.
        val toneName = screen.v<TextView>(R.id.tvNotificationSoundValue).text.toString()
        screen.v<SwitchCompat>(R.id.scVibrate).performClick()
        screen.v<SwitchCompat>(R.id.scIconBadge).performClick()
        screen.finish()
        // A new instance has to read every choice back from storage.
        screen = Robolectric.buildActivity(NotificationPreferencesActivity::class.java).setup().get()
        assertEquals("High", screen.v<TextView>(R.id.tvNotificationImportanceValue).text.toString())
        assertEquals("Blue", screen.v<TextView>(R.id.tvNotificationColorValue).text.toString())
        assertEquals(toneName, screen.v<TextView>(R.id.tvNotificationSoundValue).text.toString())
        assertFalse(screen.v<SwitchCompat>(R.id.scVibrate).isChecked)
        assertFalse(screen.v<SwitchCompat>(R.id.scIconBadge).isChecked)
        // the picker opens on the saved tone, the dialogs on the saved choices
        screen.v<View>(R.id.tvNotificationSound).performClick()
        val again = shadowOf(screen).nextStartedActivityForResult.intent
        // The saved tone is handed to the picker as its current choice.
        assertEquals(tone, again.getParcelableExtra<Uri>(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI))
        // the picker's silent choice returns no tone
        shadowOf(screen).receiveResult(again, Activity.RESULT_OK, Intent())
        assertEquals("None", screen.v<TextView>(R.id.tvNotificationSoundValue).text.toString())
        screen.v<View>(R.id.tvNotificationColor).performClick()
        // The colour dialog opens with the saved row checked.
        assertEquals(2, (TestSupport.latestDialog() as android.app.AlertDialog).listView.checkedItemPosition)
    }

    /**
     * Lays out first, so the language rows exist as children.
     */
    private fun languages(screen: Activity) = screen.v<RecyclerView>(R.id.rvLanguages).also { lay(screen) }

    @Test fun changeLanguageRestartsUnderTheNewLanguage() {
        val home = home()
        settings(home, R.id.tvChangeLanguage)
        var screen = open(home, ChangeLanguageActivity::class.java)
        assertBanner(screen.window.decorView)
        var rv = languages(screen)
        // With nothing saved, the first row is the checked one.
        assertTrue(rv.getChildAt(0).findViewById<CheckBox>(R.id.chkLanguage).isChecked)
        rv.getChildAt(1).findViewById<View>(R.id.chkLanguage).performClick(); lay(screen)
        // Checking row 1 unchecks the others, so only one language is selected at a time.
        assertEquals(listOf(false, true, false, false), (0..3).map { rv.getChildAt(it).findViewById<CheckBox>(R.id.chkLanguage).isChecked })
        screen.v<View>(R.id.btnSave).performClick()
        assertEquals("Are you sure you want to change the language? The app will restart.", dialogMessage())
        click()
        val restart = nextActivity(screen)!!
        assertEquals(SplashActivity::class.java.name, restart.component!!.className)
        // Both flags must be set, so the restart clears the old task and begins a new one.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK, restart.flags and (Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK))
        val splash = Robolectric.buildActivity(SplashActivity::class.java, restart).setup().get()
        // Row 1 is "hi", and it is applied from the splash screen on.
        assertEquals("hi", splash.resources.configuration.locales[0].language)
        // Waits past the splash delay until the splash finishes and starts home.
        idleFor(1600); waitUntil("home") { splash.isFinishing }
        val again = open(splash, HomeActivity::class.java)
        assertEquals("hi", again.resources.configuration.locales[0].language)
        // the saved language is the checked one; saving it unchanged just closes
        screen = Robolectric.buildActivity(ChangeLanguageActivity::class.java).setup().get()
        rv = languages(screen)
        assertTrue(rv.getChildAt(1).findViewById<CheckBox>(R.id.chkLanguage).isChecked)
        assertFalse(rv.getChildAt(0).findViewById<CheckBox>(R.id.chkLanguage).isChecked)
        screen.v<View>(R.id.btnSave).performClick()
        // Saving an unchanged choice closes the screen with no restart dialog.
        assertTrue(screen.isFinishing)
    }

    @Test fun contactUsSendsTheRequestAndClears() {
        val home = home()
        val root = menu(home, R.id.itemContactUs).view!!
        waitUntil("contact info") { text(root, R.id.tvSupportEmail) == "Email ID : support@example.com" }
        assertEquals("Contact No : +91 8000000000", text(root, R.id.tvSupportContact))
        root.findViewById<View>(R.id.tvSupportContact).performClick()
        assertNull(nextActivity(home)) // no app can dial yet
        TestSupport.playDialer()
        root.findViewById<View>(R.id.tvSupportContact).performClick()
        // Once a dialer exists, the click opens the support number as a tel: link.
        assertEquals(Uri.parse("tel:8000000000"), nextActivity(home)!!.data)
        root.findViewById<View>(R.id.ivFaceBook).performClick()
        assertEquals(Uri.parse("https://example.com/facebook"), nextActivity(home)!!.data)
        root.findViewById<View>(R.id.btnSubmit).performClick()
        // The fragment's message spells "Subject" with a capital, unlike ContactUsActivity's.
        assertEquals("Please enter Subject.", dialogMessage()); click()
        root.findViewById<TextView>(R.id.edtSubject).text = "More devices"
        root.findViewById<TextView>(R.id.editAddress).text = "Please call me."
        root.findViewById<View>(R.id.btnSubmit).performClick()
        awaitDialog("Thank you for contacting us. We will get back to you soon.")
        val stored = store("contact_requests").last().asJsonObject
        // The stored request pairs the dealer's id with the two fields that were typed.
        assertEquals(listOf("2", "More devices", "Please call me."), listOf("user_id", "subject", "description").map { stored[it].asString })
        // Both fields are empty after success; joining them checks both at once.
        assertEquals("", text(root, R.id.edtSubject) + text(root, R.id.editAddress))
    }

    @Test fun helpOpensPagesFaqVideoAndContact() {
        val home = home()
        val help = menu(home, R.id.itemHelp).view!!
        mapOf(R.id.tvTerms to "Terms & Conditions", R.id.tvPrivacyPolicy to "Privacy Policy",
            R.id.tvPaymentPolicy to "Payment Policy", R.id.tvAboutUs to "About Us").forEach { (button, title) ->
            help.findViewById<View>(button).performClick()
            // Each entry opens the same static page screen, told apart by the title it loads.
            val page = open(home, StaticPagesActivity::class.java)
            waitUntil(title) { page.v<View>(R.id.toolBarStaticPages).findViewById<Toolbar>(R.id.toolbar).title == title }
            assertTrue(page.v<TextView>(R.id.tvHtmlData).text.isNotBlank())
            // No "<" left means the page's HTML was turned into text rather than shown as markup.
            assertFalse(page.v<TextView>(R.id.tvHtmlData).text.contains("<"))
        }
        help.findViewById<View>(R.id.tvFAQs).performClick()
        val faq = open(home, FaqActivity::class.java)
        // The FAQ screen shows the 4 stored questions.
        waitUntil("faq") { faq.v<ExpandableListView>(R.id.expListView).expandableListAdapter?.groupCount == 4 }
        help.findViewById<View>(R.id.tvContactUs).performClick()
        val contact = open(home, ContactUsActivity::class.java)
        waitUntil("contact") { contact.v<TextView>(R.id.tvSupportContact).text.toString() == "Contact No : +91 8000000000" }
        contact.v<TextView>(R.id.edtSubject).text = "Help page"
        contact.v<TextView>(R.id.editAddress).text = "Sent from Help."
        contact.v<View>(R.id.btnSubmit).performClick()
        awaitDialog("Thank you for contacting us. We will get back to you soon."); click()
        assertEquals("Help page", store("contact_requests").last().asJsonObject["subject"].asString)
        assertEquals("", contact.v<TextView>(R.id.edtSubject).text.toString())
        help.findViewById<View>(R.id.tvHowToUse).performClick()
        // The video link opens only after a request returns, so the test polls for it.
        waitUntil("video link") { shadowOf(home).peekNextStartedActivity() != null }
        val video = nextActivity(home)!!
        assertEquals(Intent.ACTION_VIEW, video.action)
        assertEquals(Uri.parse("https://example.com/how-to-use"), video.data)
    }

    @Test fun faqKeepsOneAnswerOpen() {
        val faq = Robolectric.buildActivity(FaqActivity::class.java).setup().get()
        val list = faq.v<ExpandableListView>(R.id.expListView)
        waitUntil("faq") { list.expandableListAdapter?.groupCount == 4 }
        // Lists which of the 4 groups are expanded.
        fun open() = (0..3).filter { list.isGroupExpanded(it) }
        // Taps a group header at its flat list position, as a user tap would.
        fun tap(group: Int) = list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group)), 0)
        // The first answer is already open when the screen loads.
        assertEquals(listOf(0), open())
        assertEquals("Open My Customers, choose the customer and tap Add Device.", list.expandableListAdapter.getChild(0, 0))
        tap(2); assertEquals(listOf(2), open())
        assertEquals("When a payment is pending the app opens Pay Now; pay the total online.", list.expandableListAdapter.getChild(2, 0))
        // Tapping the open group again closes it, which leaves none open.
        tap(2); assertEquals(listOf<Int>(), open())
        // Opening another group closes the one that was open before.
        tap(1); tap(3); assertEquals(listOf(3), open())
        // an empty list from the server opens no answer
        store("faqs").run { while (size() > 0) remove(0) }
        val none = Robolectric.buildActivity(FaqActivity::class.java).setup().get().v<ExpandableListView>(R.id.expListView)
        // An empty list simply yields zero groups.
        waitUntil("empty faq") { none.expandableListAdapter?.groupCount == 0 }
    }

    @Test fun logoutClearsTheSessionAndLeavesOnlyLogin() {
        // Saved before login, so the test can show that logout keeps it.
        SharedUtils.saveDeviceToken(context, "device-1")
        val home = home()
        home.v<View>(R.id.itemLogout).performClick()
        assertEquals("Are you sure you want to logout?", dialogMessage())
        // Declining the dialog leaves home open.
        click(android.content.DialogInterface.BUTTON_NEGATIVE)
        assertFalse(home.isFinishing)
        home.v<View>(R.id.itemLogout).performClick()
        click()
        assertTrue(home.isFinishing)
        assertEquals(LoginActivity::class.java.name, nextActivity(home)!!.component!!.className)
        assertEquals("", SharedUtils.getUserId(context))
        // The stored login Data is gone too, and now reads as null.
        assertNull(SharedUtils.getLoginResponse(context))
        // The token lives in the device file, so it outlasts clearPref.
        assertEquals("device-1", SharedUtils.getDeviceToken(context))
    }

    @Test fun pushTokenIsSentAtLoginAndMessagesBecomeNotifications() {
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        // onNewToken stores the token straight away.
        service.onNewToken("push-token-42")
        assertEquals("push-token-42", SharedUtils.getDeviceToken(context))
        signIn()
        // Signing in afterwards sends the token, which the server then holds for user 2.
        assertEquals("push-token-42", storedUser("2")["device_token"].asString)
        service.onMessageReceived(RemoteMessage.Builder("dealer@push").addData("title", "Payment received").addData("message", "Thank you for paying.").build())
        val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // single() fails unless exactly one notification was posted.
        val n = shadowOf(nm).allNotifications.single()
        assertEquals("Payment received", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Thank you for paying.", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // Posted on channel "100", whose name is the admin channel string.
        assertEquals("100", n.channelId)
        assertEquals(context.getString(R.string.notifications_admin_channel_name), nm.getNotificationChannel("100").name.toString())
    }

    @Test fun startUpInitialisesAdsAndBannerScreensLoadTheirData() {
        assertTrue(context is BaseApplication)
        assertNotNull(MobileAds.getInitializationStatus()) // the SDK throws or answers null before MobileAds.initialize
        signIn()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The splash hands over to home after its delay.
        idleFor(1600); waitUntil("home") { splash.isFinishing }
        val home = open(splash, HomeActivity::class.java)
        // Home's first fragment and each banner screen reached from the drawer, each paired with
        // the list that must fill.
        val lists = mutableListOf(home.supportFragmentManager.findFragmentById(R.id.fragmentMain)!!.view!! to R.id.recyclerDevice)
        for (item in listOf(R.id.itemMyCustomers, R.id.itemMyDealers)) lists += menu(home, item).view!! to R.id.recyclerDevice
        lists += menu(home, R.id.itemNotifications).view!! to R.id.rvNotifications
        menu(home, R.id.itemMyTransactions).childFragmentManager.fragments.forEach { lists += it.view!! to R.id.rvTransactions }
        for ((screen, list) in lists) {
            assertBanner(screen)
            // Each screen shows the banner and loads rows beneath it.
            waitUntil("data under the banner") { count(screen.findViewById(list)) > 0 }
        }
        idleFor(500)
        // Half a second later home is still open, so nothing during start-up made it close.
        assertFalse(home.isFinishing)
    }
}
