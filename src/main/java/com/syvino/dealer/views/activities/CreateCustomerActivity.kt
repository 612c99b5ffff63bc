/*
 * Collects a new customer's or dealer's details in a form and submits them as a multipart request,
 * with an optional cropped profile photo. A boolean extra picks both the title and which create
 * endpoint is called, and a mobile-number extra prefills that field and locks it. State, district
 * and city are chosen from lists fetched one level at a time, each request keyed by the id chosen
 * in the level above. Names sit in one list and the matching API records in a parallel list, and
 * the chosen id is stored in the field's view tag. The photo goes from a permission request to the
 * camera and then to the cropper, and its final path waits in imagePath until the form is
 * submitted, which happens only after validateForm passes.
 */
package com.syvino.dealer.views.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import androidx.core.content.FileProvider
import com.bumptech.glide.Glide
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageActivity
import com.theartofdev.edmodo.cropper.CropImageView
import com.syvino.dealer.R
import com.syvino.dealer.base.BaseActivity
import com.syvino.dealer.model.response.CitiesResponse
import com.syvino.dealer.model.response.DistrictsResponse
import com.syvino.dealer.model.response.SampleResponse
import com.syvino.dealer.model.response.StatesResponse
import com.syvino.dealer.utils.CameraCallBack
import com.syvino.dealer.utils.CameraUtils
import com.syvino.dealer.utils.CommonMethods
import com.syvino.dealer.utils.SharedUtils
import com.syvino.dealer.utils.network.APIClient
import com.syvino.dealer.utils.network.ApiInterface
import com.syvino.dealer.utils.network.FailureHandler
import com.syvino.dealer.utils.network.RetrofitHandler
import com.syvino.dealer.utils.network.SuccessHandler
import java.io.File
import java.io.IOException
import java.util.ArrayList
import kotlinx.android.synthetic.main.fragment_create_customer.*
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.jetbrains.anko.alert
import org.jetbrains.anko.selector
import retrofit2.Call

/**
 * Acts as its own CameraCallBack, receiving openCamera after the storage permission request, and
 * as the FailureHandler that shows messages in an alert.
 */
class CreateCustomerActivity : BaseActivity(), CameraCallBack, FailureHandler<String> {

    /**
     * Read once in init from the id_share_data extra, defaulting to false; true means customer and
     * false means dealer, and it decides both the toolbar title and whether createCustomer or
     * createDealer is called.
     */
    private var isCustomer:Boolean = false
    /**
     * Path of the image to upload, or null for none. It is set to the camera file's path before
     * capture, replaced by the cropped image's path after a successful crop, and reset to null
     * when capture or crop is cancelled; callCreateCustomerApi attaches a file only when it is
     * non-null.
     */
    var imagePath: String? = null
    /**
     * File the camera writes into; after capture, the Uri for cropping is rebuilt from it.
     */
    var photoFile: File? = null

    /**
     * Each names list holds display strings, and its ApiList partner holds the matching records in
     * the same order, so the index a selector returns reads both the name and the id. Names are
     * appended on each successful load, so a names list must be cleared whenever its partner is
     * reset.
     */
    var statesList: ArrayList<String> = arrayListOf()
    var statesApiList: List<StatesResponse.Data> = arrayListOf()
    var districtsList: ArrayList<String> = arrayListOf()
    var districtsApiList: List<DistrictsResponse.Data> = arrayListOf()
    var citiesList: ArrayList<String> = arrayListOf()
    var citiesApiList: List<CitiesResponse.Data> = arrayListOf()

    override fun setLayoutId(): Int = R.layout.fragment_create_customer

    /**
     * Sets the title, optionally locks the mobile number, and installs click handlers for the
     * photo, the submit button and the three location fields.
     */
    override fun init() {

        isCustomer = intent.getBooleanExtra("id_share_data",false)


        if (isCustomer) {

            toolbar.title = "Create Customer"
        } else {

            toolbar.title = "Create Dealer"
        }

        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        // A passed-in mobile number is shown and made non-clickable and non-focusable, so it
        // cannot be edited.
        if(intent.hasExtra("id_mobile_number")){
            editCNumber.setText(intent.getStringExtra("id_mobile_number"))
            editCNumber.isClickable = false
            editCNumber.isFocusable = false
        }

        ivDeviceImage.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                // This only asks for the permission; the camera opens later through openCamera,
                // which this activity receives as the CameraCallBack.
                CommonMethods.requestStoragePermission(this@CreateCustomerActivity,this@CreateCustomerActivity)
            }

        })

        btnCreate.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Nothing is sent unless every field passes, so the location tags read in
                // callCreateCustomerApi are set by then.
                if (validateForm()) {
                    callCreateCustomerApi()
                }
            }

        })

        editCState.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                // Once states are loaded, the list is shown directly; the first tap fetches them
                // instead, and callStatesApi opens the selector itself when the data arrives.
                if (statesList.size > 0) {
                    selector("Select State", statesList) { _, i ->
                        editCState.setText(statesList[i])
                        // The state id lives in the view tag and is what gets submitted. Picking
                        // any state, even the same one, empties the district and city lists, texts
                        // and tags, because a district or city from another state would otherwise
                        // stay selected and new names would be appended to stale ones.
                        editCState?.tag = statesApiList[i].state_id
                        (districtsApiList as MutableList<DistrictsResponse.Data>).clear()
                        districtsList.clear()
                        editCDistrict.setText("")
                        editCDistrict?.tag = null
                        (citiesApiList as MutableList<CitiesResponse.Data>).clear()
                        citiesList.clear()
                        editCCity.setText("")
                        editCCity?.tag = null
                        // Districts for the new state are requested right away, so the district
                        // field has data before it is tapped.
                        callDistrictsApi(statesApiList[i].state_id)
                    }
                } else {
                    callStatesApi()
                }
            }
        })

        editCDistrict.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View?) {
                // The check uses the API records, not the names; if the district request failed or
                // returned nothing, the user is told to pick a state.
                if (!districtsApiList.isEmpty()) {


                    selector("Select District", districtsList) { _, i ->
                        (citiesApiList as MutableList<CitiesResponse.Data>).clear()
                        citiesList.clear()
                        editCCity.setText("")
                        editCCity?.tag = null
                        // The district id is stored in the tag like the state id; cities were
                        // cleared just above, so callCities starts from empty lists.
                        editCDistrict.setText(districtsList[i])
                        editCDistrict?.tag = districtsApiList[i].district_id
                        callCities(districtsApiList[i].district_id)
                    }
                } else {


                    failure(0, getString(R.string.str_please_select_state))
                }
            }

        })


        editCCity.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View?) {


                // With no cities loaded, the message points at the first step still missing:
                // state, then district (none loaded or none chosen).
                if (!citiesApiList.isEmpty()) {

                    // City choice ends the chain: it sets only the city text and tag and triggers
                    // no request.
                    selector("Select City", citiesList) { _, i ->
                        editCCity.setText(citiesList[i])
                        editCCity?.tag = citiesApiList[i].city_id
                    }
                } else if (statesApiList.isEmpty()) {


                    failure(0, getString(R.string.str_please_select_state))

                } else if (editCDistrict?.tag == null) {


                    // This message shows only when no district tag is set; with a district chosen
                    // but no cities loaded, no branch matches and the tap does nothing.
                    failure(0, getString(R.string.str_please_select_district))

                }
            }

        })

    }

    /**
     * The toolbar's up arrow acts like back, and returning true reports the navigation as handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }


    /**
     * Handles three results: camera capture (101), a picked image (102) and the cropper's result.
     * The first two both lead to cropping, and only the crop result sets the final imagePath.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, imageReturnedIntent: Intent?) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent)

        when (requestCode) {
            101 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // imagePath was set in openCameraIntent just before launch, so a non-null
                    // value means photoFile was prepared; the crop starts from that file because
                    // the camera wrote the picture to the EXTRA_OUTPUT Uri built from it.
                    if (imagePath != null)
                        CameraUtils.beginCrop(this, Uri.fromFile(photoFile!!))
                } else {
                    // A cancelled capture leaves an empty file, which is not uploaded.
                    imagePath = null
                    ivDeviceImage.setImageResource(R.drawable.ic_user)
                }
            }
            102 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // The returned intent's data Uri is the picked image, and it is cropped the
                    // same way as a camera capture.
                    CameraUtils.beginCrop(this, imageReturnedIntent!!.data)
                }
            }
            CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE -> {
                if (resultCode == Activity.RESULT_OK) {
                    val result = CropImage.getActivityResult(imageReturnedIntent)
                    // The cropped image's Uri path replaces the camera file's path as the one to
                    // upload and preview.
                    imagePath = result.uri.path
                    Glide.with(this).load(imagePath).into(ivDeviceImage)
                } else {
                    // A cancelled crop leaves only the uncropped capture, which is not uploaded.
                    imagePath = null
                    ivDeviceImage.setImageResource(R.drawable.ic_user)
                }
            }
        }

    }

    /**
     * Called back once the storage permission request completes; a denial does nothing and leaves
     * the current image as it is.
     */
    override fun openCamera(granted: Boolean) {
        if (granted) {
            openCameraIntent(this)
        }
    }

    /**
     * Prepares a file, shares it with the camera app through a FileProvider content Uri, and
     * starts capture under request code 101. If no app can handle ACTION_IMAGE_CAPTURE, nothing
     * happens.
     */
    private fun openCameraIntent(context: Context) {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (takePictureIntent.resolveActivity(context.packageManager) != null) {

            // Create the File where the photo should go
            try {
                // An IOException is swallowed here, and the null check below then decides whether
                // capture starts.
                photoFile = CommonMethods.createImageFile(context)
            } catch (ex: IOException) {
            }


            if (photoFile != null) {

                imagePath = photoFile?.absolutePath

                // The authority string must match a FileProvider declared for the app, or
                // getUriForFile throws IllegalArgumentException.
                val photoURI = FileProvider.getUriForFile(
                        context, "com.syvino.dealer.provider",
                        photoFile!!
                )

                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                startActivityForResult(takePictureIntent, 101)
            }
        }
    }

    /**
     * Checks fields top to bottom and stops at the first problem, focusing that field and showing
     * its message in an alert; it returns true only when all pass. Location fields are checked by
     * their text, which the selectors always set together with the id tag.
     */
    private fun validateForm(): Boolean {
        if (TextUtils.isEmpty(editCName.text.toString())) {
            editCName.requestFocus()
            failure(0, getString(R.string.str_enter_first_name))
            return false
        } else if (TextUtils.isEmpty(editLastName.text.toString())) {
            editLastName.requestFocus()
            failure(0, getString(R.string.str_enter_last_name))
            return false
        } else if (TextUtils.isEmpty(editCNumber.text.toString())) {
            editCNumber.requestFocus()
            failure(0, getString(R.string.str_enter_mobile_number))
            return false
        } else if (editCNumber.text.toString().length != 10) {
            editCNumber.requestFocus()
            failure(0, getString(R.string.str_Please_enter_valid_mobile_number))
            return false
        } else if (TextUtils.isEmpty(editCEmail.text.toString())) {
            editCEmail.requestFocus()
            failure(0, getString(R.string.str_please_enter_email))
            return false
        } else if (!CommonMethods.isEmailValid(editCEmail.text.toString())) {
            editCEmail.requestFocus()
            failure(0, getString(R.string.str_please_enter_valid_email))
            return false
        } else if (TextUtils.isEmpty(editCAddress.text.toString())) {
            editCAddress.requestFocus()
            failure(0, getString(R.string.str_please_enter_address))
            return false
        } else if (TextUtils.isEmpty(editCState.text.toString())) {
            editCState.requestFocus()
            failure(0, getString(R.string.str_please_select_state))
            return false
        } else if (TextUtils.isEmpty(editCDistrict.text.toString())) {
            editCDistrict.requestFocus()
            failure(0, getString(R.string.str_please_select_district))
            return false
        } else if (TextUtils.isEmpty(editCCity.text.toString())) {
            editCCity.requestFocus()
            failure(0, getString(R.string.str_please_select_city))
            return false
        } else if (TextUtils.isEmpty(editCPinCode.text.toString())) {
            editCPinCode.requestFocus()
            failure(0, getString(R.string.str_Please_enter_pincode))
            return false
        }
        return true
    }


    /**
     * requestId is ignored, so every message, whether from validation or the server, appears in an
     * alert with an OK button. The activity is also passed as the last argument of each
     * RetrofitHandler.request call here.
     */
    override fun failure(requestId: Int, message: String) {
        alert(message = message) {
            positiveButton(android.R.string.ok) {}
        }.show()
    }

    /*
    *
    * callStatesApi() method use to get States
    *
    * */

    fun callStatesApi() {
        // Fetches all states. The state field calls this only while statesList is empty, so names
        // are appended to an empty list, and on a usable response the selector opens at once so
        // that the first tap still leads to a choice.
        var call: Call<StatesResponse> = APIClient.getClient().create(ApiInterface::class.java).getStates()
        val requestHandler = RetrofitHandler<StatesResponse>()
        requestHandler.request(this, call, 100, true, object : SuccessHandler<StatesResponse> {
            override fun success(requestId: Int, response: StatesResponse) {


                if (response.status) {
                    if (response.data.size > 0) {
                        statesApiList = response.data
                        for (data: StatesResponse.Data in statesApiList) {
                            statesList.add(data.state)
                        }
                    } else {
                        failure(100, getString(R.string.str_no_states_list_found))
                    }
                } else {
                    failure(100, response.message)
                }
                // The selector opens whenever names exist; after a failure statesList stays empty,
                // so the next tap on the field retries the request.
                if (statesList.size > 0) {
                    selector("Select State", statesList) { _, i ->
                        editCState.setText(statesList[i])
                        // Only a pick that differs from the stored id sets the tag and triggers
                        // the district request; unlike the field's own handler, this path clears
                        // no lists.
                        if (editCState?.tag == null) {
                            editCState?.tag = statesApiList[i].state_id
                            callDistrictsApi(statesApiList[i].state_id)
                        } else {
                            if (editCState?.tag != statesApiList[i].state_id) {
                                editCState?.tag = statesApiList[i].state_id
                                callDistrictsApi(statesApiList[i].state_id)
                            }
                        }


                    }
                }

            }
        }, this)
    }



    /**
     * Loads districts for the given state id and appends their names. An empty or failed response
     * leaves the lists as they were, and the district field then asks the user to select a state.
     */
    fun callDistrictsApi(state_id: String) {
        var call: Call<DistrictsResponse> = APIClient.getClient().create(ApiInterface::class.java).getDistricts(state_id)
        val requestHandler = RetrofitHandler<DistrictsResponse>()
        requestHandler.request(this, call, 100, true, object : SuccessHandler<DistrictsResponse> {
            override fun success(requestId: Int, response: DistrictsResponse) {

                if (response.status) {
                    if (response.data.size > 0) {
                        districtsApiList = response.data
                        for (data: DistrictsResponse.Data in districtsApiList) {
                            districtsList.add(data.district)
                        }
                    } else {
                        failure(100, getString(R.string.str_no_districts_list_found))
                    }


                } else {
                    failure(100, response.message)
                }
            }

        }, this)

    }

    /**
     * Same pattern for the cities of one district id; the district selector clears both city lists
     * before calling, so names are not doubled.
     */
    fun callCities(districtsId: String) {
        var call: Call<CitiesResponse> = APIClient.getClient().create(ApiInterface::class.java).getCities(districtsId)
        val requestHandler = RetrofitHandler<CitiesResponse>()
        requestHandler.request(this, call, 100, true, object : SuccessHandler<CitiesResponse> {
            override fun success(requestId: Int, response: CitiesResponse) {

                if (response.status) {
                    if (response.data.size > 0) {
                        citiesApiList = response.data
                        for (data: CitiesResponse.Data in citiesApiList) {
                            citiesList.add(data.city)
                        }
                    } else {
                        failure(100, getString(R.string.str_no_cities_list_found))
                    }
                } else {
                    failure(100, response.message)
                }

            }

        }, this)

    }

    /**
     * Opens the cropper with guidelines, a fixed 1:1 aspect and flipping allowed; its result
     * arrives in onActivityResult under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    private fun beginCrop(source: Uri) {
        CropImage.activity(source)
                .setGuidelines(CropImageView.Guidelines.ON)
                .setAspectRatio(1, 1)
                .setAllowFlipping(true)
                .start(this@CreateCustomerActivity, CropImageActivity::class.java)
    }

    /**
     * Builds one form-data text part per field and sends them to createCustomer or createDealer
     * according to isCustomer; the user type part is always "Dealer".
     */
    private fun callCreateCustomerApi(){
        val requestBody:HashMap<String,RequestBody> = hashMapOf()
        // The logged-in user's id from SharedUtils goes with every create request.
        val userId: RequestBody = RequestBody.create(MultipartBody.FORM, SharedUtils.getUserId(this))
        requestBody.put("user_id", userId)
        val userType: RequestBody = RequestBody.create(MultipartBody.FORM, "Dealer")
        requestBody.put("user_type", userType)

        val firstName: RequestBody = RequestBody.create(MultipartBody.FORM, editCName.text.toString())
        requestBody.put("first_name", firstName)

        val lastName: RequestBody = RequestBody.create(MultipartBody.FORM, editLastName.text.toString())
        requestBody.put("last_name", lastName)

        val email: RequestBody = RequestBody.create(MultipartBody.FORM, editCEmail.text.toString())
        requestBody.put("email", email)

        // Ids come from the view tags set by the selectors; validateForm has already checked the
        // matching texts, and so the tags are set.
        val state_id: RequestBody = RequestBody.create(MultipartBody.FORM, editCState.tag.toString())
        requestBody.put("state_id", state_id)

        val district_id: RequestBody = RequestBody.create(MultipartBody.FORM, editCDistrict.tag.toString())
        requestBody.put("district_id", district_id)

        val city_id: RequestBody = RequestBody.create(MultipartBody.FORM, editCCity.tag.toString())
        requestBody.put("city_id", city_id)

        val address1: RequestBody = RequestBody.create(MultipartBody.FORM, editCAddress.text.toString())
        requestBody.put("address1", address1)

        val address2: RequestBody = RequestBody.create(MultipartBody.FORM, editCAddress.text.toString())
        requestBody.put("address2", address2)

        val zipcode: RequestBody = RequestBody.create(MultipartBody.FORM, editCPinCode.text.toString())
        requestBody.put("zipcode", zipcode)

        val mobile: RequestBody = RequestBody.create(MultipartBody.FORM, editCNumber.text.toString())
        requestBody.put("mobile", mobile)

        var call: Call<SampleResponse>
        if(imagePath!=null){

            val file = File(imagePath)
            val fileBody = RequestBody.create(MediaType.parse("image/*"), file)
            val filePart = MultipartBody.Part.createFormData("profile_image", file.name, fileBody)

            call = if(isCustomer){
                APIClient.getClient().create(ApiInterface::class.java).createCustomer(requestBody,filePart)

            }else{
                APIClient.getClient().create(ApiInterface::class.java).createDealer(requestBody,filePart)

            }
        }else{
            call = if(isCustomer){
                APIClient.getClient().create(ApiInterface::class.java).createCustomer(requestBody)

            }else{
                APIClient.getClient().create(ApiInterface::class.java).createDealer(requestBody)

            }


        }



        val requestHandler = RetrofitHandler<SampleResponse>()
        requestHandler.request(this,call,100, true,object : SuccessHandler<SampleResponse> {
            override fun success(requestId: Int, response: SampleResponse) {
                // On success the message is shown, and both OK and cancelling the dialog return
                // RESULT_OK and close the screen, so the caller always learns that a record was
                // created.
                if(response.status){
                    alert(message = response.message){
                        positiveButton(android.R.string.ok){
                            setResult(Activity.RESULT_OK)
                            finish()
                        }
                        onCancelled {
                            setResult(Activity.RESULT_OK)
                            finish()
                        }
                    }.show()
                }else{
                    failure(100,response.message)
                }
            }
        },this)

    }

    /**
     * Reads the file path from the MediaStore DATA column for a content Uri. Returns an empty
     * string when the query gives no cursor or no row.
     */
    private fun convertImageContentURIToImagePath(mContext: Context, selectedImage: Uri?): String {
        val filePathColumn = arrayOf<String>(MediaStore.Images.Media.DATA)
        // The !! throws NullPointerException for a null Uri before any query is made.
        val cursor = mContext.contentResolver.query(selectedImage!!, filePathColumn, null, null, null)
        return if (cursor != null) {
            val columnIndex = cursor.getColumnIndex(filePathColumn[0])
            val picturePath = if (cursor.moveToFirst()) cursor.getString(columnIndex) else ""
            cursor.close()
            picturePath
        } else {
            ""
        }
    }
}
