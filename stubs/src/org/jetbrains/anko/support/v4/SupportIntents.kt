// Stand-in for Anko's Fragment helpers (org.jetbrains.anko.support.v4: browse,
// startActivityForResult), which no registry serves here; written for androidx Fragments.
package org.jetbrains.anko.support.v4

import android.app.Activity
import androidx.fragment.app.Fragment
import org.jetbrains.anko.browse as contextBrowse
import org.jetbrains.anko.internals.AnkoInternals

fun Fragment.browse(url: String, newTask: Boolean): Boolean = requireActivity().contextBrowse(url, newTask)

// Started from the fragment, so the fragment's onActivityResult gets the result.
inline fun <reified T : Activity> Fragment.startActivityForResult(requestCode: Int, vararg params: Pair<String, Any?>) {
    startActivityForResult(AnkoInternals.createIntent(requireActivity(), T::class.java, params), requestCode)
}
