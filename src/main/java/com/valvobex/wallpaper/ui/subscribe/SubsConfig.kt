/*
 * Wraps the plan list that Gson reads from the "subs" JSON key.
 */
package com.valvobex.wallpaper.ui.subscribe

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SubsConfig(
  @SerializedName("subs") val subs: List<Subs>
)
