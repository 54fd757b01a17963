/*
 * Base fragment that inflates the subclass layout with data binding in onCreateView and ties it to
 * the fragment lifecycle. It then calls the hooks views, listeners, data and observers in that
 * order, printing any exception they throw. Preferences come lazily from Koin. navigateUp moves
 * back through the Navigation component.
 */
package com.lorbelix.card.records.base.fragment

import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import org.koin.android.ext.android.getKoin
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

abstract class BaseFragment : Fragment() {

    // Resolved from the dependency container attached to this component
    private val preferences: SharedPreferences by lazy {
        getKoin().get(SharedPreferences::class, null, null)
    }
    /**
     * Replaced on every onCreateView, so it follows the view, not the fragment.
     */
    private var binding: ViewDataBinding? = null

    protected abstract fun getLayoutId(): Int

    protected open fun initViews() {}
    protected open fun initListeners() {}
    protected open fun initData() {}
    protected open fun initObservers() {}

    protected val prefs: SharedPreferences
        get() = preferences

    protected fun getBinding(): ViewDataBinding? {
        return binding
    }

    protected fun setBinding(binding: ViewDataBinding?) {
        this.binding = binding
    }

    fun navigateUp() {
        // Throws IllegalStateException if the fragment is not hosted inside a navigation graph.
        findNavController().navigateUp()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        try {
            binding = DataBindingUtil.inflate(layoutInflater, getLayoutId(), container, false)
            binding?.setLifecycleOwner(this)

            initViews()
            initListeners()
            initData()
            initObservers()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Null if inflation threw, leaving the fragment without a view.
        return binding?.root
    }

    /**
     * The fragment may outlive its view on the back stack; the next onCreateView builds a fresh
     * binding.
     */
    override fun onDestroyView() {
        timber.log.Timber.d("onDestroy()")
        super.onDestroyView()
        binding?.unbind()
        binding?.setLifecycleOwner(null)
    }
}
