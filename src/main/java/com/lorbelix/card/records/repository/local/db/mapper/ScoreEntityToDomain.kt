/*
 * Converts a stored ScoreEntity back into a domain Score, copying id, record id, user id and
 * points.
 */
package com.lorbelix.card.records.repository.local.db.mapper

import com.lorbelix.card.records.mapping.Mapper
import com.lorbelix.card.records.models.Score
import com.lorbelix.card.records.repository.local.db.entity.ScoreEntity

class ScoreEntityToDomain: Mapper<ScoreEntity, Score> {
    override fun map(input: ScoreEntity): Score {
        return Score(
            input.id, input.recordId, input.userId, input.point
        )
    }
}
