/*
 * Decodes every layer bitmap of a ParallaxImage, plus each layer's mask when onMaskReady is set,
 * as concurrent async jobs through ParallaxImageProvider.decodeImage. Every decode finishes before
 * any callback runs. Layers are then delivered in list order, then masks, then onFinish. Any
 * failure or cancellation is caught and reported through onError instead.
 */
package app.parallax.image

import android.graphics.Bitmap
import androidx.collection.ArrayMap
import com.kk.parallax3d.model.ParallaxImage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import java.util.concurrent.CancellationException

class DecodeAllLayersAction(
    private val image:ParallaxImage,
    private val provider: ParallaxImageProvider
) {
    suspend operator fun CoroutineScope.invoke(){
        try{
            // Keyed by URL, so a repeated URL, or a mask URL equal to a layer URL, replaces the
            // earlier Deferred, and every layer with that URL gets the later request's bitmap.
            val deferredMap = ArrayMap<String, Deferred<Bitmap>>()
            image.layers.forEach { layer->
                deferredMap[layer.url] = async {
                    provider.decodeImage(layer.url, provider.size.width, provider.size.height)
                }

            }
            if(provider.onMaskReady != null ){
                image.layers.forEach{layer->
                    val mask = layer.mask
                    if(mask != null){
                        deferredMap[mask.url]=async{
                            // Int.MIN_VALUE equals Glide's Target.SIZE_ORIGINAL, so masks are not
                            // scaled to the grid size.
                            provider.decodeImage(mask.url, Int.MIN_VALUE, Int.MIN_VALUE)
                        }
                    }
                }
            }
            // Throws at the first failed decode, and the catch below turns that into onError.
            deferredMap.values.awaitAll()
            image.layers.forEach { layer->
                provider.onLayerReady(layer.index, deferredMap[layer.url]?.await()?:throw CancellationException())
            }
            if(provider.onMaskReady != null ){
                image.layers.forEach{layer->
                    val mask = layer.mask
                    if(mask != null){
                        provider.onMaskReady(layer.index, deferredMap[mask.url]?.await() ?: throw CancellationException())
                    }
                }
            }
            provider.onFinish?.invoke()

        }catch (e:Throwable){
            provider.onError?.invoke()
        }
    }
}
