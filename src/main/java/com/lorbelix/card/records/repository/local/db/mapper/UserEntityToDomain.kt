/*
 * Converts a stored UserEntity into a domain User, copying id, name, avatar and note.
 */
package com.lorbelix.card.records.repository.local.db.mapper

import com.lorbelix.card.records.mapping.Mapper
import com.lorbelix.card.records.models.User
import com.lorbelix.card.records.repository.local.db.entity.UserEntity

class UserEntityToDomain: Mapper<UserEntity, User> {
    override fun map(input: UserEntity): User {
        return User(
            input.id, input.name, input.avatar, input.note
        )
    }
}
