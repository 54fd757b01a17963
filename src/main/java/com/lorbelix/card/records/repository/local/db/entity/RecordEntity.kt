package com.lorbelix.card.records.repository.local.db.entity

import androidx.annotation.Keep
import java.util.Calendar
import java.util.Date

/**
 * Each time default is taken separately at construction, so the two may differ slightly.
 */
@Keep
data class RecordEntity(
    var id: Long = 0,
    var sessionId: Long,
    var startTime: Date = Calendar.getInstance().time,
    var endTime: Date = Calendar.getInstance().time
)
