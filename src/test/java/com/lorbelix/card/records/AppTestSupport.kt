package com.lorbelix.card.records

import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.content.ContentProvider
import androidx.startup.AppInitializer
import com.lorbelix.card.records.repository.local.db.CardDb
import com.lorbelix.card.records.view.activity.main.MainActivity
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Starts the app as Android does after the Application: the manifest's content providers, highest
 * initOrder first (androidx.startup's runs KoinInitializer), then the launcher activity.
 */
fun launchApp(): ActivityController<MainActivity> {
    val context = RuntimeEnvironment.getApplication()
    context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PROVIDERS).providers
        .sortedByDescending { it.initOrder }
        .forEach { Robolectric.setupContentProvider(Class.forName(it.name) as Class<ContentProvider>, it.authority) }
    return Robolectric.buildActivity(MainActivity::class.java).setup().also { idle() }
}

/**
 * Undoes what one started app leaves in static state: Koin's global context, androidx.startup's
 * record of what it ran, and the open card.db.
 */
fun resetApp() {
    stopKoin()
    AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
    CardDb::class.java.getDeclaredField("instance").apply { isAccessible = true }.let { field ->
        (field.get(null) as CardDb?)?.close()
        field.set(null, null)
    }
}

/** Runs what is queued on the main thread, as the device would between frames. */
fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Room and the app's IO work answer on their own threads: runs the main looper until [what] holds (at most 10 s). */
fun waitUntil(what: () -> Boolean) {
    repeat(1000) { idle(); if (what()) return; Thread.sleep(10) }
    throw AssertionError("condition not reached")
}

/** The texts of the shown text views under a view, in layout order. */
fun shownTexts(view: View): List<String> = when {
    !view.isShown -> emptyList()
    view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
    view is ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
    else -> emptyList()
}
