/*
 * Decorates only today's date, which is captured once at construction. It gets the dateCurrent
 * text appearance and bold style. While no selected date has been set, it also gets the
 * circle_selection background, which is skipped if the drawable lookup returns null. Once
 * setSelectedDate has been called with any day, later decorate calls leave the background off. The
 * setter takes a non-null day, so the background cannot be brought back through this class.
 */
package com.lorbelix.card.records.view.custom.calendar

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.style.StyleSpan
import android.text.style.TextAppearanceSpan
import com.lorbelix.card.records.R
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade

class SelectedDayDecorator(private val context: Context) : DayViewDecorator {
    private var selectedDate: CalendarDay? = null
    private val today: CalendarDay

    override fun shouldDecorate(day: CalendarDay): Boolean {
        return day == today
    }
    override fun decorate(view: DayViewFacade) {

        view.addSpan(TextAppearanceSpan(context, R.style.dateCurrent))
        view.addSpan(StyleSpan(Typeface.BOLD))
        if (selectedDate == null){
            val drawable: Drawable? = androidx.core.content.ContextCompat.getDrawable(context, R.drawable.circle_selection)
            if (drawable != null) {
                view.setBackgroundDrawable(drawable)
            }
        }
    }
    fun setSelectedDate(selectionDate: CalendarDay) {
        selectedDate = selectionDate
    }
    init {
        today = CalendarDay.today()
    }
}
