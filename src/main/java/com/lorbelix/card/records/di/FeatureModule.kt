package com.lorbelix.card.records.di

import androidx.fragment.app.FragmentActivity
import e.e.a.b
import org.koin.dsl.module

private val featureModule = module {
    // The activity must be passed as a parameter at resolution; each request builds a new
    // instance.
    factory { (fragmentActivity: FragmentActivity) ->
        b(fragmentActivity)
    }
}

fun getFeatureModule() = featureModule
