/*
 * Performs a blocking HTTP GET and returns the whole response body as one string.
 */
package garbedex.manicure.network

import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

class PostCTR {
    companion object {
        @Throws(Exception::class)
        fun doGet(url: String): String {
            val connection = URL(url).openConnection() as HttpURLConnection
            val stream = connection.getInputStream()
            val reader = BufferedReader(InputStreamReader(stream))
            val buffer = StringBuffer()
            var line: String?
            try {
                while (reader.readLine().also { line = it } != null) {
                    buffer.append(line)
                }
            } finally {
                // Runs even when reading fails, so the reader and connection are released before
                // the exception propagates.
                reader.close()
                connection.disconnect()
            }
            return buffer.toString()
        }
    }
}
