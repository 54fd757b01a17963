/*
 * Shows a Material alert dialog with up to three buttons built from the given texts and listeners.
 * The positive button always appears, labelled OK when its title is empty and dismissing the
 * dialog when no listener is given. Negative and neutral buttons are added only for non-empty
 * titles. showDialogWithCancel passes everything through with no neutral button.
 */
package com.lorbelix.card.records.util

import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils

object DialogUtils {


    fun showDialog(
        context: Context,
        title: String,
        message: String,
        okTitle: String,
        okListener: DialogInterface.OnClickListener?,
        cancelTitle: String?,
        cancelListener: DialogInterface.OnClickListener?,
        neutralTitle: String?,
        neutralListener: DialogInterface.OnClickListener?
    ) {
        val builder = com.google.android.material.dialog.MaterialAlertDialogBuilder(context)
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title)
        }
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message)
        }
        builder.setPositiveButton(
            if (TextUtils.isEmpty(okTitle)) "OK" else okTitle,
            okListener ?: OkDismissListener
        )
        if (!TextUtils.isEmpty(cancelTitle)) {
            builder.setNegativeButton(
                if (TextUtils.isEmpty(cancelTitle)) "Cancel" else cancelTitle,
                cancelListener ?: CancelDismissListener
            )
        }
        if (!TextUtils.isEmpty(neutralTitle)) {
            builder.setNeutralButton(neutralTitle, neutralListener)
        }
        // Back presses and outside taps do not close the dialog, so the user must pick a button.
        builder.setCancelable(false)
        val dialog = builder.create()
        dialog.show()
    }

    fun showDialogWithCancel(
        context: Context,
        title: String,
        message: String,
        okTitle: String,
        okListener: DialogInterface.OnClickListener?,
        cancelTitle: String?,
        cancelListener: DialogInterface.OnClickListener?
    ) {
        showDialog(context, title, message, okTitle, okListener, cancelTitle, cancelListener, null, null)
    }

    /**
     * Shared stateless listeners that only dismiss the dialog they were clicked in; used when the
     * caller gives no ok or cancel listener.
     */
    private object OkDismissListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }

    private object CancelDismissListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }

}
