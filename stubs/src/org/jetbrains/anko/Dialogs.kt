// Stand-in for Anko's dialog helpers (org.jetbrains.anko: alert, selector, yesButton, noButton),
// which no registry serves here. Backed by androidx.appcompat's AlertDialog.
package org.jetbrains.anko

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

/**
 * Forwards the title, message and cancelable setters and the button and cancel functions straight
 * to an androidx.appcompat AlertDialog.Builder, and show() builds and displays the dialog. Unlike
 * Anko's generic AlertBuilder<D>, this class takes no type parameter.
 */
class AlertBuilder(ctx: Context) {
    private val builder = AlertDialog.Builder(ctx)

    var title: CharSequence = ""
        set(value) {
            field = value
            builder.setTitle(value)
        }

    var message: CharSequence = ""
        set(value) {
            field = value
            builder.setMessage(value)
        }

    var isCancelable: Boolean = true
        set(value) {
            field = value
            builder.setCancelable(value)
        }

    fun positiveButton(buttonText: CharSequence, onClicked: (dialog: DialogInterface) -> Unit) {
        builder.setPositiveButton(buttonText) { dialog, _ -> onClicked(dialog) }
    }

    fun positiveButton(buttonTextResource: Int, onClicked: (dialog: DialogInterface) -> Unit) {
        builder.setPositiveButton(buttonTextResource) { dialog, _ -> onClicked(dialog) }
    }

    fun negativeButton(buttonText: CharSequence, onClicked: (dialog: DialogInterface) -> Unit) {
        builder.setNegativeButton(buttonText) { dialog, _ -> onClicked(dialog) }
    }

    fun negativeButton(buttonTextResource: Int, onClicked: (dialog: DialogInterface) -> Unit) {
        builder.setNegativeButton(buttonTextResource) { dialog, _ -> onClicked(dialog) }
    }

    // Back or a touch outside; a button press dismisses without cancelling.
    fun onCancelled(handler: (dialog: DialogInterface) -> Unit) {
        builder.setOnCancelListener { handler(it) }
    }

    fun show(): AlertDialog = builder.show()
}

fun AlertBuilder.yesButton(handler: (dialog: DialogInterface) -> Unit) =
    positiveButton(android.R.string.yes, handler)

fun AlertBuilder.noButton(handler: (dialog: DialogInterface) -> Unit) =
    negativeButton(android.R.string.no, handler)

fun Context.alert(
    message: CharSequence,
    title: CharSequence? = null,
    init: (AlertBuilder.() -> Unit)? = null
): AlertBuilder = AlertBuilder(this).apply {
    if (title != null) this.title = title
    this.message = message
    if (init != null) init()
}

// A list dialog; the callback gets the index of the tapped item.
fun Context.selector(title: CharSequence, items: List<CharSequence>, onClick: (DialogInterface, Int) -> Unit) {
    AlertDialog.Builder(this)
        .setTitle(title)
        .setItems(items.toTypedArray()) { dialog, which -> onClick(dialog, which) }
        .show()
}
