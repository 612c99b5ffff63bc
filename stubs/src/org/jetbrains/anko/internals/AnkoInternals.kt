// Stand-in for Anko's org.jetbrains.anko.internals.AnkoInternals (intent building), which no
// registry serves here.
package org.jetbrains.anko.internals

import android.app.Activity
import android.content.Context
import android.content.Intent
import java.io.Serializable

object AnkoInternals {

    fun createIntent(ctx: Context, clazz: Class<*>, params: Array<out Pair<String, Any?>>): Intent {
        val intent = Intent(ctx, clazz)
        // Only null, String, Boolean and Serializable values are accepted here, unlike Anko, which
        // also takes Parcelable and Bundle extras.
        for ((key, value) in params) {
            // Specific types first: String and Boolean are Serializable too.
            when (value) {
                null -> intent.putExtra(key, null as Serializable?)
                is String -> intent.putExtra(key, value)
                is Boolean -> intent.putExtra(key, value)
                is Serializable -> intent.putExtra(key, value)
                else -> throw IllegalArgumentException("Intent extra $key has unsupported type ${value.javaClass.name}")
            }
        }
        return intent
    }

    fun internalStartActivityForResult(act: Activity, activity: Class<out Activity>, requestCode: Int, params: Array<out Pair<String, Any?>>) {
        act.startActivityForResult(createIntent(act, activity, params), requestCode)
    }
}
