@file:JvmName("w")

package d.g.l

import android.view.View

fun View.setVisible(visible: Boolean) {
    // GONE rather than INVISIBLE, so a hidden view also takes no layout space.
    visibility = if (visible) View.VISIBLE else View.GONE
}
