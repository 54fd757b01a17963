/*
 * Provides the record table's queries: lookup and delete by id, a count of records per session,
 * and a load of records joined with their scores.
 */
package com.lorbelix.card.records.repository.local.db.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.lorbelix.card.records.repository.local.db.entity.ItemEntity
import com.lorbelix.card.records.repository.local.db.entity.RecordEntity
import com.lorbelix.card.records.repository.local.db.join_entity.RecordWithScore

@Dao
abstract class RecordDao: BaseDao<RecordEntity> {
    @Transaction
    @Query("SELECT * FROM ${RecordEntity.TABLE_NAME} WHERE ${ItemEntity.CL_ID} = :id")
    abstract fun getRecordsWithScores(id: Long): List<RecordWithScore>

    /**
     * A missing id deletes nothing and does not fail.
     */
    @Transaction
    @Query("DELETE FROM ${RecordEntity.TABLE_NAME} WHERE ${ItemEntity.CL_ID} = :id")
    abstract suspend fun deleteById(id: Long)

    @Query("SELECT * FROM ${RecordEntity.TABLE_NAME} WHERE ${ItemEntity.CL_ID} = :id")
    abstract suspend fun getById(id: Long): RecordEntity

    /**
     * Counts the records (rounds) of the session with this id; 0 when it has none.
     */
    @Query("SELECT COUNT(*) FROM ${RecordEntity.TABLE_NAME} WHERE ${RecordEntity.CL_SESSION_ID} = :id")
    abstract suspend fun countRecords(id: Long): Int
}
