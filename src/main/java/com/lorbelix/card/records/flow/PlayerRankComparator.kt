/*
 * Sorts items by descending rank; each item is cast to PlayerEntity, so other types throw.
 */
package com.lorbelix.card.records.flow

import com.lorbelix.card.records.repository.local.db.entity.PlayerEntity

class PlayerRankComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues((o2 as PlayerEntity).rank, (o1 as PlayerEntity).rank)
    }
}
