/*
 * Declares top-level string constants: lookup keys and experiment names, plus two values set to
 * "1". Each is a const val, so it is inlined as a literal wherever it is referenced, and changing
 * a value means recompiling every module that uses it.
 */
package com.valvobex.wallpaper.misc.config

/**
 * ENABLED and WALLPAPER_PROMOTION_TAB_ENABLE hold the identical string, so any value equal to one
 * also equals the other.
 */
const val ENABLED = "1"
const val KEY_FEED_PROMOTION_CONTENT = "feed_promotion"
const val WALLPAPER_PROMOTION_TAB_ENABLE = "1"

const val SET_SUCCESS_PAGE = "set_success_page"
const val UNLOCK_SUCCESS_PAGE_AB = "unlock_success_page"

//set up as rate dialog
const val KEY_SET_AS_RATE_DIALOG = "set_as_rate_dialog"
const val KEY_AD_CONFIG = "ad_config"
const val KEY_DIY_BG_CONTENT = "diy_image_background"
const val KEY_LOCAL_NOTIFICATION = "local_notification"
const val KEY_SUBS_CONFIG = "subs_config"

const val WALLPAPER_PROMOTION_TAB_KEY = "valvobex_install_tab"

//wallpaper detail button ab
const val DETAIL_LIKE_BUTTON_AB = "wd_like_button"

//coin center
const val COIN_CENTER_VIP_TASK = "coin_center_vip_task"

//vip button ab
const val DETAIL_VIP_BUTTON = "detail_vip_button"
const val SINGLE_WALLPAPER_DETAIL = "single_wallpaper_detail"

//coin not enough dialog like button
const val COIN_NOT_ENOUGH_LIKE_AB = "unlock_like_button"
const val COIN_NEW_USER_REWARD_KEY = "coin_new_user_reward"
const val KEY_COIN_CONFIG = "coin_config"
const val COIN_NOT_ENOUGH_DIALOG_VIP_BUTTON = "coin_not_enough_dialog_vip_button"
