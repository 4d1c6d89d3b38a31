package toolbar

/**
 * Clicks on the DIY editors' tool bar (DiyToolBarView): back, the action text (preview, next or
 * crop), and the layer up / down arrows, which only the editors with layers show.
 */
interface DiyToolBarListener {
    fun onBackClick()

    fun onActionClick()

    fun onUpClick() {}

    fun onDownClick() {}
}
