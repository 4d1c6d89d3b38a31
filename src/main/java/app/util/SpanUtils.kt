/*
 * Builds the text "source name." in which only the name is colored and opens url when tapped.
 */
package app.util

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.annotation.ColorInt

object SpanUtils {
    fun buildClickableText(
        source: String,
        name: String,
        @ColorInt color: Int,
        url: String,
    ): SpannableStringBuilder {
        val builder = SpannableStringBuilder()
        builder.append(source)
        builder.append(' ')
        builder.append(name)
        builder.append(".")
        // The name starts after source and the space, so with "Read" and "terms" the text is "Read
        // terms.", start is 5 and end is 10, and the period is left out.
        val start = source.length + 1
        val end = start + name.length
        val colorForegroundSpan = ForegroundColorSpan(color)
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val context = widget.context
                // Opens the link from the tapped view's own context.
                IntentUtils.openUrl(context, url)
            }
        }
        // EXCLUSIVE_EXCLUSIVE keeps both spans from spreading to text later inserted at either
        // edge.
        builder.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setSpan(colorForegroundSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        return builder
    }
}
