package com.lorbelix.card.records

import android.content.Context

import com.lorbelix.card.records.di.getActivityModule
import com.lorbelix.card.records.di.getAppModule
import com.lorbelix.card.records.di.getFeatureModule

import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication

/**
 * Being a function of KoinApplication, an instance can be invoked directly inside a builder block.
 */
class KoinModuleConfig(
    private val context: Context
) : (KoinApplication) -> Unit {

    override fun invoke(app: KoinApplication) {
        configure(app)
    }

    private fun configure(app: KoinApplication) {
        // Runs with the context before any module is loaded.
        app.androidContext(context)
        app.modules(listOf(
            getAppModule(),
            getFeatureModule(),
            getActivityModule()
        ))
    }
}
