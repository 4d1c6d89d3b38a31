/*
 * Reads a raw resource or an asset as text, line by line. Each line gets a trailing '\n', so
 * "a\r\nb" becomes "a\nb\n". Any I/O or lookup failure is rethrown as a RuntimeException that
 * names the id or file.
 */
package app.util

import android.content.Context
import android.content.res.Resources
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

object ResourceReader {
    fun readRawResource(context: Context, resId: Int): String {
        val builder = StringBuilder()

        try {
            val inputStream = context.resources.openRawResource(resId)
            val inputStreamReader = InputStreamReader(inputStream)
            // use closes the reader, which also closes the wrapped stream, even when reading
            // fails.
            BufferedReader(inputStreamReader).use { bufferedReader ->
                while (true) {
                    val nextLine = bufferedReader.readLine() ?: break
                    builder.append(nextLine)
                    builder.append('\n')
                }
            }
        } catch (e: IOException) {
            throw RuntimeException("Could not open resource: $resId", e)
        } catch (notFound: Resources.NotFoundException) {
            throw RuntimeException("Resource not found: $resId", notFound)
        }

        return builder.toString()
    }

    fun readAsset(context: Context, filename: String): String {
        val builder = StringBuilder()

        try {
            val inputStream = context.assets.open(filename)
            val inputStreamReader = InputStreamReader(inputStream)
            BufferedReader(inputStreamReader).use { bufferedReader ->
                while (true) {
                    val nextLine = bufferedReader.readLine() ?: break
                    builder.append(nextLine)
                    builder.append('\n')
                }
            }
        } catch (e: IOException) {
            // A missing asset file reaches this branch because assets.open throws an IOException
            // for it.
            throw RuntimeException("Could not open asset: $filename", e)
        } catch (notFound: Resources.NotFoundException) {
            throw RuntimeException("Resource not found: $filename", notFound)
        }

        return builder.toString()
    }
}
