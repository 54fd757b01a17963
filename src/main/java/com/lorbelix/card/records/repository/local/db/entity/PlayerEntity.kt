package com.lorbelix.card.records.repository.local.db.entity

import androidx.annotation.Keep

/**
 * Kept from shrinking; rank and totalScore start at zero until set.
 */
@Keep
data class PlayerEntity(
    var id: Long = 0,
    val userId: Long,
    val sessionId: Long,
    var rank: Int = 0,
    var totalScore: Int = 0
)
