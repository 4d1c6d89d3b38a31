package ce

import java.io.File

/** The local file path this url names (see [y_2.G]). */
fun String?.G(): String = y_2.G(this)

/** Writes [text] into this file (UTF-8), replacing what it held. */
fun File.p0(text: String) = writeText(text)
