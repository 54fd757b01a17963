/*
 * Registers a Koin view-model factory that builds MainViewModel from shared preferences, the
 * repository, the named feedback reference and the app context.
 */
package com.lorbelix.card.records.di

import com.lorbelix.card.records.view.activity.main.MainViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

private val activityModule = module {
    viewModel {
        MainViewModel(
            mPref = get(),
            repository = get(),
            fbFeedback = get(named("fbFeedback")),
            context = androidContext()
        )
    }
}

fun getActivityModule() = activityModule
