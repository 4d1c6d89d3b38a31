/*
 * Turns app actions such as page shows, clicks, unlocks and subscription purchases into analytics
 * events by calling report with a fixed layout name, an item name and, for most events, a Bundle
 * of parameters. Parameter bundles are built in three ways: a fresh Bundle or bundleOf holding
 * source and counts, a caller-supplied Bundle passed straight through, or a Bundle started by
 * extra(wallpaper, source, ...) and coinExtra(total, ...) and then extended with apply. Counts are
 * mostly stored as strings, while a few keys use putInt. Every function except
 * reportShowUnlockedFail calls report directly on the caller's thread; that one runs it in a
 * coroutine on IOScope and returns the Job.
 */
package com.valvobex.wallpaper.misc.report

import android.os.Bundle
import androidx.core.os.bundleOf
import com.valvobex.wallpaper.data.model.Wallpaper
import com.valvobex.wallpaper.misc.util.IOScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Sends the event with no parameter Bundle; the other two overloads below attach one.
 */
fun reportGeneralQuickEvent(layout: String, item: String) {
    report(layout, item)
}

fun reportGeneralQuickEvent(layout: String, item: String, source: String) {
    // Wraps the single source value in a new Bundle under the key "source" and delegates to the
    // Bundle overload.
    val bundle = Bundle().apply { putString("source", source) }
    reportGeneralQuickEvent(layout, item, bundle)
}

fun reportGeneralQuickEvent(layout: String, item: String, extra: Bundle) {
    // run only scopes the call; the caller's Bundle is handed to report as is, so whatever the
    // caller put in it is sent unchanged.
    extra.run { report(layout, item, extra) }
}

/**===================== Coin page ======================**/
fun reportCoinCheckoutDialogCancelClick(extra: Bundle) {
    report("coin_checkout_dialog", "cancel_click", extra)
}

fun reportCoinCheckoutDialogOkClick(extra: Bundle) {
    report("coin_checkout_dialog", "ok_click", extra)
}

fun reportCoinCheckoutDialogShow(extra: Bundle) {
    report("coin_checkout_dialog", "show", extra)
}

fun reportCoinNotEnoughDialogGetMoreClick(extra: Bundle) {
    report("coin_not_enough_dialog", "get_more_click", extra)
}

fun reportCoinNotEnoughDialogShow(extra: Bundle) {
    report("coin_not_enough_dialog", "show", extra)
}

fun reportCoinsPageShow(source: String, total: Int, extraBundle: Bundle? = null) {
    // source is written after coinExtra returns, so this value replaces any "source" key already
    // in the returned Bundle.
    val extra = coinExtra(total, extra = extraBundle).apply {
        putString("source", source)
    }
    report("coin_center" , "show", extra)
}

fun reportCoinTaskClick(source: String, type: Int, total: Int, extraBundle: Bundle? = null) {
    val extra = coinExtra(total, extra = extraBundle).apply {
        putString("source", source)
        // The task type is sent as a string, e.g. type 3 is sent as "3".
        putString("type", type.toString())
    }
    report("coin_center" , "task_click", extra)
}
fun reportContinuousCheckInDialogShow(total: Int){
    report("continuous_dialog", "show", coinExtra(total))
}

fun reportLuckySpinPagerShow(source: String, total: Int, wallpaper: Wallpaper? = null) {
    val extra = Bundle().apply {
        putString("source", source)
        // The Bundle under construction is passed to coinExtra and the return value is ignored, so
        // only what coinExtra writes into this Bundle is sent.
        coinExtra(total, extra = this)
        // Wallpaper fields are added only when a wallpaper is given; with null the event carries
        // just source and the coin values.
        wallpaper?.let {
            extra(wallpaper, source, this)
        }
    }
    report("coin_spin", "show", extra)
}

fun reportLuckySpinAward(source: String, total: Int, awardCoin: Int, wallpaper: Wallpaper? = null) {
    val extra = Bundle().apply {
        putString("source", source)
        coinExtra(total, extra = this)
        wallpaper?.let { extra(wallpaper, source, this) }
        // reward_cnt is stored with putInt, unlike the string counts used by most other events.
        putInt("reward_cnt", awardCoin)
    }
    report("coin_spin", "spin_click", extra)
}

/**===================== Wallpaper ======================**/

fun reportWallpaperDetailPageShow(wallpaper: Wallpaper, source: String){
    report("w_detail", "show", extra(wallpaper, source))
}

fun reportWallpaperDetailCoinUnlockClick(wallpaper: Wallpaper, source: String, total: Int){
    // The wallpaper Bundle from extra is passed into coinExtra, and cnt is then written as the
    // wallpaper's coinCount string onto the Bundle that coinExtra returns.
    report("w_detail", "coin_unlock_click", coinExtra(total, extra = extra(wallpaper, source)).apply {
        putString("cnt", wallpaper.lock.coinCount.toString())
    })
}

fun reportClickMysteryWallPaper(wallpaper: Wallpaper, source: String, reason: String, extra: Bundle? = null){
    // The optional caller Bundle goes to extra; cnt here is the wallpaper's rewardCoin, not
    // coinCount as in the coin unlock click.
    report("w_detail", "gift_unlock_click", extra(wallpaper, source, extra).apply {
        putString("reason", reason)
        putString("cnt", wallpaper.lock.rewardCoin.toString())
    })
}

fun reportWallpaperUnlock(wallpaper: Wallpaper, source: String, reason: String, cnt: Int? = null, extra: Bundle? = null){
    report("wallpaper", "unlock", extra(wallpaper, source, extra).apply {
        putString("reason", reason)
        // cnt is added only when the caller passes one, so with null the key is absent, while cnt
        // 50 sends "50".
        if (cnt != null) putString("cnt", cnt.toString())
    })
}

fun reportWallpaperDetailPageSetAs(wallpaper: Wallpaper, source: String, which: String, reason: String){
    report("w_detail", "set_as", extra(wallpaper, source).apply {
        putString("as", which)
        putString("reason", reason)
    })
}

fun reportLikedWallpaper(source: String, reason: String, total: Int, wallpaper: Wallpaper){
    val bundle = extra(wallpaper, source = source).apply {
        putString("reason", reason)
    }
    // The result of coinExtra is discarded and bundle is sent, so only values that coinExtra puts
    // into bundle reach this event.
    coinExtra(total, extra = bundle)
    report("wallpaper", "liked", bundle)
}

fun reportWallpaperDetailPageSetAsClick(wallpaper: Wallpaper, source: String) {
    report("w_detail", "set_as_click", extra(wallpaper, source))
}
/**===================== Other page ======================**/


fun reportVipUnlockClick(layout: String, extra: Bundle) {
    report(layout, "vip_unlock_click", extra)
}

fun reportMoreAdDialogShow(source: String, type: Int, cnt: Int, total: Int, extraBundle: Bundle? = null) {
    // The show and click events below fill the same keys from the same arguments, so the two can
    // be matched by source, type and cnt.
    val extra = coinExtra(total, extra = extraBundle).apply {
        putString("source", source)
        putString("type", type.toString())
        putString("cnt", cnt.toString())
    }
    report("more_coin_reward_dialog", "show", extra)
}

fun reportMoreAdDialogClick(source: String, type: Int, cnt: Int, total: Int, extraBundle: Bundle? = null) {
    val extra = coinExtra(total, extra = extraBundle).apply {
        putString("source", source)
        putString("type", type.toString())
        putString("cnt", cnt.toString())
    }
    report("more_coin_reward_dialog", "ok_click", extra)
}

fun reportSetWpSuccessShow(wallpaper: Wallpaper, source: String) {
    // Maps lock.type to a reason label: 1 gives "reward", 2 gives "coin", 4 gives "gift", and any
    // other value, such as 3, gives "none".
    val type = if (wallpaper.lock.type == 1) "reward" else if (wallpaper.lock.type == 2) "coin"
    else if (wallpaper.lock.type == 4)"gift"
    else "none"
    report("set_success", "show", extra(wallpaper, source).apply {
        putString("reason", type)
    })
}
fun reportSetWpSuccessClose(wallpaper: Wallpaper, source: String, extra: Bundle? = null) {
    report( "set_success", "close", extra(wallpaper, source, extra))
}
fun reportSetWpSuccessClickMore(wallpaper: Wallpaper, source: String) {
    // Sent under the more layout rather than set_success, with the wallpaper's section key added.
    report("more", "w_click", extra(wallpaper, source).apply {
        putString("section", wallpaper.sectionItem.key)
    })
}
fun reportSetWpSuccessClickHistory(wallpaper: Wallpaper, source: String) {
    report("set_success", "history_click", extra(wallpaper, source))
}
fun reportLikedWallpaperClick(layout : String, source: String, total: Int, wallpaper: Wallpaper){
    val bundle = extra(wallpaper, source)
    // As in reportLikedWallpaper, the coinExtra result is dropped and only bundle is reported.
    coinExtra(total, extra = bundle)
    report(layout, "liked_click", bundle)
}

fun reportUnlockedClaimRewardCoin(wallpaper: Wallpaper, total: Int, awardCoin: Int){
    // Source is fixed to "unlocked"; the awarded coins go under n as an Int.
    val bundle = extra(wallpaper, "unlocked")
    coinExtra(total, extra = bundle)
    bundle.putInt("n", awardCoin)
    report("coin_center", "add_coin", bundle)
}

fun reportDiyShow(cnt: Int, source: String){
    report("diy", "show", Bundle().apply {
        // cnt is sent as a string, e.g. 12 becomes "12"; the history and liked show events below
        // build the same two keys.
        putString("cnt", cnt.toString())
        putString("source", source)
    })
}

fun reportHistoryShow(cnt: Int, source: String) {
    report("history", "show", Bundle().apply {
        putString("cnt", cnt.toString())
        putString("source", source)
    })
}

fun reportLikedShow(cnt: Int, source: String) {
    report("liked", "show", Bundle().apply {
        putString("cnt", cnt.toString())
        putString("source", source)
    })
}

fun reportWallpaperPromotionTabShow(){
    report("anime", "tab_show")
}

fun reportWallpaperPromotionPicClick(){
    report("anime", "pic_click")
}

fun reportWallpaperPromotionButtonClick(){
    report("anime", "button_click")
}

fun reportNewUserRewardPageShow(source: String){
    // bundleOf builds the same single source entry that the Bundle().apply form writes elsewhere.
    report("new_reward_dialog", "show", bundleOf(
        "source" to source
    ))
}

fun reportRateDialogShow(source: String){
    report("rate", "show", Bundle().apply {
        putString("source", source)
    })
}

fun reportRateButtonClick(source: String, cnt: Int){
    report("rate", "button_click", Bundle().apply {
        putString("source", source)
        putString("cnt", cnt.toString())
    })
}

fun reportNewUserRewardButtonClick(source: String){
    report("new_reward_dialog", "button_click", bundleOf(
        "source" to source
    ))
}

fun reportMainPageShow() = report("main", "show")

fun reportMainPageWallpaperClick(wallpaper: Wallpaper, source: String) = report("main", "w_click", extra(wallpaper, source).apply {
    putString("section", wallpaper.sectionItem.key)
})

fun reportSplashShow() = report("splash", "show")
fun reportPrivacyNegativeClick(eu: Boolean) = report("privacy_pop", "no_button_click", Bundle().apply {
    // eu true sends "0" and false sends "1"; the three privacy events below use the same mapping.
    putString("eu", if (eu) "0" else "1")
})

fun reportPrivacyPositiveClick(eu: Boolean) = report("privacy_pop", "button_click", Bundle().apply {
    putString("eu", if (eu) "0" else "1")
})

fun reportPrivacyPopShow(eu: Boolean) = report("privacy_pop", "pop_show", Bundle().apply {
    putString("eu", if (eu) "0" else "1")
})

fun reportPrivacyBackClick(eu: Boolean) = report("privacy_pop", "back_click", Bundle().apply {
    putString("eu", if (eu) "0" else "1")
})

/**
 * layout fills both the event layout and the source argument of extra.
 */
fun reportMyWallpaperClick(layout: String, wallpaper: Wallpaper) = report(layout, "w_click", extra(wallpaper, layout))

fun reportMyWallpaperStartButtonClick(layout: String) = report(layout, "start_button_click")

fun reportUnlockedShow(wallpaper: Wallpaper, source: String, reason: String, extra : Bundle? = null) =
    report("unlock_success", "show", extra(wallpaper, source, extra).apply {
        putString("reason", reason)
    })
/**
 * The item name comes from the caller, so this one function covers several unlock_success click
 * events.
 */
fun reportUnlockedItemClick(item : String, wallpaper: Wallpaper, source: String) = report("unlock_success", item, extra(wallpaper, source))

fun reportUnlockedClose(wallpaper: Wallpaper, source: String, extra: Bundle? = null) {
    report("unlock_success", "close", extra(wallpaper, source, extra))
}
/**===================== Others ======================**/

fun reportNavClick(item: String) = report("navi", item)

fun reportPageTabChange(page: String){
    // The page name is sent under key n.
    report("page", "tab_fragment", bundleOf("n" to page))
}

fun reportHomePageNaviClick(bundle: Bundle){
    report("page_navi", "card_click", bundle)
}

fun reportUnlockedClickHistory(wallpaper: Wallpaper, source : String) {
    report("unlock_success", "history_click", extra(wallpaper, source))
}
fun reportUnlockedClickApply(wallpaper: Wallpaper, source : String) {
    report("unlock_success", "apply_click", extra(wallpaper, source))
}

fun reportSubscribeShowPage(source: String){
    report("subs_page", "show", bundleOf(
        "source" to source
    ))
}

fun reportSubscribeClickContinueButton(source: String){
    report("subs_page", "buy_button_click", bundleOf(
        "source" to source
    ))
}

fun reportSubscribePaySuccess(extra: Bundle){
    // The caller builds the whole parameter Bundle for the purchase events; these four functions
    // differ only in the item name.
    report("buy_subs", "success", extra)
}

fun reportSubscribePayFailed(extra: Bundle){
    report("buy_subs", "failed", extra)
}

fun reportSubscribePayCancel(extra: Bundle){
    report("buy_subs", "cancel", extra)
}

fun reportSubscribePayStart(extra: Bundle){
    report("buy_subs", "start", extra)
}

fun reportSubscribeClosePage(source: String){
    report("subs_page", "close", bundleOf(
        "source" to source
    ))
}

fun reportSubscribeRequestSku(isSuccess: Boolean, sku: String){
    // isSuccess becomes reason "finish" or "fail", sent together with the sku.
    report("subs_page", "sku_request", bundleOf(
        "reason" to if (isSuccess) "finish" else "fail",
        "sku" to sku
    ))
}

/**
 * Runs report in a coroutine on IOScope rather than on the caller's thread; the returned Job lets
 * the caller wait for it or cancel it, and the full stack trace of e is sent as one string under
 * error_stack.
 */
fun reportShowUnlockedFail(e: Exception): Job = IOScope.launch {
    report("show_unlocked", "failed", bundleOf("error_stack" to e.stackTraceToString()))
}

/**
 * Sends the failure with no parameters, so no cause travels with the event.
 */
fun reportGetServerTimeFail() = report("server_time", "failed")
