/*
 * Shows a splash screen and, 1.5 seconds after each resume, decides where the user goes next. With
 * no stored user id it opens LoginActivity. Otherwise updateDeviceToken sends the stored id and
 * device token to the server. A true status opens HomeActivity; a false status shows a
 * deactivation alert, clears the stored id and returns to login. A failure shows an alert and
 * retries. The delayed routing is posted in onResume and removed in onPause, so leaving early
 * cancels it and coming back restarts the full delay. Separately, the first layout pass saves the
 * root layout's measured height.
 */
package com.syvino.dealer.views.activities

import android.content.Intent
import android.os.Build
import android.os.Handler
import android.text.TextUtils
import android.view.ViewTreeObserver
import com.syvino.dealer.R
import com.syvino.dealer.base.BaseActivity
import com.syvino.dealer.model.response.SampleResponse
import com.syvino.dealer.utils.SharedUtils
import com.syvino.dealer.utils.network.APIClient
import com.syvino.dealer.utils.network.ApiInterface
import com.syvino.dealer.utils.network.FailureHandler
import com.syvino.dealer.utils.network.RetrofitHandler
import com.syvino.dealer.utils.network.SuccessHandler
import kotlinx.android.synthetic.main.activity_splash.*
import org.jetbrains.anko.alert

class SplashActivity : BaseActivity() {

    /**
     * Created with the activity, so the handler uses the main thread's looper and the runnable
     * runs on the UI thread.
     */
    private val mHandler = Handler()
    private val mRunnable = Runnable {
        // TextUtils.isEmpty is true for null and for "", so the "" written by saveUserId on
        // deactivation counts as logged out.
        if (TextUtils.isEmpty(SharedUtils.getUserId(this))) {
            val intent = Intent(this@SplashActivity, LoginActivity::class.java)
            startActivity(intent)
            finish()
        } else {
            updateDeviceToken()
        }
    }

    override fun init() {
        getHeightOfTheView()
    }

    override fun onResume() {
        super.onResume()
        mHandler.postDelayed(mRunnable, 1500L)
    }

    override fun onPause() {
        super.onPause()
        // Without this removal the runnable could still start an activity after the screen is
        // paused or left.
        mHandler.removeCallbacks(mRunnable)
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_splash
    }

    private fun updateDeviceToken() {
        val apiInterface = APIClient.getClient().create<ApiInterface>(ApiInterface::class.java)
        // Besides the stored user id and device token, the request carries the device model and
        // the Android release string.
        val call = apiInterface.updateDeviceToken(SharedUtils.getUserId(this),"Dealer", SharedUtils.getDeviceToken(this), "Android", Build.MODEL,
                "5", Build.VERSION.RELEASE)

        val retrofitHandler = RetrofitHandler<SampleResponse>()
        retrofitHandler.request(this, call, 101,
                true, object : SuccessHandler<SampleResponse> {

            override fun success(requestId: Int, response: SampleResponse) {
                // A false status is treated as a deactivated account, not as a network failure.
                if (response.status) {
                    val intent = Intent(this@SplashActivity, HomeActivity::class.java)
                    startActivity(intent)
                    finish()
                } else {

                    alert("Your Account is deactivated, Please get in touch with Administrator."){
                        positiveButton(android.R.string.ok){
                            // The id is cleared so the next launch goes straight to login.
                            SharedUtils.saveUserId(this@SplashActivity, "")
                            val intent = Intent(this@SplashActivity, LoginActivity::class.java)
                            startActivity(intent)
                            finish()
                        }
                        // Back or an outside tap takes the same path as OK, so the user cannot
                        // stay on the splash screen.
                        onCancelled {
                            SharedUtils.saveUserId(this@SplashActivity, "")
                            val intent = Intent(this@SplashActivity, LoginActivity::class.java)
                            startActivity(intent)
                            finish()
                        }
                    }.show()
                }
            }
        }, object : FailureHandler<String> {

            override fun failure(requestId: Int, message: String) {
                // Dismissing the alert tries the update again, so the app does not stay on splash.
                alert(message){
                    positiveButton(android.R.string.ok){
                        // Each retry builds a fresh call and can fail again, showing another
                        // alert.
                        updateDeviceToken()
                    }
                    onCancelled {
                        updateDeviceToken()
                    }
                }.show()
            }
        })
    }

    private fun getHeightOfTheView() {
        mainRelativeLayout.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener is removed on its first callback, so the height is read only once
                // per init.
                mainRelativeLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)

                val height = mainRelativeLayout.measuredHeight

                // A zero height from an unlaid-out view is skipped, and any earlier saved height
                // is kept.
                if (height > 0) {
                    SharedUtils.saveScreenHeight(this@SplashActivity,height)
                }

            }
        })
    }
}
