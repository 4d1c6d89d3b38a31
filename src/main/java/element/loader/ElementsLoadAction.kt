package element.loader

import com.valvobex.jbox2d.Element
import kotlinx.coroutines.CoroutineScope

/**
 * The coroutine body that loads a background and its elements through [loader], which hands the
 * bitmaps to its updater when all have loaded.
 */
class ElementsLoadAction(
    private val bgUrl: String,
    private val elements: List<Element>,
    private val scale: Float,
    private val loader: BoxElementsLoader,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        with(loader) {
            scope.loadElementBitmaps(bgUrl, elements, scale)
        }
    }
}
