/*
 * Declares the server's HTTP endpoints as a Retrofit service interface. Each method maps to one
 * relative path and returns an unexecuted Call typed to its response model. Callers pass that Call
 * to RetrofitHandler.request, which enqueues it. A non-null body goes to SuccessHandler, while
 * HTTP errors, empty bodies and transport failures go to FailureHandler. Many endpoints take
 * user_id, user_type and device_token together, as query parameters on GET or form fields on POST.
 * Creating customers or dealers uses multipart requests with an optional file part.
 */
package com.syvino.dealer.utils.network

import com.syvino.dealer.model.CheckUser
import com.syvino.dealer.model.response.AppVersionResponse
import com.syvino.dealer.model.response.ChangePasswordResponse
import com.syvino.dealer.model.response.CitiesResponse
import com.syvino.dealer.model.response.ContactUsDetailsResponse
import com.syvino.dealer.model.response.CustomerDetails
import com.syvino.dealer.model.response.CustomerDetailsResponse
import com.syvino.dealer.model.response.DealerPurchasedDevices
import com.syvino.dealer.model.response.DealerSoldTransactionsResponse
import com.syvino.dealer.model.response.DistrictsResponse
import com.syvino.dealer.model.response.FaqResponse
import com.syvino.dealer.model.response.ForgotPasswordResponse
import com.syvino.dealer.model.response.LoginResponse
import com.syvino.dealer.model.response.NotificationData
import com.syvino.dealer.model.response.PaytmCheckSum
import com.syvino.dealer.model.response.SampleResponse
import com.syvino.dealer.model.response.StatesResponse
import com.syvino.dealer.model.response.StaticPagesResponse
import com.syvino.dealer.model.response.UnSoldDevicesResponse
import com.syvino.dealer.model.response.UserPendingPaymentListResponse
import com.syvino.dealer.model.response.UserProfileResponse
import com.syvino.dealer.model.response.VehicleListResponse

import java.util.HashMap

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Query

/**
 * Retrofit.create builds the implementation at runtime from these annotations, and every relative
 * path is resolved against the Retrofit instance's base URL. A returned Call sends nothing until
 * it is enqueued or executed, and it can run only once, so a retry needs call.clone().
 */
interface ApiInterface {

    @FormUrlEncoded
    @POST("api/user/user_login")
    fun doLogin(@FieldMap requestData: HashMap<String, String>): Call<LoginResponse>

    @FormUrlEncoded
    @POST("api/user/forgot_password")
    fun forgotPassword(@FieldMap requestData: HashMap<String, String>): Call<ForgotPasswordResponse>

    /**
     * The location lookups narrow level by level: getDistricts filters by state_id and getCities
     * by district_id.
     */
    @GET("api/user/state_list")
    fun getStates(): Call<StatesResponse>

    /**
     * The id is URL-encoded into the query string, so stateId "12" yields
     * api/user/district_list?state_id=12.
     */
    @GET("api/user/district_list")
    fun getDistricts(@Query("state_id") stateId: String): Call<DistrictsResponse>

    @GET("api/user/city_list")
    fun getCities(@Query("district_id") districtId: String): Call<CitiesResponse>

    /**
     * On GET calls the identity values travel in the request URL's query string, not in a body.
     */
    @GET("api/user/my_profile")
    fun getProfileInfo(@Query("user_id") userId: String, @Query("user_type") userType: String,
                       @Query("device_token") deviceToken: String): Call<UserProfileResponse>

    @GET("api/user/get_app_version")
    fun getAppVersion(@Query("user_id") userId: String,
                      @Query("user_type") userType: String,
                      @Query("device_token") deviceToken: String): Call<AppVersionResponse>

    @GET("api/user/contact_info_settings")
    fun getContactInfo(@Query("user_id") userId: String,
                         @Query("user_type") userType: String): Call<ContactUsDetailsResponse>

    @GET("api/user/dealer_unsold_devices")
    fun getUnsoldDevices(@Query("user_id") userID: String,
                       @Query("user_type") userType: String,
                       @Query("device_token") deviceToken: String): Call<UnSoldDevicesResponse>

    @GET("api/user/vehicle_type_list")
    fun getVehicleList(): Call<VehicleListResponse>

    @FormUrlEncoded
    @POST("api/user/user_pay_for_device")
    fun userPayForDevice(@Field("user_id") userId: String,
                       @Field("user_type") userType: String,
                       @Field("device_token") deviceToken: String,
                       @Field("device_list_json") device_list_json: String,
                       @Field("transaction_response") transaction_response: String,
                         @Field("paytm_txn_id") paytm_txn_id: String): Call<SampleResponse>

    /**
     * Returns the same CustomerDetailsResponse model as getCustomerDetails; the two differ only in
     * the id key, dealer_id versus customer_id.
     */
    @GET("api/user/dealer_detail")
    fun getDealerDetails(@Query("user_id") userID: String,
                         @Query("user_type") userType: String,
                         @Query("device_token") deviceToken: String,
                         @Query("dealer_id") dealerID: String): Call<CustomerDetailsResponse>

    /**
     * Retrofit names every query value, so parameter order does not affect the URL. Callers
     * passing arguments by position must still follow this order: device_token, page_index,
     * user_type.
     */
    @GET("api/user/my_dealer_list")
    fun getDealerList(@Query("user_id") userId: String,
                      @Query("device_token") deviceToken: String,
                      @Query("page_index") pageIndex: String,
                      @Query("user_type") userType: String,
                      @Query("search_keyword") searchKeyword: String): Call<CustomerDetails>

    /**
     * Parses into the same CustomerDetails model as getDealerList, with the same parameter order.
     */
    @GET("api/user/my_customer_list")
    fun getCustomerList(@Query("user_id") userId: String,
                        @Query("device_token") deviceToken: String,
                        @Query("page_index") pageIndex: String,
                        @Query("user_type") userType: String,
                        @Query("search_keyword") searchKeyword: String): Call<CustomerDetails>

    @GET("api/user/customer_detail")
    fun getCustomerDetails(@Query("user_id") userID: String,
                           @Query("user_type") userType: String,
                           @Query("device_token") deviceToken: String,
                           @Query("customer_id") customerId: String): Call<CustomerDetailsResponse>

    /**
     * page_index is a String, so the caller converts the page number; for example, page 2 is sent
     * as page_index=2.
     */
    @GET("api/user/dealer_sold_transactions")
    fun dealerSoldTransactions(@Query("user_id") userId: String,
                       @Query("user_type") userType: String,
                       @Query("device_token") deviceToken: String,
                       @Query("page_index") pageIndex: String): Call<DealerSoldTransactionsResponse>

    /**
     * The map fields and the separate device_list_json field go into one form body. A map entry
     * keyed device_list_json would be sent as a second field of that name.
     */
    @FormUrlEncoded
    @POST("api/user/add_device")
    fun addDevice(@FieldMap requestData: HashMap<String, String>,
                                          @Field("device_list_json") deviceJson: String): Call<SampleResponse>

    @GET("api/user/dealer_purchased_devices")
    fun dealerPurchasedDevices(@Query("user_id") userId: String,
                               @Query("user_type") userType: String,
                               @Query("device_token") deviceToken: String,
                               @Query("page_index") pageIndex: String): Call<DealerPurchasedDevices>

    @FormUrlEncoded
    @POST("api/user/customer_dealer_device_request")
    fun customerDealerDeviceRequest(@FieldMap requestData: HashMap<String, String>): Call<SampleResponse>

    @FormUrlEncoded
    @POST("api/user/change_password")
    fun changePassword(@FieldMap requestData: HashMap<String, String>): Call<ChangePasswordResponse>

    @FormUrlEncoded
    @POST("api/user/contact_us_request")
    fun contactRequest(@FieldMap requestData: HashMap<String, String>): Call<SampleResponse>

    @FormUrlEncoded
    @POST("api/user/reset_password")
    fun resetPassword(@FieldMap requestData: HashMap<String, String>): Call<SampleResponse>

    /**
     * Unlike the map-based posts, every field here is a fixed parameter, so adding a field means
     * changing this signature and all its callers.
     */
    @FormUrlEncoded
    @POST("api/user/update_device_token")
    fun updateDeviceToken(@Field("user_id") userId: String,
                          @Field("user_type") userType: String,
                          @Field("device_token") deviceToken: String,
                          @Field("device_type") device_type: String,
                          @Field("device_name") device_name: String,
                          @Field("app_version") app_version: String,
                          @Field("device_os") device_os: String): Call<SampleResponse>

    /**
     * Unlike the other paged lists, this one sends no user_type.
     */
    @GET("api/user/user_notifications_list")
    fun userNotificationsList(@Query("user_id") userId: String,
                              @Query("device_token") deviceToken: String,
                              @Query("page_index") pageIndex: String): Call<NotificationData>

    /**
     * Sends the same four fields as checkDuplicateDealer; only the path differs, and both parse
     * into CheckUser.
     */
    @FormUrlEncoded
    @POST("api/user/check_duplicate_customer")
    fun checkDuplicateCustomer(@Field("user_id") userId: String,
                               @Field("user_type") userType: String,
                               @Field("device_token") deviceToken: String,
                               @Field("mobile") mobile: String): Call<CheckUser>

    @FormUrlEncoded
    @POST("api/user/check_duplicate_dealer")
    fun checkDuplicateDealer(@Field("user_id") userId: String,
                               @Field("user_type") userType: String,
                               @Field("device_token") deviceToken: String,
                               @Field("mobile") mobile: String): Call<CheckUser>

    @Multipart
    @POST("api/user/create_customer")
    fun createCustomer(@PartMap requestData: HashMap<String, RequestBody>,
                       @Part file: MultipartBody.Part?): Call<SampleResponse>

    /**
     * Kotlin picks this overload by argument count. It posts to the same path as the two-argument
     * form but never has a file part.
     */
    @Multipart
    @POST("api/user/create_customer")
    fun createCustomer(@PartMap requestData: HashMap<String, RequestBody>): Call<SampleResponse>

    /**
     * Same multipart layout as createCustomer, including omitting a null file part.
     */
    @Multipart
    @POST("api/user/create_dealer")
    fun createDealer(@PartMap requestData: HashMap<String, RequestBody>,
                       @Part file: MultipartBody.Part?): Call<SampleResponse>

    @Multipart
    @POST("api/user/create_dealer")
    fun createDealer(@PartMap requestData: HashMap<String, RequestBody>): Call<SampleResponse>

    /**
     * The page_code value picks which static page the server returns.
     */
    @GET("api/user/static_page")
    fun getStaticPagesInfo(@Query("page_code") pageCode: String): Call<StaticPagesResponse>

    @GET("api/user/faq_dealer_list")
    fun faqList(): Call<FaqResponse>

    /**
     * Takes no page_index, so the result comes back in a single request.
     */
    @GET("api/user/user_pending_payment_list")
    fun getUserPendingPaymentList(@Query("user_id") userId: String,
                                  @Query("user_type") userType: String,
                                  @Query("device_token") deviceToken: String): Call<UserPendingPaymentListResponse>

    /**
     * This path does not start with api/user, yet it is still resolved against the base URL of the
     * Retrofit instance that created the service.
     */
    @FormUrlEncoded
    @POST("paytm/generateChecksum.php")
    fun paytmCheckSumGeneration(@FieldMap inputData: HashMap<String, String>): Call<PaytmCheckSum>

}
