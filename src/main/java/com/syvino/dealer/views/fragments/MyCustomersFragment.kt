/*
 * Shows the dealer's customers in a list that can be searched, refreshed by pulling down and paged
 * while scrolling, above a banner ad. getCustomersList asks the server for page "0" with the
 * current search text and replaces the list, and getCustomersListPaging asks for pageIndex and
 * appends to it. pageIndex, isLoading and hasNextPageData are shared by the scroll listener and
 * both success handlers, so only one page request runs at a time and paging stops once a page
 * comes back empty or fails. A failed or empty first load shows a message in place of the list,
 * and a RESULT_OK activity result reloads the first page.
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

import org.jetbrains.anko.internals.AnkoInternals

import retrofit2.Call

/**
 * The fragment is its own FailureHandler, so errors from the first-page request land in failure
 * below.
 */
class MyCustomersFragment : BaseFragment(), FailureHandler<String> {
    override fun setLayoutId(): Int {
        return R.layout.fragment_my_customers
    }

    /**
     * Binds each CustomerDetails.Data to a row: tapping the row opens its details, and tapping the
     * number opens the dialer.
     */
    private val adapter =
        object : GlobalRecyclerAdapter<CustomerDetails.Data, RowMyCustomersBinding>() {
            override fun getLayoutResId(): Int {
                return R.layout.row_my_customers
            }

            override fun onBindData(
                model: CustomerDetails.Data,
                position: Int,
                dataBinding: RowMyCustomersBinding
            ) {
                dataBinding.tvCustomerName.text = "${model.first_name} ${model.last_name} "
                // The "+91" prefix is only for display; the dial URI below uses the bare mobile
                // value.
                dataBinding.tvCustomerNumber.text = "+91 ${model.mobile}"
                dataBinding.tvCustomerArea.text = "${model.city} ${model.district_name}"
                dataBinding.tvCustomerEmail.text = model.email
                dataBinding.tvNumberDevices.text = "Devices Taken : ${model.device_buy_count}"

                // The same image is used as placeholder and as error image, so a row shows
                // img_no_image both while loading and when profile_image cannot be loaded.
                Glide.with(activity!!)
                    .load(model.profile_image)
                    .apply(
                        RequestOptions.placeholderOf(R.drawable.img_no_image)
                            .error(R.drawable.img_no_image)
                    )
                    .into(dataBinding.ivProfile)
                dataBinding.root.setOnClickListener {
                    // Request code 1 with the customer model and a true flag; a RESULT_OK result
                    // from this screen reaches onActivityResult, which reloads the list.
                    startActivityForResult(
                        AnkoInternals.createIntent(
                            requireActivity(),
                            MyCustomerDetailsActivity::class.java,
                            arrayOf("id_share_data" to model, "id_share" to true)
                        ),
                        1
                    )
                }
                dataBinding.tvCustomerNumber.setOnClickListener {
                    val intent = Intent(Intent.ACTION_DIAL)
                    intent.data = Uri.parse("tel:${model.mobile}")
                    // Only when some app can dial.
                    if (intent.resolveActivity(requireActivity().packageManager) != null)
                        startActivity(intent)
                }
            }
        }

    /**
     * The adapter and mLayoutManager are set before the scroll listener is added and before the
     * first load, so onScrolled never reads mLayoutManager before it is initialized.
     */
    override fun init() {

        rootView.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
            .setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
                override fun onRefresh() {
                    // Passes false so no progress indicator is shown on top of the swipe spinner;
                    // both the success and the failure paths clear isRefreshing.
                    getCustomersList(false)
                }
            })

        rootView.findViewById<AppCompatImageButton>(R.id.btnClearSearch)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Reloads page "0" with whatever edtSearch holds at that moment, with a
                    // progress indicator.
                    getCustomersList(true)
                }
            })

        val adRequest = AdRequest.Builder().build()
        rootView.findViewById<View>(R.id.layoutAdView).findViewById<AdView>(R.id.adView)
            .loadAd(adRequest)


        rootView.findViewById<RecyclerView>(R.id.recyclerDevice).addItemDecoration(
            ItemDecoration(
                activity!!.resources.getDimensionPixelSize(R.dimen._10sdp)
            )
        )
        rootView.findViewById<RecyclerView>(R.id.recyclerDevice).adapter = adapter
        // This cast relies on the layout giving recyclerDevice a LinearLayoutManager; with any
        // other manager, or none, init throws here.
        mLayoutManager =
            rootView.findViewById<RecyclerView>(R.id.recyclerDevice).layoutManager as LinearLayoutManager

        rootView.findViewById<RecyclerView>(R.id.recyclerDevice)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Requests no further page while one is in flight or after the server has
                    // signalled the end.
                    if (hasNextPageData && !isLoading) {
                        visibleItemCount = mLayoutManager.childCount
                        totalItemCount = mLayoutManager.itemCount

                        pastVisibleItems = mLayoutManager.findFirstVisibleItemPosition()
                        // Triggers when the last row becomes visible, for example 10 visible rows
                        // starting at position 40 out of 50 gives 50 >= 50. isLoading is set
                        // first, so later scroll events cannot start a second request.
                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                            isLoading = true
                            getCustomersListPaging()
                        }
                    }
                }
            })
        getCustomersList(true)

        rootView.findViewById<FloatingActionButton>(R.id.addCustomer)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    activity?.let {
                        // Starts CheckCustomerActivity from the host activity with request code 1,
                        // and only while the fragment is attached.
                        AnkoInternals.internalStartActivityForResult(
                            it,
                            CheckCustomerActivity::class.java,
                            1,
                            arrayOf("id_share_data" to true)
                        )
                    }
                }
            })
    }

    /**
     * Loads the first page ("0") for this user as "Dealer", filtered by the search text, under
     * request id 100; isProgressRequired decides whether a progress indicator is shown.
     */
    private fun getCustomersList(isProgressRequired: Boolean) {
        val service = APIClient.getClient().create(ApiInterface::class.java)
        val call: Call<CustomerDetails> = service.getCustomerList(
            SharedUtils.getUserId(activity),
            SharedUtils.getDeviceToken(activity),
            "0",
            "Dealer",
            rootView.findViewById<AppCompatEditText>(R.id.edtSearch).text.toString()
        )
        RetrofitHandler<CustomerDetails>().request(
            activity!!,
            call,
            100,
            isProgressRequired,
            object : SuccessHandler<CustomerDetails> {
                override fun success(requestId: Int, response: CustomerDetails) {
                    isLoading = false
                    // The first page was loaded, paging continues from the next one
                    pageIndex = 1
                    if (rootView.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing)
                        rootView.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing =
                            false
                    // A page with data replaces the adapter contents and re-enables paging, which
                    // also undoes an earlier end-of-list.
                    if (response.status && response.data != null && response.data.size > 0) {
                        rootView.findViewById<AppCompatTextView>(R.id.tvEmptyMessage).visibility =
                            View.GONE
                        rootView.findViewById<RecyclerView>(R.id.recyclerDevice).visibility =
                            View.VISIBLE
                        adapter.setItems(response.data as ArrayList<CustomerDetails.Data>)
                        hasNextPageData = true
                    } else {
                        hasNextPageData = false
                        // An empty or unsuccessful response goes through failure, so it shows the
                        // same message-instead-of-list state as a network error.
                        failure(0, getString(R.string.str_no_customers_found))
                    }
                }
            }, this

        )

    }

    /**
     * Requests pageIndex with the same user, role and search text as the first load, and always
     * shows a progress indicator.
     */
    private fun getCustomersListPaging() {
        val service = APIClient.getClient().create(ApiInterface::class.java)
        val call: Call<CustomerDetails> = service.getCustomerList(
            SharedUtils.getUserId(activity),
            SharedUtils.getDeviceToken(activity),
            pageIndex.toString(),
            "Dealer",
            rootView.findViewById<AppCompatEditText>(R.id.edtSearch).text.toString()
        )
        RetrofitHandler<CustomerDetails>().request(
            activity!!,
            call,
            100,
            true,
            object : SuccessHandler<CustomerDetails> {
                override fun success(requestId: Int, response: CustomerDetails) {
                    isLoading = false
                    // Advances on every successful response, including an empty one, so the page
                    // after the next successful request is the one that follows.
                    pageIndex += 1
                    if (rootView.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing)
                        rootView.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing =
                            false
                    if (response.status && response.data != null && response.data.size > 0) {
                        rootView.findViewById<AppCompatTextView>(R.id.tvEmptyMessage).visibility =
                            View.GONE
                        rootView.findViewById<RecyclerView>(R.id.recyclerDevice).visibility =
                            View.VISIBLE
                        adapter.addItems(response.data as ArrayList<CustomerDetails.Data>)
                        hasNextPageData = true
                    } else {
                        // An empty page stops paging until getCustomersList succeeds again with
                        // data.
                        hasNextPageData = false
                    }
                }
            }, object : FailureHandler<String> {
                // A paging error leaves the rows already shown in place and only stops further
                // paging.
                override fun failure(requestId: Int, message: String) {
                    isLoading = false
                    hasNextPageData = false
                }
            })

    }

    /**
     * Handles first-page errors and empty results: it clears the refresh spinner, puts the message
     * in tvEmptyMessage and swaps the list for it.
     */
    override fun failure(requestId: Int, message: String) {
        isLoading = false
        if (rootView.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing)
            rootView.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing =
                false
        rootView.findViewById<AppCompatTextView>(R.id.tvEmptyMessage).text = message
        rootView.findViewById<AppCompatTextView>(R.id.tvEmptyMessage).visibility = View.VISIBLE
        rootView.findViewById<RecyclerView>(R.id.recyclerDevice).visibility = View.GONE
    }

    /**
     * The next page number to request: a first-page load sets it to 1, and each successful paging
     * request adds one, so the requests go "0", "1", "2", and so on.
     */
    private var pageIndex = 0
    /**
     * Set in init from recyclerDevice and read by the scroll listener.
     */
    private lateinit var mLayoutManager: LinearLayoutManager
    /**
     * Scratch values of the scroll check, overwritten on each qualifying scroll event.
     */
    private var pastVisibleItems: Int = 0
    private var visibleItemCount: Int = 0
    private var totalItemCount: Int = 0
    /**
     * True from the moment a paging request is sent until its success or failure handler runs.
     */
    private var isLoading = false
    /**
     * Starts true, so scrolling can page before the first load finishes if isLoading is false.
     */
    private var hasNextPageData = true

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every RESULT_OK reloads the first page with a progress indicator, whatever the request
        // code; other result codes change nothing.
        if (resultCode == Activity.RESULT_OK) {
            getCustomersList(true)
        }
    }
}
