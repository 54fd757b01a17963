/*
 * Provides session reads and deletes in blocking, suspend and Flow forms. The Flow queries emit
 * again whenever the tables they read change, which keeps observing screens up to date. The
 * relation queries are wrapped in @Transaction, so a session and its children are read together.
 */
package com.lorbelix.card.records.repository.local.db.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.lorbelix.card.records.repository.local.db.entity.ItemEntity
import com.lorbelix.card.records.repository.local.db.entity.SessionEntity
import com.lorbelix.card.records.repository.local.db.join_entity.SessionWithPlayer
import com.lorbelix.card.records.repository.local.db.join_entity.SessionWithRecord
import kotlinx.coroutines.flow.Flow

@Dao
abstract class SessionDao: BaseDao<SessionEntity> {
    /**
     * This query blocks, so it must run off the main thread.
     */
    @Transaction
    @Query("SELECT * FROM ${SessionEntity.TABLE_NAME} WHERE ${ItemEntity.CL_ID} = :id")
    abstract fun getSessionWithPlayer(id: Long): SessionWithPlayer

    /**
     * Returns a list although it filters by id; only the rows whose id matches are included.
     */
    @Transaction
    @Query("SELECT * FROM ${SessionEntity.TABLE_NAME} WHERE ${ItemEntity.CL_ID} = :id")
    abstract fun getWithRecords(id: Long): List<SessionWithRecord>

    /**
     * The Flow emits the current result and emits again after any write to the tables this query
     * reads.
     */
    @Transaction
    @Query("SELECT * FROM ${SessionEntity.TABLE_NAME} WHERE ${ItemEntity.CL_ID} = :id")
    abstract fun observeWithRecords(id: Long): Flow<List<SessionWithRecord>>

    /**
     * Newest first, by start time.
     */
    @Transaction
    @Query("SELECT * FROM ${SessionEntity.TABLE_NAME} ORDER BY ${SessionEntity.CL_START_TIME} DESC")
    abstract fun observeWithPlayers(): Flow<List<SessionWithPlayer>>

    /**
     * Deleting an unknown id removes nothing.
     */
    @Transaction
    @Query("DELETE FROM ${SessionEntity.TABLE_NAME} WHERE ${ItemEntity.CL_ID} = :id")
    abstract suspend fun deleteById(id: Long)

    /**
     * Sorting by start time in descending order and taking one row gives the session that started
     * most recently, for example 18:00 over 14:00.
     */
    @Query("SELECT * FROM ${SessionEntity.TABLE_NAME} ORDER BY ${SessionEntity.CL_START_TIME} DESC LIMIT 1")
    abstract suspend fun getLatest(): SessionEntity

    /**
     * Loads the single session row whose id matches.
     */
    @Query("SELECT * FROM ${SessionEntity.TABLE_NAME} WHERE ${SessionEntity.CL_ID} = :id")
    abstract suspend fun getById(id: Long): SessionEntity
}
