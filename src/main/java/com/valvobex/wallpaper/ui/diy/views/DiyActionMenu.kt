/*
 * Declares an empty DiyActionMenu class with no members or behavior.
 */
package com.valvobex.wallpaper.ui.diy.views

class DiyActionMenu
