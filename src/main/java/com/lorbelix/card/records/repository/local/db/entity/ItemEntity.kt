package com.lorbelix.card.records.repository.local.db.entity

/**
 * The primary key column that every entity names "id".
 */
object ItemEntity {
    const val CL_ID = "id"
}
