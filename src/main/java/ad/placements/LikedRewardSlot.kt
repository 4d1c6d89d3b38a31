package ad.placements

/** Rewarded ad that likes a wallpaper for a user without a subscription ("wallpaper_like_reward"). */
object LikedRewardSlot : FullScreenAdSlot("wallpaper_like_reward")
