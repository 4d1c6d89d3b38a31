package toolbar

/**
 * Clicks on the DIY editors' tool bar (DiyToolBarView): back, the action text (preview, next or
 * crop), and the layer up / down arrows, which only the editors with layers show.
 */
interface DiyToolBarListener {
    fun onBackClick()

    /** The action text; an editor whose action is the preview only overrides [onPreviewClick]. */
    fun onActionClick() {
        onPreviewClick()
    }

    fun onPreviewClick() {}

    fun onShareClick() {}

    fun onSettingsClick() {}

    fun onUpClick() {}

    fun onDownClick() {}
}
