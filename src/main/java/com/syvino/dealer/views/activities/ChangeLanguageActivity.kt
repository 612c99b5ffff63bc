/*
 * Lets the user pick one of four app languages, saves the chosen code after confirmation and
 * restarts the app from SplashActivity. init reads the saved code and passes it, with the fixed
 * list, to ChangeLanguageAdapter. onClick then compares the saved code with the adapter's
 * currentLanguageCode to decide whether anything changed.
 */
package com.syvino.dealer.views.activities

import android.content.Intent
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.syvino.dealer.R
import com.syvino.dealer.base.BaseActivity
import com.syvino.dealer.model.LanguageModel
import com.syvino.dealer.utils.AlertUtil
import com.syvino.dealer.utils.MyItemDecoration
import com.syvino.dealer.utils.SharedUtils
import com.syvino.dealer.views.adapters.ChangeLanguageAdapter
import kotlinx.android.synthetic.main.activity_change_language.*

class ChangeLanguageActivity : BaseActivity(), View.OnClickListener {

    private val mData = ArrayList<LanguageModel>()
    private var mChangeLanguageAdapter: ChangeLanguageAdapter? = null
    // Holds the code saved when the screen opened; onClick compares the adapter's current choice
    // against it to detect a change.
    private var selectedLanguageCode: String? = null
    override fun setLayoutId(): Int {
        return R.layout.activity_change_language
    }

    override fun init() {
        toolbarTransactions.findViewById<Toolbar>(R.id.toolbar).title = "Change Language"
        setSupportActionBar(toolbarTransactions.findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        val adRequest = AdRequest.Builder().build()
        layoutAdView.findViewById<AdView>(R.id.adView).loadAd(adRequest)
        selectedLanguageCode = SharedUtils.getLanguageCode(this)
        // The list order is the display order, and the last argument is the code that gets saved,
        // e.g. "hi" for Hindi.
        mData.add(LanguageModel("English", "English", "en"))
        mData.add(LanguageModel("Hindi", "हिन्दी", "hi"))
        mData.add(LanguageModel("Telugu", "తెలుగు", "te"))
        mData.add(LanguageModel("Tamil", "தமிழ்", "ta"))
        mChangeLanguageAdapter = ChangeLanguageAdapter(this, mData, selectedLanguageCode)
        rvLanguages.addItemDecoration(MyItemDecoration(1, resources.getDimensionPixelOffset(R.dimen._10sdp), true))
        rvLanguages.adapter = mChangeLanguageAdapter
        btnSave.setOnClickListener(this@ChangeLanguageActivity)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.btnSave -> {
                // The comparison ignores case, so "EN" against "en" counts as no change and the
                // screen closes without a dialog.
                if (selectedLanguageCode!!.equals(mChangeLanguageAdapter!!.currentLanguageCode, true)) {
                    finish()
                } else {
                    AlertUtil.showConfirmMessage(this, getString(R.string.str_are_you_sure_you_want_to_change_language), object : AlertUtil.IAlertCallback {
                        // Cancelling leaves the screen open with the new choice still selected, so
                        // Save can be pressed again.
                        override fun onCancelClick() {

                        }

                        override fun onOKClick() {
                            SharedUtils.saveLanguageCode(this@ChangeLanguageActivity, mChangeLanguageAdapter!!.currentLanguageCode)
                            // CLEAR_TASK with NEW_TASK drops every activity in the current task
                            // before SplashActivity starts, so no screen built with the old
                            // language stays on the back stack.
                            val intent = Intent(this@ChangeLanguageActivity, SplashActivity::class.java)
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            startActivity(intent)
                        }
                    })
                }
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

}
