package drawer

import android.graphics.drawable.Drawable
import android.view.View

/**
 * The rows of the navigation drawer.
 */
sealed class DrawerItem

/** The header row with the avatar. */
object DividerItem : DrawerItem()

/** A line between groups of entries. */
object DrawerDividerItem : DrawerItem()

class DrawerEntryItem(
    val icon: Drawable?,
    val name: CharSequence,
    val onClick: (View) -> Unit,
) : DrawerItem()

class DrawerAboutItem(val version: String) : DrawerItem()
