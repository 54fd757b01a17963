/*
 * Turns an element mapper into a list mapper that keeps the list's order and size.
 */
package com.lorbelix.card.records.mapping

class ListMapper<in I, out O>(private val mapper: Mapper<I, O>) : Mapper<List<I>, List<O>> {
    override fun map(input: List<I>): List<O> =
        input.map { mapper.map(it) }
}
