/*
 * Fills one app row with the app's icon and name. Bitmaps are shared through BitmapCache, keyed by
 * package name.
 */
package com.valvobex.wallpaper.icon.ui.adapter.holder

import androidx.recyclerview.widget.RecyclerView
import icon.manager.BitmapCache
import com.valvobex.wallpaper.databinding.ItemAppListBinding
import com.valvobex.wallpaper.icon.model.AppInfo

class AppListViewHolder(
    private val binding: ItemAppListBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object;

    fun bind(item: AppInfo) {
        binding.apply {
            // Clearing first keeps a recycled row from showing the previous app's icon while the
            // new one loads or if its lookup fails.
            ivIcon.setImageDrawable(null)
            try {
                var bitmap = item.activityInfo.packageName.let {
                    BitmapCache.getInstance().getBitmap(it)
                }
                // On a cache miss the icon is loaded through the package manager, turned into a
                // bitmap and stored, so later binds of the same package skip the load.
                if (bitmap == null) {
                    bitmap = BitmapCache.getInstance().drawableToBitmap(
                        item.activityInfo.loadIcon(ivIcon.context.applicationContext.packageManager)
                    )
                    bitmap?.let {
                        BitmapCache.getInstance().putBitmap(item.activityInfo.packageName, bitmap)
                    }
                }
                bitmap?.let { ivIcon.setImageBitmap(it) }
            } catch (ignore: Exception)  {
            }
            // This is set outside the try, so the name still shows when the icon lookup throws.
            tvName.text = item.appName
        }
    }
}
