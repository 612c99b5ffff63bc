/*
 * Shows the dealer's support contact details fetched from the server and lets the dealer send a
 * support request. init starts the contact-info fetch and wires the buttons. When that fetch
 * succeeds, success fills in the texts, adds mail and dial click handlers and stores the social
 * page links in the icon tags. Until then, tapping an icon does nothing. The submit button checks
 * both fields, then posts the request with its own success handler. Check messages and server
 * errors from both calls all end in failure, which shows an alert.
 */
package com.syvino.dealer.views.fragments

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView

import com.syvino.dealer.R
import com.syvino.dealer.base.BaseFragment
import com.syvino.dealer.model.response.ContactUsDetailsResponse
import com.syvino.dealer.model.response.SampleResponse
import com.syvino.dealer.utils.SharedUtils
import com.syvino.dealer.utils.network.APIClient
import com.syvino.dealer.utils.network.ApiInterface
import com.syvino.dealer.utils.network.FailureHandler
import com.syvino.dealer.utils.network.RetrofitHandler
import com.syvino.dealer.utils.network.SuccessHandler

import java.util.HashMap

import org.jetbrains.anko.alert
import org.jetbrains.anko.support.v4.browse

/**
 * The fragment is the success handler only for the contact-info call, but it is the failure
 * handler for both calls.
 */
class ContactUsFragment : BaseFragment(), SuccessHandler<ContactUsDetailsResponse>, FailureHandler<String> {

    override fun init() {
        getContactInfo()
        rootView.findViewById<AppCompatTextView>(R.id.btnSubmit).setOnClickListener {
            // isEmpty only rejects zero-length text, so a subject of spaces still passes.
            if (TextUtils.isEmpty(rootView.findViewById<AppCompatEditText>(R.id.edtSubject).text.toString())) {
                // Check messages reuse failure with id 0; failure ignores the id and just shows
                // the text in an alert.
                failure(0, "Please enter Subject.")
            } else if (TextUtils.isEmpty(rootView.findViewById<AppCompatEditText>(R.id.editAddress).text.toString())) {
                failure(0, "Please enter Description.")
            } else {
                callRequestApi()
            }
        }
        // The social icons carry their page links in their tags, set once the contact info arrives
        rootView.findViewById<ImageView>(R.id.ivFaceBook).setOnClickListener {
            // Before the contact info arrives the tag is null, orEmpty turns it into "", and
            // browsePage then does nothing.
            browsePage(rootView.findViewById<ImageView>(R.id.ivFaceBook).tag?.toString().orEmpty())
        }
        rootView.findViewById<ImageView>(R.id.ivInsta).setOnClickListener {
            browsePage(rootView.findViewById<ImageView>(R.id.ivInsta).tag?.toString().orEmpty())
        }
        rootView.findViewById<ImageView>(R.id.ivTwitter).setOnClickListener {
            browsePage(rootView.findViewById<ImageView>(R.id.ivTwitter).tag?.toString().orEmpty())
        }
    }

    override fun setLayoutId() = R.layout.fragment_contact_us

    override fun success(requestId: Int, response: ContactUsDetailsResponse) {
        when (requestId) {
            // Both calls use id 100, but the submit call has its own success handler, so only
            // contact-info responses arrive here.
            100 -> {
                if (response.status) {
                    val data = response.data
                    rootView.findViewById<AppCompatTextView>(R.id.tvCallSuppotTimes).text = "Call Support Time : ${data.customer_support_timings}"
                    rootView.findViewById<AppCompatTextView>(R.id.tvSupportEmail).text = "Email ID : ${data.contact_email}"
                    rootView.findViewById<AppCompatTextView>(R.id.tvSupportEmail).setOnClickListener {
                        // ACTION_SENDTO with a bare "mailto:" limits the choice to mail apps, and
                        // the address goes in EXTRA_EMAIL as a one-element array.
                        val intent = Intent(Intent.ACTION_SENDTO)
                        intent.data = Uri.parse("mailto:")
                        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(data.contact_email))
                        // If no app can take the intent, the tap does nothing.
                        if (intent.resolveActivity(activity!!.packageManager) != null) {
                            startActivity(intent)
                        }
                    }
                    // The shown number has a +91 prefix, while the dialed URI below uses
                    // contact_number as it is.
                    rootView.findViewById<AppCompatTextView>(R.id.tvSupportContact).text = "Contact No : +91 ${data.contact_number}"
                    rootView.findViewById<AppCompatTextView>(R.id.tvSupportContact).setOnClickListener {
                        val intent = Intent(Intent.ACTION_DIAL)
                        intent.data = Uri.parse("tel:" + data.contact_number)
                        // Like the mail link, dials only when some app can handle it.
                        if (intent.resolveActivity(activity!!.packageManager) != null) {
                            startActivity(intent)
                        }
                    }
                    rootView.findViewById<ImageView>(R.id.ivFaceBook).tag = data.facebook
                    rootView.findViewById<ImageView>(R.id.ivInsta).tag = data.instagram
                    rootView.findViewById<ImageView>(R.id.ivTwitter).tag = data.twitter
                } else {
                    failure(100, response.message)
                }
            }

            else -> failure(100, response.message)
        }
    }

    override fun failure(requestId: Int, message: String) {
        // The OK button has an empty action, so it only closes the dialog.
        requireActivity().alert(message, null) {
            positiveButton(android.R.string.ok) { }
        }.show()
    }

    private fun getContactInfo() {
        // The user id and the fixed "Dealer" value select which contact details the server
        // returns.
        val call = APIClient.getClient().create(ApiInterface::class.java).getContactInfo(SharedUtils.getUserId(activity), "Dealer")
        // The fragment is passed twice, first as the success handler and then as the failure
        // handler, with request id 100.
        RetrofitHandler<ContactUsDetailsResponse>()
                .request(activity!!, call, 100, true, this, this)
    }

    private fun callRequestApi() {
        // These three keys form the body of the support request.
        val map = HashMap<String, String>()
        map["user_id"] = SharedUtils.getUserId(activity)
        map["subject"] = rootView.findViewById<AppCompatEditText>(R.id.edtSubject).text.toString()
        map["description"] = rootView.findViewById<AppCompatEditText>(R.id.editAddress).text.toString()

        val call = APIClient.getClient().create(ApiInterface::class.java).contactRequest(map)
        // A separate handler is needed because this call returns SampleResponse, which the
        // fragment's own success method does not accept.
        val responseSuccess = object : SuccessHandler<SampleResponse> {
            override fun success(requestId: Int, response: SampleResponse) {
                if (response.status) {
                    // The fields are cleared only when the status is true, so a failed request
                    // keeps the input for another try.
                    rootView.findViewById<AppCompatEditText>(R.id.edtSubject).setText("")
                    rootView.findViewById<AppCompatEditText>(R.id.editAddress).setText("")
                    this@ContactUsFragment.requireActivity().alert(response.message, null) {
                        positiveButton(android.R.string.ok) { }
                    }.show()
                } else {
                    // This resolves to the fragment's failure, since the anonymous object defines
                    // none.
                    failure(100, response.message)
                }
            }
        }
        RetrofitHandler<SampleResponse>()
                .request(activity!!, call, 100, true, responseSuccess, this)
    }

    private fun browsePage(link: String) {
        // Only a non-empty link opens a browser.
        if (!TextUtils.isEmpty(link)) {
            browse(link, true)
        }
    }
}
