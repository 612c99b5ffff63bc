/*
 * Shows the profile of the stored user as a Dealer and lets the user put a new picture in the
 * avatar. init starts the profile request and sets the avatar click to call
 * CommonMethods.requestStoragePermission, which answers through openCamera from CameraCallBack.
 * When permission is granted, openCameraIntent creates a file, saves its path in imagePath and
 * starts the capture with request code 101. onActivityResult then loads that path into the avatar,
 * or, for code 102, shows the image URI carried in the returned intent. The profile request fills
 * the contact, address and sales-count fields from the first returned record, and a false status
 * or failure ends in an OK alert.
 */
package com.syvino.dealer.views.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.MediaStore
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.FileProvider
import com.bumptech.glide.Glide
import com.syvino.dealer.R
import com.syvino.dealer.base.BaseFragment
import com.syvino.dealer.model.response.UserProfileResponse
import com.syvino.dealer.utils.CameraCallBack
import com.syvino.dealer.utils.CommonMethods
import com.syvino.dealer.utils.SharedUtils
import com.syvino.dealer.utils.network.APIClient
import com.syvino.dealer.utils.network.ApiInterface
import com.syvino.dealer.utils.network.FailureHandler
import com.syvino.dealer.utils.network.RetrofitHandler
import com.syvino.dealer.utils.network.SuccessHandler
import de.hdodenhof.circleimageview.CircleImageView
import org.jetbrains.anko.alert
import java.io.File
import java.io.IOException

class MyProfileFragment : BaseFragment(), CameraCallBack, FailureHandler<String> {
    override fun init() {
        getProfileInfo()
        // Tapping the avatar asks for storage permission first; the camera opens only when
        // openCamera is called with granted true.
        rootView.findViewById<CircleImageView>(R.id.ivProfile).setOnClickListener {
            CommonMethods.requestStoragePermission(activity!!, this@MyProfileFragment)
        }
    }

    /**
     * Holds the path of the file the camera was told to write to. It is set just before capture
     * starts and read when code 101 returns. It stays null if file creation failed, and then a 101
     * result changes nothing.
     */
    var imagePath: String? = null
    override fun onActivityResult(requestCode: Int, resultCode: Int, imageReturnedIntent: Intent?) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent)
        when (requestCode) {
            // The capture intent gets an output file, so the image is loaded from imagePath rather
            // than from the returned intent.
            101 -> if (resultCode == Activity.RESULT_OK && imagePath != null) {
                Glide.with(this).load(imagePath).into(rootView.findViewById<CircleImageView>(R.id.ivProfile))
            }
            102 ->
                if (resultCode == Activity.RESULT_OK) {
                    // A null intent together with RESULT_OK throws here.
                    val selectedImage = imageReturnedIntent!!.data
                    rootView.findViewById<CircleImageView>(R.id.ivProfile).setImageURI(selectedImage)
                }
        }
    }

    private fun openCameraIntent(context: Context) {
        val pictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // resolveActivity returns null when no installed app handles image capture, and then
        // nothing happens.
        if (pictureIntent.resolveActivity(context.packageManager) != null) {
            var photoFile: File? = null
            // An IOException here is swallowed and photoFile stays null, so capture is skipped
            // with no message.
            try {
                photoFile = CommonMethods.createImageFile(context)
            } catch (ex: IOException) {
            }

            if (photoFile != null) {
                imagePath = photoFile.absolutePath
                // Another app cannot be given a raw file path, so FileProvider builds a content
                // URI instead. getUriForFile throws if this authority or the file's location is
                // not configured for the provider.
                val photoURI = FileProvider.getUriForFile(context, "com.syvino.dealer.provider",photoFile)
                pictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                // onActivityResult checks for request code 101 to find the camera result.
                activity?.startActivityForResult(pictureIntent, 101)
            }
        }
    }

    override fun openCamera(granted: Boolean) {
        if (granted) {
            // The application context is used to find the camera app and to build the FileProvider
            // URI.
            openCameraIntent(activity!!.applicationContext)
        }
    }

    private fun getProfileInfo() {
        val apiInterface = APIClient.getClient().create(ApiInterface::class.java)
        val userId = SharedUtils.getUserId(activity)
        // The user type is fixed to Dealer, and the id is the stored user id, unlike the
        // registeredBy values sent by MyExecutiveProfileFragment.
        val userType = "Dealer"
        val deviceToken = SharedUtils.getDeviceToken(activity)
        val call = apiInterface.getProfileInfo(userId, userType, deviceToken)
        val retrofitHandler = RetrofitHandler<UserProfileResponse>()
        retrofitHandler.request(activity!!, call, 100, true, object : SuccessHandler<UserProfileResponse> {
            override fun success(requestId: Int, response: UserProfileResponse) {
                if (response.status) {
                    if (response.data.size > 0) {
                        val profileResponse = response.data[0]
                        rootView.findViewById<AppCompatEditText>(R.id.editEmail).setText(profileResponse.email)
                        rootView.findViewById<AppCompatEditText>(R.id.editMobileNumber).setText(profileResponse.mobile)
                        // First and last name are joined with a space into one text view rather
                        // than two edit fields.
                        rootView.findViewById<AppCompatTextView>(R.id.txtName).text = profileResponse.first_name + " " + profileResponse.last_name
                        rootView.findViewById<AppCompatEditText>(R.id.editAddress).setText(profileResponse.address1 + "\n" + profileResponse.address2)
                        rootView.findViewById<AppCompatEditText>(R.id.editState).setText(profileResponse.state)
                        rootView.findViewById<AppCompatEditText>(R.id.editDistrict).setText(profileResponse.district_name)
                        rootView.findViewById<AppCompatEditText>(R.id.editCity).setText(profileResponse.city)
                        rootView.findViewById<AppCompatEditText>(R.id.editPinCode).setText(profileResponse.zipcode)
                        Glide.with(this@MyProfileFragment)
                            .load(profileResponse.profile_image)
                            .placeholder(R.drawable.ic_user)
                            .error(R.drawable.ic_user)
                            .into(rootView.findViewById<CircleImageView>(R.id.ivProfile))

                        // The four counts are assigned straight to text, so the response gives
                        // them as text rather than numbers.
                        rootView.findViewById<AppCompatTextView>(R.id.tvTotalCustomers).text =
                            profileResponse.total_customer
                        rootView.findViewById<AppCompatTextView>(R.id.tvTotalSoldDevices).text =
                            profileResponse.total_devices_sold

                        rootView.findViewById<AppCompatTextView>(R.id.tvTotalBuyDevices).text =
                            profileResponse.total_devices_buy

                        rootView.findViewById<AppCompatTextView>(R.id.tvTotalUnSoldDevices).text =
                            profileResponse.total_unsold_devices_count
                    }
                } else {
                    // A false status shows the server message in the same alert used for request
                    // failures.
                    failure(100, response.message)
                }
            }
        }, this)
    }

    /**
     * requireActivity throws if the fragment is detached. The OK button only dismisses the alert.
     */
    override fun failure(requestId: Int, message: String) {
        requireActivity().alert(message) {
            positiveButton(android.R.string.ok) {
            }
        }.show()
    }

    /**
     * Every view id looked up in this class must exist in this layout.
     */
    override fun setLayoutId(): Int {
        return R.layout.fragment_my_profile
    }
}
