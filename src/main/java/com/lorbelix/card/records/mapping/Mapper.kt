package com.lorbelix.card.records.mapping

/**
 * Contravariant input and covariant output let a general mapper stand in for a narrower one.
 */
interface Mapper<in I, out O> {
    fun map(input: I): O
}
