/*
 * Hosts the main screen: a toolbar with a navigation drawer whose radio-button items swap
 * fragments into the fragmentMain container and rename the toolbar to match. init wires the drawer
 * toggle, installs HomeFragment as the base content and fills the drawer header from values read
 * through SharedUtils. Most drawer items open a fresh fragment through CommonMethods.callFragment.
 * Devices instead pops the top back-stack entry, and Logout clears stored preferences and restarts
 * at LoginActivity after a confirmation. Activity results are handed on to whichever fragment
 * currently fills fragmentMain.
 */
package com.syvino.dealer.views.activities

import android.content.Intent
import android.view.MenuItem
import android.widget.TextView

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout

import com.bumptech.glide.Glide
import com.google.android.material.navigation.NavigationView
import com.syvino.dealer.R
import com.syvino.dealer.base.BaseActivity
import com.syvino.dealer.utils.CommonMethods
import com.syvino.dealer.utils.SharedUtils
import com.syvino.dealer.views.fragments.ContactUsFragment
import com.syvino.dealer.views.fragments.HelpFragment
import com.syvino.dealer.views.fragments.HomeFragment
import com.syvino.dealer.views.fragments.MyCustomersFragment
import com.syvino.dealer.views.fragments.MyDealersFragment
import com.syvino.dealer.views.fragments.MyExecutiveProfileFragment
import com.syvino.dealer.views.fragments.MyProfileFragment
import com.syvino.dealer.views.fragments.NotificationsFragment
import com.syvino.dealer.views.fragments.SettingsFragment
import com.syvino.dealer.views.fragments.TransactionsFragment

import de.hdodenhof.circleimageview.CircleImageView

import org.jetbrains.anko.alert
import org.jetbrains.anko.noButton
import org.jetbrains.anko.yesButton

class HomeActivity : BaseActivity(), NavigationView.OnNavigationItemSelectedListener {
    /**
     * The layout must contain drawer_layout, toolbar, nav_view, fragmentMain, the header views and
     * every item radio button, because they are looked up by id with non-null generic calls and a
     * missing one fails at runtime.
     */
    override fun setLayoutId(): Int {
        return R.layout.activity_home
    }

    /**
     * Stays null until init assigns it, so the safe-call title updates do nothing before then.
     */
    var toolBarMain: Toolbar? = null

    override fun init() {
        setSupportActionBar(findViewById(R.id.toolbar))
        // The toggle ties the toolbar's hamburger icon to the drawer. It must be registered as a
        // drawer listener, and syncState must run after that, so the icon matches the drawer's
        // current open or closed state.
        val toggle = ActionBarDrawerToggle(
            this,
            findViewById(R.id.drawer_layout),
            findViewById(R.id.toolbar),
            R.string.navigation_drawer_open, R.string.navigation_drawer_close
        )
        findViewById<DrawerLayout>(R.id.drawer_layout).addDrawerListener(toggle)
        toggle.syncState()

        findViewById<NavigationView>(R.id.nav_view).setNavigationItemSelectedListener(this)

        prepareSideMenu()

        // HomeFragment is placed with replace and no addToBackStack, so it sits beneath every
        // later fragment. With an empty back stack, pressing back finishes the activity instead of
        // removing it.
        val fragment = HomeFragment()
        val transaction =
            supportFragmentManager.beginTransaction()
        transaction.replace(R.id.fragmentMain, fragment, "")
        transaction.commit()

        toolBarMain = findViewById(R.id.toolbar)

        findViewById<Toolbar>(R.id.toolbar).title = "Devices"

        // The header shows whatever SharedUtils has stored under first_name and email_id, which
        // the logout handler erases.
        findViewById<TextView>(R.id.tvProfileName).text = SharedUtils.getString(this, "first_name")

        findViewById<TextView>(R.id.tvEmail).text = SharedUtils.getString(this, "email_id")


        // The placeholder and error drawables both fall back to ic_user, so a missing or failed
        // profile_image URL still shows a default avatar.
        Glide.with(this)
            .load(SharedUtils.getString(this, "profile_image"))
            .placeholder(R.drawable.ic_user)
            .error(R.drawable.ic_user)
            .into(findViewById<CircleImageView>(R.id.icProfile))

        toolBarMain?.title = "Devices"
    }

    /**
     * An open drawer consumes the first back press. Otherwise the title is reset to Devices before
     * the default handling pops a fragment or finishes the activity.
     */
    override fun onBackPressed() {
        if (findViewById<DrawerLayout>(R.id.drawer_layout).isDrawerOpen(GravityCompat.START)) {
            findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START)
        } else {
            toolBarMain?.title = "Devices"
            super.onBackPressed()
        }
    }

    /**
     * Menu items from nav_view only close the drawer; real navigation comes from the radio-button
     * listeners set in prepareSideMenu. Returning true marks the item as selected.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START)
        return true
    }

    private fun prepareSideMenu() {
        findViewById<AppCompatRadioButton>(R.id.itemDevices).setOnClickListener {
            hideSideMenu()

            // popBackStack removes only the top entry, so when several fragments are stacked a
            // single tap goes back one level, not necessarily to HomeFragment.
            if (supportFragmentManager.backStackEntryCount > 0) {
                supportFragmentManager.popBackStack()
            }

            toolBarMain?.title = "Devices"
        }

        findViewById<AppCompatRadioButton>(R.id.itemMyProfile).setOnClickListener {
            // Each tap builds a new fragment instance, closes the drawer and then retitles the
            // toolbar; the remaining items repeat this pattern.
            CommonMethods.callFragment(
                supportFragmentManager,
                MyProfileFragment()
            )
            hideSideMenu()

            toolBarMain?.title = "My Profile"
        }

        findViewById<AppCompatRadioButton>(R.id.itemMyCustomers).setOnClickListener {
            CommonMethods.callFragment(
                supportFragmentManager,
                MyCustomersFragment()
            )
            hideSideMenu()

            toolBarMain?.title = "My Customers"
        }

        findViewById<AppCompatRadioButton>(R.id.itemMyDealers).setOnClickListener {
            CommonMethods.callFragment(
                supportFragmentManager,
                MyDealersFragment()
            )
            hideSideMenu()

            toolBarMain?.title = "My Dealers"
        }

        findViewById<AppCompatRadioButton>(R.id.itemMyTransactions).setOnClickListener {
            CommonMethods.callFragment(
                supportFragmentManager,
                TransactionsFragment()
            )
            hideSideMenu()

            toolBarMain?.title = "My Transactions"
        }

        findViewById<AppCompatRadioButton>(R.id.itemNotifications).setOnClickListener {
            CommonMethods.callFragment(
                supportFragmentManager,
                NotificationsFragment()
            )
            hideSideMenu()

            toolBarMain?.title = "Notifications"
        }

        findViewById<AppCompatRadioButton>(R.id.itemMyExecutive).setOnClickListener {
            CommonMethods.callFragment(
                supportFragmentManager,
                MyExecutiveProfileFragment()
            )
            hideSideMenu()

            toolBarMain?.title = "My Executive"
        }

        findViewById<AppCompatRadioButton>(R.id.itemSettings).setOnClickListener {
            CommonMethods.callFragment(
                supportFragmentManager,
                SettingsFragment()
            )
            hideSideMenu()

            toolBarMain?.title = "Settings"
        }

        findViewById<AppCompatRadioButton>(R.id.itemContactUs).setOnClickListener {
            CommonMethods.callFragment(
                supportFragmentManager,
                ContactUsFragment()
            )
            hideSideMenu()

            toolBarMain?.title = "Contact Us"
        }

        findViewById<AppCompatRadioButton>(R.id.itemHelp).setOnClickListener {
            CommonMethods.callFragment(
                supportFragmentManager,
                HelpFragment()
            )
            hideSideMenu()

            toolBarMain?.title = "Help"
        }

        findViewById<AppCompatRadioButton>(R.id.itemLogout).setOnClickListener {

            // Choosing yes clears stored preferences, finishes every activity in this task through
            // finishAffinity, then starts LoginActivity. Choosing no simply dismisses the dialog.
            alert(
                message = getString(R.string.logout_prompt),
                init = {
                    yesButton {

                        SharedUtils.clearPref(this@HomeActivity)

                        val i =
                            Intent(this@HomeActivity.applicationContext, LoginActivity::class.java)
                        ActivityCompat.finishAffinity(this@HomeActivity)
                        startActivity(i)
                        finish()
                    }
                    noButton { }
                }).show()


        }
    }

    /**
     * Closes the drawer only if it is open, so calling it with the drawer already shut does
     * nothing.
     */
    private fun hideSideMenu() {
        if (findViewById<DrawerLayout>(R.id.drawer_layout).isDrawerOpen(GravityCompat.START)) {
            findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START)
        }
    }

    /**
     * Lets other code mark the Devices item as checked and reset the title; it does not change the
     * displayed fragment.
     */
    fun homeSelect() {
        findViewById<AppCompatRadioButton>(R.id.itemDevices).isChecked = true
        toolBarMain?.title = "Devices"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results go only to the fragment in fragmentMain. If the container is empty when a result
        // arrives, the !! throws.
        val fragment = supportFragmentManager.findFragmentById(R.id.fragmentMain)
        fragment!!.onActivityResult(requestCode, resultCode, data)
    }
}
