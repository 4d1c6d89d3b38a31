/*
 * Turns SVG path markup into one android.graphics.Path. The SAX handler passes each path element's
 * d text to parsePathData, which reads it through a Tokens cursor and keeps the current point, the
 * start of the subpath, the last control point and the last command. Arcs go to arcTo, which works
 * out the ellipse centre from the two endpoints and either hands the oval to Path.arcTo or, for a
 * rotated ellipse, draws short line segments.
 */
package svg

import android.graphics.Path
import android.graphics.RectF
import org.xml.sax.Attributes
import org.xml.sax.helpers.DefaultHandler
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Reads the crop shapes (res/raw/ic_crop_shape_*.svg): every `<path d="...">` of the document is
 * added to one android.graphics.Path, in the SVG's own coordinates.
 */
object SvgParser {

    /**
     * A SAX handler that fills [path] from the `d` attribute of each path element.
     */
    class PathHandler(private val path: Path) : DefaultHandler() {
        override fun startElement(uri: String?, localName: String?, qName: String?, attributes: Attributes) {
            // A parser that is not namespace aware leaves localName empty, so qName is used then.
            val name = if (localName.isNullOrEmpty()) qName else localName
            if (name == "path") {
                // Every path element appends to the same Path, so shapes from several elements add
                // up.
                attributes.getValue("d")?.let { parsePathData(it, path) }
            }
        }
    }

    /**
     * Adds the SVG path data [d] (M L H V C S Q T A Z, absolute and relative) to [path].
     */
    fun parsePathData(d: String, path: Path) {
        val tokens = Tokens(d)
        // cmd is the command in force; numbers with no letter before them repeat it, so "L1 2 3 4"
        // draws two lines.
        var cmd = ' '
        var x = 0f
        var y = 0f
        var startX = 0f
        var startY = 0f
        // The last control point, for the smooth curve commands S and T.
        var ctrlX = 0f
        var ctrlY = 0f
        var lastCmd = ' '
        while (true) {
            // A number before any command has been read ends the parse, as does the end of the
            // data.
            val next = tokens.nextCommand() ?: if (tokens.hasNumber() && cmd != ' ') cmd else break
            // After a moveto, further coordinate pairs are linetos.
            cmd = next
            // Lowercase commands are offsets from the current point: at (10, 5), "l2 3" goes to
            // (12, 8).
            val rel = cmd.isLowerCase()
            val ox = if (rel) x else 0f
            val oy = if (rel) y else 0f
            when (cmd.uppercaseChar()) {
                'M' -> {
                    x = ox + tokens.number(); y = oy + tokens.number()
                    path.moveTo(x, y)
                    startX = x; startY = y
                    cmd = if (rel) 'l' else 'L'
                }
                'L' -> {
                    x = ox + tokens.number(); y = oy + tokens.number()
                    path.lineTo(x, y)
                }
                'H' -> {
                    x = ox + tokens.number()
                    path.lineTo(x, y)
                }
                'V' -> {
                    y = oy + tokens.number()
                    path.lineTo(x, y)
                }
                'C' -> {
                    // The second control point is kept in ctrlX/ctrlY so that a following S can
                    // reflect it.
                    val x1 = ox + tokens.number(); val y1 = oy + tokens.number()
                    ctrlX = ox + tokens.number(); ctrlY = oy + tokens.number()
                    x = ox + tokens.number(); y = oy + tokens.number()
                    path.cubicTo(x1, y1, ctrlX, ctrlY, x, y)
                }
                'S' -> {
                    // The first control point mirrors the last one through the current point: at
                    // (10, 10) with last control (8, 6) it becomes (12, 14); with no C or S
                    // before, it is the current point.
                    val smooth = lastCmd.uppercaseChar() == 'C' || lastCmd.uppercaseChar() == 'S'
                    val x1 = if (smooth) 2 * x - ctrlX else x
                    val y1 = if (smooth) 2 * y - ctrlY else y
                    ctrlX = ox + tokens.number(); ctrlY = oy + tokens.number()
                    x = ox + tokens.number(); y = oy + tokens.number()
                    path.cubicTo(x1, y1, ctrlX, ctrlY, x, y)
                }
                'Q' -> {
                    ctrlX = ox + tokens.number(); ctrlY = oy + tokens.number()
                    x = ox + tokens.number(); y = oy + tokens.number()
                    path.quadTo(ctrlX, ctrlY, x, y)
                }
                'T' -> {
                    val smooth = lastCmd.uppercaseChar() == 'Q' || lastCmd.uppercaseChar() == 'T'
                    // The mirrored control is stored back, so a chain of T commands keeps
                    // reflecting the previous one.
                    ctrlX = if (smooth) 2 * x - ctrlX else x
                    ctrlY = if (smooth) 2 * y - ctrlY else y
                    x = ox + tokens.number(); y = oy + tokens.number()
                    path.quadTo(ctrlX, ctrlY, x, y)
                }
                'A' -> {
                    // Only the endpoint is offset for a relative arc; radii and rotation never
                    // are.
                    val rx = tokens.number(); val ry = tokens.number()
                    val rotation = tokens.number()
                    val largeArc = tokens.flag(); val sweep = tokens.flag()
                    val x2 = ox + tokens.number(); val y2 = oy + tokens.number()
                    arcTo(path, x, y, x2, y2, rx, ry, rotation, largeArc, sweep)
                    x = x2; y = y2
                }
                'Z' -> {
                    path.close()
                    // After a close, relative coordinates measure from the subpath's start.
                    x = startX; y = startY
                }
                else -> return
            }
            // M is stored here as L or l, so an S or T right after a moveto does not reflect.
            lastCmd = cmd
        }
    }

    /**
     * An elliptical arc from (x1, y1) to (x2, y2), by the endpoint-to-centre conversion of the SVG
     * specification (appendix F.6).
     */
    private fun arcTo(
        path: Path, x1: Float, y1: Float, x2: Float, y2: Float,
        radiusX: Float, radiusY: Float, rotation: Float, largeArc: Boolean, sweep: Boolean
    ) {
        // Identical endpoints draw nothing, and a zero radius draws a straight line.
        if (x1 == x2 && y1 == y2) return
        var rx = abs(radiusX.toDouble())
        var ry = abs(radiusY.toDouble())
        if (rx == 0.0 || ry == 0.0) {
            path.lineTo(x2, y2)
            return
        }
        val phi = Math.toRadians(rotation.toDouble())
        val cosPhi = cos(phi)
        val sinPhi = sin(phi)
        // Half the chord, turned by -rotation into the ellipse's own axes.
        val dx = (x1 - x2) / 2.0
        val dy = (y1 - y2) / 2.0
        val x1p = cosPhi * dx + sinPhi * dy
        val y1p = -sinPhi * dx + cosPhi * dy
        // Radii too small to reach the end point are scaled up.
        val lambda = (x1p * x1p) / (rx * rx) + (y1p * y1p) / (ry * ry)
        // Example: rx = ry = 1 with endpoints 4 apart on x gives x1p = 2 and lambda = 4, so both
        // radii double to 2 and the arc is an exact half ellipse.
        if (lambda > 1) {
            rx *= sqrt(lambda)
            ry *= sqrt(lambda)
        }
        val num = rx * rx * ry * ry - rx * rx * y1p * y1p - ry * ry * x1p * x1p
        val den = rx * rx * y1p * y1p + ry * ry * x1p * x1p
        // Rounding can push num slightly below zero after the radii are scaled, so it is clamped
        // to 0.
        var coef = if (den == 0.0) 0.0 else sqrt((num / den).coerceAtLeast(0.0))
        // Of the two possible centres, the flags choose which: equal flags take the negative root.
        if (largeArc == sweep) coef = -coef
        val cxp = coef * rx * y1p / ry
        val cyp = -coef * ry * x1p / rx
        val cx = cosPhi * cxp - sinPhi * cyp + (x1 + x2) / 2.0
        val cy = sinPhi * cxp + cosPhi * cyp + (y1 + y2) / 2.0
        // theta1 is the start point's angle on the unit circle; dTheta is the angle from the start
        // vector to the end vector.
        val theta1 = angle(1.0, 0.0, (x1p - cxp) / rx, (y1p - cyp) / ry)
        var dTheta = angle((x1p - cxp) / rx, (y1p - cyp) / ry, (-x1p - cxp) / rx, (-y1p - cyp) / ry)
        // dTheta is made negative when sweep is false and positive when true by moving it one full
        // turn.
        if (!sweep && dTheta > 0) dTheta -= 2 * PI
        if (sweep && dTheta < 0) dTheta += 2 * PI

        // The oval is the unrotated bounds of the ellipse, so it is used only when rotation is 0.
        val oval = RectF((cx - rx).toFloat(), (cy - ry).toFloat(), (cx + rx).toFloat(), (cy + ry).toFloat())
        val start = Math.toDegrees(theta1).toFloat()
        val sweepDeg = Math.toDegrees(dTheta).toFloat()
        if (rotation == 0f) {
            // forceMoveTo false joins the arc to the current point with a line.
            path.arcTo(oval, start, sweepDeg, false)
        } else {
            // A turned ellipse: points every few degrees along the arc, joined by lines.
            val steps = (abs(sweepDeg) / 5f).toInt().coerceAtLeast(1)
            for (k in 1..steps) {
                val t = theta1 + dTheta * k / steps
                val ex = rx * cos(t)
                val ey = ry * sin(t)
                path.lineTo((cosPhi * ex - sinPhi * ey + cx).toFloat(), (sinPhi * ex + cosPhi * ey + cy).toFloat())
            }
        }
    }

    /**
     * Signed angle from u to v, in -pi..pi, from the atan2 of their cross and dot products.
     */
    private fun angle(ux: Double, uy: Double, vx: Double, vy: Double): Double =
        atan2(ux * vy - uy * vx, ux * vx + uy * vy)

    /**
     * Splits path data into commands and numbers ("M10-5.5.5" reads M, 10, -5.5, 0.5).
     */
    private class Tokens(private val s: String) {
        // One cursor is shared by every read, and each read moves it past what it used.
        private var i = 0

        private fun skipSeparators() {
            while (i < s.length && (s[i].isWhitespace() || s[i] == ',')) i++
        }

        fun nextCommand(): Char? {
            skipSeparators()
            // e and E are not taken as commands.
            if (i < s.length && s[i].isLetter() && s[i] != 'e' && s[i] != 'E') return s[i++]
            return null
        }

        fun hasNumber(): Boolean {
            skipSeparators()
            // Only looks ahead, without consuming anything.
            return i < s.length && (s[i].isDigit() || s[i] == '-' || s[i] == '+' || s[i] == '.')
        }

        fun flag(): Boolean {
            skipSeparators()
            // A flag is one character, so packed flags such as "0110" are read without separators.
            if (i < s.length && (s[i] == '0' || s[i] == '1')) return s[i++] == '1'
            throw IllegalArgumentException("flag expected at $i in $s")
        }

        fun number(): Float {
            skipSeparators()
            val start = i
            if (i < s.length && (s[i] == '-' || s[i] == '+')) i++
            var dot = false
            while (i < s.length) {
                val c = s[i]
                if (c.isDigit()) {
                    i++
                } else if (c == '.' && !dot) {
                    dot = true; i++
                } else if ((c == 'e' || c == 'E') && i + 1 < s.length && (s[i + 1].isDigit() || s[i + 1] == '-' || s[i + 1] == '+')) {
                    i += 2
                    while (i < s.length && s[i].isDigit()) i++
                    break
                } else {
                    break
                }
            }
            if (start == i) throw IllegalArgumentException("number expected at $i in $s")
            return s.substring(start, i).toFloat()
        }
    }
}
