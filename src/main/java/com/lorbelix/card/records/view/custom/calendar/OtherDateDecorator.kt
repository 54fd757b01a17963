/*
 * Styles every calendar day except today with the dateOther text appearance. Today is captured
 * once at construction, so a decorator that is kept past midnight still excludes the day it was
 * created on rather than the new current day.
 */
package com.lorbelix.card.records.view.custom.calendar

import android.content.Context
import android.text.style.TextAppearanceSpan
import com.lorbelix.card.records.R
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade

class OtherDateDecorator(private val context: Context) : DayViewDecorator {
    private val today: CalendarDay
    override fun shouldDecorate(day: CalendarDay): Boolean {
        return day != today
    }

    override fun decorate(view: DayViewFacade) {
        view.addSpan(TextAppearanceSpan(context, R.style.dateOther))
    }

    init {
        today = CalendarDay.today()
    }
}
