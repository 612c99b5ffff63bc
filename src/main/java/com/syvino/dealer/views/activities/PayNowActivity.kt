/*
 * Loads the dealer's pending-payment devices, lists each one's IMEI, SIM number and cost, and sums
 * the costs into totalAmount. Pay Now, pressed while the list is non-empty, asks the server to
 * sign an order for that total. It then hands the signed parameters to the payment SDK's staging
 * service and waits for onTransactionResponse. A successful payment goes to recordPayment, which
 * sends the device list and the SDK's answer, then closes the screen. Server refusals and failed
 * payments end in failure(), and the request ids 100, 101 and 102 tag the three server calls.
 */
package com.syvino.dealer.views.activities

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import com.google.gson.Gson
import com.paytm.pgsdk.PaytmOrder
import com.paytm.pgsdk.PaytmPGService
import com.paytm.pgsdk.PaytmPaymentTransactionCallback
import com.syvino.dealer.R
import com.syvino.dealer.base.BaseActivity
import com.syvino.dealer.model.response.PaytmCheckSum
import com.syvino.dealer.model.response.SampleResponse
import com.syvino.dealer.model.response.UserPendingPaymentListResponse
import com.syvino.dealer.utils.SharedUtils
import com.syvino.dealer.utils.network.APIClient
import com.syvino.dealer.utils.network.ApiInterface
import com.syvino.dealer.utils.network.FailureHandler
import com.syvino.dealer.utils.network.RetrofitHandler
import com.syvino.dealer.utils.network.SuccessHandler
import kotlinx.android.synthetic.main.activity_pay_now.*
import org.jetbrains.anko.alert
import org.json.JSONObject
import java.util.Locale

/**
 * Lists the devices the dealer still has to pay for and pays for all of them in one order. Only a
 * TXN_SUCCESS answer from the payment SDK is recorded with the server; any other answer is a
 * failed payment.
 */
class PayNowActivity : BaseActivity(), FailureHandler<String>, PaytmPaymentTransactionCallback {

    /**
     * Set only from the list reply. The button and recordPayment both read it, so the devices
     * recorded as paid are the ones listed and summed.
     */
    private var pendingDevices: List<UserPendingPaymentListResponse.UserPendingPaymentList> = ArrayList()
    /**
     * Rebuilt from zero by showPendingDevices. amountText formats it for both the total label and
     * TXN_AMOUNT, so the amount charged is the total shown.
     */
    private var totalAmount = 0.0

    override fun setLayoutId(): Int = R.layout.activity_pay_now

    override fun init() {
        toolbar.title = "Pay Now"
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        btnPayNow.setOnClickListener {
            // An empty list starts no order, so a zero amount is never sent for signing.
            if (pendingDevices.isNotEmpty()) {
                getCheckSum()
            }
        }
        getPendingPaymentList()
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    private fun getPendingPaymentList() {
        val call = APIClient.getClient().create(ApiInterface::class.java).getUserPendingPaymentList(
            SharedUtils.getUserId(this), "Dealer", SharedUtils.getDeviceToken(this))
        RetrofitHandler<UserPendingPaymentListResponse>().request(this, call, 100, true,
            object : SuccessHandler<UserPendingPaymentListResponse> {
                override fun success(requestId: Int, response: UserPendingPaymentListResponse) {
                    // A true status with null data is treated like a refusal and shows the
                    // server's message.
                    if (response.status && response.data != null) {
                        pendingDevices = response.data
                        showPendingDevices()
                    } else {
                        failure(100, response.message)
                    }
                }
            }, this)
    }

    private fun showPendingDevices() {
        linearPendingDevices.removeAllViews()
        // Reset before summing; otherwise a second call would add the same devices again.
        totalAmount = 0.0
        for (device in pendingDevices) {
            val row = View.inflate(this, R.layout.row_pay_now, null)
            row.findViewById<AppCompatTextView>(R.id.tvPayNowDeviceImei).text = "Device Id: ${device.deviceImei}"
            row.findViewById<AppCompatTextView>(R.id.tvPayNowSimNumber).text = "Sim No: ${device.simImeiNo}"
            row.findViewById<AppCompatTextView>(R.id.tvPayNowAmount).text = "Amount: ₹ ${device.executiveCost}"
            linearPendingDevices.addView(row)
            totalAmount += device.executiveCost.toDouble()
        }
        tvTotalAmount.text = "Total: ₹ ${amountText()}"
    }

    /**
     * Locale.ENGLISH keeps a dot as the decimal mark in every device language, so 3500.5 becomes
     * "3500.50" both on screen and in TXN_AMOUNT.
     */
    private fun amountText() = String.format(Locale.ENGLISH, "%.2f", totalAmount)

    /**
     * The server signs the order and gives its ORDER_ID; the signed parameters then start the
     * payment.
     */
    private fun getCheckSum() {
        // The same map is reused once the order is signed. ORDER_ID and CHECKSUMHASH are added to
        // it, so the SDK gets exactly the signed fields plus those two.
        val params = HashMap<String, String>()
        params["CUST_ID"] = SharedUtils.getUserId(this)
        params["TXN_AMOUNT"] = amountText()
        params["CHANNEL_ID"] = "WAP"
        params["INDUSTRY_TYPE_ID"] = "Retail"
        params["WEBSITE"] = "APPSTAGING"
        val call = APIClient.getClient().create(ApiInterface::class.java).paytmCheckSumGeneration(params)
        RetrofitHandler<PaytmCheckSum>().request(this, call, 101, true, object : SuccessHandler<PaytmCheckSum> {
            override fun success(requestId: Int, response: PaytmCheckSum) {
                params["ORDER_ID"] = response.ORDER_ID
                params["CHECKSUMHASH"] = response.CHECKSUMHASH
                val service = PaytmPGService.getStagingService()
                service.initialize(PaytmOrder(params), null)
                service.startPaymentTransaction(this@PayNowActivity, true, true, this@PayNowActivity)
            }
        }, this)
    }

    override fun onTransactionResponse(inResponse: Bundle) {
        // A missing STATUS reads as null, which does not equal "TXN_SUCCESS" and so takes the
        // failure branch.
        if ("TXN_SUCCESS" == inResponse.getString("STATUS")) {
            recordPayment(inResponse)
        } else {
            // Request id 0 marks a refusal from the payment side, apart from the server calls 100
            // to 102.
            failure(0, "Payment failed. Please try again.")
        }
    }

    /**
     * Sends the paid devices, the gateway's whole answer and its transaction id, then closes.
     */
    private fun recordPayment(inResponse: Bundle) {
        val transaction = JSONObject()
        // Copies every key of the SDK's Bundle into the JSON, so the server receives the payment
        // answer field for field.
        for (key in inResponse.keySet()) {
            transaction.put(key, inResponse.get(key))
        }
        val call = APIClient.getClient().create(ApiInterface::class.java).userPayForDevice(
            SharedUtils.getUserId(this), "Dealer", SharedUtils.getDeviceToken(this),
            Gson().toJson(pendingDevices), transaction.toString(), inResponse.getString("TXNID"))
        RetrofitHandler<SampleResponse>().request(this, call, 102, true, object : SuccessHandler<SampleResponse> {
            override fun success(requestId: Int, response: SampleResponse) {
                if (response.status) {
                    Toast.makeText(applicationContext, response.message, Toast.LENGTH_LONG).show()
                    // The screen closes only after the server confirms. A refusal keeps it open
                    // and shows the message.
                    finish()
                } else {
                    failure(102, response.message)
                }
            }
        }, this)
    }

    override fun failure(requestId: Int, message: String) {
        // The single OK button only dismisses the alert; the screen stays as it was.
        alert(message) {
            positiveButton(android.R.string.ok) { }
        }.show()
    }
}
