/*
 * Dealer login screen: the mobile number and password are checked locally, then sent with device
 * details to the login endpoint through RetrofitHandler, with this activity acting as both the
 * success and failure handler. A successful login saves the first returned user record through
 * SharedUtils and swaps this screen for HomeActivity. The forgot-password dialog checks its number
 * by the same rules and calls a second endpoint. That call's success goes to an anonymous handler
 * that opens ResetPasswordActivity, while its failures share the login's failure path.
 */
package com.syvino.dealer.views.activities

import android.os.Build
import android.text.TextUtils
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.widget.EditText

import androidx.appcompat.app.AlertDialog

import com.syvino.dealer.R
import com.syvino.dealer.base.BaseActivity
import com.syvino.dealer.model.response.ForgotPasswordResponse
import com.syvino.dealer.model.response.LoginResponse
import com.syvino.dealer.utils.SharedUtils
import com.syvino.dealer.utils.network.APIClient
import com.syvino.dealer.utils.network.ApiInterface
import com.syvino.dealer.utils.network.FailureHandler
import com.syvino.dealer.utils.network.RetrofitHandler
import com.syvino.dealer.utils.network.SuccessHandler

import kotlinx.android.synthetic.main.activity_login.*

import org.jetbrains.anko.alert
import org.jetbrains.anko.startActivity

import retrofit2.Call

class LoginActivity : BaseActivity(), SuccessHandler<LoginResponse>, FailureHandler<String> {

    override fun setLayoutId(): Int {
        return R.layout.activity_login
    }

    override fun init() {
        // The root layout's height is forced only when a positive screen height comes back;
        // otherwise the XML height stays, and requestLayout makes the changed params take effect.
        if (SharedUtils.getScreenHeight(this) > 0) {
            mainRelativeLayout.layoutParams.height = SharedUtils.getScreenHeight(this)
            mainRelativeLayout.requestLayout()
        }
        editPassword.transformationMethod = PasswordTransformationMethod()
        btnLogin.setOnClickListener {
            if (validateForm()) {
                callLoginApi()
            }
        }
        // The dialog is built fresh on each tap, so the number field always starts empty.
        tvForgotPassword.setOnClickListener {
            val view = LayoutInflater.from(this).inflate(R.layout.forgot_password, null)
            val edtNumber: EditText = view.findViewById(R.id.edtNumber)
            val alertDialog: AlertDialog = AlertDialog.Builder(this)
                .setMessage("Forgot Password?")
                .setView(view)
                .setPositiveButton(
                    "OK"
                ) { _, _ ->
                    val number: String = edtNumber.text.toString()
                    // Checks run empty first, then exact length, so "98765" shows invalid_mobile;
                    // the dialog has already closed by default, so a bad number means reopening
                    // it.
                    if (TextUtils.isEmpty(number)) {
                        showAlert(getString(R.string.empty_mobile))
                    } else if (number.length != 10) {
                        showAlert(getString(R.string.invalid_mobile))
                    } else {
                        callForgotPasswordApi(number)
                    }
                }
                .setNegativeButton("Cancel", null)
                .create()
            alertDialog.show()
        }
    }

    private fun callLoginApi() {
        val requestParams = HashMap<String, String>()
        // The field named editEmail supplies the value sent as mobile_number.
        requestParams["mobile_number"] = editEmail.text.toString()
        requestParams["user_type"] = "Dealer"
        requestParams["password"] = editPassword.text.toString()
        requestParams["device_token"] = SharedUtils.getDeviceToken(this)
        requestParams["device_name"] = Build.MODEL
        requestParams["app_version"] = "5"
        requestParams["device_os"] = Build.VERSION.RELEASE
        val apiCall: Call<LoginResponse> = APIClient.getClient().create(ApiInterface::class.java)
            .doLogin(requestParams)
        val retroFitHandler = RetrofitHandler<LoginResponse>()
        // Passing this twice routes the LoginResponse to success and any error text to failure
        // below; both endpoints use request id 100.
        retroFitHandler.request(
            this, apiCall, 100, true,
            this, this
        )
    }

     fun callForgotPasswordApi(number: String) {
        val requestParams = HashMap<String, String>()
        requestParams["mobile"] = number
        requestParams["user_type"] = "Dealer"
        requestParams["device_token"] = SharedUtils.getDeviceToken(this)
        val apiCall: Call<ForgotPasswordResponse> =
            APIClient.getClient().create(ApiInterface::class.java).forgotPassword(requestParams)
        val retroFitHandler = RetrofitHandler<ForgotPasswordResponse>()
        retroFitHandler.request(
            this, apiCall, 100, true,
            object : SuccessHandler<ForgotPasswordResponse> {
                override fun success(requestId: Int, response: ForgotPasswordResponse) {
                    if (response.status) {
                        // The server's user id and the typed number are passed on so the reset
                        // screen knows whose password to change.
                        startActivity<ResetPasswordActivity>(
                            "USER_ID" to response.data.userId,
                            "Number" to number
                        )
                    } else {
                        showAlert(response.message)
                    }
                }
            }, this
        )
    }

    /**
     * The first failing rule focuses its field, shows one alert and returns false, so only one
     * problem is reported per tap; a ten-digit number with a four-character password fails at the
     * last rule.
     */
    private fun validateForm(): Boolean {
        when {
            TextUtils.isEmpty(editEmail.text.toString()) -> {
                editEmail.requestFocus()
                showAlert(getString(R.string.empty_mobile))
                return false
            }
            editEmail.text.toString().length != 10 -> {
                editEmail.requestFocus()
                showAlert(getString(R.string.invalid_mobile))
                return false
            }
            TextUtils.isEmpty(editPassword.text.toString()) -> {
                editPassword.requestFocus()
                showAlert(getString(R.string.empty_password))
                return false
            }
            editPassword.text.toString().length < 5 -> {
                editPassword.requestFocus()
                showAlert(getString(R.string.invalid_password))
                return false
            }
            else -> return true
        }
    }

    fun showAlert(message: String) {
        // The OK button has an empty action and only dismisses the alert.
        alert(message) {
            positiveButton(android.R.string.ok) { }
        }.show()
    }

    override fun success(requestId: Int, response: LoginResponse) {
        if (response.status) {
            // Only the first element of data is read; it is saved whole and then field by field
            // under separate keys.
            val userInfo = response.data[0]
            SharedUtils.storeLoginResponse(this, userInfo)
            SharedUtils.saveUserId(this, userInfo.user_id)
            SharedUtils.saveString(this, "profile_image", response.data[0].profile_image)
            SharedUtils.saveString(this, "first_name", response.data[0].first_name)
            SharedUtils.saveString(this, "last_name", response.data[0].last_name)
            SharedUtils.saveString(this, "email_id", response.data[0].email)
            SharedUtils.saveString(this, "mobile_number", response.data[0].mobile)
            // The same email value is stored under both "email_id" and "email".
            SharedUtils.saveString(this, "email", response.data[0].email)
            SharedUtils.saveString(this, "user_type", response.data[0].user_type)
            startActivity<HomeActivity>()
            // Finishing removes the login screen, so Back from HomeActivity does not return here.
            finish()
        } else {
            showAlert(response.message)
        }
    }

    /**
     * Network or parsing errors from either request end up here as a plain alert.
     */
    override fun failure(requestId: Int, message: String) {
        showAlert(message)
    }
}
