/*
 * Application class whose only added work is installing MultiDex as soon as its base context
 * attaches.
 */
package com.lorbelix.card.records

import android.app.Application
import android.content.Context

import androidx.multidex.MultiDex

class BaseApp : Application(){

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()
    }
}
