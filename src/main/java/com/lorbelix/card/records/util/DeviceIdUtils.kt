/*
 * Returns a device identifier, preferring the Android ID from secure settings and using the
 * Firebase Instance ID when that value is null or empty.
 */
package com.lorbelix.card.records.util

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import android.text.TextUtils
import com.google.firebase.iid.FirebaseInstanceId

internal object DeviceIdUtils {
    @SuppressLint("HardwareIds")
    fun getDeviceId(context: Context): String {
        // ANDROID_ID can come back null or empty, and TextUtils.isEmpty treats both alike.
        var deviceId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        // Fall back to the ID from Firebase Instance ID
        if (TextUtils.isEmpty(deviceId)) {
            val firebaseInstanceId = FirebaseInstanceId.getInstance()
            deviceId = firebaseInstanceId.id
        }
        return deviceId
    }
}
