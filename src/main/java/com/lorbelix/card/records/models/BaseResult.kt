/*
 * Wraps an operation's outcome as either a typed value or a thrown error with an optional message.
 */
package com.lorbelix.card.records.models

import androidx.annotation.Keep

@Keep
sealed class BaseResult<out T> {
    class Success<T : Any>(val data: T) : BaseResult<T>()

    class Failure(val exception: Throwable, val message: String? = exception.localizedMessage) : BaseResult<Nothing>()
}
