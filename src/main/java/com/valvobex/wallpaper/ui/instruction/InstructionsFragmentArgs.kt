/*
 * Carries the five string arguments of the instructions sheet and converts them to and from a
 * Bundle. toBundle writes each field under a fixed key, and fromBundle reads those same keys back.
 * A key renamed in one must be renamed in the other, as with positiveText, which is stored as
 * positive_text. Every key must be present and every value except content must be non-null, or
 * fromBundle throws IllegalArgumentException.
 */
package com.valvobex.wallpaper.ui.instruction

import android.os.Bundle
import androidx.navigation.NavArgs

data class InstructionsFragmentArgs(
    val requestKey: String,
    val title: String,
    val content: String?,
    val positiveText: String,
    val negativeText: String
) : NavArgs {
    /**
     * Writes all five keys every time, including content when it is null, so the result always
     * passes fromBundle's presence checks.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("requestKey", this.requestKey)
        result.putString("title", this.title)
        // Bundle.putString with a null value still records the key, so containsKey("content") is
        // true when the bundle is read back.
        result.putString("content", this.content)
        result.putString("positive_text", this.positiveText)
        result.putString("negative_text", this.negativeText)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): InstructionsFragmentArgs {
            // Sets the bundle's class loader to this app's before any value is read, so
            // unparcelling uses it.
            bundle.classLoader = InstructionsFragmentArgs::class.java.classLoader
            // Keys are checked in field order and the first failure throws. For example, a bundle
            // holding only requestKey = "k" fails with the message about title, not about any
            // later key.
            if (!bundle.containsKey("requestKey")) {
                throw IllegalArgumentException("Required argument \"requestKey\" is missing and does not have an android:defaultValue")
            } else {
                val requestKey = bundle.getString("requestKey")
                if (requestKey != null) {
                    if (!bundle.containsKey("title")) {
                        throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
                    } else {
                        val title = bundle.getString("title")
                        if (title != null) {
                            if (!bundle.containsKey("content")) {
                                throw IllegalArgumentException("Required argument \"content\" is missing and does not have an android:defaultValue")
                            } else {
                                // Content is the one nullable field: its key is still required,
                                // but a null value is accepted and passed through. The fragment
                                // treats a null value as a request to build its default text.
                                val content = bundle.getString("content")
                                if (!bundle.containsKey("positive_text")) {
                                    throw IllegalArgumentException("Required argument \"positive_text\" is missing and does not have an android:defaultValue")
                                } else {
                                    val positiveText = bundle.getString("positive_text")
                                    if (positiveText != null) {
                                        if (!bundle.containsKey("negative_text")) {
                                            throw IllegalArgumentException("Required argument \"negative_text\" is missing and does not have an android:defaultValue")
                                        } else {
                                            val negativeText = bundle.getString("negative_text")
                                            // Reached only when all five keys exist and the four
                                            // required values are non-null. A null negative_text
                                            // throws here instead.
                                            return if (negativeText != null) {
                                                InstructionsFragmentArgs(
                                                    requestKey,
                                                    title,
                                                    content,
                                                    positiveText,
                                                    negativeText
                                                )
                                            } else {
                                                throw IllegalArgumentException("Argument \"negative_text\" is marked as non-null but was passed a null value.")
                                            }
                                        }
                                    } else {
                                        throw IllegalArgumentException("Argument \"positive_text\" is marked as non-null but was passed a null value.")
                                    }
                                }
                            }
                        } else {
                            throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
                        }
                    }
                } else {
                    throw IllegalArgumentException("Argument \"requestKey\" is marked as non-null but was passed a null value.")
                }
            }
        }
    }
}
