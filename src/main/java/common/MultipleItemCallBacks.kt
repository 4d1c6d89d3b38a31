package common

import com.valvobex.wallpaper.ui.base.BaseMultipleItemCallBack

object MultipleItemCallBacks {
    val default: Lazy<BaseMultipleItemCallBack> = lazy { BaseMultipleItemCallBack() }
}
