/*
 * Shows a dealer's purchased-device records as a paged list with date section headers, under a
 * banner ad. init loads the ad, attaches the section decoration over the shared data list,
 * installs the paging scroll listener, sets the adapter and then requests page 0. Each successful
 * response has its executiveSoldDate reformatted. The first page replaces both data and the
 * adapter items, while later pages append to both, so a row's position means the same record in
 * each. isLoading and hasNextPageData gate the scroll listener, and an empty or failed page stops
 * further paging.
 */
package com.syvino.dealer.views.fragments

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.syvino.dealer.R
import com.syvino.dealer.base.BaseFragment
import com.syvino.dealer.databinding.LayoutTransactionsBinding
import com.syvino.dealer.model.response.DealerPurchasedDevices
import com.syvino.dealer.utils.RecyclerSectionItemDecorationCash
import com.syvino.dealer.utils.SharedUtils
import com.syvino.dealer.utils.network.APIClient
import com.syvino.dealer.utils.network.ApiInterface
import com.syvino.dealer.utils.network.FailureHandler
import com.syvino.dealer.utils.network.RetrofitHandler
import com.syvino.dealer.utils.network.SuccessHandler
import com.syvino.dealer.views.adapters.GlobalRecyclerAdapter
import java.text.SimpleDateFormat
import java.util.Locale

class MyBuyTransactionsFragment : BaseFragment(), FailureHandler<String> {

    /**
     * The section callback reads this list by adapter position, so each change to the adapter's
     * items is mirrored here in the same order.
     */
    private val data = ArrayList<DealerPurchasedDevices.Data>()
    /**
     * Set to false by any empty or failed page; after that the scroll listener requests nothing
     * more.
     */
    private var hasNextPageData = true
    override fun init() {

        val adRequest: AdRequest = AdRequest.Builder().build()
        // The AdView is found inside the included layoutAdView container, not directly in
        // rootView.
        rootView.findViewById<View>(R.id.layoutAdView).findViewById<AdView>(R.id.adView).loadAd(adRequest)

        rootView.findViewById<RecyclerView>(R.id.rvTransactions).addItemDecoration(RecyclerSectionItemDecorationCash(
                resources.getDimensionPixelSize(R.dimen._25sdp), true, getSectionCallback(data)))

        // The cast assumes the RecyclerView's layout manager is already set, presumably in the
        // layout, as a LinearLayoutManager.
        mLayoutManager = rootView.findViewById<RecyclerView>(R.id.rvTransactions).layoutManager as LinearLayoutManager

        rootView.findViewById<RecyclerView>(R.id.rvTransactions).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                //Paginations
                if (hasNextPageData && !isLoading) {

                    visibleItemCount = mLayoutManager.childCount
                    totalItemCount = mLayoutManager.itemCount
                    pastVisibleItems = mLayoutManager.findFirstVisibleItemPosition()
                    // Triggers when the last loaded item is on screen. For example, 10 visible
                    // children with the first visible at position 40 and 50 items in total give 10
                    // + 40 >= 50, so the next page is loaded.
                    if (visibleItemCount + pastVisibleItems >= totalItemCount) {
                        // Set before the request so that further onScrolled events during the
                        // request do not start duplicate loads.
                        isLoading = true
                        dealerPurchasedDevicesLoadMore()
                    }
                }

            }
        })

        rootView.findViewById<RecyclerView>(R.id.rvTransactions).adapter = adapter
        dealerPurchasedDevices()
    }

    private fun dealerPurchasedDevices() {
        val apiService = APIClient.client.create(ApiInterface::class.java)
        val userId = SharedUtils.getUserId(activity)
        // The first request always asks for page "0", whatever pageIndex holds.
        val call = apiService.dealerPurchasedDevices(userId, "Dealer", SharedUtils.getDeviceToken(activity), "0")
        val handler = RetrofitHandler<DealerPurchasedDevices>()
        handler.request(activity!!,call, 100, true, object : SuccessHandler<DealerPurchasedDevices> {

            override fun success(requestId: Int, response: DealerPurchasedDevices) {
                isLoading = false
                // pageIndex counts successful responses, even empty ones. After page 0 it is 1, so
                // the first load-more asks for "1".
                pageIndex++
                if (response.status && response.data != null && response.data.size > 0) {
                    response.data.forEach {
                        // Rewrites the date from "yyyy-MM-dd HH:mm:ss" to "dd MMM yyyy", so items
                        // from the same day share one header string.
                        it.executiveSoldDate = outputDateFormat.format(inputDateFormat.parse(it.executiveSoldDate))
                    }
                    // Clearing before addAll keeps data equal to the list handed to setItems.
                    data.clear()
                    data.addAll(response.data)
                    adapter.setItems(response.data as ArrayList<DealerPurchasedDevices.Data>)
                } else {
                    hasNextPageData = false
                    // An empty first page goes through this fragment's own failure handler, which
                    // hides the list and shows the empty message.
                    failure(100, response.message)
                }
            }
        }, this)
    }

    private fun dealerPurchasedDevicesLoadMore() {
        val apiService = APIClient.client.create(ApiInterface::class.java)
        val userId = SharedUtils.getUserId(activity)
        // The page number sent is the current pageIndex as a string.
        val call = apiService.dealerPurchasedDevices(userId, "Dealer", SharedUtils.getDeviceToken(activity), pageIndex.toString() + "")
        val handler = RetrofitHandler<DealerPurchasedDevices>()
        handler.request(activity!!,call, 100, true, object : SuccessHandler<DealerPurchasedDevices> {

            override fun success(requestId: Int, response: DealerPurchasedDevices) {
                isLoading = false
                pageIndex++
                if (response.status && response.data != null && response.data.size > 0) {
                    response.data.forEach {
                        it.executiveSoldDate = outputDateFormat.format(inputDateFormat.parse(it.executiveSoldDate))
                    }
                    data.addAll(response.data)
                    adapter.addItems(response.data as ArrayList<DealerPurchasedDevices.Data>)
                    hasNextPageData = true
                } else {
                    hasNextPageData = false
                }
            }

        }, object : FailureHandler<String> {
            // A failed later page also only stops paging.
            override fun failure(requestId: Int, message: String) {
                isLoading = false
                hasNextPageData = false
            }
        })


    }

    private var pageIndex = 0
    private var isLoading = false

    private lateinit var mLayoutManager: LinearLayoutManager
    private var visibleItemCount: Int = 0
    private var totalItemCount: Int = 0
    private var pastVisibleItems: Int = 0
    /**
     * Both success handlers share these two formatter instances.
     */
    val inputDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
    val outputDateFormat = SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH)

    private fun getSectionCallback(purchases: List<DealerPurchasedDevices.Data>): RecyclerSectionItemDecorationCash.SectionCallback {
        return object : RecyclerSectionItemDecorationCash.SectionCallback {
            /**
             * A header is drawn above position 0 and wherever an item's formatted date differs
             * from the one before it. For example, dates A, A, B give headers at positions 0 and
             * 2.
             */
            override fun isSection(position: Int): Boolean {
                return position == 0
                        || purchases[position].executiveSoldDate != purchases[position - 1].executiveSoldDate
            }

            override fun getSectionHeader(position: Int): String {
                return purchases[position].executiveSoldDate
            }
        }
    }

    val adapter = object : GlobalRecyclerAdapter<DealerPurchasedDevices.Data, LayoutTransactionsBinding>() {
        override fun getLayoutResId(): Int {
            return R.layout.layout_transactions
        }

        override fun onBindData(model: DealerPurchasedDevices.Data, position: Int, dataBinding: LayoutTransactionsBinding) {
            // tvDate and txtAmount are blanked on every bind, so recycled rows never keep old text
            // there. The total amount is shown in txtType.
            dataBinding.tvDate.text = ""
            dataBinding.txtAmount.text = ""
            dataBinding.txtType.text = model.totalAmount
            // deviceList is placed on the line after the "Devices :" label.
            dataBinding.txtCustomerName.text = "Devices : \n" + model.deviceList
            dataBinding.txtDeviceId.text = "Device Count : " + model.totalDevices
        }
    }

    /**
     * Handles first-page request errors and an empty first page, and stops further paging.
     */
    override fun failure(requestId: Int, message: String) {
        // This handler is also passed as the failure handler of the first-page request, so request
        // errors on page 0 end here too.
        isLoading = false
        hasNextPageData = false
        // Hides the list and shows tvEmptyMessage2 in its place.
        rootView.findViewById<RecyclerView>(R.id.rvTransactions).visibility = View.GONE
        rootView.findViewById<AppCompatTextView>(R.id.tvEmptyMessage2).visibility = View.VISIBLE

    }

    override fun setLayoutId(): Int {
        return R.layout.fragment_transactions
    }
}
