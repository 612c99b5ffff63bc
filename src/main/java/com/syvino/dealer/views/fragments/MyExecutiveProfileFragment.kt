/*
 * Loads one profile record from the server and shows it in the fields of this fragment's layout.
 * init calls getProfileInfo, which reads registeredById and registeredByType from the stored login
 * response, adds the device token, and sends the request through RetrofitHandler under request id
 * 100. When the status is true, the first record of the data list fills the personal, address and
 * job fields, and Glide loads the profile picture. When the status is false, the server message
 * goes to the same failure method that is given to RetrofitHandler, which shows it in an alert
 * with an OK button.
 */
package com.syvino.dealer.views.fragments

import androidx.appcompat.widget.AppCompatEditText
import com.bumptech.glide.Glide
import com.syvino.dealer.R
import com.syvino.dealer.base.BaseFragment
import com.syvino.dealer.model.response.UserProfileResponse
import com.syvino.dealer.utils.SharedUtils
import com.syvino.dealer.utils.network.APIClient
import com.syvino.dealer.utils.network.ApiInterface
import com.syvino.dealer.utils.network.FailureHandler
import com.syvino.dealer.utils.network.RetrofitHandler
import com.syvino.dealer.utils.network.SuccessHandler
import de.hdodenhof.circleimageview.CircleImageView
import org.jetbrains.anko.alert

/**
 * The fragment passes itself to RetrofitHandler as the failure handler, so handler-reported
 * failures and false statuses end in the same alert.
 */
class MyExecutiveProfileFragment : BaseFragment(), FailureHandler<String> {
    override fun init() {
        getProfileInfo()
    }

    private fun getProfileInfo() {
        val apiInterface = APIClient.getClient().create(ApiInterface::class.java)
        // The profile is requested with the registeredBy id and type from the login response, not
        // with SharedUtils.getUserId as in MyProfileFragment.
        val registeredById = SharedUtils.getLoginResponse(activity).registeredById
        val registeredByType = SharedUtils.getLoginResponse(activity).registeredByType
        val deviceToken = SharedUtils.getDeviceToken(activity)
        val call = apiInterface.getProfileInfo(registeredById, registeredByType, deviceToken)
        val retrofitHandler = RetrofitHandler<UserProfileResponse>()
        retrofitHandler.request(activity!!, call, 100, true, object : SuccessHandler<UserProfileResponse> {
            override fun success(requestId: Int, response: UserProfileResponse) {
                if (response.status) {
                    // If the status is true and the data list is empty, every field keeps its
                    // layout value and no alert appears.
                    if (response.data.size > 0) {
                        val profileResponse = response.data[0]
                        rootView.findViewById<AppCompatEditText>(R.id.editEmail).setText(profileResponse.email)
                        rootView.findViewById<AppCompatEditText>(R.id.editMobileNumber).setText(profileResponse.mobile)
                        rootView.findViewById<AppCompatEditText>(R.id.editFirstName).setText(profileResponse.first_name)
                        rootView.findViewById<AppCompatEditText>(R.id.editLastName).setText(profileResponse.last_name)
                        // The two address lines are joined with a newline into one multi-line
                        // field.
                        rootView.findViewById<AppCompatEditText>(R.id.editAddress).setText(profileResponse.address1 + "\n" + profileResponse.address2)
                        rootView.findViewById<AppCompatEditText>(R.id.editState).setText(profileResponse.state)
                        rootView.findViewById<AppCompatEditText>(R.id.editDistrict).setText(profileResponse.district_name)
                        rootView.findViewById<AppCompatEditText>(R.id.editCity).setText(profileResponse.city)
                        rootView.findViewById<AppCompatEditText>(R.id.editPinCode).setText(profileResponse.zipcode)

                        // These job location fields are separate from the home address fields
                        // above, and MyProfileFragment fills no such fields.
                        rootView.findViewById<AppCompatEditText>(R.id.editJobArea).setText(profileResponse.job_area_name)
                        rootView.findViewById<AppCompatEditText>(R.id.editJobCity).setText(profileResponse.job_city)
                        rootView.findViewById<AppCompatEditText>(R.id.editJobDistrict).setText(profileResponse.job_district_name)
                        rootView.findViewById<AppCompatEditText>(R.id.editJobState).setText(profileResponse.job_state)
                        rootView.findViewById<AppCompatEditText>(R.id.editJobPinCode).setText(profileResponse.job_zipcode)

                        // Glide is bound to this fragment; ic_user shows while the image loads and
                        // also when it fails to load.
                        Glide.with(this@MyExecutiveProfileFragment)
                            .load(profileResponse.profile_image)
                            .placeholder(R.drawable.ic_user)
                            .error(R.drawable.ic_user)
                            .into(rootView.findViewById<CircleImageView>(R.id.ivProfile))
                    }
                } else {
                    // A false status is not an exception, so failure is called directly to show
                    // the server message.
                    failure(100, response.message)
                }
            }
        }, this)
    }

    /**
     * requireActivity throws if the fragment is detached. The OK button has an empty body, so it
     * only dismisses the alert.
     */
    override fun failure(requestId: Int, message: String) {
        requireActivity().alert(message) {
            positiveButton(android.R.string.ok) {
            }
        }.show()
    }

    /**
     * Every findViewById call above expects its view to exist in this layout.
     */
    override fun setLayoutId(): Int {
        return R.layout.fragment_my_executive_profile
    }

}
