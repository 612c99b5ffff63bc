/*
 * Shows a dealer's unsold devices in a pull-to-refresh list with date section headers and a banner
 * ad, and runs two side checks against the same API. Each request builds an ApiInterface, sends
 * the stored user id, the role "Dealer" and the device token, and hands success and failure
 * callbacks to RetrofitHandler. A device response fills both the adapter and the data list that
 * the header decoration reads, then schedules the app version check. The pending payment check
 * runs when the view is created and opens PayNowActivity if its returned list is non-empty.
 * Request id 100 marks device loads, so the shared failure handler only toggles views for them.
 */
package com.syvino.dealer.views.fragments

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.syvino.dealer.R
import com.syvino.dealer.base.BaseFragment
import com.syvino.dealer.databinding.RowDevicesListHomeBinding
import com.syvino.dealer.model.response.AppVersionResponse
import com.syvino.dealer.model.response.UnSoldDevicesResponse
import com.syvino.dealer.model.response.UserPendingPaymentListResponse
import com.syvino.dealer.utils.DateConstants
import com.syvino.dealer.utils.RecyclerSectionItemDecorationNotification
import com.syvino.dealer.utils.SharedUtils
import com.syvino.dealer.utils.network.APIClient
import com.syvino.dealer.utils.network.ApiInterface
import com.syvino.dealer.utils.network.FailureHandler
import com.syvino.dealer.utils.network.RetrofitHandler
import com.syvino.dealer.utils.network.SuccessHandler
import com.syvino.dealer.views.activities.HomeActivity
import com.syvino.dealer.views.activities.PayNowActivity
import com.syvino.dealer.views.activities.RequestDevicesActivity
import com.syvino.dealer.views.adapters.GlobalRecyclerAdapter
import org.jetbrains.anko.alert
import org.jetbrains.anko.startActivity
import retrofit2.Call

class HomeFragment : BaseFragment(), FailureHandler<String> {

    /**
     * Row binder for the device list: each item shows its device IMEI, SIM IMEI number and
     * executive cost as plain text. Item order and count come from setItems in
     * prepareDeviceRecycler.
     */
    private val adapter = object : GlobalRecyclerAdapter<UnSoldDevicesResponse.Data, RowDevicesListHomeBinding>() {
        override fun getLayoutResId(): Int {
            return R.layout.row_devices_list_home
        }

        override fun onBindData(model: UnSoldDevicesResponse.Data, position: Int,
                                dataBinding: RowDevicesListHomeBinding) {
            dataBinding.tvDeviceNumber.text = model.device_imei
            dataBinding.tvDeviceSimNumber.text = model.sim_imei_no
            dataBinding.tvCost.text = model.executive_cost
        }
    }

    override fun init() {
        // To select home option
        (activity as HomeActivity).homeSelect()

        // The decoration asks getSectionCallback which positions start a new date group and draws
        // a header of _25sdp height for them. It reads the data field, not the adapter's items.
        rootView.findViewById<RecyclerView>(R.id.recyclerDevice).addItemDecoration(
                RecyclerSectionItemDecorationNotification(resources.getDimensionPixelSize(R.dimen._25sdp),
                        true, getSectionCallback()))
        rootView.findViewById<RecyclerView>(R.id.recyclerDevice).adapter = adapter

        // Pull-to-refresh passes false for isProgressRequired, unlike the first load. The swipe
        // spinner is cleared in both callbacks of getUnsoldDevices.
        rootView.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).setOnRefreshListener {
            getUnsoldDevices(false)

        }

        // Get Unsold Devices
        getUnsoldDevices(true)

        rootView.findViewById<FloatingActionButton>(R.id.requestDevices).setOnClickListener {
            requireActivity().startActivity<RequestDevicesActivity>()
        }


        // Loads a default banner ad request into the AdView nested inside the layoutAdView
        // container.
        val adRequest = AdRequest.Builder().build()
        rootView.findViewById<View>(R.id.layoutAdView).findViewById<AdView>(R.id.adView).loadAd(adRequest)
    }

    /**
     * Holds the last non-empty device list in the same order as the adapter's items, so positions
     * given to the section callback index the same devices. It stays empty until the first
     * successful load.
     */
    internal val data = ArrayList<UnSoldDevicesResponse.Data>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on each view creation, separately from init. Its result can only launch
        // PayNowActivity, and its failures go to this fragment's failure, which ignores request id
        // 101.
        getUserPendingPaymentList()
    }

    internal fun prepareDeviceRecycler(deviceList: List<UnSoldDevicesResponse.Data>) {
        adapter.setItems(deviceList as ArrayList<UnSoldDevicesResponse.Data>)
    }

    private fun getUnsoldDevices(isProgressRequired: Boolean) {
        val apiService: ApiInterface = APIClient.getClient().create(ApiInterface::class.java)
        val userId: String = SharedUtils.getUserId(activity)
        val deviceToken: String = SharedUtils.getDeviceToken(activity)
        val call: Call<UnSoldDevicesResponse> = apiService.getUnsoldDevices(userId, "Dealer", deviceToken)
        RetrofitHandler<UnSoldDevicesResponse>().request(activity!!, call, 100,
                isProgressRequired,
                object : SuccessHandler<UnSoldDevicesResponse> {
                    override fun success(requestId: Int, response: UnSoldDevicesResponse) {
                        // The spinner is cleared first, so it stops whichever branch follows.
                        if (rootView.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing) {
                            rootView.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
                        }
                        // When the status is true but the list is empty, the fragment's own
                        // failure is called with id 100 and shows the empty message. The message
                        // text is not displayed anywhere, and data and the adapter keep their
                        // previous items while hidden.
                        if (response.status) {
                            if (response.data.size > 0) {
                                rootView.findViewById<AppCompatTextView>(R.id.tvEmptyMessage).visibility = View.GONE
                                rootView.findViewById<RecyclerView>(R.id.recyclerDevice).visibility = View.VISIBLE
                                // The adapter is filled before data is replaced. Both come from
                                // the same response list, so they match again once this block
                                // ends.
                                prepareDeviceRecycler(response.data)
                                data.clear()
                                data.addAll(response.data)
                            } else {
                                failure(100, "No Devices Found")
                            }
                        } else {
                            if (rootView.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing) {
                                rootView.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
                            }
                            // A false status takes the same empty-message path. The server's
                            // message is passed along but also discarded.
                            failure(100, response.message)
                        }
                        // The version check runs 3000 ms after every response to this call, so
                        // each pull-to-refresh also repeats it. It is skipped once the fragment
                        // is detached.
                        Handler().postDelayed({
                            if (activity != null) getAppVersion()
                        }, 3000)

                    }
                }, object : FailureHandler<String> {
            // Request-level failures for the device list hide the list and show the empty message.
            // Unlike the fragment's failure, this callback does not check the request id.
            override fun failure(requestId: Int, message: String) {
                if (rootView.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing) {
                    rootView.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
                }
                rootView.findViewById<RecyclerView>(R.id.recyclerDevice).visibility = View.GONE
                rootView.findViewById<AppCompatTextView>(R.id.tvEmptyMessage).visibility = View.VISIBLE
            }

        })
    }

    private fun getUserPendingPaymentList() {
        val apiService: ApiInterface = APIClient.getClient().create(ApiInterface::class.java)
        val userId: String = SharedUtils.getUserId(activity)
        val deviceToken: String = SharedUtils.getDeviceToken(activity)
        val call: Call<UserPendingPaymentListResponse> = apiService.getUserPendingPaymentList(userId, "Dealer",
            deviceToken)
        RetrofitHandler<UserPendingPaymentListResponse>().request(activity!!, call, 101, false,
            object : SuccessHandler<UserPendingPaymentListResponse> {
                override fun success(requestId: Int, response: UserPendingPaymentListResponse) {
                    if (response.status) {
                        if (response.data.size > 0) {
                            requireActivity().startActivity<PayNowActivity>()
                        }
                    }
                }
            }, this)
    }

    /**
     * Shared failure callback for requests that pass this fragment as handler. Only id 100 changes
     * the views, so failures of the pending payment and version requests, both sent with 101,
     * leave the screen unchanged.
     */
    override fun failure(requestId: Int, message: String) {
        if (requestId == 100) {
            rootView.findViewById<RecyclerView>(R.id.recyclerDevice).visibility = View.GONE
            rootView.findViewById<AppCompatTextView>(R.id.tvEmptyMessage).visibility = View.VISIBLE
        }
    }

    internal fun getAppVersion() {
        val apiService: ApiInterface = APIClient.getClient().create(ApiInterface::class.java)
        val userId: String = SharedUtils.getUserId(activity)
        val deviceToken: String = SharedUtils.getDeviceToken(activity)
        val call: Call<AppVersionResponse> = apiService.getAppVersion(userId, "Dealer", deviceToken)
        RetrofitHandler<AppVersionResponse>().request(activity!!, call, 101, false,
            object : SuccessHandler<AppVersionResponse> {
                override fun success(requestId: Int, response: AppVersionResponse) {
                    if (response.status) {
                        // Version code of this build
                        val currentVersion = 5
                        // Compares the server's appVersion, parsed as an integer, with
                        // currentVersion. A server value of "6" gives 5 < 6 and shows a dialog,
                        // while "5" or lower shows nothing.
                        if (currentVersion < response.data.appVersion.toInt()) {
                            val dialogMsg =
                                "Update ${response.data.appVersion} is available to download. \n" +
                                        "Downloading latest update you will get the latest features," +
                                        " improvements and bug fixes."
                            // If appUpdateRequired equals "Yes" in any letter case, such as "yes"
                            // or "YES", the dialog cannot be dismissed and has only the Update
                            // button. Any other value adds a Cancel button that just closes it.
                            if ("Yes".equals(response.data.appUpdateRequired, ignoreCase = true)) {
                                requireActivity().alert(dialogMsg) {
                                    title = "New Update Available!"

                                    positiveButton("Update") {
                                        openAppInPlayStore()
                                    }

                                    isCancelable = false
                                }.show()
                            } else {
                                requireActivity().alert(dialogMsg) {
                                    title = "New Update Available!"

                                    positiveButton("Update") {
                                        openAppInPlayStore()
                                    }

                                    negativeButton("Cancel") {}

                                    onCancelled {

                                    }
                                }.show()
                            }
                        }
                    }
                }
            }, this)
    }

    internal fun openAppInPlayStore() {
        try {
            // Tries the Play Store app through the market scheme first. If no activity handles
            // that URI, the catch opens the same listing over https. The fallback launch is not
            // itself guarded.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.syvino" + ".dealer")))
        } catch (e: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW, Uri.parse("https://play" +
                        ".google.com/store/apps/details?id=com.syvino.dealer")
                )
            )
        }

    }

    /**
     * Builds the callback the section decoration uses. Both methods index data directly, so they
     * rely on data holding the adapter's current items.
     */
    private fun getSectionCallback() = object : RecyclerSectionItemDecorationNotification.SectionCallback {

        // Position 0 always starts a section. Any other position starts one when its
        // assigned_date, parsed with inputDateFormat and reformatted with outputDateFormat,
        // differs from the previous item's. For example, two neighbouring devices whose dates
        // format to the same string share one header, and a following device with a different
        // formatted date gets its own.
        override fun isSection(position: Int): Boolean {
            return (position == 0
                    || (DateConstants.outputDateFormat.format(DateConstants.inputDateFormat.parse(data[position].assigned_date))
                    != DateConstants.outputDateFormat.format(DateConstants.inputDateFormat.parse(data[position - 1].assigned_date))))
        }

        // The header text is the item's assigned_date parsed with inputDateFormat and reformatted
        // with outputDateFormat, the same conversion isSection compares.
        override fun getSectionHeader(position: Int): String {
            return DateConstants.outputDateFormat.format(DateConstants.inputDateFormat.parse(data[position]
                .assigned_date))
        }
    }

    override fun setLayoutId(): Int {
        return R.layout.fragment_home
    }

}
