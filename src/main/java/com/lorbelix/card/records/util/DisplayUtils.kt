/*
 * Reads the system screen size once at first use and converts dp to whole pixels for a given
 * context.
 */
package com.lorbelix.card.records.util

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue

internal object DisplayUtils {
    val screenWidth = Resources.getSystem().displayMetrics.widthPixels
    private val screenHeight = Resources.getSystem().displayMetrics.heightPixels

    /**
     * 转换dp为px
     */
    @Suppress("unused")
    fun dpToPx(dp: Float, context: Context): Int {
        // toInt truncates, so 1dp at density 1.5 is 1.5 px and becomes 1.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics).toInt()
    }
}
