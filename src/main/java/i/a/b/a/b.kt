package i.a.b.a

import android.os.Bundle
import androidx.lifecycle.ViewModelStore
import kotlin.reflect.KClass

/**
 * b, c and f may be null; the other four values are required.
 */
class b<T : Any>(
        val clazz: KClass<T>,
        val b: i.a.c.k.a?,
        val c: (() -> i.a.c.j.a)?,
        val initialState: Bundle,
        val viewModelStore: ViewModelStore,
        val f: androidx.savedstate.c_2?
)
