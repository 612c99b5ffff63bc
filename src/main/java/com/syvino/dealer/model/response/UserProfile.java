/*
 * The Gson shape of one user's profile. It holds names, email, mobile and mobile code, a home
 * address, and a parallel job location (state, district, city, area, zipcode), plus user type,
 * status, device type, registration date, notification preference and profile image.
 */
package com.syvino.dealer.model.response;

import com.google.gson.annotations.SerializedName;

public class UserProfile {

    /**
     * Home location values come in pairs: state_id with state, district_id with district_name, and
     * city_id with city. The job_ fields repeat this pattern for the work location, and
     * job_area_name has no id partner.
     */
    @SerializedName("state")
    public String state;
    @SerializedName("job_zipcode")
    public String job_zipcode;
    @SerializedName("job_state")
    public String job_state;
    @SerializedName("first_name")
    public String first_name;
    @SerializedName("notify_pref")
    public String notify_pref;
    @SerializedName("job_district_name")
    public String job_district_name;
    @SerializedName("register_date")
    public String register_date;
    @SerializedName("address2")
    public String address2;
    @SerializedName("address1")
    public String address1;
    @SerializedName("email")
    public String email;
    @SerializedName("last_name")
    public String last_name;
    @SerializedName("district_name")
    public String district_name;
    @SerializedName("job_city_id")
    public String job_city_id;
    @SerializedName("state_id")
    public String state_id;
    @SerializedName("zipcode")
    public String zipcode;
    @SerializedName("job_district_id")
    public String job_district_id;
    @SerializedName("user_id")
    public String user_id;
    @SerializedName("mobile")
    public String mobile;
    /**
     * The mobile code is stored apart from the mobile number itself.
     */
    @SerializedName("mobile_code")
    public String mobile_code;
    @SerializedName("city_id")
    public String city_id;
    /**
     * user_type and status are free text; no set of values is enforced here.
     */
    @SerializedName("user_type")
    public String user_type;
    @SerializedName("status")
    public String status;
    @SerializedName("device_type")
    public String device_type;
    @SerializedName("city")
    public String city;
    @SerializedName("job_area_name")
    public String job_area_name;
    @SerializedName("job_city")
    public String job_city;
    @SerializedName("job_state_id")
    public String job_state_id;
    @SerializedName("profile_image")
    public String profile_image;
    @SerializedName("district_id")
    public String district_id;

}
