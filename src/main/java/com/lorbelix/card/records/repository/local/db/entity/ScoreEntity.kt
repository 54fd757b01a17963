package com.lorbelix.card.records.repository.local.db.entity

import androidx.annotation.Keep

/**
 * point is nullable, so null stays distinct from a zero score.
 */
@Keep
data class ScoreEntity(
    var id: Long = 0,
    val recordId: Long = 0,
    val userId: Long = 0,
    var point: Int? = null
)
