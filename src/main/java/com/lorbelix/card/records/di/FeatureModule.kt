/*
 * Creates a new RxPermissions on every request, bound to the FragmentActivity passed as a Koin
 * parameter at injection.
 */
package com.lorbelix.card.records.di

import androidx.fragment.app.FragmentActivity
import com.tbruyelle.rxpermissions2.RxPermissions
import org.koin.dsl.module

private val featureModule = module {
    factory { (fragmentActivity: FragmentActivity) ->
        RxPermissions(fragmentActivity)
    }
}

fun getFeatureModule() = featureModule
