/*
 * Declares placement "splash"; it overrides nothing from AdPlacement.
 */
package ad.placements

object SplashPlacement : AdPlacement("splash")
