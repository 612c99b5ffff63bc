/*
 * Shows the user's notifications as a paged list grouped under date headers, with pull-to-refresh
 * and a banner ad. init sets up the refresh listener, the header decoration and a scroll listener,
 * then loads page "0" with a progress indicator. userNotificationsList replaces the whole list,
 * while userNotificationsListPaging appends the next page once the end of the list scrolls into
 * view. Both loads share isLoading, pageIndex and hasNextPageData, which keep paging requests from
 * overlapping and stop paging after an empty or failed page. The data list holds the same items as
 * the adapter, so the section callback can compare dates by position.
 */
package com.syvino.dealer.views.fragments

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.syvino.dealer.R
import com.syvino.dealer.base.BaseFragment
import com.syvino.dealer.databinding.ItemNotificationsListBinding
import com.syvino.dealer.model.response.NotificationData
import com.syvino.dealer.utils.RecyclerSectionItemDecorationNotification
import com.syvino.dealer.utils.RecyclerSectionItemDecorationNotification.SectionCallback
import com.syvino.dealer.utils.SharedUtils
import com.syvino.dealer.utils.network.APIClient
import com.syvino.dealer.utils.network.ApiInterface
import com.syvino.dealer.utils.network.FailureHandler
import com.syvino.dealer.utils.network.RetrofitHandler
import com.syvino.dealer.utils.network.SuccessHandler
import com.syvino.dealer.views.adapters.GlobalRecyclerAdapter
import kotlinx.android.synthetic.main.fragment_notifications_list.view.*
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale

class NotificationsFragment : BaseFragment(), FailureHandler<String> {

    private lateinit var mLayoutManager: LinearLayoutManager
    /**
     * Set when the scroll listener starts a page request and cleared in each success and failure
     * callback, so scrolling sends at most one paging request at a time.
     */
    private var isLoading = false
    /**
     * Number of the next page to request: reset to 1 after page "0" loads, then raised by one
     * after each paging response, even an empty one.
     */
    private var pageIndex: Int = 0
    private var totalItemCount: Int = 0
    private var visibleItemCount: Int = 0
    private var pastVisibleItems: Int = 0
    private val adapter =
        object : GlobalRecyclerAdapter<NotificationData.Data, ItemNotificationsListBinding>() {
            override fun onBindData(
                model: NotificationData.Data,
                position: Int,
                dataBinding: ItemNotificationsListBinding
            ) {
                with(dataBinding) {
                    tvNotificationMessage.text = model.message
                    tvDate.text = model.addedDate
                }
            }

            override fun getLayoutResId(): Int {
                return R.layout.item_notifications_list
            }

        }
    /**
     * Cleared when a page comes back unsuccessful, empty or failed, which stops the scroll
     * listener from paging. Only a non-empty first-page load sets it back to true.
     */
    private var hasNextPageData: Boolean = true
    /**
     * Kept in the same order as the adapter's items, because the section callback looks up
     * addedDate by adapter position here.
     */
    private val data = arrayListOf<NotificationData.Data>()
    /**
     * Every addedDate must match this pattern, or parse throws inside the section callback while
     * the list is being drawn.
     */
    val inputDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
    /**
     * Headers group items by calendar day, because two times on the same day format to the same
     * string.
     */
    val outputDateFormat = SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH)

    override fun init() {

        // pull to refresh
        rootView.swipeRefresh.setOnRefreshListener {
            // Refresh reloads page "0" without the progress dialog, since the swipe spinner
            // already shows progress.
            userNotificationsList(false)
        }
        // google admob
        val request: AdRequest = AdRequest.Builder().build()
        rootView.layoutAdView.findViewById<AdView>(R.id.adView).loadAd(request)

        // Draws a header above each position where the callback reports a new day, with the header
        // height taken from the _25sdp dimension.
        rootView.rvNotifications.addItemDecoration(
            RecyclerSectionItemDecorationNotification(
                resources.getDimensionPixelSize(R.dimen._25sdp),
                true,
                getSectionCallback()
            )
        )
        rootView.rvNotifications.adapter = adapter
        // The layout must give the RecyclerView a LinearLayoutManager, or this cast throws.
        mLayoutManager = rootView.rvNotifications.layoutManager as LinearLayoutManager
        rootView.rvNotifications.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (hasNextPageData) {
                    if (!isLoading) {
                        visibleItemCount = mLayoutManager.childCount
                        totalItemCount = mLayoutManager.itemCount
                        pastVisibleItems = mLayoutManager.findFirstVisibleItemPosition()
                        // For example, with 5 children shown, the first visible at position 15 and
                        // 20 items in all, 5 + 15 >= 20, so the next page is requested.
                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                            isLoading = true
                            userNotificationsListPaging()
                        }
                    }
                }
            }
        })
        userNotificationsList(true)
    }

    private fun userNotificationsList(isProgressRequired: Boolean) {
        // Always asks for page "0", so a refresh starts the list over.
        val call = APIClient.getClient().create(ApiInterface::class.java).userNotificationsList(
            SharedUtils.getUserId(activity),
            SharedUtils.getDeviceToken(activity),
            "0"
        )
        RetrofitHandler<NotificationData>().request(
            activity!!,
            call,
            100,
            isProgressRequired,
            object :
                SuccessHandler<NotificationData> {
                override fun success(requestId: Int, response: NotificationData) {
                    isLoading = false
                    // page "0" was loaded, so the next page is 1
                    pageIndex = 1
                    if (rootView.swipeRefresh.isRefreshing) {
                        rootView.swipeRefresh.isRefreshing = false
                    }
                    // An unsuccessful, null or empty first page goes through failure, which shows
                    // the message in place of the list.
                    if (response.status && response.data != null && response.data.size > 0) {
                        rootView.tvEmptyMessage.visibility = View.GONE
                        rootView.rvNotifications.visibility = View.VISIBLE
                        // Clearing before adding makes a refresh replace the old items instead of
                        // stacking pages twice.
                        data.clear()
                        data.addAll(response.data)
                        adapter.setItems(response.data as ArrayList<NotificationData.Data>)
                        hasNextPageData = true
                    } else {
                        hasNextPageData = false
                        failure(0, getString(R.string.str_no_notificatoons_found))
                    }
                }
            },
            this@NotificationsFragment
        )
    }

    private fun userNotificationsListPaging() {
        val call = APIClient.getClient().create(ApiInterface::class.java).userNotificationsList(
            SharedUtils.getUserId(activity),
            SharedUtils.getDeviceToken(activity),
            "" + pageIndex
        )
        RetrofitHandler<NotificationData>().request(
            activity!!,
            call,
            100,
            true,
            object :
                SuccessHandler<NotificationData> {
                override fun success(requestId: Int, response: NotificationData) {
                    isLoading = false
                    // Incremented before the emptiness check, so an empty page still moves the
                    // counter, although paging stops afterwards.
                    pageIndex += 1
                    if (rootView.swipeRefresh.isRefreshing) {
                        rootView.swipeRefresh.isRefreshing = false
                    }
                    if (response.status && response.data != null && response.data.size > 0) {
                        rootView.tvEmptyMessage.visibility = View.GONE
                        rootView.rvNotifications.visibility = View.VISIBLE
                        data.addAll(response.data)
                        adapter.addItems(response.data as ArrayList<NotificationData.Data>)
                        hasNextPageData = true
                    } else {
                        hasNextPageData = false
                    }
                }
            },
            object : FailureHandler<String> {
                // A paging failure only stops further paging. The items already loaded stay
                // visible and no message is shown.
                override fun failure(requestId: Int, message: String) {
                    isLoading = false
                    hasNextPageData = false
                }
            }
        )
    }

    /**
     * Handles the first-page load, both for request failures and for an empty result. It stops the
     * spinner and swaps the list for the message text.
     */
    override fun failure(requestId: Int, message: String) {
        isLoading = false
        if (rootView.swipeRefresh.isRefreshing) {
            rootView.swipeRefresh.isRefreshing = false
        }
        rootView.tvEmptyMessage.text = message
        rootView.tvEmptyMessage.visibility = View.VISIBLE
        rootView.rvNotifications.visibility = View.GONE
    }

    private fun getSectionCallback(): SectionCallback {
        return object : SectionCallback {
            override fun isSection(position: Int): Boolean {
                // Position 0 always opens a section. Any other position opens one only when its
                // day differs from the previous item's day.
                return position == 0 || outputDateFormat.format(inputDateFormat.parse(data[position].addedDate)) !=
                        outputDateFormat.format(inputDateFormat.parse(data[position - 1].addedDate))
            }

            override fun getSectionHeader(position: Int): String {
                // Header text is the item's day in the output format, so every item under one
                // header shows the same string.
                return outputDateFormat.format(
                    inputDateFormat.parse(
                        data[position].addedDate
                    )
                )
            }
        }
    }

    override fun setLayoutId() = R.layout.fragment_notifications_list
}
