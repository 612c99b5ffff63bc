/*
 * Checks whether a ten-digit mobile number already belongs to a customer or a dealer, and the mode
 * comes from a boolean extra. init sets up the toolbar and the button. validateForm checks the
 * input and then calls one of two server lookups. Each lookup passes a CheckUser response to a
 * success callback, which either opens CreateCustomerActivity or shows an alert through failure.
 * The request id given to that alert later decides in alertAction whether the screen closes, and
 * whether it sets RESULT_OK first.
 */
package com.syvino.dealer.views.activities

import android.content.Intent
import android.text.TextUtils
import com.syvino.dealer.R
import com.syvino.dealer.base.BaseActivity
import com.syvino.dealer.model.CheckUser
import com.syvino.dealer.utils.SharedUtils
import com.syvino.dealer.utils.network.APIClient
import com.syvino.dealer.utils.network.ApiInterface
import com.syvino.dealer.utils.network.FailureHandler
import com.syvino.dealer.utils.network.RetrofitHandler
import com.syvino.dealer.utils.network.SuccessHandler
import kotlinx.android.synthetic.main.activity_check_customer.*
import org.jetbrains.anko.alert

class CheckCustomerActivity : BaseActivity(), FailureHandler<String> {

    /**
     * False means dealer mode, and it stays false unless the launching intent sets the extra to
     * true.
     */
    private var isCustomer = false
    override fun init() {

        toolbar.title = "Check Customer"
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        btnCheck.setOnClickListener { validateForm() }
        // A launch without "id_share_data" reads false, so the screen shows "Check Dealer" and
        // clicking the button runs checkDuplicateDealer.
        isCustomer= intent.getBooleanExtra("id_share_data", false)

        if (isCustomer)
        {
            toolbar.title = "Check Customer"
        }else{
            toolbar.title = "Check Dealer"
        }
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        btnCheck.setOnClickListener { validateForm() }
    }

    /**
     * Handles the up arrow enabled in init by routing it to a back press, and returns true to mark
     * the event handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun setLayoutId(): Int {

        return R.layout.activity_check_customer
    }

    /**
     * Checks emptiness before length, so "98765" passes the first test and gets the valid-number
     * message. Local errors use request id 0, which alertAction ignores, so the user stays on the
     * screen to correct the input.
     */
    private fun validateForm() {

        if (TextUtils.isEmpty(editCNumber.text.toString())) {
            editCNumber.requestFocus()
            failure(0, getString(R.string.str_enter_mobile_number))

        } else if (editCNumber.text.toString().length != 10) {
            editCNumber.requestFocus()
            failure(0, getString(R.string.str_Please_enter_valid_mobile_number))

        } else {

            if (isCustomer)
            {
                checkDuplicateCustomer()
            }
            else {
                checkDuplicateDealer()
            }
        }


    }

    /**
     * Also serves as the FailureHandler given to RetrofitHandler, so network errors and local
     * messages share this alert. OK and cancel both run alertAction, so dismissing the dialog has
     * the same outcome as confirming it.
     */
    override fun failure(requestId: Int, message: String) {
        alert(message) {
            positiveButton(android.R.string.ok) { alertAction(requestId) }
            onCancelled { alertAction(requestId) }
        }.show()
    }

    /**
     * 102 returns RESULT_OK and closes the screen, and 103 closes it without setting a result. Any
     * other id, such as 0 or 101, leaves it open for another try.
     */
    internal fun alertAction(requestId: Int) {
        if (requestId == 102) {
            setResult(RESULT_OK)
            finish()
        } else if (requestId == 103) {
            finish()
        }
    }

    private fun checkDuplicateCustomer() {

        val apiService = APIClient.getClient().create(ApiInterface::class.java)

        val call = apiService.checkDuplicateCustomer(
            SharedUtils.getUserId(this),
            "Dealer",
            SharedUtils.getDeviceToken(this),
            editCNumber.text.toString()
        )

        // Uses request id 101, which alertAction does not act on, so a failed request or a false
        // status keeps the screen open.
        RetrofitHandler<CheckUser>().request(
            this,
            call,
            101,
            true,
            object : SuccessHandler<CheckUser> {
                override fun success(requestId: Int, response: CheckUser) {

                    if (response.status) {
                        // Type 1 means the customer is taken by someone else, and 0 means not
                        // found, which leads to creation. Types 2 and 3 mean the customer is now
                        // linked to the current user, which reports success. Any other value shows
                        // nothing.
                        when (response.data.type) {
                            1 -> failure(
                                103,
                                "Customer already connected with another Executive/Dealer."
                            )
                            0 -> {
                                val intent = Intent(
                                    this@CheckCustomerActivity,
                                    CreateCustomerActivity::class.java
                                )
                                intent.putExtra("id_share_data", isCustomer)
                                intent.putExtra(
                                    "id_mobile_number",
                                    editCNumber.text.toString()
                                )
                                // This screen finishes right after starting the next one, so the
                                // forward-result flag sends CreateCustomerActivity's result to
                                // whoever started this activity.
                                intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
                                startActivity(intent)
                                finish()
                            }
                            2 -> failure(102, "Customer is linked with you. Thank you for adding.")
                            3 -> failure(
                                102,
                                "Newly registered Customer is linked with you. Thank you for adding."
                            )
                        }
                    } else {
                        failure(101, "Please try again.")
                    }
                }
            },
            this
        )
    }

    private fun checkDuplicateDealer() {
        val apiService = APIClient.getClient().create(ApiInterface::class.java)
        val call = apiService.checkDuplicateDealer(
            SharedUtils.getUserId(this),
            "Dealer",
            SharedUtils.getDeviceToken(this),
            editCNumber.text.toString()
        )

        RetrofitHandler<CheckUser>().request(
            this,
            call,
            101,
            true,
            object : SuccessHandler<CheckUser> {
                override fun success(requestId: Int, response: CheckUser) {

                    if (response.status) {
                        // Only types 0 and 1 are handled for dealers, so any other type value
                        // leaves the screen open with no message.
                        when (response.data.type) {
                            1 -> failure(103, "Dealer already connected with another Executive.")
                            0 -> {
                                val intent = Intent(
                                    this@CheckCustomerActivity,
                                    CreateCustomerActivity::class.java
                                )
                                intent.putExtra("id_share_data", isCustomer)
                                intent.putExtra(
                                    "id_mobile_number",
                                    editCNumber.text.toString()
                                )
                                intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
                                startActivity(intent)
                                finish()
                            }
                        }
                    } else {
                        failure(101, "Please try again.")
                    }
                }
            },
            this
        )
    }
}
