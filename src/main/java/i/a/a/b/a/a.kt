@file:JvmName("a")

package i.a.a.b.a

import android.content.ComponentCallbacks

/**
 * KoinComponent receivers use their own getKoin(); every other receiver falls back to GlobalContext.get().
 */
inline fun ComponentCallbacks.getKoin(): org.koin.core.Koin = if (this is org.koin.core.component.KoinComponent) getKoin() else org.koin.core.context.GlobalContext.get()
