/*
 * Lazily creates one shared JsonHelper whose single Gson instance turns any object, including
 * null, into JSON text.
 */
package com.lorbelix.card.records.util

import com.google.gson.Gson

class JsonHelper private constructor() {

    companion object {

        private var instance: JsonHelper? = null

        fun getInstance(): JsonHelper {
            if (instance == null) {
                instance = JsonHelper()
            }
            return instance!!
        }
    }

    private val gson: Gson = Gson()

    fun toJson(src: Any?): String {
        return gson.toJson(src)
    }
}
