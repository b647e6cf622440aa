/*
 * Reads a text asset into one string. Any exception while opening or reading is swallowed, which
 * leaves whatever was gathered so far, possibly an empty string.
 */
package rx.asset

import android.content.Context
import java.io.BufferedReader
import java.io.InputStreamReader

object AssetReader {
    fun readAsset(context: Context, fileName: String): String {
        val builder = StringBuilder()
        try {
            BufferedReader(InputStreamReader(context.assets.open(fileName))).use { reader ->
                var line = reader.readLine()
                while (line != null) {
                    // readLine drops line terminators, so "a\nb" becomes "ab".
                    builder.append(line)
                    line = reader.readLine()
                }
            }
        } catch (ignored: Exception) {
        }
        return builder.toString()
    }
}
