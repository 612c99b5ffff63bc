/*
 * Builds the settings screen, where each of three rows opens its own activity (change password,
 * notification preferences or change language) through Anko's startActivity on the host activity.
 * The listeners are set once in init, and requireActivity throws if a tap arrives while the
 * fragment is not attached to an activity.
 */
package com.syvino.dealer.views.fragments

import com.syvino.dealer.R
import com.syvino.dealer.base.BaseFragment
import com.syvino.dealer.views.activities.ChangeLanguageActivity
import com.syvino.dealer.views.activities.ChangePasswordActivity
import com.syvino.dealer.views.activities.NotificationPreferencesActivity
import kotlinx.android.synthetic.main.fragment_settings.view.*
import org.jetbrains.anko.startActivity

class SettingsFragment : BaseFragment() {

    override fun init() {
        // change password
        rootView.tvChangePassword.setOnClickListener {
            requireActivity().startActivity<ChangePasswordActivity>()
        }
        // notification preferences
        rootView.tvNotificationPreferences.setOnClickListener {
            requireActivity().startActivity<NotificationPreferencesActivity>()
        }
        // change language
        rootView.tvChangeLanguage.setOnClickListener {
            requireActivity().startActivity<ChangeLanguageActivity>()
        }
    }

    override fun setLayoutId() = R.layout.fragment_settings
}
