/*
 * Lets a dealer pick unsold devices for a customer, fill in sale details for each one and submit
 * them all in one request. The unsold-device list is fetched on the first tap and shown as a
 * multi-choice dialog. Confirming rebuilds one card per checked device and one AddDeviceModel per
 * card, both at the same index. Each card field carries a DevicesDataMaintenanceModel tag whose id
 * points into devicesMainDataList, so the text watchers and the vehicle picker write edits
 * straight into the models. On submit the models are checked in order, serialised to JSON and
 * posted, and success closes the screen with RESULT_OK.
 */
package com.syvino.dealer.views.activities

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.syvino.dealer.R
import com.syvino.dealer.base.BaseActivity
import com.syvino.dealer.model.response.AddDeviceModel
import com.syvino.dealer.model.response.DevicesDataMaintenanceModel
import com.syvino.dealer.model.response.SampleResponse
import com.syvino.dealer.model.response.UnSoldDevicesResponse
import com.syvino.dealer.model.response.VehicleListResponse
import com.syvino.dealer.utils.SharedUtils
import com.syvino.dealer.utils.network.APIClient
import com.syvino.dealer.utils.network.ApiInterface
import com.syvino.dealer.utils.network.FailureHandler
import com.syvino.dealer.utils.network.RetrofitHandler
import com.syvino.dealer.utils.network.SuccessHandler

import kotlinx.android.synthetic.main.fragment_add_devices.*
import kotlinx.android.synthetic.main.layout_devices.view.*

import org.jetbrains.anko.alert
import org.jetbrains.anko.selector
import org.json.JSONArray

import retrofit2.Call

class AddDeviceActivity : BaseActivity(), FailureHandler<String>, View.OnClickListener {
    /**
     * Dialog labels (device IMEIs), parallel by index with devicesCheckedList and devicesApiList;
     * null until the first successful fetch.
     */
    var devicesList: Array<String?>? = null
    var devicesApiList: List<UnSoldDevicesResponse.Data> = arrayListOf()
    var vehiclesApiList: List<VehicleListResponse.Data> = arrayListOf()
    var vehicleList = ArrayList<String>()
    /**
     * Checked state per dialog row. It is kept between dialog openings, so reopening shows the
     * previous selection.
     */
    var devicesCheckedList: BooleanArray? = null
    /**
     * One model per card. Index n here matches child n of linearDevices and the id in that card's
     * field tags.
     */
    var devicesMainDataList = ArrayList<AddDeviceModel>()
    /**
     * Copied from the intent in init and used to prefill every new card and its model.
     */
    var customerName = ""
    var customerNumber = ""

    override fun init() {
        toolbarAdDevice.findViewById<Toolbar>(R.id.toolbar).title = "Add Device"
        setSupportActionBar(toolbarAdDevice.findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        // The !! throws if the caller did not supply these extras.
        customerName = intent.getStringExtra("sold_to_name")!!
        customerNumber = intent.getStringExtra("sold_to_number")!!

        // The first tap fetches devices, and that fetch opens the dialog itself. Later taps reuse
        // the cached list without another request.
        editEmail.setOnClickListener {
            if (devicesList != null && devicesList!!.count() > 0)
                showDialog()
            else
                getUnsoldDevices()
        }
        btnAddDevice.setOnClickListener {
            addDevices()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * Pressing OK discards every card and model and rebuilds them from the checked rows, so
     * anything typed into earlier cards is lost.
     */
    private fun showDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Select Devices")
        builder.setMultiChoiceItems(devicesList, devicesCheckedList)
        { _, which, isChecked ->
            // Update the current focused item's checked status
            devicesCheckedList!![which] = isChecked
        }

        builder.setPositiveButton("OK") { _, _ ->
            linearDevices.removeAllViews()
            devicesMainDataList.clear()
            for (i in devicesCheckedList!!.indices) {
                if (devicesCheckedList!![i])
                    // The current model count is the new card's index. For example, if rows 0 and
                    // 2 of three are checked, they get ids 0 and 1, so device 2's fields write to
                    // devicesMainDataList[1].
                    createViews(devicesApiList[i], devicesMainDataList.count())
            }
        }

        val dialog = builder.create()
        dialog.show()
    }

    /**
     * Returns true if any card's first child has text containing the IMEI. Because this is a
     * substring match, a shorter IMEI can match inside a longer one.
     */
    private fun checkAlreadyAddedOrNot(device_imei: String): Boolean {
        if (linearDevices.childCount > 0) {
            for (i in 0..linearDevices.childCount) {
                val card = linearDevices.getChildAt(i) as CardView
                val tvDeviceId = card.getChildAt(0) as TextView
                if (tvDeviceId.text.toString().contains(device_imei))
                    return true
                else if (i == linearDevices.childCount) {
                    return false
                }
            }
        }
        return false
    }

    /**
     * Adds one model and one card as a pair. Callers must pass the model's index, which is the
     * list size before the add, as i.
     */
    private fun createViews(deviceObj: UnSoldDevicesResponse.Data, i: Int) {
        val card = View.inflate(this, R.layout.layout_devices, null)
        val model = AddDeviceModel()
        model.executive_cost=deviceObj.executive_cost
        // The dealer amount and cost start at executive_cost. The sold-amount watcher later
        // overwrites both, but never executive_cost.
        model.dealer_amount=deviceObj.executive_cost
        model.cost=deviceObj.executive_cost
        model.device_link_id=deviceObj.device_link_id
        model.user_first_name=customerName
        model.mobile=customerNumber
        devicesMainDataList.add(model)
        // The fields are filled before the text watchers are attached, so these prefills do not
        // fire the watchers. The model gets its values directly above instead.
        card.editFirstName.setText(customerName)
        card.editMobileNumber.setText(customerNumber)
        card.editSoldAmount.setText(deviceObj.executive_cost)
        // The vehicle type is chosen from a picker rather than typed, so this field gets a click
        // listener and no text watcher.
        card.editVehicleType.tag = DevicesDataMaintenanceModel(i, "vehicle_type")
        card.editVehicleType.setOnClickListener(this)
        card.editFirstName.tag = DevicesDataMaintenanceModel(i, "first_name")
        card.editFirstName.addTextChangedListener(MyTextWatcher(card.editFirstName))
        card.editSoldAmount.tag = DevicesDataMaintenanceModel(i, "sold_amount")
        card.editSoldAmount.addTextChangedListener(MyTextWatcher(card.editSoldAmount))
        card.editMobileNumber.tag = DevicesDataMaintenanceModel(i, "mobile_number")
        card.editMobileNumber.addTextChangedListener(MyTextWatcher(card.editMobileNumber))
        card.editVehicleNumber.tag = DevicesDataMaintenanceModel(i, "vehicle_number")
        card.editVehicleNumber.addTextChangedListener(MyTextWatcher(card.editVehicleNumber))
        card.tvDeviceId.text = "Device Id: " + deviceObj.device_imei
        card.tvSimNumber.text = "Sim No: " + deviceObj.sim_serial_no
        card.tvAmount.text = "Amount: ₹ " + deviceObj.executive_cost
        val param = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)
        param.setMargins(20, 20, 20, 20)
        card.layoutParams = param
        linearDevices.addView(card)
    }

    /**
     * Fills vehicleList from the response in the same order as vehiclesApiList, so selector
     * position i maps to vehiclesApiList[i]. It then opens the picker for the card that was
     * tapped.
     */
    private fun getVehicleList(selectedView: View, id: Int) {
        val call: Call<VehicleListResponse> = APIClient.getClient().create(ApiInterface::class.java).getVehicleList()
        RetrofitHandler<VehicleListResponse>().request(this@AddDeviceActivity, call, 100, true, object : SuccessHandler<VehicleListResponse> {
            override fun success(requestId: Int, response: VehicleListResponse) {
                if (response.status == true) {
                    if (response.data!!.count() > 0) {
                        vehiclesApiList = response.data!!
                        for (data in response.data!!) {
                            vehicleList.add(data.vehicle_type)
                        }
                        selectedUiUpdate(selectedView, id)
                    } else this@AddDeviceActivity.failure(100, "No Vehicles Found")
                } else this@AddDeviceActivity.failure(100, response.message!!)
            }
        }, this)
    }

    /**
     * Shared error path for network failures and empty or unsuccessful responses: shows the
     * message with an OK button that only closes the alert.
     */
    override fun failure(requestId: Int, message: String) {
        alert(message) {
            positiveButton(android.R.string.ok) {  }
        }.show()
    }

    /**
     * Requests unsold devices for the logged-in dealer and builds the parallel label, checked and
     * data arrays, with every row unchecked, before opening the dialog.
     */
    private fun getUnsoldDevices() {
        val call: Call<UnSoldDevicesResponse> = APIClient.getClient().create(ApiInterface::class.java).getUnsoldDevices(SharedUtils.getUserId(this@AddDeviceActivity), "Dealer", SharedUtils.getDeviceToken(this@AddDeviceActivity)!!)
        RetrofitHandler<UnSoldDevicesResponse>().request(this@AddDeviceActivity, call, 100, true, object : SuccessHandler<UnSoldDevicesResponse> {
            override fun success(requestId: Int, response: UnSoldDevicesResponse) {
                if (response.status == true) {
                    if (response.data!!.count() > 0) {
                        devicesList = arrayOfNulls<String>(response.data!!.count())
                        devicesCheckedList = BooleanArray(response.data!!.count())
                        devicesApiList = response.data!!
                        for (i in 0 until devicesApiList.count()) {
                            devicesList!![i] = devicesApiList[i].device_imei
                            devicesCheckedList!![i] = false
                        }
                        showDialog()
                    } else this@AddDeviceActivity.failure(100, "No Devices Found")
                } else this@AddDeviceActivity.failure(100, response.message!!)
            }
        }, this)
    }

    /**
     * Only the vehicle-type field is registered here. Its tag id selects which model receives the
     * chosen vehicle.
     */
    override fun onClick(selectedView: View?) {

        if (selectedView != null) {
            val dataMaintenanceModel = selectedView.tag as DevicesDataMaintenanceModel
            if (dataMaintenanceModel.selectedType.equals("vehicle_type")) {
                // The vehicle list is fetched only while vehicleList is empty, so a successful
                // fetch is never repeated or appended twice.
                if (vehicleList.count() > 0)
                    selectedUiUpdate(selectedView, dataMaintenanceModel.id)
                else {
                    getVehicleList(selectedView, dataMaintenanceModel.id)
                }
            }
        }
    }

    /**
     * Puts the chosen vehicle_type in the field and stores its id and a payment type of Cash in
     * the card's model. The id is what validation checks.
     */
    private fun selectedUiUpdate(selectedView: View, id: Int) {
        selector("Select Vehicle", vehicleList) { _, i ->
            (selectedView as EditText).setText(vehiclesApiList[i].vehicle_type)
            devicesMainDataList[id].vehicle_type_id = "${vehiclesApiList[i].vehicle_type_id}"
            devicesMainDataList[id].payment_type="Cash"
        }
    }

    /**
     * Sends nothing unless validation passes. The fixed fields go in the body map, and the device
     * models go as a JSON array string.
     */
    private fun addDevices() {
        if (validateFormData()) {
            val body = HashMap<String, String>()
            body["user_id"] = SharedUtils.getUserId(this@AddDeviceActivity)
            body["user_type"] = "Dealer"
            // These two extras are read only at submit time, and the !! throws if either is
            // missing.
            body["sold_to_id"] = intent.getStringExtra("sold_to_id")!!
            body["sold_to_type"] = intent.getStringExtra("sold_to_type")!!
            val gson = Gson()
            val listType = object : TypeToken<ArrayList<AddDeviceModel>>() {}.type
            // The TypeToken gives Gson the list's element type. The result is then parsed into a
            // JSONArray and turned back into a string for the call.
            val json = gson.toJson(devicesMainDataList, listType)
            val jsonArray = JSONArray(json)
            val call: Call<SampleResponse> = APIClient.getClient().create(ApiInterface::class.java).addDevice(body, jsonArray.toString())
            RetrofitHandler<SampleResponse>().request(this@AddDeviceActivity, call, 100, true, object : SuccessHandler<SampleResponse> {
                override fun success(requestId: Int, response: SampleResponse) {
                    if (response.status == true) {
                        this@AddDeviceActivity.alert(response.message!!) {
                            // Only this success path sets RESULT_OK before closing, so the caller
                            // can tell a completed submit from a back press.
                            positiveButton(android.R.string.ok) {
                                setResult(Activity.RESULT_OK)
                                this@AddDeviceActivity.finish()
                            }
                        }.show()
                    } else this@AddDeviceActivity.failure(100, response.message!!)
                }
            }, this)
        }
    }

    override fun setLayoutId(): Int {
        return R.layout.fragment_add_devices
    }

    /**
     * Stops at the first failing model in card order and shows that card's field. Checks run as
     * name, mobile present, mobile length, vehicle number, then vehicle type id. With no cards it
     * asks the user to select devices.
     */
    private fun validateFormData(): Boolean {
        if (devicesMainDataList.size != 0) {
            for (i in 0 until devicesMainDataList.size) {
                if (devicesMainDataList[i].user_first_name.isNullOrEmpty()) {
                    // Each card's fields are found by child position inside its inner
                    // LinearLayout. 3 is the name, 5 is the mobile and 6 is the field shown for
                    // both vehicle checks.
                    val card = linearDevices.getChildAt(i) as CardView
                    val linear = card.getChildAt(0) as LinearLayout
                    val editName = linear.getChildAt(3) as EditText
                    showAlert(getString(R.string.str_please_enter_first_name), editName)
                    return false
                }
                if (devicesMainDataList[i].mobile.isNullOrEmpty()) {
                    val card = linearDevices.getChildAt(i) as CardView
                    val linear = card.getChildAt(0) as LinearLayout
                    val editMobile = linear.getChildAt(5) as EditText
                    showAlert(getString(R.string.str_enter_mobile_number), editMobile)
                    return false
                }
                // A mobile of "98765" (length 5) fails here. Any string of 10 or more characters
                // passes, because only the length is checked.
                if (devicesMainDataList[i].mobile.length < 10) {
                    val card = linearDevices.getChildAt(i) as CardView
                    val linear = card.getChildAt(0) as LinearLayout
                    val editMobile = linear.getChildAt(5) as EditText
                    showAlert(getString(R.string.str_Please_enter_valid_mobile_number), editMobile)
                    return false
                }
                if (devicesMainDataList[i].vehicle_number.isNullOrEmpty()) {
                    val card = linearDevices.getChildAt(i) as CardView
                    val linear = card.getChildAt(0) as LinearLayout
                    val editVehicle = linear.getChildAt(6) as EditText
                    showAlert(getString(R.string.str_Please_enter_vehicle_number), editVehicle)
                    return false
                }
                if (devicesMainDataList[i].vehicle_type_id.isNullOrEmpty()) {
                    val card = linearDevices.getChildAt(i) as CardView
                    val linear = card.getChildAt(0) as LinearLayout
                    val editVehicle = linear.getChildAt(6) as EditText
                    showAlert(getString(R.string.str_Please_enter_vehicle_type), editVehicle)
                    return false
                }
            }
            return true
        } else {
            showAlert("Please select devices.")
            return false
        }
    }

    /**
     * Tapping yes moves focus to the field that failed validation. Cancelling just closes the
     * alert.
     */
    private fun showAlert(message: String, view: View) {
        alert(message) {
            positiveButton(android.R.string.yes) { view.requestFocus() }
            onCancelled { }
        }.show()
    }

    /**
     * Variant with no target field, used when no devices are selected.
     */
    private fun showAlert(message: String) {
        alert(message) {

        }.show()
    }

    /**
     * Copies each text change into the model whose index is in the field's tag, choosing the model
     * property by the tag's selectedType. Fields without a tag are ignored.
     */
    inner class MyTextWatcher(var editText: EditText) : TextWatcher {
        override fun afterTextChanged(selectedText: Editable) {
            if (editText.tag != null) {
                val dataMaintenanceModel = editText.tag as DevicesDataMaintenanceModel
                if (dataMaintenanceModel.selectedType.equals("first_name")) {
                    devicesMainDataList[dataMaintenanceModel.id].user_first_name = selectedText.toString()

                }
                else if (dataMaintenanceModel.selectedType.equals("sold_amount")) {
                    // One sold-amount edit updates both dealer_amount and cost, so the two always
                    // match after any change.
                    devicesMainDataList[dataMaintenanceModel.id].dealer_amount = selectedText.toString()
                    devicesMainDataList[dataMaintenanceModel.id].cost = selectedText.toString()
                }
                else if (dataMaintenanceModel.selectedType.equals("mobile_number")) {
                    devicesMainDataList[dataMaintenanceModel.id].mobile = selectedText.toString()
                }
                else if (dataMaintenanceModel.selectedType.equals("vehicle_number")) {
                    devicesMainDataList[dataMaintenanceModel.id].vehicle_number = selectedText.toString()
                }
            }
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

        }
    }
}
