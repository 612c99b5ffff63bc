/*
 * Loads FAQ question and answer pairs from the server and shows them in an expandable list, each
 * question a group with its answer as the only child. onCreate sets up the toolbar, starts the
 * request and installs a group click listener that keeps at most one group open, tracked by
 * previousGroup. The success callback builds the header list and question-to-answer map, sets a
 * new adapter and opens group 0. Errors and an empty list are shown as a toast.
 */
package com.syvino.dealer.views.activities

import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.syvino.dealer.R
import com.syvino.dealer.model.response.FaqResponse
import com.syvino.dealer.utils.network.APIClient
import com.syvino.dealer.utils.network.ApiInterface
import com.syvino.dealer.utils.network.FailureHandler
import com.syvino.dealer.utils.network.RetrofitHandler
import com.syvino.dealer.utils.network.SuccessHandler
import com.syvino.dealer.views.adapters.ExpandableListAdapter
import kotlinx.android.synthetic.main.activity_faq.*
import retrofit2.Call

class FaqActivity : AppCompatActivity(), FailureHandler<String> {

    var listAdapter: ExpandableListAdapter? = null
    var listDataHeader: MutableList<String>? = null
    var listDataChild: HashMap<String, List<String>>? = null
    /**
     * Position of the open group, or -1 when none; it starts at 0 because the first group is
     * expanded after loading.
     */
    var previousGroup: Int = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_faq)

        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        this.supportActionBar!!.title = "FAQ's"

        getFaqData()

        // Listview group click listener, keeps one group expanded at a time
        expListView.setOnGroupClickListener { _, _, groupPosition, _ ->
            if (expListView.isGroupExpanded(groupPosition)) {
                // Example: with group 0 open, tapping group 2 expands 2, collapses 0 and stores 2;
                // tapping 2 again collapses it and stores -1, so the next tap has nothing to
                // collapse.
                expListView.collapseGroupWithAnimation(groupPosition)
                previousGroup = -1
            } else {
                expListView?.expandGroupWithAnimation(groupPosition)
                if (previousGroup != -1) {
                    expListView?.collapseGroupWithAnimation(previousGroup)
                }
                previousGroup = groupPosition
            }
            // Returning true marks the click handled, so the list's own expand or collapse does
            // not run on top of the animated one.
            true
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }

    private fun getFaqData() {
        val call: Call<FaqResponse> = APIClient.getClient().create(ApiInterface::class.java)
            .faqList()
        RetrofitHandler<FaqResponse>().request(
            this, call, 100,
            true, object : SuccessHandler<FaqResponse> {
                override fun success(requestId: Int, response: FaqResponse) {
                    // Fresh collections on each reply, so a repeated reply replaces the list
                    // rather than appending to it.
                    listDataHeader = ArrayList()
                    listDataChild = HashMap()

                    if (response.data.size > 0) {
                        for (i in response.data.indices) {
                            listDataHeader?.add(response.data[i].question)
                            val subModel: MutableList<String> = ArrayList()
                            subModel.add(response.data[i].answer)
                            // Keyed by question text, so two identical questions get two headers
                            // but share the later answer.
                            listDataChild!![response.data[i].question] = subModel
                        }
                    } else
                        failure(0, getString(R.string.str_no_faq_found))

                    // The adapter is set even when the list is empty, leaving an empty view beside
                    // the toast.
                    listAdapter = ExpandableListAdapter(
                        this@FaqActivity,
                        listDataHeader,
                        listDataChild
                    )

                    expListView?.setAdapter(listAdapter) // setting list adapter

                    // This matches previousGroup's starting value of 0. An empty list has no group
                    // to open.
                    if (response.data.size > 0) expListView?.expandGroup(0)
                }
            }, this
        )
    }

    override fun failure(requestId: Int, message: String) {
        Toast.makeText(applicationContext, message, Toast.LENGTH_LONG).show()
    }
}
