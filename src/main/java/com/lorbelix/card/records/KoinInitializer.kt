/*
 * Starts Koin through AndroidX Startup: create applies a KoinModuleConfig built from the context
 * to the startKoin builder, and the empty dependencies list means no other initializer runs first.
 */
package com.lorbelix.card.records

import android.content.Context

import androidx.startup.Initializer

import org.koin.core.KoinApplication
import org.koin.core.context.startKoin

class KoinInitializer : Initializer<KoinApplication> {
    override fun create(context: Context): KoinApplication {
        timber.log.Timber.d("create()")
        return startKoin { KoinModuleConfig(context)(this) }
    }

    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        timber.log.Timber.d("dependencies()")
        return ArrayList()
    }
}
