/*
 * Fetches one user profile from the server and fills the form fields and the profile photo with
 * it. init sets up the toolbar with an up button and then starts getProfileInfo, which builds the
 * Retrofit call from the stored login response's registeredById and registeredByType and the saved
 * device token. The result arrives in the anonymous SuccessHandler. Both errors passed to this
 * class as FailureHandler and a response whose status is false end in failure, which shows the
 * message in an alert with an OK button.
 */
package com.syvino.dealer.views.activities

import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.Toolbar
import com.bumptech.glide.Glide
import com.syvino.dealer.R
import com.syvino.dealer.base.BaseActivity
import com.syvino.dealer.model.response.UserProfileResponse
import com.syvino.dealer.utils.SharedUtils
import com.syvino.dealer.utils.network.APIClient
import com.syvino.dealer.utils.network.ApiInterface
import com.syvino.dealer.utils.network.FailureHandler
import com.syvino.dealer.utils.network.RetrofitHandler
import com.syvino.dealer.utils.network.SuccessHandler
import de.hdodenhof.circleimageview.CircleImageView
import org.jetbrains.anko.alert
import retrofit2.Call

/**
 * Acting as its own FailureHandler lets RetrofitHandler and the success callback send errors to
 * the same alert.
 */
class MyExecutiveProfileActivity : BaseActivity(), FailureHandler<String> {
    override fun setLayoutId(): Int {
        return R.layout.activity_my_executive_profile
    }

    override fun init() {
        val toolbarLayout = findViewById<View>(R.id.toolbarCustomerDetails)
        val toolbar = toolbarLayout.findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitle("My Executive Profile")
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        getProfileInfo()
    }

    private fun getProfileInfo() {
        val call: Call<UserProfileResponse> = APIClient.getClient().create(
            ApiInterface::class.java
        ).getProfileInfo(
            SharedUtils.getLoginResponse(this).registeredById,
            SharedUtils.getLoginResponse(this).registeredByType,
            SharedUtils.getDeviceToken(this)
        )
        // Request id 100 is reused below when the server answers with a false status, so that path
        // reports the same id.
        RetrofitHandler<UserProfileResponse>().request(
            this, call, 100, true,
            object : SuccessHandler<UserProfileResponse> {
                override fun success(requestId: Int, response: UserProfileResponse) {
                    if (response.status) {
                        // Only the first profile in data is shown. An empty list leaves the fields
                        // untouched and raises no alert.
                        if (response.data.size > 0) {
                            val profile: UserProfileResponse.UserProfile = response.data[0]
                            (findViewById(R.id.editEmail) as AppCompatEditText).setText(profile.email)
                            (findViewById(R.id.editMobileNumber) as AppCompatEditText).setText(
                                profile.mobile
                            )
                            (findViewById(R.id.editFirstName) as AppCompatEditText).setText(
                                profile.first_name
                            )
                            (findViewById(R.id.editLastName) as AppCompatEditText).setText(profile.last_name)
                            (findViewById(R.id.editAddress) as AppCompatEditText).setText(profile.address1 + "\n" + profile.address2)
                            (findViewById(R.id.editState) as AppCompatEditText).setText(profile.state)
                            (findViewById(R.id.editDistrict) as AppCompatEditText).setText(profile.district_name)
                            (findViewById(R.id.editCity) as AppCompatEditText).setText(profile.city)
                            (findViewById(R.id.editPinCode) as AppCompatEditText).setText(profile.zipcode)
                            (findViewById(R.id.editJobArea) as AppCompatEditText).setText(profile.job_area_name)
                            (findViewById(R.id.editJobCity) as AppCompatEditText).setText(profile.job_city)
                            (findViewById(R.id.editJobDistrict) as AppCompatEditText).setText(profile.job_district_name)
                            (findViewById(R.id.editJobState) as AppCompatEditText).setText(profile.job_state)
                            (findViewById(R.id.editJobPinCode) as AppCompatEditText).setText(profile.job_zipcode)

                            // Glide loads the image URL asynchronously and shows ic_user while it
                            // loads and if the load fails.
                            Glide.with(this@MyExecutiveProfileActivity)
                                .load(profile.profile_image)
                                .placeholder(R.drawable.ic_user)
                                .error(R.drawable.ic_user)
                                .into(findViewById(R.id.ivProfile) as CircleImageView)

                        }
                    } else {
                        // A false status is handled like a request failure, so the server's
                        // message appears in the same alert.
                        this@MyExecutiveProfileActivity.failure(100, response.message)
                    }
                }
            }, this
        )
    }

    /**
     * The dialog's OK button only dismisses it, and the request is not sent again.
     */
    override fun failure(requestId: Int, message: String) {
        alert(message) {
            positiveButton(android.R.string.ok) {}
        }.show()
    }

    /**
     * Up navigation behaves like Back. Returning true marks the event as handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
