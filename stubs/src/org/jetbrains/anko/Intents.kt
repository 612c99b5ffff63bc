// Stand-in for Anko's intent helpers (org.jetbrains.anko: browse, startActivity,
// startActivityForResult), which no registry serves here.
package org.jetbrains.anko

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import org.jetbrains.anko.internals.AnkoInternals

/**
 * newTask has no default here, unlike Anko's browse, where it defaults to false.
 */
fun Context.browse(url: String, newTask: Boolean): Boolean {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
    if (newTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    return try {
        startActivity(intent)
        true
    } catch (e: ActivityNotFoundException) {
        false
    }
}

inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) {
    startActivity(AnkoInternals.createIntent(this, T::class.java, params))
}

inline fun <reified T : Activity> Activity.startActivityForResult(requestCode: Int, vararg params: Pair<String, Any?>) {
    AnkoInternals.internalStartActivityForResult(this, T::class.java, requestCode, params)
}
