package com.lorbelix.card.records.media

import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * One NavHostFragment per tab graph in the container, kept alive while hidden so that each tab keeps
 * its own back stack. A menu item is tied to the graph whose id it carries.
 */
object BottomNavSetup {

    /**
     * Shows the graph of previousGraph (else the first one) and switches graphs as items are
     * selected. The LiveData holds the NavController of the shown graph.
     */
    fun setupBottomNavigation(
        bottomNavigationView: BottomNavigationView,
        graphIds: List<Int>,
        previousGraph: Int?,
        fragmentManager: FragmentManager,
        containerId: Int,
        intent: Intent
    ): LiveData<NavController> {
        val selectedController = MutableLiveData<NavController>()
        val hosts = graphIds.mapIndexed { index, graphId ->
            val tag = "bottomNavigation#$index"
            val host = fragmentManager.findFragmentByTag(tag) as NavHostFragment?
                ?: NavHostFragment.create(graphId).also {
                    fragmentManager.beginTransaction().add(containerId, it, tag).commitNow()
                }
            host.navController.graph.id to host
        }.toMap()

        fun show(graphId: Int): Boolean {
            val shown = hosts[graphId] ?: return false
            fragmentManager.beginTransaction().apply {
                hosts.values.forEach { if (it === shown) show(it) else hide(it) }
                setPrimaryNavigationFragment(shown)
            }.commitNow()
            selectedController.value = shown.navController
            return true
        }

        val first = previousGraph?.takeIf { it in hosts } ?: hosts.keys.first()
        bottomNavigationView.selectedItemId = first
        show(first)
        selectedController.value?.handleDeepLink(intent)

        bottomNavigationView.setOnItemSelectedListener { item ->
            show(item.itemId) || run {
                // An item with no graph (more) stays with the activity's reselect handler
                bottomNavigationView.post { bottomNavigationView.findViewById<View>(item.itemId)?.performClick() }
                true
            }
        }
        return selectedController
    }
}
