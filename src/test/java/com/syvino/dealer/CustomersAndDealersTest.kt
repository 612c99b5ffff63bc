/*
 * Drives the app's customer and dealer screens end to end under Robolectric, against a StubServer
 * started before each test and stopped after it. A test opens HomeActivity or signs in, taps a
 * menu item, list row or button, then builds the activity the app asked to start from the intent
 * Robolectric recorded, so a flow is walked screen by screen by hand. Results travel back with
 * receiveResult on the caller's shadow, using the very request intent that was started. After any
 * click that hits the network, settled must run before asserting. Dialog messages are read with
 * dialogMessage or awaitDialog and then answered with ok or cancel, since answering is what lets
 * several screens finish.
 */
package com.syvino.dealer

import android.Manifest
import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.gson.JsonObject
import com.syvino.dealer.TestSupport.awaitDialog
import com.syvino.dealer.TestSupport.clickDialogButton
import com.syvino.dealer.TestSupport.context
import com.syvino.dealer.TestSupport.dialogMessage
import com.syvino.dealer.TestSupport.idleFor
import com.syvino.dealer.TestSupport.latestDialog
import com.syvino.dealer.TestSupport.waitUntil
import com.syvino.dealer.model.response.CustomerDetails
import com.syvino.dealer.utils.network.APIClient
import com.syvino.dealer.utils.network.ApiInterface
import com.syvino.dealer.views.activities.*
import com.syvino.dealer.views.adapters.GlobalRecyclerAdapter
import com.theartofdev.edmodo.cropper.CropImageActivity
import dealerserver.StubServer
import kotlinx.android.synthetic.main.fragment_create_customer.*
import kotlinx.android.synthetic.main.fragment_add_devices.*
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.awt.image.BufferedImage
import java.io.File
import java.net.URL
import javax.imageio.ImageIO

/**
 * The runner lets activities, dialogs and shadows work on the JVM. Each test gets a fresh server
 * from start, and JUnit runs stop even when an assertion fails.
 */
@RunWith(RobolectricTestRunner::class)
class CustomersAndDealersTest {
    /**
     * Assigned in start before every test. addDevicesToCustomer also reads this server's private
     * db field to inspect recorded sales.
     */
    private lateinit var server: StubServer

    @Before fun start() { server = TestSupport.startServer() }
    @After fun stop() = server.stop()

    private fun str(id: Int) = context.getString(id)
    /**
     * Answers the dialog that clickDialogButton finds with its positive button. On the Check,
     * Create and Add screens this answer is what the finishing and result asserts that follow
     * depend on.
     */
    private fun ok() = clickDialogButton(android.content.DialogInterface.BUTTON_POSITIVE)
    /**
     * Holds until the newest dialog is not a ProgressDialog, so the request started by the last
     * action has answered. An AlertDialog showing a reply counts as settled, and so does no dialog
     * at all.
     */
    private fun settled() = waitUntil("request") { latestDialog() !is ProgressDialog }
    private fun title(a: Activity) = a.findViewById<Toolbar>(R.id.toolbar).title.toString()
    /**
     * setup() takes the activity through create, start and resume. Waiting afterwards lets any
     * request fired at start-up answer, so callers see loaded data.
     */
    private fun <T : Activity> start(c: Class<T>, i: Intent): T = Robolectric.buildActivity(c, i).setup().get().also { settled() }
    /**
     * performItemClick needs a row view, so one is made from the list's adapter for row i. In
     * fillForm, index 0 selects the first state, district or city the server returns.
     */
    private fun pick(i: Int) {
        waitUntil("picker") { (latestDialog() as? AlertDialog)?.listView != null }
        (latestDialog() as AlertDialog).listView.let { it.performItemClick(it.adapter.getView(i, null, it), i, i.toLong()) }
        idleFor(50)
    }
    /**
     * Runs the looper for 100 ms, then re-measures and re-lays the decor view at its current size.
     * This makes RecyclerView bind holders for newly loaded rows; findViewHolderForAdapterPosition
     * and scroll-driven paging rely on it.
     */
    private fun lay(a: Activity) {
        idleFor(100)
        a.window.decorView.run {
            measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
            layout(left, top, right, bottom)
        }
    }

    private fun home(): HomeActivity = start(HomeActivity::class.java, TestSupport.signIn())
    /**
     * Tapping the radio item swaps the fragment in fragmentMain and starts its load. The fragment
     * is returned only after that load settles and layout runs, and !! fails the test if no
     * fragment was placed.
     */
    private fun menu(h: HomeActivity, item: Int): Fragment {
        h.findViewById<AppCompatRadioButton>(item).performClick()
        idleFor(50); settled(); lay(h)
        return h.supportFragmentManager.findFragmentById(R.id.fragmentMain)!!
    }
    private fun list(f: Fragment) = f.requireView().findViewById<RecyclerView>(R.id.recyclerDevice)
    /**
     * Customers and dealers share CustomerDetails.Data as the row type, so this cast serves both
     * lists.
     */
    private fun row(f: Fragment, i: Int) = (list(f).adapter as GlobalRecyclerAdapter<*, *>).getItem(i) as CustomerDetails.Data
    private fun count(f: Fragment) = list(f).adapter!!.itemCount
    /**
     * Setting the text alone does not start a search; the click on btnClearSearch does. The
     * asserts after each call show that this click runs the search for the typed text rather than
     * emptying the box, e.g. "rao" leaves only Anil.
     */
    private fun search(f: Fragment, text: String) {
        f.requireView().findViewById<EditText>(R.id.edtSearch).setText(text)
        f.requireView().findViewById<View>(R.id.btnClearSearch).performClick(); settled(); lay(f.requireActivity())
    }
    private fun empty(f: Fragment) = f.requireView().findViewById<View>(R.id.tvEmptyMessage)

    /** Checks [number] on the Check screen the list's button opens; returns the screen. */
    private fun check(h: HomeActivity, f: Fragment, number: String): Pair<CheckCustomerActivity, Intent> {
        // Uses the list's add button, which HomeActivity starts for result. The request intent
        // returned with the screen is the one later passed to receiveResult on the home shadow
        // when the Check screen reports back.
        f.requireView().findViewById<View>(R.id.addCustomer).performClick()
        val req = shadowOf(h).nextStartedActivityForResult
        val c = start(CheckCustomerActivity::class.java, req.intent)
        c.findViewById<EditText>(R.id.editCNumber).setText(number)
        c.findViewById<View>(R.id.btnCheck).performClick(); settled()
        return c to req.intent
    }

    /**
     * districtsList fills only after a state is picked, and citiesList only after a district. Each
     * pick therefore waits for the next list before opening its picker. The final assert pins the
     * first entry the server offers at each level.
     */
    private fun fillForm(c: CreateCustomerActivity, name: String) {
        c.editCName.setText(name); c.editLastName.setText("Test"); c.editCEmail.setText("new@example.com")
        c.editCAddress.setText("1 Main Road")
        c.editCState.performClick(); pick(0); waitUntil("districts") { c.districtsList.isNotEmpty() }
        c.editCDistrict.performClick(); pick(0); waitUntil("cities") { c.citiesList.isNotEmpty() }
        c.editCCity.performClick(); pick(0)
        c.editCPinCode.setText("560001")
        assertEquals(listOf("Karnataka", "Bengaluru Urban", "Bengaluru"), listOf(c.editCState, c.editCDistrict, c.editCCity).map { it.text.toString() })
    }

    /**
     * The success message must be confirmed before the screen counts as finished with RESULT_OK,
     * which is what the two asserts check.
     */
    private fun submit(c: CreateCustomerActivity, message: String) {
        c.btnCreate.performClick(); settled(); awaitDialog(message); ok()
        assertTrue(c.isFinishing); assertEquals(Activity.RESULT_OK, shadowOf(c).resultCode)
    }

    /**
     * Searching first puts the wanted person at row 0. The details screen is then built from the
     * for-result intent the list fired, and laid out so its device list binds.
     */
    private fun details(f: Fragment, name: String): MyCustomerDetailsActivity {
        search(f, name)
        list(f).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        return start(MyCustomerDetailsActivity::class.java, shadowOf(f.requireActivity()).nextStartedActivityForResult.intent).also { lay(it) }
    }
    private fun devices(d: Activity) = d.findViewById<RecyclerView>(R.id.recyclerDevices)
    /**
     * Creates a fresh holder of view type 0 and binds row i into it, instead of reading a holder
     * on screen, so rows outside the visible area can be read too. The text comes back as shown,
     * e.g. ": 12 Jan 2024", and callers drop(2) where they need the bare value.
     */
    @Suppress("UNCHECKED_CAST")
    private fun deviceText(d: Activity, i: Int, id: Int) = (devices(d).adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>)
        .let { a -> a.createViewHolder(devices(d), 0).also { a.bindViewHolder(it, i) } }.itemView.findViewById<android.widget.TextView>(id).text.toString()

    /** Opens the device picker of an add-devices screen and ticks [which]. */
    private fun choose(a: Activity, vararg which: Int) {
        // On these screens, clicking the email field opens the device picker, and settled waits
        // for its list to load. Each index is ticked in turn, and the positive button closes the
        // picker. One card per ticked device then appears in linearDevices, in picker order.
        a.editEmail.performClick(); settled()
        waitUntil("devices") { (latestDialog() as? AlertDialog)?.listView != null }
        which.forEach { pick(it) }
        ok()
    }
    /**
     * Cards are the children of linearDevices, in the order their devices were ticked. i is the
     * card's position, not the device's index in the picker.
     */
    private fun card(a: Activity, i: Int, id: Int) = a.linearDevices.getChildAt(i).findViewById<EditText>(id)

    /**
     * Fills only the vehicle fields. First name and mobile come pre-filled, which
     * formCheckMessages shows by clearing them. Vehicle type entry 1 is Truck, as
     * addDevicesToCustomer asserts.
     */
    private fun fillCard(a: Activity) {
        card(a, 0, R.id.editVehicleNumber).setText("KA05ZZ0001")
        card(a, 0, R.id.editVehicleType).performClick(); settled(); pick(1)
    }
    /**
     * Opens the add screen directly as if sold to customer Anil Rao, id 101. These are the same
     * person and number the details screen shows for Anil.
     */
    private fun addScreen() = start(AddDeviceActivity::class.java, Intent(context, AddDeviceActivity::class.java).putExtra("sold_to_id", "101")
        .putExtra("sold_to_type", "Customer").putExtra("sold_to_name", "Anil Rao").putExtra("sold_to_number", "9845000101"))
    /**
     * id_share_data true means a customer check and false a dealer check, as the create intents
     * asserted in numberCheckAnswers show.
     */
    private fun checkScreen(customer: Boolean, number: String) = start(CheckCustomerActivity::class.java,
        Intent(context, CheckCustomerActivity::class.java).putExtra("id_share_data", customer)).also {
        it.findViewById<EditText>(R.id.editCNumber).setText(number); it.findViewById<View>(R.id.btnCheck).performClick(); settled()
    }
    /**
     * For each pair, the change is run, the button is clicked and exactly that message must appear
     * before it is dismissed. Each change satisfies the rule the previous message named, so the
     * next click reaches the next rule; the pairs must stay in validation order.
     */
    private fun steps(button: View, vararg steps: Pair<() -> Unit, String>) = steps.forEach { (step, message) ->
        step(); button.performClick(); assertEquals(message, dialogMessage()); ok()
    }

    /**
     * Page one of the list holds at least 10 rows, led by Naveen. A number tap dials only once a
     * dialer exists, dialling the bare number without +91. A row tap opens details for result,
     * carrying the row's data.
     */
    @Test fun myCustomersListDialAndDetails() {
        val h = home()
        val f = menu(h, R.id.itemMyCustomers)
        assertEquals("My Customers", title(h))
        waitUntil("rows") { count(f) >= 10 }
        assertEquals("Naveen", row(f, 0).first_name)
        val v = list(f).findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("+91 9845000113", v.findViewById<android.widget.TextView>(R.id.tvCustomerNumber).text.toString())
        v.findViewById<View>(R.id.tvCustomerNumber).performClick()
        assertNull(shadowOf(h).nextStartedActivity) // no app can dial yet
        TestSupport.playDialer()
        v.findViewById<View>(R.id.tvCustomerNumber).performClick()
        shadowOf(h).nextStartedActivity.let { assertEquals(Intent.ACTION_DIAL, it.action); assertEquals("tel:9845000113", it.data.toString()) }
        v.performClick()
        val open = shadowOf(h).nextStartedActivityForResult.intent
        assertEquals(MyCustomerDetailsActivity::class.java.name, open.component!!.className)
        assertEquals("9845000113", (open.getSerializableExtra("id_share_data") as CustomerDetails.Data).mobile)
    }

    /**
     * 9845000115 is registered with the server but not linked to this executive. Checking it links
     * it, and the reload after RESULT_OK puts Rahul at row 0.
     */
    @Test fun checkNumberLinksCustomerAndListReloads() {
        val h = home()
        val f = menu(h, R.id.itemMyCustomers)
        val (c, req) = check(h, f, "9845000115")
        assertEquals("Check Customer", title(c))
        assertEquals("Newly registered Customer is linked with you. Thank you for adding.", dialogMessage()); ok()
        assertTrue(c.isFinishing); assertEquals(Activity.RESULT_OK, shadowOf(c).resultCode)
        // Delivers the Check screen's RESULT_OK to HomeActivity under the original request, as
        // Android would on return. The list reload this triggers is what the row assert sees.
        shadowOf(h).receiveResult(req, Activity.RESULT_OK, null); settled()
        assertEquals("Rahul", row(f, 0).first_name)
    }

    /**
     * An unknown number leads from Check to Create with the number pre-filled and locked. The
     * photo then goes through permission, capture and crop, and the upload is compared byte for
     * byte. The 60x40 capture comes back as 40x40, so the crop squares the picture to its shorter
     * side.
     */
    @Test fun createCustomerWithPhotoAppearsInList() {
        val h = home()
        val f = menu(h, R.id.itemMyCustomers)
        val (check, req) = check(h, f, "9845009999")
        // Check starts Create with FLAG_ACTIVITY_FORWARD_RESULT, as numberCheckAnswers asserts.
        // That is why Create's result answers the home request req.
        val c = start(CreateCustomerActivity::class.java, shadowOf(check).nextStartedActivity)
        assertEquals("Create Customer", title(c))
        assertEquals("9845009999", c.editCNumber.text.toString()); assertFalse(c.editCNumber.isFocusable)
        fillForm(c, "Zoya")
        // Camera permission, then the camera app (played here) writes a 60x40 picture into the asked Uri.
        TestSupport.playCamera()
        // Kept to tell when the preview has been replaced by the cropped bitmap.
        val placeholder = c.ivDeviceImage.drawable
        c.ivDeviceImage.performClick()
        // Robolectric shows no permission dialog. The test grants the permission and calls
        // onRequestPermissionsResult itself, with the request code and permissions the screen
        // asked for.
        val asked = shadowOf(c).lastRequestedPermission
        assertArrayEquals(arrayOf(Manifest.permission.CAMERA), asked.requestedPermissions)
        shadowOf(c.application).grantPermissions(Manifest.permission.CAMERA)
        c.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        val cam = shadowOf(c).nextStartedActivityForResult.intent
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, cam.action)
        val out = cam.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // The camera is told to write to the app's FileProvider Uri for photoFile. Writing that
        // file directly does what a camera app would do.
        assertEquals("com.syvino.dealer.provider" to c.photoFile!!.name, out.authority to out.lastPathSegment)
        // Must come before RESULT_OK is delivered, so the crop step started next has a real image
        // to read.
        ImageIO.write(BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "png", c.photoFile!!)
        shadowOf(c).receiveResult(cam, Activity.RESULT_OK, null)
        val cropReq = shadowOf(c).nextStartedActivityForResult.intent
        // The cropper runs for real on the screen's crop intent. Its result code and intent are
        // handed back unchanged, which sets imagePath to the cropped file.
        val crop = Robolectric.buildActivity(CropImageActivity::class.java, cropReq).setup().get()
        shadowOf(c).receiveResult(cropReq, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)
        val photo = File(c.imagePath!!)
        ImageIO.read(photo).let { assertEquals(40, it.width); assertEquals(40, it.height) }
        waitUntil("preview") { c.ivDeviceImage.drawable.let { it !== placeholder && it is BitmapDrawable } }
        submit(c, "Customer created successfully.")
        shadowOf(h).receiveResult(req, Activity.RESULT_OK, null); settled()
        val added = row(f, 0)
        assertEquals("Zoya 9845009999 Bengaluru", "${added.first_name} ${added.mobile} ${added.city}")
        // The uploaded image the server serves matches the cropped file, not the 60x40 capture.
        assertArrayEquals(photo.readBytes(), URL(added.profile_image).readBytes())
    }

    /**
     * Anil has two devices, issued 12 Jan and 12 Feb 2024. His number dials only once a dialer
     * exists.
     */
    @Test fun customerDetailsDevicesAndDial() {
        val d = details(menu(home(), R.id.itemMyCustomers), "Anil")
        assertEquals(str(R.string.customer_details), title(d))
        assertEquals("Devices Taken : 2", d.findViewById<android.widget.TextView>(R.id.tvNumberDevices).text.toString())
        assertEquals(listOf(": 12 Jan 2024", ": 12 Feb 2024"), (0..1).map { deviceText(d, it, R.id.tvDateOfIssue) })
        // Drops the intents queued while the details screen opened, so the null check sees only
        // what the tap started.
        shadowOf(d).clearNextStartedActivities()
        d.findViewById<View>(R.id.tvCustomerNumber).performClick()
        assertNull(shadowOf(d).nextStartedActivity) // no app can dial yet
        TestSupport.playDialer()
        d.findViewById<View>(R.id.tvCustomerNumber).performClick()
        assertEquals("tel:9845000101", shadowOf(d).nextStartedActivity.data.toString())
    }

    @Test fun addDevicesToCustomer() {
        val d = details(menu(home(), R.id.itemMyCustomers), "Anil")
        d.findViewById<View>(R.id.addDevice).performClick()
        val req = shadowOf(d).nextStartedActivityForResult.intent
        val a = start(AddDeviceActivity::class.java, req)
        choose(a, 0)
        // Device 0 in the picker's list, kept to find it again in the details list.
        val imei = a.devicesList!![0]!!
        assertEquals(1, a.linearDevices.childCount)
        fillCard(a)
        assertEquals("Truck", card(a, 0, R.id.editVehicleType).text.toString())
        a.btnAddDevice.performClick(); settled(); awaitDialog("1 device(s) added successfully."); ok()
        assertEquals(Activity.RESULT_OK, shadowOf(a).resultCode)
        // the untouched sold amount goes as the device's cost too
        val sale = (StubServer::class.java.getDeclaredField("db").apply { isAccessible = true }.get(server) as JsonObject).getAsJsonArray("sales").last().asJsonObject
        // The newest entry in the server's sales is the sale just made. Since the sold amount was
        // left untouched, its cost must equal the device's executive_cost.
        assertEquals(a.devicesApiList[0].executive_cost, sale["cost"].asString)
        shadowOf(d).receiveResult(req, Activity.RESULT_OK, null); settled(); lay(d)
        // Two devices before plus one added gives 3, with the new one last at row 2.
        assertEquals(3, devices(d).adapter!!.itemCount)
        assertEquals(": $imei", deviceText(d, 2, R.id.tvDeviceNumber))
    }

    /**
     * Ticks devices 0 and 2, so two cards appear. The second card's sold amount is changed to
     * 1999.00, while the first keeps its pre-filled amount.
     */
    @Test fun addDevicesToDealer() {
        val d = details(menu(home(), R.id.itemMyDealers), "Suresh")
        assertEquals(str(R.string.dealer_details), title(d))
        d.findViewById<View>(R.id.addDevice).performClick()
        val req = shadowOf(d).nextStartedActivityForResult.intent
        val a = start(AddDeviceDealerActivity::class.java, req)
        choose(a, 0, 2)
        assertEquals(2, a.linearDevices.childCount)
        card(a, 1, R.id.editSoldAmount).setText("1999.00")
        a.btnAddDevice.performClick(); settled(); awaitDialog("2 device(s) added successfully."); ok()
        shadowOf(d).receiveResult(req, Activity.RESULT_OK, null); settled(); lay(d)
        assertEquals(3, devices(d).adapter!!.itemCount)
        // Reads sold transactions through the app's own ApiInterface and keeps Suresh Babu's as
        // IMEI to amount. The untouched card sold at executive_cost and the edited one at 1999.00.
        // The device already on his details screen shows 1800.00; its IMEI is row 0's text minus
        // the ": " prefix.
        val sold = APIClient.getClient().create(ApiInterface::class.java).dealerSoldTransactions("2", "Dealer", "", "0").execute().body()!!
            .data.filter { it.customerName == "Suresh Babu" }.associate { it.deviceImei to it.dealerSoldAmount }
        assertEquals(mapOf(a.devicesList!![0] to a.devicesApiList[0].executive_cost, a.devicesList!![2] to "1999.00", deviceText(d, 0, R.id.tvDeviceNumber).drop(2) to "1800.00"), sold)
    }

    @Test fun myDealersListAndCheckButton() {
        val h = home()
        val f = menu(h, R.id.itemMyDealers)
        assertEquals("My Dealers", title(h))
        waitUntil("rows") { count(f) == 3 }
        // Scrolls far past the end to reach any next-page load. With exactly three dealers, the
        // list must stay visible and keep its three rows.
        list(f).scrollBy(0, 100000); settled()
        assertEquals(View.VISIBLE, list(f).visibility)
        assertEquals(listOf("Umesh", "Tanvi", "Suresh"), (0..2).map { row(f, it).first_name })
        val (c, _) = check(h, f, "9740000201")
        assertEquals("Check Dealer", title(c))
        // An already connected dealer gets this reply and the screen finishes with
        // RESULT_CANCELED, so the home list is not reloaded.
        assertEquals("Dealer already connected with another Executive.", dialogMessage()); ok()
        assertTrue(c.isFinishing); assertEquals(Activity.RESULT_CANCELED, shadowOf(c).resultCode)
    }

    @Test fun formCheckMessages() {
        TestSupport.signIn()
        // An empty number is refused first, and a nine-digit one second. After these refusals the
        // screen stays open.
        val k = checkScreen(true, "")
        val number = k.findViewById<EditText>(R.id.editCNumber)
        steps(k.findViewById(R.id.btnCheck), {} to str(R.string.str_enter_mobile_number),
            { number.setText("984500010") } to str(R.string.str_Please_enter_valid_mobile_number))
        assertFalse(k.isFinishing)

        val c = start(CreateCustomerActivity::class.java, Intent(context, CreateCustomerActivity::class.java).putExtra("id_share_data", true))
        // Before a state is chosen, tapping district or city shows the select-state message
        // instead of a picker.
        steps(c.editCDistrict, {} to str(R.string.str_please_select_state))
        steps(c.editCCity, {} to str(R.string.str_please_select_state))
        steps(c.btnCreate, {} to str(R.string.str_enter_first_name),
            { c.editCName.setText("A") } to str(R.string.str_enter_last_name),
            { c.editLastName.setText("B") } to str(R.string.str_enter_mobile_number),
            { c.editCNumber.setText("984500999") } to str(R.string.str_Please_enter_valid_mobile_number),
            { c.editCNumber.setText("9845009998") } to str(R.string.str_please_enter_email),
            { c.editCEmail.setText("a@b") } to str(R.string.str_please_enter_valid_email),
            { c.editCEmail.setText("a@b.in") } to str(R.string.str_please_enter_address),
            { c.editCAddress.setText("x") } to str(R.string.str_please_select_state),
            { c.editCState.setText("S") } to str(R.string.str_please_select_district),
            { c.editCDistrict.setText("D") } to str(R.string.str_please_select_city),
            { c.editCCity.setText("C") } to str(R.string.str_Please_enter_pincode))

        val a = addScreen()
        a.btnAddDevice.performClick()
        // This message is cancelled rather than confirmed, and the screen stays usable for the
        // picker that follows.
        assertEquals("Please select devices.", dialogMessage()); latestDialog()!!.cancel()
        choose(a, 0)
        // Card fields are checked in this order: first name, mobile (five digits fail), vehicle
        // number, vehicle type. The screen stays open after the last refusal.
        steps(a.btnAddDevice, { card(a, 0, R.id.editFirstName).setText("") } to str(R.string.str_please_enter_first_name),
            { card(a, 0, R.id.editFirstName).setText("Anil"); card(a, 0, R.id.editMobileNumber).setText("") } to str(R.string.str_enter_mobile_number),
            { card(a, 0, R.id.editMobileNumber).setText("98765") } to str(R.string.str_Please_enter_valid_mobile_number),
            { card(a, 0, R.id.editMobileNumber).setText("9845000101") } to str(R.string.str_Please_enter_vehicle_number),
            { card(a, 0, R.id.editVehicleNumber).setText("KA01") } to str(R.string.str_Please_enter_vehicle_type))
        assertFalse(a.isFinishing)
    }

    /**
     * Each possible reply to a check is exercised. A customer already linked to this executive
     * finishes with RESULT_OK, while a customer or dealer held elsewhere finishes with
     * RESULT_CANCELED. An unknown number hands over to Create for either kind.
     */
    @Test fun numberCheckAnswers() {
        TestSupport.signIn()
        checkScreen(true, "9845000101").let {
            assertEquals("Customer is linked with you. Thank you for adding.", dialogMessage()); ok()
            assertTrue(it.isFinishing); assertEquals(Activity.RESULT_OK, shadowOf(it).resultCode)
        }
        checkScreen(true, "9845000114").let {
            assertEquals("Customer already connected with another Executive/Dealer.", dialogMessage()); ok()
            assertTrue(it.isFinishing); assertEquals(Activity.RESULT_CANCELED, shadowOf(it).resultCode)
        }
        checkScreen(false, "9876500002").let {
            // Cancelling the dialog, instead of pressing its button, also leaves the screen
            // finishing with RESULT_CANCELED. idleFor lets the cancel callback run before the
            // asserts.
            assertEquals("Dealer already connected with another Executive.", dialogMessage()); latestDialog()!!.cancel(); idleFor(10)
            assertTrue(it.isFinishing); assertEquals(Activity.RESULT_CANCELED, shadowOf(it).resultCode)
        }
        for (customer in listOf(true, false)) checkScreen(customer, "9000012345").let {
            assertTrue(it.isFinishing)
            val create = shadowOf(it).nextStartedActivity
            assertEquals(CreateCustomerActivity::class.java.name, create.component!!.className)
            // The default !customer cannot equal customer, so this assert also fails when the
            // extra is absent.
            assertEquals(customer, create.getBooleanExtra("id_share_data", !customer))
            assertEquals("9000012345", create.getStringExtra("id_mobile_number"))
            // With this flag, Create's result goes to whoever started the Check screen, since
            // Check itself is finishing.
            assertTrue(create.flags and Intent.FLAG_ACTIVITY_FORWARD_RESULT != 0)
        }
    }

    @Test fun searchAndSecondPage() {
        val h = home()
        val f = menu(h, R.id.itemMyCustomers)
        waitUntil("rows") { count(f) >= 10 }
        // Page one holds 10 rows and page two adds 3. Scrolling three times shows that reaching
        // the end again adds no further or duplicate rows, leaving 13.
        repeat(3) { list(f).scrollBy(0, 100000); settled(); lay(h) }
        assertEquals(13, count(f))
        assertEquals(View.VISIBLE, list(f).visibility); assertEquals(View.GONE, empty(f).visibility)
        val swipe = f.requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).apply { isRefreshing = true }
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        waitUntil("refresh") { !swipe.isRefreshing }
        assertEquals(10, count(f))
        // The lowercase query still finds Anil Rao, and no other customer.
        search(f, "rao")
        assertEquals(listOf("Anil"), (0 until count(f)).map { row(f, it).first_name })
        // A search with no match hides the list and shows the no-customers text in its place.
        search(f, "zzz")
        assertEquals(View.GONE, list(f).visibility); assertEquals(View.VISIBLE, empty(f).visibility)
        assertEquals(str(R.string.str_no_customers_found), (empty(f) as android.widget.TextView).text.toString())
        val g = menu(h, R.id.itemMyDealers)
        search(g, "tanvi")
        assertEquals(listOf("Tanvi"), (0 until count(g)).map { row(g, it).first_name })
    }

    /**
     * This time the flow starts from the dealers list, so Check and Create act as dealer screens.
     * Picking the state again resets the lower picks, and a photo abandoned at either the capture
     * or the crop step sends none.
     */
    @Test fun createSubmitWithoutPhotoAndRefused() {
        val h = home()
        val f = menu(h, R.id.itemMyDealers)
        val (k, req) = check(h, f, "9740000999")
        val c = start(CreateCustomerActivity::class.java, shadowOf(k).nextStartedActivity)
        assertEquals("Create Dealer", title(c))
        fillForm(c, "Yash")
        // choosing the state again clears the district and the city chosen under the old one
        c.editCState.performClick(); pick(0); waitUntil("districts") { c.districtsList.isNotEmpty() }
        // The city's tag is cleared along with its text, so a city chosen under the old state
        // cannot be submitted.
        assertEquals(listOf("", ""), listOf(c.editCDistrict, c.editCCity).map { it.text.toString() }); assertNull(c.editCCity.tag)
        c.editCDistrict.performClick(); pick(0); waitUntil("cities") { c.citiesList.isNotEmpty() }
        c.editCCity.performClick(); pick(0)
        // a cancelled capture, then a cancelled crop, leave no photo to send
        TestSupport.playCamera(); shadowOf(c.application).grantPermissions(Manifest.permission.CAMERA)
        c.ivDeviceImage.performClick()
        shadowOf(c).receiveResult(shadowOf(c).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        // A cancelled capture leaves imagePath unset.
        assertNull(c.imagePath)
        c.ivDeviceImage.performClick()
        ImageIO.write(BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "png", c.photoFile!!)
        shadowOf(c).receiveResult(shadowOf(c).nextStartedActivityForResult.intent, Activity.RESULT_OK, null)
        // The capture succeeds this time but the crop is cancelled. The form is then submitted
        // without a photo, so the new row's image field is empty.
        shadowOf(c).receiveResult(shadowOf(c).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        submit(c, "Dealer created successfully.")
        shadowOf(h).receiveResult(req, Activity.RESULT_OK, null); settled()
        assertEquals("Yash 9740000999 ", row(f, 0).let { "${it.first_name} ${it.mobile} ${it.profile_image}" })
    }

    /**
     * After one device is sold, a fresh add screen's picker lists the earlier list without that
     * first entry. A device cannot be ticked for sale twice.
     */
    @Test fun addedDeviceLeavesUnsoldListAndCannotBeSoldTwice() {
        TestSupport.signIn()
        val a = addScreen()
        choose(a, 0)
        fillCard(a)
        a.btnAddDevice.performClick(); settled(); awaitDialog("1 device(s) added successfully."); ok()
        assertTrue(a.isFinishing)
        val c = addScreen()
        c.editEmail.performClick(); settled()
        assertEquals(a.devicesList!!.drop(1), c.devicesList!!.toList())
    }
}
