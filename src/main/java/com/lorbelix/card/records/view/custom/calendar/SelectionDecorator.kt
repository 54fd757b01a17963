/*
 * Highlights the single day stored by setSelectionDate, using bg_calendar_selection as its
 * selection drawable. Before any date is set, shouldDecorate is false for every day. Each decorate
 * call loads the drawable again and applies nothing if the lookup returns null. Setting a new date
 * replaces the old one, so only one day qualifies at a time.
 */
package com.lorbelix.card.records.view.custom.calendar

import android.content.Context
import android.graphics.drawable.Drawable
import com.lorbelix.card.records.R
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade

class SelectionDecorator(private val context: Context) : DayViewDecorator {
    private var selectedDate: CalendarDay? = null

    override fun shouldDecorate(day: CalendarDay): Boolean {
        return selectedDate != null && selectedDate == day
    }

    override fun decorate(view: DayViewFacade) {
        val selectionDrawable: Drawable? = androidx.core.content.ContextCompat.getDrawable(context, R.drawable.bg_calendar_selection)
        if (selectionDrawable != null) {
            view.setSelectionDrawable(selectionDrawable)
        }
    }

    fun setSelectionDate(selectionDate: CalendarDay) {
        selectedDate = selectionDate
    }
}
