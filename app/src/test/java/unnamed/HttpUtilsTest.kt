/*
 * Each of the four HttpUtils request kinds throws IOException when the server answers the missing
 * path with an error. After all four calls, every connection in the client's pool is idle, so none
 * is still held by an unread response body.
 */
package unnamed

import com.alteno.trademark.quick.standin.StandInServers
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import java.io.File
import java.io.IOException

class HttpUtilsTest {
    @Test
    fun errorStatusesThrowAndGiveTheirConnectionBack() {
        StandInServers.start()
        val url = "https://app-api.brand888.example/missing"
        val file = File.createTempFile("upload", ".jpg").apply { deleteOnExit() }
        val calls = listOf<suspend () -> String>(
            { HttpUtils.get(url) },
            { HttpUtils.postJson(url, "{}") },
            { HttpUtils.postForm(url, mapOf("a" to 1)) },
            { HttpUtils.postMultPart(url, file, mapOf("a" to 1)) }
        )
        for (call in calls) assertThrows(IOException::class.java) { runBlocking { call() } }
        // The client is a static field of HttpUtils, so it is read through reflection with a null
        // receiver.
        val client = HttpUtils::class.java.getDeclaredField("client").apply { isAccessible = true }.get(null) as OkHttpClient
        // Equal counts mean no pooled connection is still in use.
        assertEquals(client.connectionPool.connectionCount(), client.connectionPool.idleConnectionCount())
    }
}
