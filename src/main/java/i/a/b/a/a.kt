package i.a.b.a

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class a internal constructor(val store: ViewModelStore, val b: androidx.savedstate.SavedStateRegistryOwner?) {
    companion object {
        /**
         * Reads the store from the owner at call time; savedStateOwner is kept as passed, null
         * included.
         */
        internal fun a(
            storeOwner: ViewModelStoreOwner,
            savedStateOwner: androidx.savedstate.SavedStateRegistryOwner?
        ): a {
            return i.a.b.a.a(storeOwner.viewModelStore, savedStateOwner)
        }
    }
}
