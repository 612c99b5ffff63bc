/*
 * Shows the dealer's sold transactions in a scrolling list that is loaded page by page and grouped
 * under date headers. init loads a banner ad, attaches a section decoration that reads the shared
 * data list, sets the adapter and a scroll listener, then requests page "0". The first-page
 * response replaces both data and the adapter's items. Scrolling to the end asks for the page held
 * in pageIndex and appends to both lists. isLoading and hasNextPageData decide whether another
 * request may start.
 */
package com.syvino.dealer.views.fragments

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.syvino.dealer.R
import com.syvino.dealer.base.BaseFragment
import com.syvino.dealer.databinding.LayoutTransactionsBinding
import com.syvino.dealer.model.response.DealerSoldTransactionsResponse
import com.syvino.dealer.utils.RecyclerSectionItemDecorationCash
import com.syvino.dealer.utils.SharedUtils
import com.syvino.dealer.utils.network.APIClient
import com.syvino.dealer.utils.network.ApiInterface
import com.syvino.dealer.utils.network.FailureHandler
import com.syvino.dealer.utils.network.RetrofitHandler
import com.syvino.dealer.utils.network.SuccessHandler
import com.syvino.dealer.views.adapters.GlobalRecyclerAdapter
import kotlinx.android.synthetic.main.fragment_transactions.view.*
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The fragment is its own FailureHandler so it can be passed as the failure callback of the
 * first-page request.
 */
class MySoldTransactionsFragment : BaseFragment(), FailureHandler<String> {

    private lateinit var mLayoutManager: LinearLayoutManager
    /**
     * These three counters are refreshed on every scroll event and read only inside the scroll
     * listener.
     */
    private var pastVisibleItems: Int = 0
    private var visibleItemCount: Int = 0
    private var totalItemCount: Int = 0
    /**
     * Counts successful responses, including empty ones, so after the first page it is 1 and the
     * first load-more asks for page "1", then "2".
     */
    private var pageIndex: Int = 0
    /**
     * Set before a load-more request and cleared in its success or failure, so repeated scroll
     * events start at most one request at a time.
     */
    private var isLoading: Boolean = false
    /**
     * Once false, the scroll listener never requests again; only a non-empty load-more response
     * sets it back to true.
     */
    private var hasNextPageData : Boolean = true
    /**
     * Must hold the same rows in the same order as the adapter, because the section callback
     * indexes it by adapter position.
     */
    private val data = arrayListOf<DealerSoldTransactionsResponse.DealerSoldTransactions>()

    override fun init() {

        var request: AdRequest = AdRequest.Builder().build()
        rootView.layoutAdView.findViewById<AdView>(R.id.adView).loadAd(request)

        // The callback keeps a reference to data itself, so rows added to it later are seen by the
        // decoration.
        rootView.rvTransactions.addItemDecoration(RecyclerSectionItemDecorationCash(resources.getDimensionPixelSize(R.dimen._25sdp),
                true,
                getSectionCallback(data)))
        rootView.rvTransactions.adapter = adapter
        // The cast throws ClassCastException if the RecyclerView's layout manager is not a
        // LinearLayoutManager.
        mLayoutManager = rootView.rvTransactions.layoutManager as LinearLayoutManager

        // Loads the next page once the last item has scrolled into view
        rootView.rvTransactions.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (hasNextPageData) {
                    if (!isLoading) {
                        visibleItemCount = mLayoutManager.childCount
                        totalItemCount = mLayoutManager.itemCount
                        pastVisibleItems = mLayoutManager.findFirstVisibleItemPosition()
                        // With 10 rows on screen, the first at position 15 and 25 rows in total,
                        // 10 + 15 >= 25, so the next page is requested.
                        if (visibleItemCount + pastVisibleItems >= totalItemCount) {
                            isLoading = true
                            dealerSoldTransactionsLoadMore()
                        }
                    }

                }
            }
        })
        dealerSoldTransactions()
    }

    private fun dealerSoldTransactions() {
        val apiInterface = APIClient.getClient().create(ApiInterface::class.java)
        val userId = SharedUtils.getUserId(activity)
        val deviceToken=SharedUtils.getDeviceToken(activity)
        // The first request always asks for page "0", whatever pageIndex holds.
        val call = apiInterface.dealerSoldTransactions(userId,"Dealer",deviceToken,"0")
        val handler = RetrofitHandler<DealerSoldTransactionsResponse>()
        handler.request(activity!!, call , 100, true, object :
                SuccessHandler<DealerSoldTransactionsResponse> {
            override fun success(requestId: Int, response: DealerSoldTransactionsResponse) {
                isLoading = false
                pageIndex++
                if (response.status&&response.data!=null&&response.data.size>0) {
                    response.data.forEach {
                        // Every row gets its formatted day before it is stored, because the
                        // section headers compare these strings.
                        it.formated_date = outputDateFormat.format(inputDateFormat.parse(it.dealerSoldDate))
                    }
                    // Clearing first makes this response replace any earlier rows, matching
                    // setItems on the adapter.
                    data.clear()
                    data.addAll(response.data)
                    adapter.setItems(response.data as ArrayList<DealerSoldTransactionsResponse.DealerSoldTransactions>)
                } else {
                    // An unsuccessful or empty first page stops paging and passes the server
                    // message to this fragment's failure.
                    hasNextPageData = false
                    failure(100, response.message)
                }
            }
        }, this)
    }

    private fun dealerSoldTransactionsLoadMore() {
        val apiInterface = APIClient.getClient().create(ApiInterface::class.java)
        val userId = SharedUtils.getUserId(activity)
        val deviceToken=SharedUtils.getDeviceToken(activity)
        // The page number is sent as a string built from pageIndex.
        val call = apiInterface.dealerSoldTransactions(userId,"Dealer",deviceToken,"" + pageIndex)
        val handler = RetrofitHandler<DealerSoldTransactionsResponse>()
        handler.request(activity!!, call , 100, true, object :
                SuccessHandler<DealerSoldTransactionsResponse> {
            override fun success(requestId: Int, response: DealerSoldTransactionsResponse) {
                isLoading = false
                pageIndex++
                if (response.status&&response.data!=null&&response.data.size>0) {
                    response.data.forEach {
                        it.formated_date = outputDateFormat.format(inputDateFormat.parse(it.dealerSoldDate))
                    }
                    // Appending to data in the same order as addItems keeps the header positions
                    // aligned with the adapter.
                    data.addAll(response.data)
                    adapter.addItems(response.data as ArrayList<DealerSoldTransactionsResponse.DealerSoldTransactions>)
                    hasNextPageData = true
                } else {
                    // An unsuccessful or empty later page only stops paging and leaves the list on
                    // screen.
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

    /**
     * Parses the server's timestamp. The output pattern drops the time, so two sales on the same
     * day produce the same text and share one header.
     */
    private val inputDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
    private val outputDateFormat = SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH)

    val adapter =
            object : GlobalRecyclerAdapter<DealerSoldTransactionsResponse.DealerSoldTransactions, LayoutTransactionsBinding>() {

                override fun onBindData(model: DealerSoldTransactionsResponse.DealerSoldTransactions?, position: Int, dataBinding: LayoutTransactionsBinding) {
                    // The date text is built again from the raw dealerSoldDate rather than read
                    // from formated_date.
                    dataBinding.tvDate.text = outputDateFormat.format(inputDateFormat.parse(model?.dealerSoldDate))
                    dataBinding.txtAmount.text = "+ ₹${model?.executiveCost}"
                    dataBinding.txtType.text = "₹${model?.dealerSoldAmount}"
                    dataBinding.txtCustomerName.text = model?.customerName
                    dataBinding.txtDeviceId.text = "Device Id : ${model?.deviceImei}"
                }

                override fun getLayoutResId(): Int {
                    return R.layout.layout_transactions
                }
            }

    /**
     * Handles first-page failures, so such a failure hides the list and stops paging.
     */
    override fun failure(requestId: Int, message: String) {
        isLoading = false
        hasNextPageData =false
        rootView.rvTransactions.visibility = View.GONE
        rootView.tvEmptyMessage2.visibility = View.VISIBLE
    }

    private fun getSectionCallback(transactions: List<DealerSoldTransactionsResponse.DealerSoldTransactions>): RecyclerSectionItemDecorationCash.SectionCallback {
        return object : RecyclerSectionItemDecorationCash.SectionCallback {

            override fun isSection(position: Int): Boolean {
                // Position 0 always starts a section, and any later row starts one only when its
                // day differs from the row above it.
                return position == 0 || transactions[position].formated_date != transactions[position - 1].formated_date
            }

            override fun getSectionHeader(position: Int): String {
                // The header text is the row's formatted day, so every row in a section yields the
                // same string.
                return transactions[position].formated_date
            }
        }
    }

    override fun setLayoutId(): Int {
        return R.layout.fragment_transactions
    }
}
