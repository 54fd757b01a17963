@file:JvmName("a")

package i.a.a.b.a

import android.content.ComponentCallbacks

/**
 * i.a.c.c.a receivers use their own a(); every other receiver falls back to i.a.c.d.a.b_4.b().
 */
inline fun ComponentCallbacks.getKoin(): i.a.c.a = if (this is i.a.c.c.a) a() else i.a.c.d.a.b_4.b()
