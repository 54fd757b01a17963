/*
 * Helpers for getting an image from the user. A two-choice dialog runs either a capture callback
 * or a select callback. A timestamped file Uri in the app's files directory can serve as the
 * capture target, and a content Uri can be resolved to a filesystem path. The functions share no
 * state and can be called in any order.
 */
package com.lorbelix.card.records.media

import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import android.widget.Toast
import com.lorbelix.card.records.R
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun createImageUri(context: Context?): Uri? {
    var uri: Uri? = null
    try {
        // Names have one-second resolution, so two calls within the same second yield the same
        // file name.
        val timeStamp = SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.getDefault()).format(Date())
        val imageFileName = "JPEG_$timeStamp"
        val storageDir = context?.filesDir
        uri = Uri.fromFile(File(storageDir, "$imageFileName.jpg"))
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return uri
}

fun getRealPathFromUri(context: Context?, uri: Uri): String? {
    var result: String? = null
    val cursor = context?.contentResolver?.query(uri, null, null, null, null)
    // Only the first row is read, and the result is null when the context or the query result is
    // null, or when there is no row or no data column.
    val hasRow = cursor?.moveToFirst() == true
    // The -1 default covers a null cursor as well as a missing DATA column, so the single check
    // below rejects both.
    val idx = cursor?.getColumnIndex(MediaStore.Images.ImageColumns.DATA) ?: -1
    if (cursor != null && hasRow && idx >= 0) {
        result = cursor.getString(idx)
    }
    cursor?.close()
    return result
}

fun showToast(context: Context?, msg: String) {
    Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
}

fun Context.showImagePopUp(captureEvent: () -> Unit, selectEvent: () -> Unit) {
    timber.log.Timber.d("showImagePopup()")
    val options = arrayOf(
            this.getString(R.string.capture),
            this.getString(R.string.select_from_library)
    )

    com.google.android.material.dialog.MaterialAlertDialogBuilder(this).apply {
        setTitle(this@showImagePopUp.getString(R.string.avatar))
        setItems(options) { _, which ->
            when (which) {
                // Index 0 matches the capture entry's position in options, and any other index
                // runs the select callback.
                0 -> captureEvent()
                else -> selectEvent()
            }
        }
        show()
    }
}
