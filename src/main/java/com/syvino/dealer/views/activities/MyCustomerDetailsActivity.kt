/*
 * Shows one customer's or dealer's profile, passed in as a serialized CustomerDetails.Data extra,
 * and then loads that user's device list from the server into a recycler. init fills the header
 * views from the extra and wires the dial and add-device buttons. It then starts
 * getCustomerDetails, whose success callback fills the shared adapter. When an add-device screen
 * returns RESULT_OK, the list is fetched again and the flag isBackScreenDataRefreshRequired is
 * set. While that flag is set, leaving the screen reports RESULT_OK to the caller.
 */
package com.syvino.dealer.views.activities

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.syvino.dealer.R
import com.syvino.dealer.base.BaseActivity
import com.syvino.dealer.databinding.RowDevicesListBinding
import com.syvino.dealer.model.response.CustomerDetails
import com.syvino.dealer.model.response.CustomerDetailsResponse
import com.syvino.dealer.utils.ItemDecoration
import com.syvino.dealer.utils.SharedUtils
import com.syvino.dealer.utils.network.APIClient
import com.syvino.dealer.utils.network.ApiInterface
import com.syvino.dealer.utils.network.FailureHandler
import com.syvino.dealer.utils.network.RetrofitHandler
import com.syvino.dealer.utils.network.SuccessHandler
import com.syvino.dealer.views.adapters.GlobalRecyclerAdapter
import java.util.Locale
import kotlinx.android.synthetic.main.activity_my_customer_details.*
import org.jetbrains.anko.alert
import retrofit2.Call

/**
 * Implements FailureHandler so that request failures from RetrofitHandler come back to failure()
 * below.
 */
class MyCustomerDetailsActivity : BaseActivity(), FailureHandler<String> {

    override fun setLayoutId() = R.layout.activity_my_customer_details
    /**
     * Filled from the intent in init. Every handler and the refetch read user_id and user_type
     * from it, so reading it before init runs throws.
     */
    lateinit var model: CustomerDetails.Data
    private var isCustomer = false
    private var isBackScreenDataRefreshRequired = false
    override fun init() {
        model = intent.getSerializableExtra("id_share_data") as CustomerDetails.Data
        // This is an exact, case-sensitive match. It picks both the toolbar title and whether
        // getCustomerDetails calls the customer or the dealer endpoint.
        isCustomer = model.user_type == "Customer"

        if (isCustomer) {
            toolbarCustomerDetails.findViewById<Toolbar>(R.id.toolbar).title = getString(R.string.customer_details)
        } else {
            toolbarCustomerDetails.findViewById<Toolbar>(R.id.toolbar).title = getString(R.string.dealer_details)
        }


        setSupportActionBar(toolbarCustomerDetails.findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        model = intent.getSerializableExtra("id_share_data") as CustomerDetails.Data
        tvCustomerName.text = "${model.first_name} ${model.last_name} "
        tvCustomerNumber.text = "+91 ${model.mobile}"
        tvCustomerArea.text = "${model.city} ${model.district_name}"
        tvNumberDevices.text = "Devices Taken : ${model.device_buy_count}"
        tvCustomerEmail.text = model.email

        Glide.with(this)
            .load(model.profile_image)
            .apply(
                RequestOptions().placeholder(R.drawable.ic_user)
                    .error(R.drawable.ic_user)
            )
            .into(ivProfile)

        tvCustomerNumber.setOnClickListener {
            val intent = Intent(Intent.ACTION_DIAL)
            intent.data = Uri.parse("tel:" + model.mobile)
            // Only when some app can dial.
            if (intent.resolveActivity(packageManager) != null)
                startActivity(intent)
        }

        addDevice.setOnClickListener {
            // Unlike isCustomer, this ignores case. Any type other than "Dealer" opens
            // AddDeviceActivity. Both branches send the same four extras and request code 101, so
            // onActivityResult handles either screen's result.
            if ("Dealer".equals(model.user_type, ignoreCase = true)) {
                val intent = Intent(
                    this,
                    AddDeviceDealerActivity::class.java
                )
                intent.putExtra("sold_to_id", model.user_id)
                intent.putExtra("sold_to_type", model.user_type)
                intent.putExtra("sold_to_name", model.first_name + " " + model.last_name)
                intent.putExtra("sold_to_number", model.mobile)
                startActivityForResult(intent,101)
            } else {
                val intent = Intent(
                    this,
                    AddDeviceActivity::class.java
                )
                intent.putExtra("sold_to_id", model.user_id)
                intent.putExtra("sold_to_type", model.user_type)
                intent.putExtra("sold_to_name", model.first_name + " " + model.last_name)
                intent.putExtra("sold_to_number", model.mobile)
                startActivityForResult(intent,101)
            }
        }
        recyclerDevices.addItemDecoration(ItemDecoration(resources.getDimensionPixelSize(R.dimen._10sdp)))
        recyclerDevices.adapter = adapter
        // The first fetch. onActivityResult repeats it after a device is added.
        getCustomerDetails(model.user_id)

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if(requestCode==101&& resultCode== Activity.RESULT_OK)
        {
            // Set now so that leaving by the up button or by back reports RESULT_OK and the
            // previous screen reloads.
            isBackScreenDataRefreshRequired=true
            setResult(Activity.RESULT_OK)
            // Reloads the list so the newly added device appears.
            getCustomerDetails(model.user_id)
        }
    }

    override fun onSupportNavigateUp(): Boolean {

        // With no device added, no result is set here, so the caller gets whatever result was last
        // set, by default RESULT_CANCELED.
        if(isBackScreenDataRefreshRequired)
        {
            setResult(Activity.RESULT_OK)
        }
        finish()
        return true
    }

    /**
     * Both endpoints take the same arguments: the logged-in user's id, the fixed role "Dealer",
     * the stored device token and the user being viewed. They return the same response type, so
     * one success handler serves both.
     */
    private fun getCustomerDetails(userID: String) {
        val call: Call<CustomerDetailsResponse>
        if (isCustomer) {
            val apiService =
                APIClient.getClient().create(ApiInterface::class.java)
            call = apiService.getCustomerDetails(
                SharedUtils.getUserId(this),
                "Dealer",
                SharedUtils.getDeviceToken(this),
                userID
            )
        } else {
            val apiService =
                APIClient.getClient().create(ApiInterface::class.java)
            call = apiService.getDealerDetails(
                SharedUtils.getUserId(this),
                "Dealer",
                SharedUtils.getDeviceToken(this),
                userID
            )
        }
        // Request id 100 is what success() and failure() receive. The trailing this routes errors
        // to failure().
        RetrofitHandler<CustomerDetailsResponse>().request(
            this,
            call,
            100,
            true,
            object : SuccessHandler<CustomerDetailsResponse> {
                override fun success(requestId: Int, response: CustomerDetailsResponse) {

                    // Changes happen only when status is true and the list has at least one entry.
                    // With an empty list, the header visibility, the recycler contents and the
                    // count text all stay as they were.
                    if (response.status && response.data.device_list.size > 0) {
                        findViewById<AppCompatTextView>(R.id.tvDeviceHeader)
                            .visibility = View.VISIBLE
                        prepareDeviceRecycler(response.data.device_list)
                        tvNumberDevices.text = "Devices Taken : ${response.data.device_list.size}"
                    }

                }

            },
            this
        )

    }


    private fun prepareDeviceRecycler(deviceList: List<CustomerDetailsResponse.Device_list>) {
        // Hands the whole fetched list to the adapter, so each refetch shows the server's current
        // list.
        adapter.setItems(deviceList as ArrayList<CustomerDetailsResponse.Device_list>)
    }


    /**
     * Created with the activity, so init can attach it before any data arrives. Rows get data only
     * through prepareDeviceRecycler.
     */
    private val adapter = object : GlobalRecyclerAdapter<CustomerDetailsResponse.Device_list, RowDevicesListBinding>() {
        override fun getLayoutResId() = R.layout.row_devices_list

        override fun onBindData(
            model: CustomerDetailsResponse.Device_list,
            position: Int,
            dataBinding: RowDevicesListBinding
        ) {

            // Parses assigned_date with inputDateFormat and re-renders it with outputDateFormat. A
            // value that does not match the input pattern makes parse throw ParseException while
            // the row binds.
            dataBinding.tvDateOfIssue.text = ": ${outputDateFormat.format(inputDateFormat.parse(model.assigned_date))}"
            dataBinding.tvDeviceNumber.text = ": ${model.device_imei}"
            dataBinding.tvDeviceSimNumber.text = ": ${model.sim_imei_no}"
            // The escape puts the rupee sign before the cost.
            dataBinding.tvCost.text = ": \u20B9${model.executive_cost}"
        }
    }

    /**
     * One instance is shared by every row binding. It must match the server's assigned_date text
     * exactly, including the time part.
     */
    val inputDateFormat = java.text.SimpleDateFormat(
        "yyyy-MM-dd HH:mm:ss",
        Locale.ENGLISH
    )

    val outputDateFormat = java.text.SimpleDateFormat(
        "dd MMM yyyy",
        Locale.ENGLISH
    )

    /**
     * Shows the server or network message in a dialog whose OK button only dismisses it. The
     * screen stays as it was.
     */
    override fun failure(requestId: Int, message: String) {
        alert(message) {
            positiveButton(android.R.string.ok) { }
        }.show()
    }
}
