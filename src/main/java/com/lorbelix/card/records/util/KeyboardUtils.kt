package com.lorbelix.card.records.util

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity

/**
 * The context is cast to AppCompatActivity, so other context types fail. With no focused view, a null token is
 * passed.
 */
fun hideKeyboard(context: Context) {
    val view: View? = (context as AppCompatActivity).currentFocus
    val inputManager: InputMethodManager =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputManager.hideSoftInputFromWindow(
        view?.windowToken, 0
    )
}
