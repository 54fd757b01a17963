/*
 * Provides user lookups by name and id, a one-shot user-with-scores load, and Flows of all users
 * alone or joined with their player rows.
 */
package com.lorbelix.card.records.repository.local.db.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.lorbelix.card.records.repository.local.db.entity.UserEntity
import com.lorbelix.card.records.repository.local.db.join_entity.UserWithPlayer
import com.lorbelix.card.records.repository.local.db.join_entity.UserWithScore
import kotlinx.coroutines.flow.Flow

@Dao
abstract class UserDao: BaseDao<UserEntity> {
    /**
     * Emits the full user list again after every write to the user table.
     */
    @Query("SELECT * FROM ${UserEntity.TABLE_NAME}")
    abstract fun observeAll(): Flow<List<UserEntity>>

    /**
     * The return type is nullable, so a missing name gives null; callers can use this to check
     * whether a name is already taken.
     */
    @Query("SELECT * FROM ${UserEntity.TABLE_NAME} WHERE ${UserEntity.CL_NAME} = :name")
    abstract suspend fun getByName(name: String): UserEntity?

    @Transaction
    @Query("SELECT * FROM ${UserEntity.TABLE_NAME} WHERE id = :id")
    abstract suspend fun getById(id: Long): UserEntity

    @Transaction
    @Query("SELECT * FROM ${UserEntity.TABLE_NAME} WHERE id = :id")
    abstract suspend fun getWithScore(id: Long): UserWithScore

    /**
     * Emits again when the user table or a related table changes, so joined player data stays
     * current.
     */
    @Transaction
    @Query("SELECT * FROM ${UserEntity.TABLE_NAME}")
    abstract fun observeWithPlayers(): Flow<List<UserWithPlayer>>
}
