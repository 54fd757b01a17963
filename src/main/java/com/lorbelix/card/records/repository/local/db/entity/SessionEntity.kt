package com.lorbelix.card.records.repository.local.db.entity

import androidx.annotation.Keep
import java.util.Calendar
import java.util.Date

/**
 * endTime may be null, yet by default holds the construction time.
 */
@Keep
data class SessionEntity(
    var id: Long = 0,
    var address: String? = null,
    var date: String = "",
    var startTime: Date = Calendar.getInstance().time,
    var endTime: Date? = Calendar.getInstance().time,
    var note: String? = null
)
