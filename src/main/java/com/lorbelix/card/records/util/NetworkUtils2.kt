package com.lorbelix.card.records.util

import android.content.Context
import android.net.ConnectivityManager
import android.widget.Toast
import com.lorbelix.card.records.R

object NetworkUtils2 {
    /**
     * Checking network, and alert a message.
     *
     * @param showToast If showToast is true, if no network, displays a toast message..
     * @return true if network is available
     */
    fun isNetworkAvailable(context: Context, showToast: Boolean): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        // A non-null active network is treated as online; whether it actually reaches the internet
        // is not checked.
        val isOnline = networkInfo != null
        if (!isOnline) {
            if (showToast) {
                // The toast appears only when offline and showToast is true.
                Toast.makeText(context, context.getString(R.string.warn_check), Toast.LENGTH_LONG).show()
            }
        }
        return isOnline
    }
}
