/*
 * Hosts the app's main screen: a bottom navigation bar over three navigation graphs, a "more"
 * popup menu, ads visibility, a rating prompt, in-app updates and a one-time "premium" purchase
 * through Play Billing. Billing runs asynchronously: after the connection succeeds, the purchase
 * history decides the stored "premium" flag, and the product details are cached for a later
 * purchase launch. The "premium", "app_rated" and "rating_counter" shared-preference keys carry
 * state between launches and between these callbacks. onDestroy releases the billing client, the
 * update listener, the observers and the binding that the setup methods created.
 */
package com.lorbelix.card.records.view.activity.main

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.Gravity
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.edit
import androidx.core.view.isVisible
import androidx.lifecycle.LiveData
import androidx.navigation.NavController
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.PurchaseHistoryResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.tasks.OnCompleteListener
import com.google.android.play.core.tasks.OnSuccessListener
import com.google.android.play.core.tasks.Task
import com.google.firebase.analytics.FirebaseAnalytics
import com.lorbelix.card.records.R
import com.lorbelix.card.records.binding.ActivityMainBinding
import com.lorbelix.card.records.util.DialogUtils
import com.lorbelix.card.records.util.JsonHelper
import com.lorbelix.card.records.media.BottomNavSetup
import com.lorbelix.card.records.base.activity.BaseActivity
import com.startapp.sdk.adsbase.StartAppAd
import org.koin.androidx.viewmodel.ext.android.getViewModel

class MainActivity : BaseActivity(),
		PopupMenu.OnMenuItemClickListener,
		PurchasesUpdatedListener {
	/**
	 * Resolved through Koin on first access; LazyThreadSafetyMode.NONE skips locking, so the first
	 * access must come from a single thread.
	 */
	private val viewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel<MainViewModel>() }
	/**
	 * Assigned in initViews and cleared in onDestroy, so every access goes through a safe call.
	 */
	private var binding: ActivityMainBinding? = null

	private var navControllerLiveData: LiveData<NavController>? = null
	private var billingClient: BillingClient? = null
	/**
	 * Stays null until querySkuDetails gets a successful, non-empty answer; while it is null,
	 * launchBillingFlow does nothing.
	 */
	private var premiumSkuDetails: SkuDetails? = null


	/**
	 * previousGraph is null on a fresh start and is the saved graph id on restore; onCreate and
	 * onRestoreInstanceState split the two cases so the bar is built once per creation.
	 */
	@SuppressLint("NewApi")
	private fun setupBottomNavigationBar(previousGraph: Int?) {
		timber.log.Timber.d("setupBottomNavigationBar()")
		val graphIdRes = listOf(
				R.navigation.game,
				R.navigation.history,
				R.navigation.board
		)
		val controller = binding?.bottomNavigationView?.let {
			BottomNavSetup.setupBottomNavigation(
					it,
					graphIdRes,
					previousGraph,
					supportFragmentManager,
					R.id.main_nav_host,
					intent
			)
		}
		// Reselecting the "more" item reopens the popup; reselecting any other item is only
		// logged.
		binding?.bottomNavigationView?.setOnNavigationItemReselectedListener { menuItem ->
			timber.log.Timber.d("onItemReselected() ${menuItem.title} ${menuItem.itemId}")
			if (menuItem.itemId == R.id.more) {
				showMoreDialog()
			}
		}
		navControllerLiveData = controller
		// Each emitted controller gets a destination listener that hides the bar on the two detail
		// screens and shows it everywhere else.
		navControllerLiveData?.observe(this, androidx.lifecycle.Observer { nav ->
			timber.log.Timber.d("navController()${nav.currentDestination?.label}")
			nav.addOnDestinationChangedListener { _, destination, _ ->
				when (destination.id) {
					R.id.historyDetailFrag -> binding?.bottomNavigationView?.visibility = View.GONE
					R.id.userHistoryFrag -> binding?.bottomNavigationView?.visibility = View.GONE
					else -> binding?.bottomNavigationView?.visibility = View.VISIBLE
				}
			}
		})
	}

	private fun hideAdsBanner() {
		timber.log.Timber.d("hideAdsBanner()")
		binding?.adView?.visibility = View.GONE
	}

	/**
	 * Works in two steps: request a ReviewInfo, then launch the flow with it. "app_rated" is
	 * written when the launched flow completes, and that listener does not check the task's
	 * success. A failed request is only logged.
	 */
	private fun showInAppReview() {
		val manager = ReviewManagerFactory.create(this)
		val request = manager.requestReviewFlow()
		request.addOnCompleteListener(object : OnCompleteListener<ReviewInfo> {
			override fun onComplete(task: Task<ReviewInfo>) {
				if (task.isSuccessful) {
					val info = task.result
					timber.log.Timber.d("showInAppReview() Request Ok ${JsonHelper.getInstance().toJson(info)}")
					val flow = manager.launchReviewFlow(this@MainActivity, info)
					flow.addOnCompleteListener(object : OnCompleteListener<Void> {
						override fun onComplete(task: Task<Void>) {
							timber.log.Timber.d("showInAppReview() Complete")
							prefs.edit {
								putBoolean("app_rated", true)
							}
						}
					})
				} else {
					timber.log.Timber.d("showInAppReview() Error")
				}
			}
		})
	}

	// Offers the rating dialog every tenth launch until the app has been rated
	private fun handleRatingPrompt() {
		// Worked example: the stored counter reads 0 on the first call, so no prompt appears. The
		// call that reads 10 shows the dialog and stores 11. The next prompt comes at 20.
		var counter = prefs.getInt("rating_counter", 0)
		val rated = prefs.getBoolean("app_rated", false)
		if (counter > 0 && counter % 10 == 0 && !rated) {
			FirebaseAnalytics.getInstance(this).logEvent("show_rating", null)
			DialogUtils.showDialogWithCancel(
					this,
					getString(R.string.empty),
					getString(R.string.rating_message),
					getString(R.string.yes),
					DialogInterface.OnClickListener { dialog, _ ->
						dialog.dismiss()
						showInAppReview()
					},
					getString(R.string.cancel),
					null
			)
		}
		// The counter is incremented on every call, whether or not the dialog was shown.
		counter++
		prefs.edit {
			putInt("rating_counter", counter)
		}
	}

	/**
	 * The purchase result is delivered to onPurchasesUpdated, not returned here.
	 */
	private fun launchBillingFlow() {
		val details = premiumSkuDetails
		if (details != null) {
			val flowParams = BillingFlowParams
					.newBuilder()
					.setSkuDetails(details)
					.build()
			val resp = billingClient?.launchBillingFlow(this, flowParams)
			timber.log.Timber.d("updateAppPro():Pro click:${resp?.responseCode}")
		}
	}

	override fun getLayoutId(): Int = R.layout.activity_main

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		timber.log.Timber.d("onCreate()")
		StartAppAd.disableSplash()
		// On recreation the bar is instead rebuilt in onRestoreInstanceState with the saved graph
		// id.
		if (savedInstanceState == null) {
			setupBottomNavigationBar(null)
		}
		appUpdateManager = AppUpdateManagerFactory.create(this)
		appUpdateManager.appUpdateInfo.addOnSuccessListener(object : OnSuccessListener<AppUpdateInfo> {
			override fun onSuccess(appUpdateInfo: AppUpdateInfo) {
				// Only an available update starts, and it is the immediate type. Download progress
				// reaches the UI through installStateListener, which is registered below.
				if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
					appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, this@MainActivity, 56789)
				}
			}
		})
		appUpdateManager.registerListener(installStateListener)
	}

	override fun initViews() {
		binding = getBinding() as ActivityMainBinding
		binding?.setViewModel(viewModel)
		val purchasesUpdatedListener = this
		// The activity is its own PurchasesUpdatedListener, so both purchase launches and their
		// results go through this client.
		billingClient = BillingClient
				.newBuilder(this)
				.enablePendingPurchases()
				.setListener(purchasesUpdatedListener)
				.build()
		billingClient?.startConnection(object : BillingClientStateListener {
			override fun onBillingSetupFinished(billingResult: BillingResult) {
				if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
					timber.log.Timber.d("initData():onBillingSetupFinished():Ok")
					// Any non-empty "inapp" history under an OK response marks the user as
					// premium. An error response or an empty history resets the flag to false.
					billingClient?.queryPurchaseHistoryAsync("inapp", object : PurchaseHistoryResponseListener {
						override fun onPurchaseHistoryResponse(billingResult: BillingResult, history: MutableList<PurchaseHistoryRecord>?) {
							timber.log.Timber.d("getHistory():${billingResult.responseCode} ${JsonHelper.getInstance().toJson(history)}")
							if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && history != null && !history.isEmpty()) {
								prefs.edit { putBoolean("premium", true) }
								hideAdsBanner()
								for (record in history) {
									timber.log.Timber.d("initData():onPurchaseHistoryResponse(): ${JsonHelper.getInstance().toJson(record)}")
								}
							} else {
								prefs.edit { putBoolean("premium", false) }
							}
						}
					})
					// Started right after the history query without waiting for it, so the two
					// callbacks may arrive in either order.
					querySkuDetails()
				}
			}

			override fun onBillingServiceDisconnected() {
				timber.log.Timber.d("initData():onBillingSetupFinished():Fail")
			}
		})
	}

	override fun initData() {
		// Null or empty messages are skipped, which is why the theme menu item can clear the value
		// to null without showing a toast.
		viewModel.errorMessage.observe(this, androidx.lifecycle.Observer { msg ->
			if (!TextUtils.isEmpty(msg)) {
				Toast.makeText(this@MainActivity, msg, Toast.LENGTH_SHORT).show()
			}
		})
	}

	fun exposeViewModel(): MainViewModel = viewModel

	override fun initAds() {
		binding?.adView?.apply {
			// Reads the flag from the last billing result. If billing later confirms premium,
			// hideAdsBanner hides the view again.
			val premium = prefs.getBoolean("premium", false)
			isVisible = !premium
		}
		handleRatingPrompt()
	}

	override fun onWindowFocusChanged(hasFocus: Boolean) {
		super.onWindowFocusChanged(hasFocus)
		timber.log.Timber.d("onWindowFocusChanged $hasFocus")
	}

	override fun onSupportNavigateUp(): Boolean {
		timber.log.Timber.d("onSupportNavigateUp()")
		// Returns false until the navigation LiveData has emitted a controller.
		return navControllerLiveData?.value?.navigateUp() ?: false
	}

	/**
	 * Listeners, the billing connection and the observers are released before the binding is
	 * dropped and super runs.
	 */
	override fun onDestroy() {
		timber.log.Timber.d("onDestroy()")
		appUpdateManager.unregisterListener(installStateListener)
		billingClient?.endConnection()
		billingClient = null
		viewModel.errorMessage.removeObservers(this)
		navControllerLiveData = null
		binding?.setViewModel(null)
		binding = null
		setBinding(null)
		super.onDestroy()
	}

	private fun querySkuDetails() {
		// Asks only for the "premium" product id; the first returned entry is the one cached for
		// purchase.
		val skuList = ArrayList<String>()
		skuList.add("premium")
		SkuDetailsParams.newBuilder()
				.setSkusList(skuList)
				.setType(BillingClient.SkuType.INAPP)
				.build()
				.also { params ->
					billingClient?.querySkuDetailsAsync(params) { billingResult, skuDetailsList ->
						timber.log.Timber.d("queryInappDetail():${billingResult.responseCode}:${skuDetailsList?.size}")
						if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && skuDetailsList != null && !skuDetailsList.isEmpty()) {
							premiumSkuDetails = skuDetailsList[0]
							for (skuDetails in skuDetailsList) {
								timber.log.Timber.d("queryInappDetail(): ${JsonHelper.getInstance().toJson(skuDetails)}")
							}
						}
					}
				}
	}

	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
		// Stores 0 when no controller exists yet; onRestoreInstanceState passes that value on as
		// previousGraph.
		outState.putInt("previous_graph", navControllerLiveData?.value?.graph?.id
				?: 0)
		timber.log.Timber.d("onSaveInstanceState; ${navControllerLiveData?.value?.graph?.id}")
	}

	override fun onRestoreInstanceState(savedInstanceState: Bundle) {
		super.onRestoreInstanceState(savedInstanceState)
		timber.log.Timber.d("onRestoreInstanceState ${savedInstanceState.get("previous_graph")}")
		setupBottomNavigationBar(savedInstanceState.getInt("previous_graph"))
	}

	override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
		// Premium is granted only for purchases in the PURCHASED state, so pending ones leave the
		// flag unchanged.
		if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
			val owned = purchases.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
			if (owned.isNotEmpty()) {
				prefs.edit { putBoolean("premium", true) }
				hideAdsBanner()
			}
			for (purchase in purchases) {
				// Each purchased but unacknowledged item is acknowledged here; already
				// acknowledged ones are skipped.
				if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged) {
					val token = purchase.purchaseToken
					acknowledgePurchase(token)
				}
				timber.log.Timber.d("onPurchasesUpdated ${JsonHelper.getInstance().toJson(purchase)}")
			}
		} else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
			timber.log.Timber.d("onPurchasesUpdated():User canceled")
		} else {
			timber.log.Timber.d("onPurchasesUpdated():Other status ${billingResult.responseCode}")
		}
	}

	private fun acknowledgePurchase(purchaseToken: String) {
		val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().also {
			it.setPurchaseToken(purchaseToken)
		}.build()
		// The acknowledgement result is only logged; a failure is not retried here.
		billingClient?.acknowledgePurchase(acknowledgePurchaseParams) { billingResult ->
			val debugResponse = billingResult.responseCode
			val debugMessage = billingResult.debugMessage
			timber.log.Timber.d("$purchaseToken $debugResponse $debugMessage")
		}
	}

	/**
	 * Returns false for every item, including handled ones.
	 */
	override fun onMenuItemClick(menuItem: MenuItem?): Boolean {
		when (menuItem?.itemId) {
			R.id.item_popup_theme -> {
				viewModel.errorMessage.value = null
				// The four labels' positions 0 to 3 must match the cases in ThemeChoiceListener;
				// any other index falls back to following the system.
				val colors = arrayOf(
						"Chế độ sáng",
						"Chế độ tối",
						"Tiết kiệm pin",
						"Thiết lập hệ thống"
				)
				MaterialAlertDialogBuilder(this)
						.setTitle("Choose theme")
						.setItems(colors, ThemeChoiceListener).create().show()
			}
			R.id.item_popup_pro -> {
				FirebaseAnalytics.getInstance(this).logEvent("buy_pro", null)
				launchBillingFlow()
			}
			R.id.item_popup_share -> {
				val intent = Intent()
				intent.action = Intent.ACTION_SEND
				// Shares a store link built from this app's own package name.
				intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=$packageName")
				intent.type = "text/plain"
				startActivity(intent)
			}
			R.id.item_popup_app -> {
				val packName = "SampleStudio"
				val intent = Intent(Intent.ACTION_VIEW)
				intent.data = Uri.parse("https://play.google.com/store/apps/developer?id=" + packName)
				startActivity(intent)
			}
			// Navigates within whichever graph's controller is current; nothing happens before one
			// exists.
			R.id.item_popup_feedback -> navControllerLiveData?.value?.navigate(R.id.feedFrag)
			R.id.item_popup_rating -> showInAppReview()
		}
		return false
	}

	fun showMoreDialog() {
		timber.log.Timber.d("showMoreDialog() ${binding?.bottomNavigationView != null}")
		// The popup is anchored on the bottom bar and shown after a 100 ms delay on a new Handler.
		val menu = PopupMenu(ContextThemeWrapper(this, R.style.popupMenuStyle), binding?.bottomNavigationView!!, Gravity.TOP or Gravity.RIGHT)
		menu.setOnMenuItemClickListener(this)
		val menuInflater: MenuInflater = menu.menuInflater
		menuInflater.inflate(R.menu.more_menu, menu.menu)
		Handler().postDelayed({ menu.show() }, 100)
	}

	override fun onBackPressed() {
		val currentNodeId = navControllerLiveData?.value?.currentDestination
		timber.log.Timber.d(currentNodeId.toString())
		val session = viewModel.currentSession.value
		// Back is consumed without effect while a session exists and the current destination is
		// gameFrag; everywhere else it behaves normally.
		if (session == null || navControllerLiveData?.value?.currentDestination?.id != R.id.gameFrag) {
			super.onBackPressed()
		}
	}

	/**
	 * Holds no state, so one shared object serves every theme dialog; AppCompatDelegate applies
	 * the chosen mode app-wide.
	 */
	private object ThemeChoiceListener : DialogInterface.OnClickListener {
		override fun onClick(dialog: DialogInterface, which: Int) {
			when (which) {
				0 -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
				1 -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
				2 -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY)
				else -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
			}
		}
	}

	/**
	 * Assigned in onCreate and used again in onDestroy to unregister the listener.
	 */
	private lateinit var appUpdateManager: AppUpdateManager
	private val installStateListener: InstallStateUpdatedListener =
			InstallStateUpdatedListener { state ->
				viewModel.loading.value = state.installStatus() == InstallStatus.DOWNLOADING
			}
}
