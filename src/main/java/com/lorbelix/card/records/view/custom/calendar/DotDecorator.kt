/*
 * Puts a small colored dot under each day in a fixed set of calendar days. The dates are copied
 * into a HashSet at construction, so shouldDecorate is a set lookup and later changes to the
 * caller's collection are not seen. decorate adds a DotSpan of size 5 in the given color.
 */
package com.lorbelix.card.records.view.custom.calendar

import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade
import com.prolificinteractive.materialcalendarview.spans.DotSpan
import java.util.HashSet

class DotDecorator(private val color: Int, dates: Collection<CalendarDay>) : DayViewDecorator {
    private val dates: HashSet<CalendarDay>

    override fun shouldDecorate(day: CalendarDay): Boolean {
        return dates.contains(day)
    }
    override fun decorate(view: DayViewFacade) {
        view.addSpan(
                DotSpan(5f, color)
        )
    }

    init {
        this.dates = HashSet(dates)
    }
}
