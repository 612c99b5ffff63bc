/*
 * Builds a help screen whose buttons each open another screen, most of them without passing data.
 * Four buttons share StaticPagesActivity and differ only in the value sent under "id_share_data".
 * The how-to-use button instead calls getContactInfo, which requests the dealer's contact details
 * from the server and then either opens the returned video link or shows the failure message in an
 * alert. All listeners are looked up in rootView, so that view must hold the buttons of
 * fragment_help.
 */
package com.syvino.dealer.views.fragments

import android.widget.Button
import com.syvino.dealer.R
import com.syvino.dealer.base.BaseFragment
import com.syvino.dealer.model.response.ContactUsDetailsResponse
import com.syvino.dealer.utils.SharedUtils
import com.syvino.dealer.utils.network.APIClient
import com.syvino.dealer.utils.network.ApiInterface
import com.syvino.dealer.utils.network.FailureHandler
import com.syvino.dealer.utils.network.RetrofitHandler
import com.syvino.dealer.utils.network.SuccessHandler
import com.syvino.dealer.views.activities.ContactUsActivity
import com.syvino.dealer.views.activities.FaqActivity
import com.syvino.dealer.views.activities.MyExecutiveProfileActivity
import com.syvino.dealer.views.activities.StaticPagesActivity
import org.jetbrains.anko.alert
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.support.v4.browse

class HelpFragment : BaseFragment() {
    override fun init() {
        rootView.findViewById<Button>(R.id.tvTerms).setOnClickListener{
            // The extra's value tells StaticPagesActivity which page to show, here the dealer
            // terms.
            requireActivity().startActivity<StaticPagesActivity>("id_share_data" to "termsconditions_dealer")
        }

        rootView.findViewById<Button>(R.id.tvPrivacyPolicy).setOnClickListener{
            requireActivity().startActivity<StaticPagesActivity>("id_share_data" to "privacypolicy_dealer")
        }

        rootView.findViewById<Button>(R.id.tvPaymentPolicy).setOnClickListener{
            requireActivity().startActivity<StaticPagesActivity>("id_share_data" to "paymentpolicy_dealer")
        }

        rootView.findViewById<Button>(R.id.tvAboutUs).setOnClickListener{
            requireActivity().startActivity<StaticPagesActivity>("id_share_data" to "aboutus_dealer")
        }

        rootView.findViewById<Button>(R.id.tvContactUs).setOnClickListener{
            requireActivity().startActivity<ContactUsActivity>()
        }

        rootView.findViewById<Button>(R.id.tvFAQs).setOnClickListener{
            requireActivity().startActivity<FaqActivity>()
        }

        // Fetches the "how to use" video link and opens it in the browser
        rootView.findViewById<Button>(R.id.tvHowToUse).setOnClickListener{
            getContactInfo()
        }

        rootView.findViewById<Button>(R.id.tvMyExecutiveDetails).setOnClickListener{
            requireActivity().startActivity<MyExecutiveProfileActivity>()
        }
    }

    private fun getContactInfo() {
        val apiInterface = APIClient.getClient().create(ApiInterface::class.java)

        val userId = SharedUtils.getUserId(activity)

        // The user id from shared storage is sent with the fixed role string "Dealer".
        val call = apiInterface.getContactInfo(userId, "Dealer")
        // activity!! throws if the fragment is detached when the button is tapped. The request id
        // 100 comes back to both handlers.
        RetrofitHandler<ContactUsDetailsResponse>().request(activity!!, call, 100, true, successHandler = object : SuccessHandler<ContactUsDetailsResponse> {
            override fun success(requestId: Int, response: ContactUsDetailsResponse) {
                // A false status shows nothing: no browser and no alert.
                if (response.status) {

                    // The second argument asks Anko to start the browser in a new task.
                    browse(response.data.youtube_how_to_use, true)
                }
            }
        }, failureHandler = object : FailureHandler<String> {
            override fun failure(requestId: Int, message: String) {
                // The alert's only OK button has an empty action, so tapping it just closes the
                // dialog.
                requireActivity().alert(message) {
                    positiveButton(android.R.string.ok) { }
                }.show()
            }

        })
    }



    /**
     * Supplies the layout that holds every button wired in init.
     */
    override fun setLayoutId(): Int {
        return R.layout.fragment_help
    }

}
