/*
 * Converts a stored PlayerEntity back into a domain Player, copying its five fields unchanged.
 */
package com.lorbelix.card.records.repository.local.db.mapper

import com.lorbelix.card.records.mapping.Mapper
import com.lorbelix.card.records.models.Player
import com.lorbelix.card.records.repository.local.db.entity.PlayerEntity

class PlayerEntityToDomain: Mapper<PlayerEntity, Player> {
    override fun map(input: PlayerEntity): Player {
        return Player(input.id, input.userId, input.sessionId, input.rank, input.totalScore)
    }
}
