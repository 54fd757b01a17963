package com.lorbelix.card.records

import android.app.Application
import android.content.Context

import d.n.a

class BaseApp : Application(){

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Runs only after super.attachBaseContext, so the base context is attached first.
        a.l(this)
    }

    override fun onCreate() {
        super.onCreate()
    }
}
