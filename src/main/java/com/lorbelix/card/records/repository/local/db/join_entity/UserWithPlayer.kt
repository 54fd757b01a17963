package com.lorbelix.card.records.repository.local.db.join_entity

import androidx.annotation.Keep
import androidx.room.Embedded
import androidx.room.Relation
import com.lorbelix.card.records.repository.local.db.entity.PlayerEntity
import com.lorbelix.card.records.repository.local.db.entity.UserEntity

/**
 * A user with every player whose userId equals the user's id, not the player's own id.
 */
@Keep
data class UserWithPlayer (
    @Embedded
    var user: UserEntity,

    @Relation(parentColumn = "id", entityColumn = "userId")
    val player: List<PlayerEntity>,
)
