/*
 * Shows dealer support contact details fetched from the server and lets the user send a subject
 * and description as a support request. init sets up the toolbar, starts the details request and
 * wires the submit and social icon clicks. The details reply then fills the text views, attaches
 * email and dial actions, and stores each social link in its icon's tag. Both requests use request
 * id 100, and every error, including local validation, ends in the same alert through failure.
 */
package com.syvino.dealer.views.activities

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.syvino.dealer.R
import com.syvino.dealer.base.BaseActivity
import com.syvino.dealer.model.response.ContactUsDetailsResponse
import com.syvino.dealer.model.response.SampleResponse
import com.syvino.dealer.utils.SharedUtils
import com.syvino.dealer.utils.network.APIClient
import com.syvino.dealer.utils.network.ApiInterface
import com.syvino.dealer.utils.network.FailureHandler
import com.syvino.dealer.utils.network.RetrofitHandler
import com.syvino.dealer.utils.network.SuccessHandler
import kotlinx.android.synthetic.main.activity_contact_us.*
import org.jetbrains.anko.alert
import org.jetbrains.anko.browse
import retrofit2.Call

class ContactUsActivity : BaseActivity(), FailureHandler<String>,
    SuccessHandler<ContactUsDetailsResponse> {
    override fun setLayoutId(): Int {
        return R.layout.activity_contact_us
    }

    override fun init() {
        toolbar.title = "Contact Us"
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        // Until this reply arrives the social icon tags are null, so their clicks pass an empty
        // string and browsePage does nothing.
        getContactInfo()

        btnSubmit.setOnClickListener {
            // Subject is checked before description, so with both empty only the subject message
            // appears; failure is reused with id 0 just to show the alert.
            if (TextUtils.isEmpty(edtSubject.text.toString()))
                failure(0, getString(R.string.str_please_enter_subject))
            else if (TextUtils.isEmpty(editAddress.text.toString()))
                failure(0, getString(R.string.str_please_enter_description))
            else
                callRequestApi()
        }

        // The tag holds the link stored by success; orEmpty turns a missing tag into an empty
        // string, which browsePage skips.
        ivFaceBook.setOnClickListener { browsePage(ivFaceBook.tag?.toString().orEmpty()) }
        ivInsta.setOnClickListener { browsePage(ivInsta.tag?.toString().orEmpty()) }
        ivTwitter.setOnClickListener { browsePage(ivTwitter.tag?.toString().orEmpty()) }
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * Only id 100 is treated as the details reply; any other id, or status false, shows
     * response.message through failure.
     */
    override fun success(requestId: Int, response: ContactUsDetailsResponse) {
        if (requestId == 100) {
            when (response.status) {
                true -> {
                    val responseData = response.data
                    tvCallSuppotTimes.text = "Call Support Time : ${responseData.customer_support_timings}"
                    tvSupportEmail.text = "Email ID : ${responseData.contact_email}"

                    // The listener captures responseData, so a later successful reply replaces it
                    // with a new listener holding the newer email.
                    tvSupportEmail.setOnClickListener {
                        val emailIntent = Intent(Intent.ACTION_SENDTO)
                        emailIntent.data = Uri.parse("mailto:")
                        emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(responseData.contact_email))
                        // only email apps should handle this
                        if (emailIntent.resolveActivity(packageManager) != null)
                            startActivity(emailIntent)
                    }
                    // The shown number carries a +91 prefix, while the dial URI below uses
                    // contact_number as received.
                    tvSupportContact.text = "Contact No : +91 ${responseData.contact_number}"
                    tvSupportContact.setOnClickListener {
                        val intent = Intent(Intent.ACTION_DIAL)
                        intent.data = Uri.parse("tel:${responseData.contact_number}")
                        // Only when some app can dial, as with the mail link.
                        if (intent.resolveActivity(packageManager) != null)
                            startActivity(intent)
                    }

                    ivFaceBook.tag = responseData.facebook
                    ivInsta.tag = responseData.instagram
                    ivTwitter.tag = responseData.twitter
                }
                false -> {
                    //Error case
                    failure(100, response.message)
                }
            }
        } else {
            //Error case
            failure(100, response.message)
        }
    }

    /**
     * Alert with one OK button that only closes it; requestId is not read, so validation, server
     * and request errors all look the same.
     */
    override fun failure(requestId: Int, message: String) {
        alert(message) {
            positiveButton(android.R.string.ok) {
            }
        }.show()
    }

    private fun getContactInfo() {
        val call: Call<ContactUsDetailsResponse> = APIClient.getClient()
            .create(ApiInterface::class.java)
            .getContactInfo(SharedUtils.getUserId(this), "Dealer")

        RetrofitHandler<ContactUsDetailsResponse>().request(
            this,
            call, 100, true, this, this
        )
    }

    /**
     * Sends the user id and the untrimmed text of both fields as a map; the submit listener has
     * already checked that neither field is empty, though text made only of spaces still passes.
     */
    private fun callRequestApi() {
        val call: Call<SampleResponse> = APIClient.getClient()
            .create(ApiInterface::class.java)
            .contactRequest(
                HashMap<String, String>().apply {
                    put("user_id", SharedUtils.getUserId(this@ContactUsActivity))
                    put("subject", edtSubject.text.toString())
                    put("description", editAddress.text.toString())
                })

        RetrofitHandler<SampleResponse>().request(this, call, 100,
            true, object : SuccessHandler<SampleResponse> {
                override fun success(requestId: Int, response: SampleResponse) {
                    when (response.status) {
                        true -> {
                            // Fields are cleared only on status true, so a failed request leaves
                            // the text in place for the user to send again.
                            edtSubject.setText("")
                            editAddress.setText("")

                            alert(response.message) {
                                positiveButton(android.R.string.ok) {
                                }
                            }.show()
                        }
                        false -> {
                            //Error case
                            failure(100, response.message)
                        }
                    }
                }
            }, this)
    }

    /**
     * Opens the link in a browser only when it is non-empty, passing true as browse's new-task
     * flag.
     */
    private fun browsePage(link: String) {
        if (!TextUtils.isEmpty(link))
            browse(link, true)
    }
}
