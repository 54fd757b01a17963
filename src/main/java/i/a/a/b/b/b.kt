@file:JvmName("b")

package i.a.a.b.b

import android.content.Context

fun org.koin.core.scope.Scope.androidContext(): Context {
    try {
        return get(Context::class, null, null)
    } catch (e: Exception) {
        throw i.a.a.a.a(
            "Can't resolve Context instance. Please use androidContext() function in your KoinApplication configuration."
        )
    }
}
