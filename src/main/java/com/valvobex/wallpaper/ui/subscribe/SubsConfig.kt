package com.valvobex.wallpaper.ui.subscribe

import androidx.annotation.Keep
import t7.b_2

@Keep
data class SubsConfig(
  @b_2("subs") val subs: List<Subs>
)
