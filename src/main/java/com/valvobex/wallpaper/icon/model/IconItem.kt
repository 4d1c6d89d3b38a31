package com.valvobex.wallpaper.icon.model

/**
 * A row of the icon-pack list: a pack, the tip at the top, or the loading row.
 */
interface IconItem
