/*
 * Pairs one session row with every player row whose sessionId equals the session's id; the session
 * is required and the list defaults empty.
 */
package com.lorbelix.card.records.repository.local.db.join_entity

import androidx.annotation.Keep
import androidx.room.Embedded
import androidx.room.Relation
import com.lorbelix.card.records.repository.local.db.entity.PlayerEntity
import com.lorbelix.card.records.repository.local.db.entity.SessionEntity

@Keep
data class SessionWithPlayer (

    @Embedded
    var session: SessionEntity,

    @Relation(parentColumn = "id", entityColumn = "sessionId")
    var playerList: List<PlayerEntity> = emptyList()
)
