/*
 * Base dialog fragment that inflates the subclass layout with data binding in onCreateView and
 * ties it to the fragment lifecycle. It then calls the hooks views, listeners, data and observers
 * in that order. An exception during that setup is logged, and onCreateView returns the binding
 * root, which is null if inflation failed. Window styling is applied in onStart, each time the
 * fragment starts. onDestroyView unbinds but keeps the field.
 */
package com.lorbelix.card.records.base.dialog

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment

abstract class BaseDialogFragment : DialogFragment() {

    /**
     * Layout resource inflated in onCreateView.
     */
    protected abstract fun getLayoutId(): Int

    protected open fun initViews() {}
    protected open fun initListeners() {}
    protected open fun initData() {}
    protected open fun initObservers() {}

    // Full-screen, transparent, non-cancelable dialog window
    private fun setupDialogWindow() {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        setStyle(STYLE_NO_FRAME, android.R.style.Theme)
        // Neither back nor outside taps dismiss it, so the subclass must call dismiss itself.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog?.window?.setGravity(Gravity.CENTER)
    }

    override fun onStart() {
        super.onStart()
        setupDialogWindow()
    }

    private var binding: ViewDataBinding? = null

    protected fun getBinding(): ViewDataBinding? {
        return binding
    }

    protected fun setBinding(binding: ViewDataBinding?) {
        this.binding = binding
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A window feature must be requested before the dialog content is set, which is why this
        // runs before inflation.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        try {
            // attachToRoot is false because the DialogFragment attaches the returned view itself.
            binding = DataBindingUtil.inflate(layoutInflater, getLayoutId(), container, false)
            binding?.setLifecycleOwner(this)

            initViews()
            initListeners()
            initData()
            initObservers()
        } catch (e: Exception) {
            e.printStackTrace()
            timber.log.Timber.d("onCreateView() ${e.localizedMessage}")
        }
        // Null here if inflation threw, leaving the dialog without content.
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding?.unbind()
        // The binding field is kept, so getBinding still returns the unbound instance until
        // onCreateView replaces it.
        binding?.setLifecycleOwner(null)
    }
}
