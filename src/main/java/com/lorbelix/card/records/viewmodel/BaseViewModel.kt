package com.lorbelix.card.records.viewmodel

import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lorbelix.card.records.models.BaseResult
import com.lorbelix.card.records.util.JsonHelper
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * Every coroutine launched here is a child of one SupervisorJob, and all are cancelled in
 * onCleared.
 */
open class BaseViewModel : ViewModel(), i.a.c.c.a, CoroutineScope {

    /**
     * This handler only sees throwables the try blocks below miss, such as Errors or exceptions
     * thrown by onFailure itself.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        j.a.a.a(throwable.localizedMessage.orEmpty())
        loadingState.k(false)
    }

    override fun onCleared() {
        super.onCleared()
        j.a.a.a("onCleared()")
        // Cancelling the context cancels viewModelJob and, with it, every running request.
        coroutineContext.cancel()
    }

    /**
     * With a SupervisorJob, one failed request does not cancel its siblings.
     */
    private val viewModelJob = SupervisorJob()
    override val coroutineContext: CoroutineContext
        get() = viewModelJob + Dispatchers.c() + exceptionHandler

    // Resolved from the dependency container of this component
    private val preferences: SharedPreferences by lazy { a().c().i().g(SharedPreferences::class, null, null) }

    private val loadingState = MutableLiveData<Boolean>()
    private val errorMessageState = MutableLiveData<String?>()

    init {
        loadingState.k(false)
    }

    protected fun callAsyncFunc(
        showLoading: Boolean = true,
        onRequest: suspend () -> BaseResult<out Any>,
        onSuccess: (data: Any) -> Unit,
        onFailure: ((result: BaseResult.Failure) -> Unit)? = null
    ) {
        // Cancellation from onCleared arrives as a CancellationException, which the catch below
        // also passes to onFailure.
        launch {
            try {
                j.a.a.a("callAsyncFunc() $showLoading")
                if (showLoading) loadingState.k(true)

                val result = onRequest.invoke()
                j.a.a.a("callAsyncFunc() Result ${JsonHelper.getInstance().toJson(result)}")
                loadingState.k(false)
                // Any non-Success result reaches neither onSuccess nor onFailure.
                if (result is BaseResult.Success) {
                    onSuccess.invoke(result.data)
                }
            } catch (e: Exception) {
                j.a.a.a("callAsyncFunc() Error ${e.localizedMessage}")
                // With no onFailure given, the exception goes no further.
                onFailure?.invoke(BaseResult.Failure(e))
            }
        }
    }

    /**
     * Same as callAsyncFunc, except the success value is a Flow that is collected inside the same
     * coroutine.
     */
    protected fun callFlowFunc(
        showLoading: Boolean = true,
        onRequest: suspend () -> BaseResult<out Flow<Any>>,
        onSuccess: (data: Any) -> Unit,
        onFailure: ((result: BaseResult.Failure) -> Unit)? = null
    ) {
        launch {
            try {
                j.a.a.a("callFlowFunc() $showLoading")
                if (showLoading) loadingState.k(true)

                val result = onRequest.invoke()
                j.a.a.a("callFlowFunc() Result ${JsonHelper.getInstance().toJson(result)}")
                loadingState.k(false)
                if (result is BaseResult.Success) {
                    // The flow itself is handed over first, then every value it emits
                    onSuccess.invoke(result.data)
                    // collect suspends until the flow completes, and errors it throws go to
                    // onFailure. The loading state was reset before collection began.
                    result.data.collect { onSuccess.invoke(it) }
                }
            } catch (e: Exception) {
                j.a.a.a("callFlowFunc() Error ${e.localizedMessage}")
                onFailure?.invoke(BaseResult.Failure(e))
            }
        }
    }

    /**
     * This is exposed as MutableLiveData, so observers can also write to it.
     */
    val errorMessage: MutableLiveData<String?>
        get() = errorMessageState

    val loading: MutableLiveData<Boolean>
        get() = loadingState
}
