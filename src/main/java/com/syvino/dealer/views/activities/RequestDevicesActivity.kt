/*
 * Collects a device count, a tentative date and a description, checks them when the button is
 * pressed, and posts them as a form map to the dealer device-request endpoint. The date picker
 * writes the chosen day into mCalendarSelected and keeps two renderings of it: a readable one in
 * the text field and a yyyy-MM-dd one in selectedDate, which is the one sent. The activity is its
 * own FailureHandler. Network failures and responses whose status is false both end in the same OK
 * alert, while a true status shows the server message and closes the screen on OK.
 */
package com.syvino.dealer.views.activities

import android.app.DatePickerDialog
import android.text.TextUtils
import android.widget.DatePicker
import com.syvino.dealer.R
import com.syvino.dealer.base.BaseActivity
import com.syvino.dealer.model.response.SampleResponse
import com.syvino.dealer.utils.SharedUtils
import com.syvino.dealer.utils.network.APIClient
import com.syvino.dealer.utils.network.ApiInterface
import com.syvino.dealer.utils.network.FailureHandler
import com.syvino.dealer.utils.network.RetrofitHandler
import com.syvino.dealer.utils.network.SuccessHandler
import kotlinx.android.synthetic.main.activity_request_devices.*
import org.jetbrains.anko.alert
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.HashMap
import java.util.Locale

class RequestDevicesActivity : BaseActivity(),
    FailureHandler<String> {

    /**
     * Set once, when the activity is created. It seeds the picker's starting day and its minimum
     * date, so "today" means creation time, not the moment the dialog opens.
     */
    private val mCalendar: Calendar =
        Calendar.getInstance(Locale.getDefault())
    /**
     * Only year, month and day are overwritten on each pick, so the time of day from creation
     * stays, but both formats drop it.
     */
    private val mCalendarSelected: Calendar =
        Calendar.getInstance(Locale.getDefault())

    private val displayFormat = SimpleDateFormat(
        "dd MMM yyyy",
        Locale.ENGLISH
    )

    private val serverFormat = SimpleDateFormat(
        "yyyy-MM-dd",
        Locale.ENGLISH
    )
    /**
     * Stays empty until a date is picked. The click check tests this field rather than the date
     * field's text.
     */
    private var selectedDate = ""

    override fun init() {
        toolbar.title = "Request New Devices"
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        btnRequestDevices.setOnClickListener {
            // Checks run in field order and stop at the first missing value. Only emptiness is
            // tested, so a count of "0" passes.
            if (TextUtils.isEmpty(edtNoOfDevices.text.toString())) {
                edtNoOfDevices.requestFocus()
                showAlert(getString(R.string.str_please_enter_required_no_of_devices))
            } else if (TextUtils.isEmpty(selectedDate)) {
                // No focus request here, because the date is only set through the picker dialog.
                showAlert(getString(R.string.str_please_select_tentative_date))
            } else if (TextUtils.isEmpty(edtDescription.text.toString())) {
                edtDescription.requestFocus()
                showAlert(getString(R.string.str_please_enter_description))
            } else {
                executiveDeviceRequest()
            }
        }

        edtTentativeDate.setOnClickListener {

            DatePickerDialog(
                this@RequestDevicesActivity,
                object : DatePickerDialog.OnDateSetListener {
                    override fun onDateSet(
                        view: DatePicker,
                        year: Int,
                        month: Int,
                        dayOfMonth: Int
                    ) {
                        // DatePicker's month is zero-based like Calendar.MONTH, so no adjustment
                        // is needed; picking the 5th of March gives month 2.
                        mCalendarSelected[Calendar.YEAR] = year
                        mCalendarSelected[Calendar.MONTH] = month
                        mCalendarSelected[Calendar.DATE] = dayOfMonth

                        edtTentativeDate.setText(
                            displayFormat.format(
                                mCalendarSelected.time
                            )
                        )
                        // For day 5 and month index 2, the field shows "05 Mar" plus the year, and
                        // the server value is the year followed by "-03-05".
                        selectedDate = serverFormat.format(
                            mCalendarSelected.time
                        )
                    }
                },
                mCalendar[Calendar.YEAR], mCalendar[Calendar.MONTH],
                mCalendar[Calendar.DATE]
            ).apply {
                // Past dates cannot be picked
                datePicker.minDate = mCalendar.timeInMillis
            }.show()

        }
    }

    override fun setLayoutId(): Int = R.layout.activity_request_devices

    /**
     * The toolbar's up arrow behaves like back, and returning true marks it handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    private fun showAlert(message: String) {
        alert(message) {
            positiveButton(android.R.string.ok) {

            }
        }.show()
    }

    /**
     * Only shows the message and ignores requestId, since this screen sends a single kind of
     * request.
     */
    override fun failure(requestId: Int, message: String) {
        showAlert(message)
    }

    private fun executiveDeviceRequest() {
        val params = HashMap<String, String>()
        params["user_id"] = SharedUtils.getUserId(this)
        params["user_type"] = "Dealer"
        params["device_token"] = SharedUtils.getDeviceToken(this)
        params["device_count"] = edtNoOfDevices.text.toString()
        params["tenative_date"] = selectedDate
        params["comment"] = edtDescription.text.toString()


        val callObject = APIClient.getClient().create(ApiInterface::class.java)
            .customerDealerDeviceRequest(params)
        // Request id 100 is echoed to success and reused below. The activity is passed as both
        // context and failure handler, so transport errors reach failure().
        RetrofitHandler<SampleResponse>().request(this, callObject, 100,
            true, object : SuccessHandler<SampleResponse> {
                override fun success(
                    requestId: Int,
                    response: SampleResponse
                ) {

                    // A false status goes through failure with the same id, so the server message
                    // appears in a dismiss-only alert and the user stays on the screen to retry.
                    if (response.status) {
                        alert(response.message) {
                            positiveButton(android.R.string.ok) {
                                // Closing only after OK gives the user time to read the
                                // confirmation.
                                finish()
                            }
                        }.show()


                    } else {
                        failure(100, response.message)
                    }
                }

            },
            this
        )


    }


}
