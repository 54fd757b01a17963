/*
 * Gives activities a shared setup. onCreate inflates the subclass layout with data binding, ties
 * the binding to the activity lifecycle, then calls the init hooks in a fixed order: views,
 * listeners, data, observers, ads. An exception thrown during that setup is caught and printed, so
 * creation still finishes and the offline analytics check still runs. onDestroy releases the
 * binding. The up button and the home menu item both end in onBackPressed.
 */
package com.lorbelix.card.records.base.activity

import android.content.SharedPreferences
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import org.koin.android.ext.android.getKoin
import com.google.firebase.analytics.FirebaseAnalytics
import com.lorbelix.card.records.util.NetworkUtils

abstract class BaseActivity : AppCompatActivity() {

    /**
     * Set in onCreate and cleared in onDestroy; subclasses can swap it through setBinding.
     */
    private var binding: ViewDataBinding? = null

    // Resolved from the dependency container attached to this component
    private val preferences: SharedPreferences by lazy {
        getKoin().get(SharedPreferences::class, null, null)
    }

    /**
     * Layout resource that onCreate inflates as the content view.
     */
    protected abstract fun getLayoutId(): Int

    /**
     * Empty by default; onCreate calls these hooks in declaration order, so a hook can rely on the
     * ones above it having run.
     */
    protected open fun initViews() {}
    protected open fun initListeners() {}
    protected open fun initData() {}
    protected open fun initObservers() {}
    protected open fun initAds() {}

    override fun onSupportNavigateUp(): Boolean {
        timber.log.Timber.d("onSupportNavigateUp()")
        onBackPressed()
        return true
    }

    protected val prefs: SharedPreferences
        get() = preferences

    protected fun getBinding(): ViewDataBinding? {
        return binding
    }

    protected fun setBinding(binding: ViewDataBinding?) {
        this.binding = binding
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        timber.log.Timber.d("onCreate()")
        try {
            binding = DataBindingUtil.setContentView(this, getLayoutId())
            // Lets LiveData expressions in the layout refresh while this activity is active.
            binding?.setLifecycleOwner(this)
            initViews()
            initListeners()
            initData()
            initObservers()
            initAds()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Report screens opened while there is no connection
        if (!NetworkUtils.isNetworkAvailable(this, false)) {
            val analytics = FirebaseAnalytics.getInstance(this)
            // For a subclass named MainActivity the event is "app_offline_MainActivity".
            analytics.logEvent("app_offline_${javaClass.simpleName}", null)
        }
    }

    override fun onDestroy() {
        timber.log.Timber.d("onDestroy()")
        super.onDestroy()
        binding?.unbind()
        // Dropping the owner after unbinding leaves the binding with no reference to this
        // activity.
        binding?.setLifecycleOwner(null)
        binding = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Home runs onBackPressed and is handled here, so onSupportNavigateUp does not run it again.
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        timber.log.Timber.d("onResume()")
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }
}
