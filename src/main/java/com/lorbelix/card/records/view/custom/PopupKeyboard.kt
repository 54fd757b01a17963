package com.lorbelix.card.records.view.custom

import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.Button
import android.widget.GridLayout
import android.widget.PopupWindow
import androidx.appcompat.widget.AppCompatTextView
import com.lorbelix.card.records.view.activity.main.MainActivity

/**
 * A score field of a round. While its round is open (status 0) a tap opens a number pad in a popup
 * that edits the text, a minus sign included, and whose last key closes the round and opens the
 * next one (through the activity's view model); a locked round (status 1) is not editable.
 */
class PopupKeyboard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    init {
        setOnClickListener { showKeyboard() }
    }

    fun setStatus(status: Int) {
        isEnabled = status == 0
    }

    private fun showKeyboard() {
        val keys = GridLayout(context).apply { columnCount = 3 }
        val popup = PopupWindow(keys, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        listOf("1", "2", "3", "4", "5", "6", "7", "8", "9", "-", "0", "⌫").forEach { key ->
            keys.addView(Button(context).apply {
                text = key
                setOnClickListener { press(key) }
            })
        }
        keys.addView(Button(context).apply {
            text = NEXT_ROUND
            setOnClickListener {
                popup.dismiss()
                generateSequence(context) { (it as? ContextWrapper)?.baseContext }
                    .filterIsInstance<MainActivity>().firstOrNull()?.exposeViewModel()?.moveNextRecord()
            }
        })
        popup.showAsDropDown(this)
    }

    private fun press(key: String) {
        val current = text?.toString().orEmpty()
        text = when (key) {
            "⌫" -> current.dropLast(1)
            "-" -> if (current.startsWith("-")) current.drop(1) else "-$current"
            else -> current + key
        }
    }

    companion object {
        const val NEXT_ROUND = "Ván mới"
    }
}
