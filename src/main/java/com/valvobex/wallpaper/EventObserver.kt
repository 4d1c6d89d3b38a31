package com.valvobex.wallpaper

import androidx.lifecycle.Observer
import event.Event

/**
 * An [Observer] for [Event]s, simplifying the pattern of checking if the [Event]'s content has
 * already been handled.
 *
 * [onEventUnhandledContent] is *only* called if the [Event]'s contents has not been handled.
 */
class EventObserver<T>(private val onEventUnhandledContent: (T) -> Unit) : Observer<Event<out T>> {
    /**
     * Marks the event handled before calling back, so a second observer or a redelivery of the
     * same event gets nothing. Null events and null content are dropped.
     */
    override fun onChanged(event: Event<out T>) {
        if (event != null) {
            val content = if (event.hasBeenHandled) {
                null
            } else {
                event.hasBeenHandled = true
                event.content
            }
            content?.let {
                onEventUnhandledContent(it)
            }
        }
    }
}
