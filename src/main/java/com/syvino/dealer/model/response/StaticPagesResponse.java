/*
 * Gson model of the static page reply: message, status and Data entries, each holding a page_title
 * and its content, each field bound to its JSON key by @SerializedName.
 */
package com.syvino.dealer.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;


public class StaticPagesResponse {

    @Expose
    @SerializedName("message")
    public String message;
    @Expose
    @SerializedName("status")
    public Boolean status;
    @Expose
    @SerializedName("data")
    public List<Data> data;

    public static class Data {

        @Expose
        @SerializedName("page_title")
        public String page_title;
        @Expose
        @SerializedName("content")
        public String content;
    }
}
