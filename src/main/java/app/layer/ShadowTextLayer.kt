/*
 * TextLayer that only adds a constant shadowRadius of 7.
 */
package app.layer

class ShadowTextLayer(
    text: String,
    layerConfig: TextConfig,
) : TextLayer(text, layerConfig) {

    val shadowRadius = 7
}
