package com.lorbelix.card.records

import android.content.Context

import androidx.startup.Initializer

import j.a.a

class KoinInitializer : Initializer<i.a.c.b> {
    override fun create(context: Context): i.a.c.b {
        a.a("create()")
        return i.a.c.d.b.b { KoinModuleConfig(context)(this) }
    }

    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        a.a("dependencies()")
        // An empty list means no other initializer has to run first.
        return ArrayList()
    }
}
