package com.lorbelix.card.records

import android.content.Context

import com.lorbelix.card.records.di.ActivityModule
import com.lorbelix.card.records.di.AppModules
import com.lorbelix.card.records.di.FeatureModule

import i.a.a.b.b.a
import i.a.c.b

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
        a.a(app, context)
        app.f(listOf(
            AppModules.module,
            FeatureModule.module,
            ActivityModule.module
        ))
    }
}
