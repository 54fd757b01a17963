package com.lorbelix.card.records.repository.local.db.dao

import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Update

interface BaseDao<T : Any> {
    /**
     * IGNORE: a conflicting insert is skipped and returns -1 instead of throwing.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insert(obj: T): Long

    @Update
    suspend fun update(obj: T)

    /**
     * REPLACE: new rows are inserted and rows already stored are overwritten.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(obj: List<T>)
}
