/*
 * Shows one static page chosen by the code in the "id_share_data" intent extra. The activity is
 * its own success and failure handler for the page request. On a true status with at least one
 * entry, the first entry's title goes into the toolbar and its content into the text view after
 * CommonMethods.getHtmlData converts it. Empty data and false status are routed into failure,
 * which shows an alert with a dismiss-only OK button.
 */
package com.syvino.dealer.views.activities

import androidx.appcompat.widget.Toolbar
import com.syvino.dealer.R
import com.syvino.dealer.base.BaseActivity
import com.syvino.dealer.model.response.StaticPagesResponse
import com.syvino.dealer.utils.CommonMethods
import com.syvino.dealer.utils.network.APIClient
import com.syvino.dealer.utils.network.ApiInterface
import com.syvino.dealer.utils.network.FailureHandler
import com.syvino.dealer.utils.network.RetrofitHandler
import com.syvino.dealer.utils.network.SuccessHandler
import kotlinx.android.synthetic.main.activity_static_pages.*
import org.jetbrains.anko.alert

class StaticPagesActivity : BaseActivity(), SuccessHandler<StaticPagesResponse>, FailureHandler<String> {
    override fun setLayoutId(): Int {
        return R.layout.activity_static_pages
    }

    override fun init() {
        setSupportActionBar(toolBarStaticPages.findViewById(R.id.toolbar) as Toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        val code = this.intent.getStringExtra("id_share_data")
        callStaticPagesApi(code)
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up in the toolbar behaves exactly like the back button.
        onBackPressed()
        return true
    }

    private fun callStaticPagesApi(pageCode: String) {
        val apiInterface = APIClient.getClient().create<ApiInterface>(ApiInterface::class.java)
        val call = apiInterface.getStaticPagesInfo(pageCode)
        val retrofitHandler = RetrofitHandler<StaticPagesResponse>()
        // The activity itself is passed as both the success and the failure handler.
        retrofitHandler.request(this, call, 100, true, this, this)
    }

    override fun failure(requestId: Int, message: String) {
        alert(message){
            // The empty block means OK only dismisses; the screen stays open.
            positiveButton(android.R.string.ok){

            }
        }.show()
    }

    override fun success(requestId: Int, response: StaticPagesResponse) {
        if (response.status) {
            // Only the first entry is shown, and any further entries are ignored.
            if (response.data.size > 0) {
                (toolBarStaticPages.findViewById(R.id.toolbar) as Toolbar).title = response.data[0].page_title
                tvHtmlData.text = CommonMethods.getHtmlData(response.data[0].content)
            } else {
                // The 0 request id marks failures raised locally, apart from the 100 used for the
                // network request.
                failure(0, getString(R.string.str_no_user_profile_found))
            }
        } else {
            // Here the alert shows the server's own message rather than a local string.
            failure(0, response.message)
        }
    }
}
