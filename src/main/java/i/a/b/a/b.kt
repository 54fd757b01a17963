package i.a.b.a

import android.os.Bundle
import androidx.lifecycle.ViewModelStore
import kotlin.reflect.KClass

/**
 * b, c and f may be null; the other four values are required.
 */
class b<T : Any>(
        val clazz: KClass<T>,
        val b: org.koin.core.qualifier.Qualifier?,
        val c: (() -> org.koin.core.parameter.ParametersHolder)?,
        val initialState: Bundle,
        val viewModelStore: ViewModelStore,
        val f: androidx.savedstate.SavedStateRegistryOwner?
)
