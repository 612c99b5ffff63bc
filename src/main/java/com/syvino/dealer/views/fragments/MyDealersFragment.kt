/*
 * Shows a searchable, paged list of dealer accounts fetched from the server, with pull-to-refresh,
 * a banner ad and a button that opens CheckCustomerActivity. init wires the views and starts the
 * first load. getDealersList fetches page "0" and replaces the adapter's items, while the scroll
 * listener calls getDealersListPaging to append later pages. Three shared fields coordinate the
 * two loaders: pageIndex, isLoading and hasNextPageData. A failed first load reaches this
 * fragment's failure, which swaps the list for a message, and any RESULT_OK from a launched screen
 * reloads from the first page.
 */
package com.syvino.dealer.views.fragments

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.syvino.dealer.R
import com.syvino.dealer.base.BaseFragment
import com.syvino.dealer.databinding.RowMyCustomersBinding
import com.syvino.dealer.model.response.CustomerDetails
import com.syvino.dealer.utils.ItemDecoration
import com.syvino.dealer.utils.SharedUtils
import com.syvino.dealer.utils.network.APIClient
import com.syvino.dealer.utils.network.ApiInterface
import com.syvino.dealer.utils.network.FailureHandler
import com.syvino.dealer.utils.network.RetrofitHandler
import com.syvino.dealer.utils.network.SuccessHandler
import com.syvino.dealer.views.activities.CheckCustomerActivity
import com.syvino.dealer.views.activities.MyCustomerDetailsActivity
import com.syvino.dealer.views.adapters.GlobalRecyclerAdapter

import org.jetbrains.anko.startActivityForResult
import org.jetbrains.anko.support.v4.startActivityForResult

class MyDealersFragment : BaseFragment(), FailureHandler<String> {
    private lateinit var mLayoutManager: LinearLayoutManager
    /**
     * These three counts are written and read only inside the scroll listener and hold its latest
     * snapshot of the layout manager.
     */
    private var pastVisibleItems: Int = 0
    private var visibleItemCount: Int = 0
    private var totalItemCount: Int = 0
    /**
     * Starts true, is cleared when a page comes back empty or fails, and is set again whenever a
     * load returns data.
     */
    private var hasNextPageData = true
    /**
     * Set by the scroll listener before a paging request and cleared by every success and failure
     * callback, so further scrolling does not start another page while one is pending.
     */
    private var isLoading = false
    /**
     * Next page number to request, sent to the server as a string.
     */
    private var pageIndex = 0
    override fun setLayoutId(): Int {
        return R.layout.fragment_my_customers
    }

    override fun init() {
        // Pull-to-refresh reloads from the first page with false as the progress flag, so the
        // swipe spinner shows the load; both success and failure stop that spinner.
        getRootView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
            .setOnRefreshListener {
                getDealersList(false)
            }

        getRootView().findViewById<AppCompatEditText>(R.id.edtSearch).hint = "Search Dealer"
        // Reloads from the first page with whatever text the search box holds, since both loaders
        // read edtSearch when they build the call.
        getRootView().findViewById<AppCompatImageButton>(R.id.btnClearSearch).setOnClickListener {
            getDealersList(true)
        }

        val adRequest = AdRequest.Builder().build()
        val mAdView = getRootView().findViewById<View>(R.id.layoutAdView).findViewById<AdView>(R.id.adView)
        mAdView.loadAd(adRequest)


        getRootView().findViewById<RecyclerView>(R.id.recyclerDevice).addItemDecoration(ItemDecoration(activity!!.resources
            .getDimensionPixelSize(R.dimen._10sdp)))
        getRootView().findViewById<RecyclerView>(R.id.recyclerDevice).adapter = adapter
        // The cast needs the layout to give this RecyclerView a LinearLayoutManager, and it must
        // be stored before any scroll event reads it.
        mLayoutManager = getRootView().findViewById<RecyclerView>(R.id.recyclerDevice)
            .layoutManager as LinearLayoutManager
        getRootView().findViewById<RecyclerView>(R.id.recyclerDevice).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Load the next page once the end of the list is reached
                if (hasNextPageData && !isLoading) {
                    visibleItemCount = mLayoutManager.childCount
                    totalItemCount = mLayoutManager.itemCount
                    pastVisibleItems = mLayoutManager.findFirstVisibleItemPosition()

                    // Example: 8 children on screen, first visible position 12 and 20 items give 8
                    // + 12 = 20 >= 20, so the next page is requested.
                    if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                        isLoading = true
                        getDealersListPaging()
                    }
                }
            }
        })
        getDealersList(true)
        getRootView().findViewById<FloatingActionButton>(R.id.addCustomer).setOnClickListener {
            // Request code 1; passes false under "id_share_data", and a RESULT_OK coming back
            // reloads the list.
            activity?.startActivityForResult<CheckCustomerActivity>(1,"id_share_data" to false)
        }
    }

    private val adapter = object : GlobalRecyclerAdapter<CustomerDetails.Data, RowMyCustomersBinding>() {
        override fun onBindData(model: CustomerDetails.Data, position: Int, dataBinding: RowMyCustomersBinding) {
            dataBinding.tvCustomerName.text = "${model.first_name} ${model.last_name} "
            dataBinding.tvCustomerNumber.text = "+91 ${model.mobile}"
            dataBinding.tvCustomerArea.text = "${model.city} ${model.district_name}"
            dataBinding.tvCustomerEmail.text = model.email
            dataBinding.tvNumberDevices.text = "Devices Taken : ${model.device_buy_count}"
            // The same drawable serves as placeholder while loading and as the image when loading
            // fails, so a row never keeps a stale picture from a recycled view.
            Glide.with(activity!!).load(model.profile_image).apply(RequestOptions.placeholderOf(R.drawable.img_no_image).error(R.drawable.img_no_image)).into(dataBinding.ivProfile)
            dataBinding.root.setOnClickListener {
                // Opens the details screen with this row's model; returning RESULT_OK reloads from
                // the first page.
                startActivityForResult<MyCustomerDetailsActivity>(1, "id_share_data" to model, "id_share" to true)
            }
            dataBinding.tvCustomerNumber.setOnClickListener {
                val i = Intent(Intent.ACTION_DIAL)
                i.data = Uri.parse("tel:" + model.mobile)
                // Only when some app can dial.
                if (i.resolveActivity(requireActivity().packageManager) != null)
                    startActivity(i)
            }
        }

        override fun getLayoutResId(): Int {
            return R.layout.row_my_customers
        }
    }

    /**
     * Loads the first page with the current search text and replaces all adapter items, resetting
     * pageIndex so scrolling continues from page 1.
     */
    private fun getDealersList(isProgressRequired: Boolean) {
        val call = APIClient.getClient().create(ApiInterface::class.java).getDealerList(SharedUtils.getUserId(activity),
            SharedUtils.getDeviceToken(activity), "0", "Dealer", getRootView().findViewById<AppCompatEditText>(R.id.edtSearch).text.toString())
        val retrofitHandler = RetrofitHandler<CustomerDetails>()
        retrofitHandler.request(activity!!, call, 100, isProgressRequired,
            object : SuccessHandler<CustomerDetails> {
                override fun success(requestId: Int, response: CustomerDetails) {
                    isLoading = false
                    // The first page is "0", so the next page to request is 1
                    pageIndex = 1
                    if (getRootView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing) {
                        getRootView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
                    }
                    // A false status, null data and an empty list are handled alike: paging stops
                    // and failure shows the "no customers" message with request id 0.
                    if (response.status && response.data != null && response.data.size > 0) {
                        getRootView().findViewById<AppCompatTextView>(R.id.tvEmptyMessage).visibility = View.GONE
                        getRootView().findViewById<RecyclerView>(R.id.recyclerDevice).visibility = View.VISIBLE
                        // The cast requires the parsed list to be an ArrayList.
                        adapter.setItems(response.data as ArrayList<CustomerDetails.Data>)
                        hasNextPageData = true
                    } else {
                        hasNextPageData = false
                        failure(0, getString(R.string.str_no_customers_found))
                    }
                }
            }, this)
    }

    /**
     * Requests page pageIndex with the current search text and appends the results below the items
     * already shown.
     */
    private fun getDealersListPaging() {
        val call = APIClient.getClient().create(ApiInterface::class.java).getDealerList(SharedUtils.getUserId(activity),
            SharedUtils.getDeviceToken(activity), "" + pageIndex, "Dealer", getRootView().findViewById<AppCompatEditText>(R.id.edtSearch).text.toString())
        val retrofitHandler = RetrofitHandler<CustomerDetails>()
        retrofitHandler.request(activity!!, call, 100, true,
            object : SuccessHandler<CustomerDetails> {
                override fun success(requestId: Int, response: CustomerDetails) {
                    isLoading = false
                    // Advances even when the page comes back empty, but hasNextPageData then stops
                    // the scroll listener from asking again.
                    pageIndex++
                    if (getRootView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing) {
                        getRootView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
                    }
                    if (response.status && response.data != null && response.data.size > 0) {
                        getRootView().findViewById<AppCompatTextView>(R.id.tvEmptyMessage).visibility = View.GONE
                        getRootView().findViewById<RecyclerView>(R.id.recyclerDevice).visibility = View.VISIBLE
                        adapter.addItems(response.data as ArrayList<CustomerDetails.Data>)
                        hasNextPageData = true
                    } else {
                        hasNextPageData = false
                    }
                }
            }, object : FailureHandler<String> {
            // Paging failures leave the shown list in place and only stop further paging until a
            // full reload sets hasNextPageData again.
            override fun failure(requestId: Int, message: String) {
                isLoading = false
                hasNextPageData = false
            }
        })
    }

    /**
     * Handles first-load failures and empty results: it stops the refresh spinner, shows the
     * message in tvEmptyMessage and hides the list.
     */
    override fun failure(requestId: Int, message: String) {
        isLoading = false
        if (getRootView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing) {
            getRootView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
        }
        getRootView().findViewById<AppCompatTextView>(R.id.tvEmptyMessage).text = message
        getRootView().findViewById<AppCompatTextView>(R.id.tvEmptyMessage).visibility = View.VISIBLE
        getRootView().findViewById<RecyclerView>(R.id.recyclerDevice).visibility = View.GONE
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The request code is not checked, so any launched screen that returns RESULT_OK triggers
        // a reload with progress shown.
        if (resultCode == Activity.RESULT_OK) {
            getDealersList(true)
        }
    }

}
