/*
 * Single-method listener that hands a result of type T back.
 */
package com.lorbelix.card.records.base.callback

interface Callback<T> {
    fun onResult(result: T)
}
