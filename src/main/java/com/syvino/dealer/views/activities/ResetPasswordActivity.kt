/*
 * Lets a user set a new password using a verification code. init takes the user id from the
 * launching intent, masks both password fields and wires the reset button. validateForm checks the
 * form and stops at the first problem; only when it passes does callChangePasswordApiCall send the
 * reset request. The activity is its own result handler, so the outcome comes back through success
 * or failure, and both show an alert.
 */
package com.syvino.dealer.views.activities

import android.text.TextUtils
import android.text.method.PasswordTransformationMethod
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import com.syvino.dealer.R
import com.syvino.dealer.base.BaseActivity
import com.syvino.dealer.model.response.SampleResponse
import com.syvino.dealer.utils.SharedUtils
import com.syvino.dealer.utils.network.APIClient
import com.syvino.dealer.utils.network.ApiInterface
import com.syvino.dealer.utils.network.FailureHandler
import com.syvino.dealer.utils.network.RetrofitHandler
import com.syvino.dealer.utils.network.SuccessHandler
import org.jetbrains.anko.alert

class ResetPasswordActivity : BaseActivity(), SuccessHandler<SampleResponse>,
        FailureHandler<String> {

    override fun setLayoutId() = R.layout.activity_reset_password

    /**
     * Filled in init from the "USER_ID" extra before the button listener exists, so it is always
     * set by the time the request reads it.
     */
    lateinit var userId: String
    lateinit var mobileNumber: String

    override fun init() {
        var toolbar: Toolbar = findViewById(R.id.toolbar)
        toolbar.title="Reset Password"
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        userId = intent.getStringExtra("USER_ID")
        mobileNumber = intent.getStringExtra("Number")
        // Both password fields mask their input; the verification code field is left as typed.
        findViewById<AppCompatEditText>(R.id.editNewPassword).transformationMethod = PasswordTransformationMethod()
        findViewById<AppCompatEditText>(R.id.editConfirmPassword).transformationMethod = PasswordTransformationMethod()

        findViewById<AppCompatTextView>(R.id.btnResetPassword).setOnClickListener {
            if (validateForm()) {
                callChangePasswordApiCall()
            }
        }
    }

    private fun callChangePasswordApiCall() {
        // The confirm field is never sent: it is only compared with the new password in
        // validateForm.
        val params = HashMap<String, String>()
        params["verify_code"] = findViewById<AppCompatEditText>(R.id.edtCode).text.toString()
        params["password"] = findViewById<AppCompatEditText>(R.id.editNewPassword).text.toString()

        params["user_id"] = userId
        params["device_token"] = SharedUtils.getDeviceToken(this)

        // The activity itself is passed as both success and failure handler, and
        // REQUEST_CHANGE_PASSWORD is the request id the handlers receive back.
        val call = APIClient.getClient().create(ApiInterface::class.java).resetPassword(params)
        RetrofitHandler<SampleResponse>().request(this, call, REQUEST_CHANGE_PASSWORD, true,
                this, this)

    }

    private fun validateForm(): Boolean {
        val edtCode = findViewById<AppCompatEditText>(R.id.edtCode)
        val editNewPassword = findViewById<AppCompatEditText>(R.id.editNewPassword)
        val editConfirmPassword = findViewById<AppCompatEditText>(R.id.editConfirmPassword)

        // Checks run in order and the first failing field gets focus and an alert. For example, a
        // new password of "abc12" (five characters) stops at the length check even if the confirm
        // field is empty.
        if (TextUtils.isEmpty(edtCode.text.toString())) {
            edtCode.requestFocus()
            showAlert("Please enter Verification Code.")
            return false
        }
        if (TextUtils.isEmpty(editNewPassword.text.toString())) {
            editNewPassword.requestFocus()
            showAlert(getString(R.string.empty_new_password))
            return false
        } else if (editNewPassword.text.toString().length < 6) {
            editNewPassword.requestFocus()
            showAlert(getString(R.string.invalid_new_password))
            return false
        } else if (TextUtils.isEmpty(editConfirmPassword.text.toString())) {
            editConfirmPassword.requestFocus()
            showAlert(getString(R.string.empty_confirm_password))
            return false
        } else if (editConfirmPassword.text.toString() != editNewPassword.text.toString()) {
            editConfirmPassword.requestFocus()
            showAlert(getString(R.string.passwords_not_match))
            return false
        }

        return true
    }

    /**
     * The toolbar's up arrow does the same as the back button.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    private fun showAlert(message: String) {
        alert(message) {
            positiveButton(android.R.string.ok) {}
        }.show()
    }

    override fun success(requestId: Int, response: SampleResponse) {
        // If status is true, closing the message alert with OK or by cancelling finishes the
        // activity. If it is false, the form stays open so the user can correct it and retry.
        if (response.status) {

            alert (response.message){
                positiveButton(android.R.string.ok) {finish()}
                onCancelled {
                    finish()
                }
            }.show()


        } else {
            showAlert(response.message)
        }
    }

    companion object {
        const val REQUEST_CHANGE_PASSWORD = 100
    }

    /**
     * The error message is shown as given and the entered form is kept.
     */
    override fun failure(requestId: Int, message: String) {
        showAlert(message)
    }
}
