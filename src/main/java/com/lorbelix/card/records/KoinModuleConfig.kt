package com.lorbelix.card.records

import android.content.Context

import com.lorbelix.card.records.di.getActivityModule
import com.lorbelix.card.records.di.getAppModule
import com.lorbelix.card.records.di.getFeatureModule

import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication as b

/**
 * Being a function of b, an instance can be invoked directly inside a builder block.
 */
class KoinModuleConfig(
    private val context: Context
) : (b) -> Unit {

    override fun invoke(app: b) {
        configure(app)
    }

    private fun configure(app: b) {
        // Runs with the context before any module list reaches f.
        app.androidContext(context)
        app.modules(listOf(
            getAppModule(),
            getFeatureModule(),
            getActivityModule()
        ))
    }
}
