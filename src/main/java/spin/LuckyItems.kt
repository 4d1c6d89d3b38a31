package spin

import com.valvobex.wallpaper.data.model.coin.Lucky
import lucky.LuckyStore

/**
 * The lucky wheel's prizes as the spin screen saves them: the same list as [LuckyStore.luckyList].
 */
object LuckyItems {
    val luckyList: MutableList<Lucky> get() = LuckyStore.luckyList
}
