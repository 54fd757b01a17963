/*
 * Launches the app through launchApp and checks where it lands: the Application type, a started
 * Koin context, the bottom bar's four items in order with the game item selected, and the
 * navigation controller on the game fragment. Only after those checks are the screen's texts
 * printed and a picture attempted.
 */
package com.lorbelix.card.records

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app as Android does (manifest Application, content providers, launcher activity) and
 * prints what the screen shows; the README's start command runs this class. A PNG of the screen
 * is written to target/screen.png where Robolectric's native graphics runs.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStartTest {
    /**
     * Clears the static state that one launch leaves behind, so another test class in the same JVM
     * can start the app again.
     */
    @After
    fun reset() = resetApp()

    @Test
    fun startsOnTheGameTabWithTheBottomBar() {
        val activity = launchApp().get()

        assertTrue(RuntimeEnvironment.getApplication() is BaseApp)
        assertTrue(GlobalContext.getOrNull() != null)
        val bar = activity.findViewById<BottomNavigationView>(R.id.main_bottom_view)
        assertEquals(listOf(R.id.game, R.id.history, R.id.board, R.id.more),
            (0 until bar.menu.size()).map { bar.menu.getItem(it).itemId })
        assertEquals(R.id.game, bar.selectedItemId)
        val host = activity.supportFragmentManager.primaryNavigationFragment as NavHostFragment
        assertEquals(R.id.gameFrag, host.navController.currentDestination?.id)

        val root = activity.window.decorView
        println("Screen texts: " + shownTexts(root))
        // Any failure while drawing or writing only prints a message and leaves the test passing,
        // for example when there is no target directory under the working directory.
        runCatching {
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screen saved to target/screen.png")
        }.onFailure { println("No PNG: ${it.message}") }
    }
}
