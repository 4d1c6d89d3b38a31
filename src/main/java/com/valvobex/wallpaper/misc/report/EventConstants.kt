/*
 * Declares top-level string constants grouped by prefix: mostly ITEM_, EXTRA_ and LAYOUT_, plus a
 * few others such as SUBSCRIBE_ and REFERRER_. Once a constant is used only its string remains, so
 * distinct names that share a value cannot be told apart from that string alone. Values shared
 * this way include "unlock", "home", "coin_center", "w_click" and "navi". Each const val is
 * inlined at compile time, so renaming a constant is free, but editing a value changes the literal
 * at every referencing site.
 */
package com.valvobex.wallpaper.misc.report

//event common key
const val EXTRA_KEY = "key"

const val ITEM_UPLOAD_CLICK = "upload_click"
const val ITEM_FINISH = "finish"
const val ITEM_CANCEL = "cancel"
/**
 * ITEM_UNLOCK, EXTRA_UNLOCK and EXTRA_SOURCE_UNLOCK are all "unlock"; the strings alone do not
 * separate them.
 */
const val ITEM_UNLOCK = "unlock"
const val ITEM_LIKED_CLICK = "liked_click"
const val ITEM_DIY_CLICK = "diy_click"
const val ITEM_UPLOAD_INTRO = "upload_intro"

const val ITEM_SET_AS = "set_as"
const val ITEM_SAVE_CLICK = "save_click"
const val ITEM_CARD_CLICK = "card_click"
const val ITEM_TASK_CLICK = "task_click"
const val ITEM_ADD_COIN = "add_coin"
const val ITEM_HISTORY_CLICK = "history_click"
const val ITEM_APPLY_CLICK = "apply_click"
const val ITEM_CANCEL_CLICK = "cancel_click"
const val ITEM_OK_CLICK = "ok_click"
const val ITEM_COIN_CENTER_CLICK = "coin_center_click"
const val ITEM_REWARD_CLICK = "reward_click"
const val ITEM_TAB_FRAGMENT = "tab_fragment"
const val EXTRA_EDIT = "edit"
const val EXTRA_SOURCE = "source"
const val EXTRA_COIN = "coin"
const val EXTRA_N = "n"
const val EXTRA_CNT = "cnt"
const val EXTRA_UNLOCK = "unlock"
const val EXTRA_GIFT = "gift"
const val EXTRA_COIN_NOT_ENOUGH = "coin_not_enough"
const val EXTRA_REASON = "reason"
const val EXTRA_REWARD_CNT = "reward_cnt"
const val EXTRA_VIDEO = "video"
const val EXTRA_TOTAL = "total"
const val EXTRA_REWARD = "reward"
/**
 * Same "main" as LAYOUT_MAIN_PAGE.
 */
const val EXTRA_SOURCE_MAIN = "main"
const val EXTRA_UPLOAD = "upload"
const val EXTRA_DIY = "diy"
const val EXTRA_PHOTO = "photo"
const val EXTRA_PARALLAX = "parallax"
const val EXTRA_LOCK_TYPE = "lock_type"
const val EXTRA_NONE = "none"
const val EXTRA_NAME = "name"
const val EXTRA_VERSION = "version"
const val EXTRA_BOTH = "both"
const val ITEM_PHOTO_CLICK = "photo_click"
const val ITEM_SET_AS_CLICK = "set_as_click"
const val ITEM_GALLERY_CLICK = "gallery_click"

//coin purchase
const val LAYOUT_PAGE = "page"
const val ITEM_SKU_REQUEST = "sku_request"
const val EXTRA_OK = "ok"
const val EXTRA_FAIL = "fail"
const val ITEM_BUTTON_CLICK = "button_click"
const val LAYOUT_MORE_COIN_REWARD_DIALOG = "more_coin_reward_dialog"
const val LAYOUT_COIN_CHECKOUT_DIALOG = "coin_checkout_dialog"
const val ITEM_NO_BUTTON_CLICK = "no_button_click"
const val ITEM_BUY_BUTTON_CLICK = "buy_button_click"
/**
 * The name and the value differ here: matching recorded data needs "as", not "which".
 */
const val EXTRA_WHICH = "as"
const val EXTRA_STACK = "error_stack"
const val ITEM_START_BUTTON_CLICK = "start_button_click"
const val LAYOUT_NEW_REWARD_DIALOG = "new_reward_dialog"

//event section
const val EXTRA_SOURCE_NAVI = "navi"
/**
 * EXTRA_SOURCE_HOME and EXTRA_HOME are both "home", and EXTRA_SOURCE_COIN_CENTER equals
 * LAYOUT_COIN_CENTER, so swapping either pair changes no string.
 */
const val EXTRA_SOURCE_HOME = "home"
const val EXTRA_SOURCE_COIN_CENTER = "coin_center"
const val EXTRA_SOURCE_UNLOCK_SUCCESS = "unlock_success"
const val EXTRA_SOURCE_COIN_CHECKOUT = "coin_checkout"
const val EXTRA_SOURCE_UNLOCK = "unlock"
const val EXTRA_SOURCE_SET_SUCCESS = "set_success"
const val EXTRA_SOURCE_COIN_TASK = "coin_task"
const val EXTRA_SOURCE_BACK = "back"
const val EXTRA_SOURCE_PUSH = "push"
const val EXTRA_SOURCE_ICON = "icon"
const val EXTRA_SOURCE_DIY_ACTION = "diy_action"
const val EXTRA_SOURCE_COIN_NOT_ENOUGH = "coin_not_enough"

const val EXTRA_SOURCE_MY = "my"
const val EXTRA_SOURCE_UNLOCKED = "unlocked"

const val EXTRA_TYPE = "type"
const val EXTRA_DETAIL = "detail"

const val ITEM_PIC_CLICK = "pic_click"

/**
 * EXTRA_EU_YES is "0" and EXTRA_EU_NO is "1", the opposite of the "1" used for ENABLED in the
 * config constants, so compare against these names rather than a bare literal.
 */
const val EXTRA_EU = "eu"
const val EXTRA_EU_YES = "0"
const val EXTRA_EU_NO = "1"
const val ITEM_SHOW = "show"

const val ITEM_LIKED = "liked"
const val ITEM_GIFT_UNLOCK_CLICK = "gift_unlock_click"
const val ITEM_COIN_UNLOCK_CLICK = "coin_unlock_click"
const val VIP_UNLOCK_CLICK = "vip_unlock_click"
const val ITEM_GET_COINS_CLICK = "get_coins_click"
const val ITEM_CLOSE = "close"
const val ITEM_SUCCESS = "success"
const val ITEM_FAILED = "failed"
/**
 * Same "w_click" as ITEM_WALLPAPER_CLICK further down.
 */
const val ITEM_W_CLICK = "w_click"
const val LAYOUT_MAIN_PAGE = "main"
const val LAYOUT_UNLOCK_SUCCESS = "unlock_success"
const val LAYOUT_COIN_CENTER = "coin_center"
const val LAYOUT_COIN_NOT_ENOUGH_DIALOG = "coin_not_enough_dialog"
const val LAYOUT_HISTORY = "history"
const val LAYOUT_LIKED = "liked"
const val LAYOUT_MORE = "more"
const val LAYOUT_WALLPAPER = "wallpaper"
const val LAYOUT_COIN_SPIN = "coin_spin"
const val LAYOUT_SET_SUCCESS = "set_success"
/**
 * The values of this and the next constant drop words from their names: "continuous_dialog" and
 * "daily_dialog".
 */
const val LAYOUT_CONTINUOUS_CHECK_IN_DIALOG = "continuous_dialog"
const val LAYOUT_DAILY_WALLPAPER = "daily_dialog"
const val LAYOUT_SUBS_PAGE = "subs_page"
const val LAYOUT_RATE = "rate"
const val EXTRA_LOCKSCREEN = "lockscreen"
const val ITEM_NAVI_CLICK = "navi_click"
const val ITEM_BACK_CLICK = "back_click"
const val ITEM_GET_MORE_CLICK = "get_more_click"
const val ITEM_TAB_SHOW = "tab_show"
const val ITEM_POP_SHOW = "pop_show"
const val EXTRA_HOME = "home"
const val ITEM_RATE_CLICK = "rate_click"
const val LAYOUT_DIY = "diy"
const val ITEM_START = "start"
const val LAYOUT_DIY_PREVIEW = "diy_preview"
const val LAYOUT_DIY_RESULT = "diy_result"
const val EXTRA_SECTION = "section"
const val EXTRA_WALLPAPER = "wallpaper"
const val LAYOUT_UPLOAD = "upload"
const val LAYOUT_DIY_BACKGROUND = "diy_background"
const val LAYOUT_UPLOAD_INTRO = "upload_intro"
const val LAYOUT_DIY_TYPE = "diy_type"

const val ITEM_SPIN_CLICK = "spin_click"

/**
 * Value is the shortened "w_detail"; the "w_" form also appears in ITEM_W_CLICK.
 */
const val LAYOUT_WALLPAPER_DETAIL = "w_detail"

const val LAYOUT_BUY_SUBS = "buy_subs"
const val SUBSCRIBE_APP_FULL = "app_full"
const val SUBSCRIBE_SKU = "sku"

const val ITEM_WALLPAPER_CLICK = "w_click"

const val LAYOUT_SHOW_UNLOCKED = "show_unlocked"

const val LAYOUT_SERVER_TIME = "server_time"
const val LAYOUT_PRIVACY_POP = "privacy_pop"

const val LAYOUT_SPLASH = "splash"

const val LAYOUT_NAV = "navi"
const val LAYOUT_PAGE_NAVI = "page_navi"

/**
 * The value "anime" shares nothing with the constant's name, so search by value when tracing
 * recorded data.
 */
const val LAYOUT_WALLPAPER_PRODUCTION = "anime"

// URL-encoded install referrers for the promotion tab
const val REFERRER_WALLPAPER_PROMOTION_TAB_BUTTON = "utm_source%3Dwallpaper%26utm_medium%3DGirlyWallpaper_tab_button"
const val REFERRER_WALLPAPER_PROMOTION_TAB_PIC = "utm_source%3Dwallpaper%26utm_medium%3DGirlyWallpaper_tab_pic"
