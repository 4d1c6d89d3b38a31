package com.valvobex.wallpaper.data.model.puzzle

import android.graphics.Path

/**
 * The outline of one piece, in the piece's own bounds: its cell grown by offsetX on the sides that
 * carry tabs (horizontal mode) or by offsetY (vertical mode), except at the board's edges.
 */
data class PathItem(val path: Path, val mode: Int, val offsetX: Int, val offsetY: Int)
