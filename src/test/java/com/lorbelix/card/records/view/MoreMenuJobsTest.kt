/*
 * Runs the more menu, the feedback dialog, the paid state and the launch-time prompts against the
 * real app under Robolectric. Two shadows record what the app asks of the StartApp ad SDK and of
 * FirebaseAnalytics, then pass each call on to the real class. The shadows keep their records in
 * companion lists, so clean() empties them and the whole Firebase database before every test.
 * reset() clears the Firebase instances and the global night mode afterwards. Screens are driven
 * by clicking views found by walking the view tree, and outcomes are read back from dialogs,
 * toasts, started intents and services, SharedPreferences, the feedback node and Play Core logs.
 */
package com.lorbelix.card.records.view

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.databinding.DataBindingUtil
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.DefaultsXmlParser
import com.lorbelix.card.records.R
import com.lorbelix.card.records.binding.DialogFeedbackBinding
import com.lorbelix.card.records.flow.Repository
import com.lorbelix.card.records.idle
import com.lorbelix.card.records.waitUntil
import com.lorbelix.card.records.launchApp
import com.lorbelix.card.records.repository.local.db.entity.UserEntity
import com.lorbelix.card.records.resetApp
import com.lorbelix.card.records.shownTexts
import com.lorbelix.card.records.util.DeviceIdUtils
import com.lorbelix.card.records.view.activity.main.MainActivity
import com.startapp.sdk.adsbase.StartAppAd
import com.startapp.sdk.adsbase.adlisteners.AdEventListener
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector
import org.robolectric.util.reflector.Static
import java.time.Duration

/** Notes each ad asked of the StartApp stand-in, then lets the stand-in answer as it does. */
@Implements(StartAppAd::class)
class AdRequests {
    /**
     * The StartAppAd instance whose call is being intercepted.
     */
    @RealObject lateinit var ad: StartAppAd

    @Implementation fun loadAd(mode: StartAppAd.AdMode, listener: AdEventListener?) {
        made += mode.name
        // @Direct reaches the real method past this shadow; calling ad.loadAd here would come back
        // into the shadow.
        reflector(Real::class.java, ad).loadAd(mode, listener)
    }

    @ForType(StartAppAd::class) interface Real {
        @Direct fun loadAd(mode: StartAppAd.AdMode, listener: AdEventListener?)
        @Static @Direct fun showAd(context: Context): Boolean
    }

    companion object {
        /**
         * Kept in the companion so records gather across instances and the static call; cleared
         * before each test.
         */
        val made = mutableListOf<String>()
        /**
         * Shadows the static showAd and notes each call as INTERSTITIAL.
         */
        @JvmStatic @Implementation fun showAd(context: Context): Boolean {
            made += "INTERSTITIAL"
            return reflector(Real::class.java).showAd(context)
        }
    }
}

/** Notes each event the app gives the real FirebaseAnalytics, which still logs it. */
@Implements(FirebaseAnalytics::class)
class AnalyticsEvents {
    @RealObject lateinit var analytics: FirebaseAnalytics

    /**
     * Records the event name, then lets the real analytics log it.
     */
    @Implementation fun logEvent(name: String, params: Bundle?) {
        logged += name
        reflector(Real::class.java, analytics).logEvent(name, params)
    }

    @ForType(FirebaseAnalytics::class) interface Real {
        @Direct fun logEvent(name: String, params: Bundle?)
    }

    companion object { val logged = mutableListOf<String>() }
}

/** Feedback, the more menu, paid state and start prompts, each from the app's screens. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AdRequests::class, AnalyticsEvents::class],
    instrumentedPackages = ["com.startapp.sdk", "com.google.firebase.analytics"])
class MoreMenuJobsTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Holds premium, rating_counter and app_rated, which the tests set before launch.
     */
    private val prefs get() = app.getSharedPreferences("card_prefs", Context.MODE_PRIVATE)
    private val feedback get() = FirebaseDatabase.getInstance().getReference("cardrecords/feedback")

    @Before fun clean() {
        // Empties the whole database so feedback.value starts out null.
        FirebaseDatabase.getInstance().reference.setValue(null)
        AdRequests.made.clear()
        AnalyticsEvents.logged.clear()
    }

    @After fun reset() {
        resetApp()
        FirebaseApp.clearInstancesForTest()
        // Night mode is process-wide and static, so without this the theme test would carry into
        // later tests.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }

    /**
     * The view and every descendant, depth first, each parent before its children.
     */
    private fun views(v: View): List<View> =
        listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun View.click(text: String) {
        // Clicks the first view whose shown text matches exactly.
        views(this).first { it is TextView && it.text.toString() == text }.performClick()
        idle()
    }

    private fun latestDialog() = ShadowDialog.getLatestDialog()

    /** Bottom bar's "more", then the popup's item, as a finger would. */
    private fun more(activity: MainActivity, item: Int) {
        activity.findViewById<View>(R.id.more).performClick()
        // Lets the popup window appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // The popup is the newest window and must hold exactly one ListView.
        val list = views(WindowManagerGlobal.getInstance().windowViews.last()).filterIsInstance<ListView>().single()
        // Finds the position by menu item id, so the check does not rely on menu order.
        val pos = (0 until list.adapter.count).first { (list.adapter.getItem(it) as MenuItem).itemId == item }
        list.performItemClick(null, pos, 0)
        idle()
    }

    /** Two players at a place (as AddGameFragment would), 40 minutes of play, then "finish" confirmed. */
    private fun playAndFinish(activity: MainActivity) {
        val vm = activity.exposeViewModel()
        runBlocking {
            listOf("An", "Bình").forEach { GlobalContext.get().get<Repository>().insertUser(UserEntity(name = it, avatar = "$it.png", note = null)) }
        }
        vm.loadAllUsers(); waitUntil { vm.users.value!!.size == 2 }
        // Marks both players as picked, as the selection screen would.
        vm.users.value!!.forEach { it.hasSelect = true }
        vm.address.value = "Nhà"
        // Waits until the new game has a record with one score per player.
        vm.addSession(); waitUntil { vm.currentRecord.value?.getScoreList()?.size == 2 && vm.scores.value?.size == 2 }
        // 2,400 seconds is 40 minutes on the game clock.
        vm.elapsedSeconds.value = 2400L
        // Finishing asks for confirmation; the positive button ends the game.
        activity.findViewById<View>(R.id.game_btn_finish).performClick(); idle()
        (latestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick(); idle()
    }

    /**
     * The in-app review request shows up as a bound service with this action.
     */
    private fun reviewAsked() = shadowOf(app).allStartedServices.any { it.action == "com.google.android.finsky.BIND_IN_APP_REVIEW_SERVICE" }

    // ---- jobs ----

    @Test fun feedbackFromTheMoreMenuIsWrittenUnderTheDeviceId() {
        val activity = launchApp().get()
        more(activity, R.id.item_popup_feedback)
        val dialog = latestDialog()
        val form = dialog.window!!.decorView
        assertEquals(app.getString(R.string.send), views(form).firstNotNullOf { DataBindingUtil.getBinding<DialogFeedbackBinding>(it) }.buttonSubmit.text)
        // Sending an empty message only warns.
        form.click(app.getString(R.string.send))
        assertEquals(app.getString(R.string.warn_feedback), ShadowToast.getTextOfLatestToast())

        val cm = app.getSystemService(ConnectivityManager::class.java)
        val online = cm.activeNetworkInfo
        // With no active network the send stops before anything is written, and the dialog stays
        // open.
        shadowOf(cm).setActiveNetworkInfo(null)
        views(form).filterIsInstance<EditText>().single().setText("Thêm chế độ tối")
        form.click(app.getString(R.string.send))
        assertEquals(app.getString(R.string.disconnect), ShadowToast.getTextOfLatestToast())
        assertNull(feedback.value)
        assertTrue(dialog.isShowing)

        shadowOf(cm).setActiveNetworkInfo(online)
        form.click(app.getString(R.string.send))
        // With the network back, the message is stored under the device id and the dialog closes.
        assertEquals(mapOf(DeviceIdUtils.getDeviceId(activity) to "Thêm chế độ tối"), feedback.value)
        assertEquals(app.getString(R.string.thanks_fb), ShadowToast.getTextOfLatestToast())
        assertFalse(dialog.isShowing)
    }

    @Test fun moreMenuSharesOpensTheDeveloperPageRatesBuysAndSetsTheTheme() {
        val activity = launchApp().get()
        more(activity, R.id.item_popup_share)
        val share = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("text/plain", share.type)
        assertEquals("https://play.google.com/store/apps/details?id=com.lorbelix.card.records", share.getStringExtra(Intent.EXTRA_TEXT))

        more(activity, R.id.item_popup_app)
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, page.action)
        assertEquals("https://play.google.com/store/apps/developer?id=SampleStudio", page.dataString)

        more(activity, R.id.item_popup_rating)
        // Rating goes through the in-app review service.
        waitUntil { reviewAsked() }; assertTrue(reviewAsked())

        // Billing gave no product details here: no purchase flow, still unpaid, nothing crashes
        more(activity, R.id.item_popup_pro)
        // The buy event is logged even though no purchase flow starts.
        assertTrue("buy_pro" in AnalyticsEvents.logged)
        assertNull(shadowOf(activity).nextStartedActivity)
        assertFalse(prefs.getBoolean("premium", false))

        more(activity, R.id.item_popup_theme)
        (latestDialog() as AlertDialog).listView.performItemClick(null, 1, 1)
        idle()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }

    @Test fun unpaidUserSeesTheBannerAndAdsAreAskedOf() {
        val activity = launchApp().get()
        assertFalse(prefs.getBoolean("premium", false))
        assertTrue(activity.findViewById<View>(R.id.main_adView).isShown)
        playAndFinish(activity)
        // Finishing a game shows an interstitial and then loads a rewarded video, in that order.
        assertEquals(listOf("INTERSTITIAL", "REWARDED_VIDEO"), AdRequests.made)
    }

    @Test fun tenthStartOffersRatingAndTheStartChecksForUpdatesAndSetsRemoteConfig() {
        prefs.edit().putInt("rating_counter", 10).commit()
        // At counter 10 this start shows the rating prompt.
        val activity = launchApp().get()
        val prompt = latestDialog() as AlertDialog
        assertTrue(app.getString(R.string.rating_message) in shownTexts(prompt.window!!.decorView))
        assertTrue("show_rating" in AnalyticsEvents.logged)
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); idle()
        waitUntil { reviewAsked() }; assertTrue(reviewAsked())

        // Play Core was asked for an update, found none (no Play Store here), and nothing started
        waitUntil { ShadowLog.getLogsForTag("PlayCore").any { "AppUpdateService" in it.msg } }
        assertTrue(ShadowLog.getLogsForTag("PlayCore").any { "AppUpdateService" in it.msg })
        assertNull(shadowOf(activity).nextStartedActivity)

        val config = FirebaseRemoteConfig.getInstance()
        // Polled because the one-hour fetch interval is applied asynchronously after start.
        waitUntil { config.info.configSettings.minimumFetchIntervalInSeconds == 3600L }
        assertEquals(3600L, config.info.configSettings.minimumFetchIntervalInSeconds)
        // Every value the config holds matches the bundled defaults XML.
        assertEquals(DefaultsXmlParser.getDefaultsFromXml(app, R.xml.remote_config_defaults),
            config.all.mapValues { it.value.asString() })
    }

    // ---- rules ----

    @Test fun feedbackKeyIsTheDeviceIdElseAPushedKeyPerMessage() {
        val vm = launchApp().get().exposeViewModel()
        vm.feedbackMessage.value = "một"
        vm.sendFeedback("device-1")
        vm.feedbackMessage.value = "hai"
        vm.sendFeedback("device-1")
        // The same device id overwrites, so only the second message remains.
        assertEquals(mapOf("device-1" to "hai"), feedback.value)
        // The message field is cleared after sending.
        assertEquals("", vm.feedbackMessage.value)

        FirebaseDatabase.getInstance().reference.setValue(null)
        listOf("ba", "bốn").forEach { vm.feedbackMessage.value = it; vm.sendFeedback("") }
        val pushed = feedback.value as Map<*, *>
        assertEquals(listOf("ba", "bốn"), pushed.values.toList())
        // Firebase push keys are 20 characters long, and each message got its own.
        assertTrue(pushed.keys.all { (it as String).length == 20 })
    }

    @Test fun ratingIsOfferedOnEveryTenthStartOnlyWhileNotRated() {
        // Each triple is the counter before launch, whether the app was already rated, and whether
        // a prompt is expected; only 10 and 20 while unrated give a prompt, so 0 and 15 do not.
        val cases = listOf(Triple(0, false, false), Triple(9, false, false), Triple(10, false, true),
            Triple(15, false, false), Triple(20, false, true), Triple(10, true, false))
        for ((counter, rated, offered) in cases) {
            prefs.edit().putInt("rating_counter", counter).putBoolean("app_rated", rated).commit()
            val before = ShadowDialog.getShownDialogs().size
            val controller = launchApp()
            assertEquals("counter $counter rated $rated", offered, ShadowDialog.getShownDialogs().size > before)
            // Each start increments the counter, whether or not the prompt shows.
            assertEquals(counter + 1, prefs.getInt("rating_counter", 0))
            controller.pause().stop().destroy()
            resetApp()
        }
    }

    @Test fun premiumSetByTestHidesTheBannerAndAsksNoAd() {
        prefs.edit().putBoolean("premium", true).commit()
        val activity = launchApp().get()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.main_adView).visibility)
        playAndFinish(activity)
        // While premium, no ad is asked for, even after a finished game.
        assertEquals(emptyList<String>(), AdRequests.made)
        // Nothing during play clears premium.
        assertTrue(prefs.getBoolean("premium", false))
    }
}
