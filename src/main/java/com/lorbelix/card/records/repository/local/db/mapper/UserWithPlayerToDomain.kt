/*
 * Converts a user loaded with their player rows into a domain User, adding the sum of those rows'
 * ranks and the mapped players.
 */
package com.lorbelix.card.records.repository.local.db.mapper

import com.lorbelix.card.records.mapping.ListMapper
import com.lorbelix.card.records.mapping.Mapper
import com.lorbelix.card.records.models.User
import com.lorbelix.card.records.repository.local.db.join_entity.UserWithPlayer

class UserWithPlayerToDomain: Mapper<UserWithPlayer, User> {
    override fun map(input: UserWithPlayer): User {
        // The ranks are added across every player row; for example, ranks 1, 3 and 2 give 6, and a
        // user with no players gets 0.
        return User(
            input.user.id,
            input.user.name,
            input.user.avatar,
            input.user.note,
            false,
            input.player.sumOf { it.rank },
            ListMapper(PlayerEntityToDomain()).map(input.player)
        )
    }
}
