/*
 * Reports whether the system has an active network, optionally showing a long toast with the
 * disconnect text when it has none.
 */
package com.lorbelix.card.records.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.widget.Toast
import com.lorbelix.card.records.R

object NetworkUtils {
    fun isNetworkAvailable(context: Context, showMessage: Boolean): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Any non-null active network counts as connected, even one still connecting, since only
        // null is checked.
        val activeNetwork: NetworkInfo? = cm.activeNetworkInfo
        val isConnected = activeNetwork != null

        if(!isConnected && showMessage) {
            Toast.makeText(context, context.getString(R.string.disconnect), Toast.LENGTH_LONG).show()
        }

        return isConnected
    }
}
