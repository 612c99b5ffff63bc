/*
 * Changes the user's password: the form is checked locally, then the old and new passwords are
 * sent with the stored user id and device token through RetrofitHandler. Results come back through
 * this activity's success and failure callbacks. A change accepted by the server clears stored
 * preferences and, once the user dismisses the message, closes every activity in the task's
 * affinity and opens LoginActivity. A rejected change or a request failure only shows the message,
 * and the user stays on the form.
 */
package com.syvino.dealer.views.activities

import android.content.Intent
import android.text.TextUtils
import android.text.method.PasswordTransformationMethod
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import com.syvino.dealer.R
import com.syvino.dealer.base.BaseActivity
import com.syvino.dealer.model.response.ChangePasswordResponse
import com.syvino.dealer.utils.SharedUtils
import com.syvino.dealer.utils.network.APIClient
import com.syvino.dealer.utils.network.ApiInterface
import com.syvino.dealer.utils.network.FailureHandler
import com.syvino.dealer.utils.network.RetrofitHandler
import com.syvino.dealer.utils.network.SuccessHandler
import kotlinx.android.synthetic.main.activity_change_password.*
import org.jetbrains.anko.alert

class ChangePasswordActivity : BaseActivity(), SuccessHandler<ChangePasswordResponse>,
    FailureHandler<String> {
    override fun setLayoutId(): Int {
        return R.layout.activity_change_password
    }

    override fun init() {
        val mToolBar = findViewById<Toolbar>(R.id.toolbar)
        mToolBar.title = getString(R.string.change_password)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        // No request is sent unless every field passes validateForm, so the server never receives
        // an empty or unconfirmed password.
        btnChangePassword.setOnClickListener {
            if (validateForm())
                callChangePasswordApiCall()
        }

        // Masks the typed text in all three fields.
        editPassword.transformationMethod = PasswordTransformationMethod()
        editNewPassword.transformationMethod = PasswordTransformationMethod()
        editConfirmPassword.transformationMethod = PasswordTransformationMethod()
    }

    private fun callChangePasswordApiCall() {
        val mParam = HashMap<String, String>()
        mParam["old_password"] = editPassword.text.toString()
        mParam["new_password"] = editNewPassword.text.toString()
        mParam["user_id"] = SharedUtils.getUserId(this)
        // The device token is sent with the credentials next to the user id, both read from
        // SharedUtils.
        mParam["device_token"] = SharedUtils.getDeviceToken(this)


        val mApiInterface = APIClient.getClient().create(ApiInterface::class.java)
        val mCall = mApiInterface.changePassword(mParam)
        // 100 is the request id that success and failure receive back; this activity acts as both
        // the success and the failure handler.
        RetrofitHandler<ChangePasswordResponse>().request(
            this, mCall,
            100, true, this, this
        )
    }

    /**
     * Checks run in a fixed order and stop at the first failure, which focuses that field and
     * shows its message. The length rule rejects four characters and accepts five. The confirm
     * field must equal the new password exactly, including case.
     */
    private fun validateForm(): Boolean {


        if (TextUtils.isEmpty(editPassword.text.toString())) {
            editPassword.requestFocus()
            showAlert(getString(R.string.empty_old_password))
            return false
        } else if (editPassword.text.toString().length < 5) {
            editPassword.requestFocus()
            showAlert(getString(R.string.invalid_old_password))
            return false
        } else if (TextUtils.isEmpty(editNewPassword.text.toString())) {
            editNewPassword.requestFocus()
            showAlert(getString(R.string.empty_new_password))
            return false
        } else if (editNewPassword.text.toString().length < 5) {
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


    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    private fun showAlert(message: String) {

        alert(message) {
            positiveButton(android.R.string.ok) {}
        }.show()

    }

    override fun success(requestId: Int, response: ChangePasswordResponse) {
        val intent = Intent(applicationContext, LoginActivity::class.java)
        // status false means the server refused the change, so only its message is shown and
        // preferences are kept.
        if (response.status) {
            // Stored preferences are cleared only once the change has succeeded.
            SharedUtils.clearPref(this)

            alert(response.message) {
                positiveButton(android.R.string.ok) {
                    // finishAffinity closes this activity and those below it that share its
                    // affinity, so the back button cannot reach screens from the old session.
                    // startActivity still works because this activity is the context.
                    ActivityCompat.finishAffinity(this@ChangePasswordActivity)
                    startActivity(intent)
                    finish()
                }
                // Dismissing the dialog without pressing OK takes the same path, so the user
                // cannot stay in the old session after the password has changed.
                onCancelled {
                    ActivityCompat.finishAffinity(this@ChangePasswordActivity)
                    startActivity(intent)
                    finish()
                }
            }.show()
        } else {
            showAlert(response.message)
        }
    }

    /**
     * Network and handler errors arrive here as a message and leave the form as it was for another
     * try.
     */
    override fun failure(requestId: Int, message: String) {
        showAlert(message)
    }
}
