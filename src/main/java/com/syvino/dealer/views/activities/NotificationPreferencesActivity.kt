/*
 * Lets the user choose the notification LED color, importance, sound, vibration and icon badge,
 * and keeps each choice in SharedUtils preferences. init builds the fixed option lists, loads a
 * banner ad, and then restores the saved values into the labels and switches. Color and importance
 * are chosen through AlertUtil single-choice dialogs that report an index into those same lists,
 * and that index is what gets stored. The sound comes from the system ringtone picker, started
 * with request code 5 and handled in onActivityResult, which stores both the URI and its title.
 * Each switch saves its state whenever it is toggled.
 */
package com.syvino.dealer.views.activities

import android.app.Activity
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.syvino.dealer.R
import com.syvino.dealer.base.BaseActivity
import com.syvino.dealer.utils.AlertUtil
import com.syvino.dealer.utils.SharedUtils

class NotificationPreferencesActivity : BaseActivity(), View.OnClickListener {

    /**
     * Holds the currently chosen tone. It is null when no tone was stored or when the silent
     * choice was picked, and it is passed to the picker as the preselected entry.
     */
    private var soundUri: Uri? = null
    /**
     * Position matters in these label lists: saved indices are looked up in them, so reordering
     * the lists changes what the stored values mean.
     */
    private val importanceValues = ArrayList<String>()
    private val colorValues = ArrayList<String>()
    /**
     * Index into importanceValues. The value 1 selects Default when nothing has been saved.
     */
    private var importanceSelectedValue = 1
    /**
     * Index into colorValues. The value 0 selects Red when nothing has been saved.
     */
    private var colorSelectedValue = 0


    override fun setLayoutId(): Int {
        return R.layout.activity_notification_preferences
    }

    override fun init() {
        val toolbarLayout = findViewById<View>(R.id.toolbarTransactions)
        val toolbar = toolbarLayout.findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitle("Notification Preferences")
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        val adRequest = AdRequest.Builder().build()
        findViewById<View>(R.id.layoutAdView).findViewById<AdView>(R.id.adView).loadAd(adRequest)

        // The lists must be filled before the saved indices are read below, because the labels are
        // fetched with get(index). A stored index outside 0 to 3 for importance, or 0 to 5 for
        // color, would throw.
        importanceValues.add("None")
        importanceValues.add("Default")
        importanceValues.add("High")
        importanceValues.add("Low")

        colorValues.add("Red")
        colorValues.add("Green")
        colorValues.add("Blue")
        colorValues.add("Yellow")
        colorValues.add("Cyan")
        colorValues.add("Magenta")

        (findViewById(R.id.tvNotificationColor) as AppCompatTextView).setOnClickListener(this)
        (findViewById(R.id.tvNotificationImportance) as AppCompatTextView).setOnClickListener(this)
        (findViewById(R.id.tvNotificationSound) as AppCompatTextView).setOnClickListener(this)

        importanceSelectedValue = SharedUtils.getInt(this, "ImportanceSelectedValue", 1)
        colorSelectedValue = SharedUtils.getInt(this, "ColorSelectedValue", 0)
        (findViewById(R.id.tvNotificationImportanceValue) as AppCompatTextView).setText(
            importanceValues.get(
                importanceSelectedValue
            )
        )
        (findViewById(R.id.tvNotificationColorValue) as AppCompatTextView).setText(
            colorValues.get(
                colorSelectedValue
            )
        )
        (findViewById(R.id.tvNotificationSoundValue) as AppCompatTextView).setText(
            SharedUtils.getString(
                this, "SoundUriTitle", "Default"
            )
        )
        // An empty string means no URI was stored, which includes the silent choice saved by
        // onActivityResult, so soundUri stays null.
        val soundUriStr = SharedUtils.getString(this, "SoundUri")
        if (!TextUtils.isEmpty(soundUriStr)) soundUri = Uri.parse(soundUriStr)

        (findViewById(R.id.scVibrate) as SwitchCompat).isChecked =
            SharedUtils.getBoolean(this, "Vibrate", true)

        (findViewById(R.id.scIconBadge) as SwitchCompat).isChecked =
            SharedUtils.getBoolean(this, "IconBadge", true)

        (findViewById(R.id.scIconBadge) as SwitchCompat).setOnCheckedChangeListener { _, b ->
            SharedUtils.saveBoolean(this, "IconBadge", b)
        }

        (findViewById(R.id.scVibrate) as SwitchCompat).setOnCheckedChangeListener { _, b ->
            SharedUtils.saveBoolean(this, "Vibrate", b)
        }
    }


    override fun onClick(view: View) {
        when (view.id) {
            R.id.tvNotificationColor -> {
                AlertUtil.showSingleSelectionDialog(
                    this,
                    colorValues,
                    colorSelectedValue,
                    object : AlertUtil.IAlertSingleSelection {
                        // Records the new index so the next dialog opens on it, then shows the
                        // name and persists the index.
                        override fun onOkClick(selectedName: String, selectedPosition: Int) {
                            colorSelectedValue = selectedPosition
                            (findViewById(R.id.tvNotificationColorValue) as AppCompatTextView).setText(
                                selectedName
                            )
                            SharedUtils.saveInt(
                                this@NotificationPreferencesActivity,
                                "ColorSelectedValue",
                                colorSelectedValue
                            )

                        }

                        // Cancel leaves the previous index and label unchanged.
                        override fun onCancelClick() {
                        }

                    },
                    "Select LED Color"
                )
            }
            R.id.tvNotificationImportance -> {
                AlertUtil.showSingleSelectionDialog(
                    this,
                    importanceValues,
                    importanceSelectedValue,
                    object : AlertUtil.IAlertSingleSelection {
                        override fun onOkClick(selectedName: String, selectedPosition: Int) {
                            importanceSelectedValue = selectedPosition
                            (findViewById(R.id.tvNotificationImportanceValue) as AppCompatTextView).setText(
                                selectedName
                            )
                            SharedUtils.saveInt(
                                this@NotificationPreferencesActivity,
                                "ImportanceSelectedValue",
                                importanceSelectedValue
                            )

                        }

                        override fun onCancelClick() {
                        }

                    },
                    "Select Notification Preference"
                )
            }
            R.id.tvNotificationSound -> {
                // TYPE_NOTIFICATION limits the picker to notification tones, and passing soundUri
                // marks the current choice.
                val intent = Intent(RingtoneManager.ACTION_RINGTONE_PICKER)
                intent.putExtra(
                    RingtoneManager.EXTRA_RINGTONE_TYPE,
                    RingtoneManager.TYPE_NOTIFICATION
                )
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, "Select Tone")
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, soundUri)
                // Request code 5 must match the check in onActivityResult, which ignores any other
                // code.
                startActivityForResult(intent, 5)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A canceled picker returns a result other than OK, so the stored tone and its label stay
        // as they were.
        if (resultCode == Activity.RESULT_OK && requestCode == 5) {
            soundUri = data!!.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI)
            // The title is stored along with the URI so that init can show the label without
            // asking RingtoneManager. The picker's silent choice returns no URI, saved as empty.
            SharedUtils.saveString(this, "SoundUri", soundUri?.toString() ?: "")
            val ringtone = soundUri?.let { RingtoneManager.getRingtone(this, it) }
            // With no URI the label becomes None. For example, picking silent stores an empty
            // SoundUri and the title None, which init later shows.
            val name = ringtone?.getTitle(this) ?: "None"
            SharedUtils.saveString(this, "SoundUriTitle", name)
            (findViewById(R.id.tvNotificationSoundValue) as AppCompatTextView).setText(name)

        }
    }

    /**
     * Up navigation runs the Back behavior. Returning true tells the toolbar the event was
     * handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
