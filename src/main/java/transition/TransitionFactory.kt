package transition

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

/**
 * The default transition of the app's images: a cross-fade from the placeholder.
 */
object TransitionFactory {

    fun create(): DrawableTransitionOptions = DrawableTransitionOptions.withCrossFade()

    fun crossFade(): DrawableTransitionOptions = create()

    fun defaultTransition(): DrawableTransitionOptions = create()
}
