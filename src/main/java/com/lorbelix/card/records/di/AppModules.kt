/*
 * Declares the app-wide Koin singletons: private shared preferences, the card database, a Firebase
 * Realtime Database reference for feedback, Remote Config and the Repository. The two helper
 * functions set up Remote Config and look up a database path. getAppModule exposes the module for
 * startup.
 */
package com.lorbelix.card.records.di

import android.content.Context
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.lorbelix.card.records.R
import com.lorbelix.card.records.flow.Repository
import com.lorbelix.card.records.repository.local.db.CardDb
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

private val appModule = module {
    single { androidContext().getSharedPreferences("card_prefs", Context.MODE_PRIVATE) }
    single { CardDb.getDatabase(androidContext()) }
    single(named("fbFeedback")) { getFeedbackDatabase("cardrecords/feedback") }
    // Nothing injects it, so it is made at start for its settings and defaults to be applied.
    single(createdAtStart = true) { initRemoteConfig() }
    single { Repository(get()) }
}

fun initRemoteConfig(): FirebaseRemoteConfig {
    val configSettings: FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings.Builder()
        .setMinimumFetchIntervalInSeconds(3600)
        .build()
    return FirebaseRemoteConfig.getInstance().apply {
        // Neither returned task is awaited, so settings and defaults may still be applying after
        // this function returns.
        setConfigSettingsAsync(configSettings)
        setDefaultsAsync(R.xml.remote_config_defaults)
    }
}

/**
 * The path is relative to the default database's root.
 */
fun getFeedbackDatabase(url: String): DatabaseReference {
    return FirebaseDatabase.getInstance().getReference(url)
}

fun getAppModule(): Module = appModule
