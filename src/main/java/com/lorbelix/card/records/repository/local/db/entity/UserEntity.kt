package com.lorbelix.card.records.repository.local.db.entity

import androidx.annotation.Keep

/**
 * note is nullable but has no default, so callers must pass it.
 */
@Keep
data class UserEntity(
    var id: Long = 0,
    var name: String,
    var avatar: String,
    var note: String?
)
