package ce

/** The local file path this url names (see [y_2.G]). */
fun String?.G(): String = y_2.G(this)
