/*
 * Base view model that is its own coroutine scope: main dispatcher, a supervisor job so one failed
 * launch does not cancel the others, and cancellation of everything in onCleared. callAsyncFunc
 * and callFlowFunc run a suspending request and raise the loading LiveData around it. A
 * BaseResult.Success goes to onSuccess, while a BaseResult.Failure or a thrown exception goes to
 * onFailure. The exception handler catches what escapes the callbacks.
 */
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

open class BaseViewModel : ViewModel(), org.koin.core.component.KoinComponent, CoroutineScope {

    /**
     * Receives exceptions that escape a launch, such as one thrown by onFailure inside a catch
     * block; it logs the exception and clears loading.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        timber.log.Timber.d(throwable.localizedMessage.orEmpty())
        loadingState.setValue(false)
    }

    override fun onCleared() {
        super.onCleared()
        timber.log.Timber.d("onCleared()")
        // Cancelling the context cancels viewModelJob and with it every coroutine started by the
        // two call helpers.
        coroutineContext.cancel()
    }

    private val viewModelJob = SupervisorJob()
    /**
     * Built on each access, but always around the same job, so every launch shares one parent.
     */
    override val coroutineContext: CoroutineContext
        get() = viewModelJob + Dispatchers.Main + exceptionHandler

    // Resolved from the dependency container of this component
    private val preferences: SharedPreferences by lazy { getKoin().get(SharedPreferences::class, null, null) }

    private val loadingState = MutableLiveData<Boolean>()
    private val errorMessageState = MutableLiveData<String?>()

    init {
        // Starts at false so observers get a defined value; setValue requires construction on the
        // main thread.
        loadingState.setValue(false)
    }

    protected fun callAsyncFunc(
        showLoading: Boolean = true,
        onRequest: suspend () -> BaseResult<out Any>,
        onSuccess: (data: Any) -> Unit,
        onFailure: ((result: BaseResult.Failure) -> Unit)? = null
    ) {
        launch {
            try {
                timber.log.Timber.d("callAsyncFunc() $showLoading")
                // With showLoading false the flag is not raised, but it is still set to false once
                // the result arrives.
                if (showLoading) loadingState.setValue(true)

                val result = onRequest.invoke()
                timber.log.Timber.d("callAsyncFunc() Result ${JsonHelper.getInstance().toJson(result)}")
                loadingState.setValue(false)
                // A result that is neither Success nor Failure triggers no callback.
                if (result is BaseResult.Success) {
                    onSuccess.invoke(result.data)
                } else if (result is BaseResult.Failure) {
                    onFailure?.invoke(result)
                }
            } catch (e: Exception) {
                timber.log.Timber.d("callAsyncFunc() Error ${e.localizedMessage}")
                loadingState.setValue(false)
                onFailure?.invoke(BaseResult.Failure(e))
            }
        }
    }

    protected fun callFlowFunc(
        showLoading: Boolean = true,
        onRequest: suspend () -> BaseResult<out Flow<Any>>,
        onSuccess: (data: Any) -> Unit,
        onFailure: ((result: BaseResult.Failure) -> Unit)? = null
    ) {
        launch {
            try {
                timber.log.Timber.d("callFlowFunc() $showLoading")
                if (showLoading) loadingState.setValue(true)

                val result = onRequest.invoke()
                timber.log.Timber.d("callFlowFunc() Result ${JsonHelper.getInstance().toJson(result)}")
                // Cleared once the flow is obtained, so loading does not cover the time spent
                // collecting.
                loadingState.setValue(false)
                if (result is BaseResult.Success) {
                    // The flow itself is handed over first, then every value it emits
                    onSuccess.invoke(result.data)
                    // collect suspends until the flow completes, and an error it raises lands in
                    // the catch below; onSuccess must tell the Flow apart from its elements.
                    result.data.collect { onSuccess.invoke(it) }
                } else if (result is BaseResult.Failure) {
                    onFailure?.invoke(result)
                }
            } catch (e: Exception) {
                timber.log.Timber.d("callFlowFunc() Error ${e.localizedMessage}")
                loadingState.setValue(false)
                onFailure?.invoke(BaseResult.Failure(e))
            }
        }
    }

    /**
     * Returns the backing MutableLiveData itself, so observers can also write to it.
     */
    val errorMessage: MutableLiveData<String?>
        get() = errorMessageState

    /**
     * True while a request started with showLoading is pending, false after its result or error.
     */
    val loading: MutableLiveData<Boolean>
        get() = loadingState
}
