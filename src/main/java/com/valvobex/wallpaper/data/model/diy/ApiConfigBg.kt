package com.valvobex.wallpaper.data.model.diy

import androidx.annotation.Keep

/**
 * The diy_image_background / diy_4d_image_background document: {"contents": [{"imgUrl": ...}]}.
 */
@Keep
data class ApiConfigBg(val contents: List<ImageItem>?)
