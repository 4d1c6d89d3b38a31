package com.valvobex.wallpaper.icon.model

/**
 * One row of the icon-pack list: a pack, the tip row or the loading row.
 */
interface IconItem
