/*
 * Lets a dealer pick unsold devices and submit them as sold to the customer named in the launching
 * intent. Tapping the selection field fetches the unsold devices once, caches their IMEIs and
 * checked flags, and opens a multi-choice dialog. Confirming rebuilds one card per checked device
 * and a parallel AddDeviceModel list, whose positions match the index stored in each card's tags.
 * Sold-amount edits flow back into that list through MyTextWatcher, and a vehicle-type selector
 * can write a vehicle_type_id into it. Submitting serializes the list to a JSON array string and
 * sends it with the dealer and buyer identifiers, then finishes with RESULT_OK once the user
 * acknowledges success.
 */
package com.syvino.dealer.views.activities

import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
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
import org.jetbrains.anko.alert
import org.jetbrains.anko.selector
import org.json.JSONArray

class AddDeviceDealerActivity : BaseActivity(), FailureHandler<String>, View.OnClickListener {

    override fun init() {
        val toolbar= toolbarAdDevice.findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = "Add Device"
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        // Both extras are force-unwrapped, so the launching intent must supply sold_to_name and
        // sold_to_number or init throws.
        customerName = intent.getStringExtra("sold_to_name")!!
        customerNumber = intent.getStringExtra("sold_to_number")!!

        // Devices are fetched only while devicesList is null or empty; after a successful fetch,
        // later taps reopen the dialog with the cached list and the previous check states.
        editEmail.setOnClickListener {
            if (devicesList!=null && devicesList!!.isNotEmpty()) {
                showDialog()
            }else{
                getUnsoldDevices()
            }
        }
        btnAddDevice.setOnClickListener {
            addDevices()
        }
    }

    override fun setLayoutId(): Int =R.layout.fragment_add_devices

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * Dialog labels (device IMEIs) and their checked flags; both are sized to the fetched device
     * count, so index i in either refers to devicesApiList[i].
     */
    var devicesList:Array<String?>?=null
    var devicesCheckedList:BooleanArray?=null

    var devicesApiList:List<UnSoldDevicesResponse.Data> = ArrayList()
    var vehiclesApiList:List<VehicleListResponse.Data> = ArrayList()
    /**
     * Vehicle type names in the same order as vehiclesApiList, so one selector position indexes
     * both; filled only by getVehicleList and never cleared.
     */
    var vehicleList = ArrayList<String>()

    /**
     * One request entry per shown device card; the card at position n in linearDevices and
     * devicesMainDataList[n] describe the same device, and its field tags store n.
     */
    var devicesMainDataList:ArrayList<AddDeviceModel> = arrayListOf()

    var customerName=""
    var customerNumber=""

    private fun showDialog(){
        val mBuilder = androidx.appcompat.app.AlertDialog.Builder(this)
        mBuilder.setTitle("Select Devices")

        // Ticking or unticking writes straight into devicesCheckedList, so the state survives
        // cancelling and reopening the dialog.
        mBuilder.setMultiChoiceItems(devicesList,devicesCheckedList){ _: DialogInterface, i: Int, b: Boolean ->
            devicesCheckedList?.set(i,b)

        }

        mBuilder.setPositiveButton("OK"){ _: DialogInterface, _:Int ->
            linearDevices.removeAllViews()

            // Confirming rebuilds from scratch: existing cards and their entries, including any
            // edited sold amounts, are discarded and regenerated from the checked flags.
            devicesMainDataList.clear()

            for (i in devicesCheckedList!!.indices){//devices adding with one by one
                if (devicesCheckedList!![i]){
                    // Passing the current list size as the index works because createViews appends
                    // exactly one entry; with devices 0 and 2 checked, device 0 gets index 0 and
                    // device 2 gets index 1.
                    createViews(devicesApiList[i],devicesMainDataList.size)
                }
            }
        }
        val mDialog = mBuilder.create()
        mDialog.show()
    }

    private fun checkAlreadyAddedOrNot(deviceImei:String):Boolean{

        var isAlreadyAdded=false
        if (linearDevices.childCount > 0){
            val childCount = linearDevices.childCount
            if (childCount >=0){
                for (index in 0..childCount){
                    val childCv = linearDevices.getChildAt(index) as CardView
                    val childTvDeviceImei = childCv.getChildAt(0) as TextView

                    val imeiFromUi = childTvDeviceImei.text.toString()

                    if (imeiFromUi.contains(deviceImei)){
                        isAlreadyAdded=true
                        break
                    }
                }

            }

        }
        return isAlreadyAdded
    }

    /**
     * Inflates one device card and appends its matching AddDeviceModel; index must equal that
     * model's position in devicesMainDataList, since the sold-amount tag uses it to find the entry
     * to update.
     */
    @SuppressLint("InflateParams", "SetTextI18n")
    private fun createViews(deviceObj: UnSoldDevicesResponse.Data, index:Int) {

        val newView = View.inflate(this, R.layout.layout_devices, null)
        val deviceObjMain = AddDeviceModel()

        // executive_cost seeds all three amounts, so an untouched card submits dealer_amount and
        // cost equal to the executive cost; payment type defaults to Cash.
        deviceObjMain.executive_cost=deviceObj.executive_cost
        deviceObjMain.dealer_amount=deviceObj.executive_cost
        deviceObjMain.cost=deviceObj.executive_cost
        deviceObjMain.device_link_id=deviceObj.device_link_id
        deviceObjMain.payment_type="Cash"

        devicesMainDataList.add(deviceObjMain)

        // The initial text is set before the watcher is attached, so it does not pass through
        // afterTextChanged.
        newView.findViewById<AppCompatEditText>(R.id.editSoldAmount).setText(deviceObj.executive_cost)

        // The customer and vehicle fields of the inflated layout are hidden; only the sold amount
        // is editable here.
        newView.findViewById<AppCompatEditText>(R.id.editVehicleType).visibility=View.GONE
        newView.findViewById<AppCompatEditText>(R.id.editFirstName).visibility=View.GONE
        newView.findViewById<AppCompatEditText>(R.id.editMobileNumber).visibility=View.GONE
        newView.findViewById<AppCompatEditText>(R.id.editVehicleNumber).visibility=View.GONE

        // The tag must be in place before any edit, because MyTextWatcher reads it to find which
        // list entry the edit belongs to.
        newView.findViewById<AppCompatEditText>(R.id.editSoldAmount).tag=DevicesDataMaintenanceModel(index,"sold_amount")

        newView.findViewById<AppCompatEditText>(R.id.editSoldAmount).addTextChangedListener(MyTextWatcher(newView.findViewById<AppCompatEditText>(R.id.editSoldAmount)))

        newView.findViewById<AppCompatTextView>(R.id.tvDeviceId).text = "Device Id: ${deviceObj.device_imei}"
        newView.findViewById<AppCompatTextView>(R.id.tvSimNumber).text = "Sim No: ${deviceObj.sim_serial_no}"
        newView.findViewById<AppCompatTextView>(R.id.tvAmount).text = "Amount: ₹ ${deviceObj.executive_cost}"

        val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        layoutParams.setMargins(20, 20, 20, 20)
        newView.layoutParams = layoutParams
        linearDevices.addView(newView)
    }


    /**
     * Fetches vehicle types, caches them in vehiclesApiList and vehicleList, then opens the
     * selector for the view that triggered the fetch; an empty or unsuccessful response shows an
     * alert through failure instead.
     */
    private fun getVehicleList(selectedView:View, index:Int) {
        val vehicleApi = APIClient.client.create(ApiInterface::class.java)
        val vehicleListCall = vehicleApi.getVehicleList()
        RetrofitHandler<VehicleListResponse>().request(this, vehicleListCall, 100, true, object : SuccessHandler<VehicleListResponse> {
            override fun success(requestId: Int, response: VehicleListResponse) {
                if (response.status) {
                    if (response.data.size > 0) {

                        vehiclesApiList =response.data
                        for (vehicleObj in response.data){
                            vehicleList.add(vehicleObj.vehicle_type)
                        }
                        selectedUiUpdate(selectedView,index)

                    } else {
                        failure(100, "No Vehicles Found")
                    }
                } else {
                    failure(100, response.message)
                }
            }
        }, this)
    }

    /**
     * Serves as RetrofitHandler's failure callback and is also called by the success handlers for
     * empty or unsuccessful responses; it only shows the message in a dismissible alert.
     */
    override fun failure(requestId: Int, message: String) {
        alert(message) { positiveButton(android.R.string.ok) { } }.show()
    }
    /**
     * Loads the dealer's unsold devices with the stored user id and device token, fills the dialog
     * arrays with every IMEI unchecked, and opens the dialog; a new successful load replaces the
     * arrays and resets all check states.
     */
    private fun getUnsoldDevices() {

        val apiInterface = APIClient.client.create(ApiInterface::class.java)
        val associatedDevicesCall = apiInterface.getUnsoldDevices(SharedUtils.getUserId(this),"Dealer",SharedUtils.getDeviceToken(this))
        RetrofitHandler<UnSoldDevicesResponse>().request(this, associatedDevicesCall, 100, true, object : SuccessHandler<UnSoldDevicesResponse> {
            override fun success(requestId: Int, response: UnSoldDevicesResponse) {
                if (response.status) {
                    if (response.data.size > 0) {
                        devicesList=arrayOfNulls(response.data.size)
                        devicesCheckedList=BooleanArray(response.data.size)
                        devicesApiList =response.data
                        for (i in devicesApiList.indices){
                            devicesList!![i]=devicesApiList[i].device_imei
                            devicesCheckedList!![i]=false
                        }
                        showDialog()

                    } else {
                        failure(100, "No Devices Found")
                    }
                } else {
                    failure(100, response.message)
                }
            }
        }, this)
    }

    /**
     * The clicked view must carry a DevicesDataMaintenanceModel tag, since it is cast without a
     * check; only the vehicle_type selection type is acted on.
     */
    override fun onClick(selectedView: View?) {

        if (selectedView!=null) {
            val obj = selectedView.tag as DevicesDataMaintenanceModel
            if (obj.selectedType.equals("vehicle_type")){
                // Vehicle types are fetched at most once while the cached list stays filled; later
                // clicks reuse the cached names.
                if (vehicleList.isNotEmpty()){
                    selectedUiUpdate(selectedView,obj.id)
                }else{
                    getVehicleList(selectedView,obj.id)
                }
            }
        }
    }

    /**
     * Selector position i indexes vehiclesApiList directly, relying on vehicleList having been
     * built from the same response in the same order.
     */
    private fun selectedUiUpdate(selectedView:View,index:Int){
        selector("Select Vehicle", vehicleList) { _, i ->
            val vehicleObj = selectedView as EditText
            vehicleObj.setText(vehiclesApiList[i].vehicle_type)
            devicesMainDataList[index].vehicle_type_id = vehiclesApiList[i].vehicle_type_id.toString()
            devicesMainDataList[index].payment_type = "Cash"
        }
    }
    /**
     * Sends the selected devices once validateFormData passes; sold_to_id and sold_to_type are
     * force-unwrapped from the intent, so they must be present.
     */
    private fun addDevices() {

        if (validateFormData()) {
            val request = HashMap<String, String>()
            request["user_id"] = SharedUtils.getUserId(this)
            request["user_type"] = "Dealer"
            request["sold_to_id"] = intent.getStringExtra("sold_to_id")!!
            request["sold_to_type"] = intent.getStringExtra("sold_to_type")!!

            val gson = Gson()
            // The TypeToken gives Gson the list's generic type; the JSON is parsed into a
            // JSONArray and sent as its string form alongside the form fields.
            val json = gson.toJson(devicesMainDataList, object : TypeToken<ArrayList<AddDeviceModel>>() {}.type)
            val array = JSONArray(json)

            val apiInterface = APIClient.client.create(ApiInterface::class.java)
            val addDeviceCall = apiInterface.addDevice(request,array.toString())

            RetrofitHandler<SampleResponse>().request(this, addDeviceCall, 100, true, object : SuccessHandler<SampleResponse> {
                override fun success(requestId: Int, response: SampleResponse) {
                    if (response.status) {
                        // The result is set and the activity finished only when the user taps OK
                        // on the success alert.
                        alert(response.message) {
                            positiveButton(android.R.string.ok) {
                                setResult(Activity.RESULT_OK)
                                finish()
                            }
                        }.show()
                    } else {
                        failure(100, response.message)
                    }
                }
            }, this)
        }
    }

    private fun validateFormData():Boolean {
        for (index in devicesMainDataList.indices){
        }
        return true
    }

    /**
     * Shows a message whose confirm button moves focus back to the given view; cancelling the
     * alert does nothing.
     */
    private fun showAlert(message: String, view: View){
        alert(message){
            positiveButton(android.R.string.yes){
                view.requestFocus()
            }
            onCancelled {  }
        }.show()
    }
    /**
     * Copies each edit of a card's sold amount into that card's AddDeviceModel, located by the id
     * in the field's tag.
     */
    inner class MyTextWatcher(var editText: EditText) : TextWatcher{
        override fun afterTextChanged(selectedText: Editable) {
            if (editText.tag!=null) {
                val obj = editText.tag as DevicesDataMaintenanceModel
                if (obj.selectedType.equals("sold_amount")) {
                    // Both dealer_amount and cost follow the typed text, including an empty string
                    // when the field is cleared, while executive_cost keeps the fetched value.
                    devicesMainDataList[obj.id].dealer_amount = selectedText.toString()
                    devicesMainDataList[obj.id].cost = selectedText.toString()
                }
            }
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            // Do Nothing
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Do Nothing
        }
    }
}
