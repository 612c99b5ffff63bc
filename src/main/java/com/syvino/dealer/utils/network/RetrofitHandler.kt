package com.syvino.dealer.utils.network

import android.app.ProgressDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Window
import android.view.WindowManager

import com.syvino.dealer.R

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * @param <T> The class type for the server response
 */
class RetrofitHandler<T> {

    /**
     * The dialog is built once per handler, using the first Context passed in. Later requests
     * reuse it, even when they pass another Context.
     */
    var mProgressDialog: ProgressDialog? = null

    fun request(mContext: Context, call: Call<T>, requestId: Int, progressBar: Boolean, successHandler: SuccessHandler<T>, failureHandler: FailureHandler<String>) {

        if (mProgressDialog == null) {
            mProgressDialog = ProgressDialog(mContext)
            mProgressDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
            mProgressDialog!!.setCancelable(false)
            mProgressDialog!!.setCanceledOnTouchOutside(false)
            mProgressDialog!!.isIndeterminate = true
            if (mProgressDialog!!.window != null) {
                mProgressDialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                mProgressDialog!!.window!!.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN)
            }
        }

        // setContentView runs after show(), so the custom layout replaces the one the dialog
        // installs when it is first created.
        if (progressBar) {
            mProgressDialog!!.show()
            mProgressDialog!!.setContentView(R.layout.dialog)
        }

        // All requests on this handler share one dialog. The first response to arrive dismisses
        // it, even while other requests are still pending.
        call.enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                // The dialog is closed before either handler runs, so handlers can show their own
                // UI.
                if (mProgressDialog!!.isShowing) {
                    mProgressDialog!!.dismiss()
                }
                if (response.isSuccessful) {
                    // body() is null for an empty response (204 or 205), which is reported as a
                    // failure.
                    val body = response.body()
                    if (body != null) successHandler.success(requestId, body)
                    else failureHandler.failure(requestId, "Something went wrong")
                } else {
                    // Request 25 reports a generic message instead of the parsed server error
                    when (requestId) {
                        25 -> failureHandler.failure(requestId, "Something went wrong")
                        else -> {
                            val error = ErrorUtils.parseError(response) as APIError
                            failureHandler.failure(requestId, error.message ?: "Something went wrong")
                        }
                    }
                }
            }

            // Only transport-level failures arrive here, such as no connection or a timeout. HTTP
            // error codes go through onResponse. Some I/O exceptions carry no message.
            override fun onFailure(call: Call<T>, t: Throwable) {
                if (mProgressDialog!!.isShowing) {
                    mProgressDialog!!.dismiss()
                }
                failureHandler.failure(requestId, t.localizedMessage ?: "Something went wrong")
            }
        })
    }
}
