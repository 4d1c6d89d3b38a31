package lucky

import com.valvobex.wallpaper.data.model.coin.Lucky

/**
 * The prizes the lucky wheel shows, shared by LuckyLayout and LuckyView.
 */
object LuckyStore {
    val luckyList: MutableList<Lucky> = mutableListOf()
}
