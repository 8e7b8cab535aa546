/*
 * Runs a small NanoHTTPD server that hands one byte payload to a single client. Each request
 * passes three gates in order: the path must match, the token header must equal the shared token,
 * and the payload must not yet have been served. Only then are the bytes streamed with their exact
 * length.
 */
package galrovo.`in`.gowebs.ui.settings.backup

import fi.iki.elonen.NanoHTTPD
import java.io.ByteArrayInputStream
import java.io.IOException
import java.security.SecureRandom

/** Serves the payload at [BACKUP_PATH] to a request carrying the token header. Only the first authorized request gets it. */
class BackupTransferServer(
    port: Int,
    private val token: String,
    private val payload: ByteArray,
) : NanoHTTPD(null, port) {

    /**
     * Becomes true on the first authorized request and is never reset.
     */
    @Volatile private var consumed = false

    override fun serve(session: IHTTPSession): Response {
        if (session.uri.trimEnd(*charArrayOf()) != BACKUP_PATH) {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain", "not found")
        }
        val got = session.headers["x-galrovo-backup-token"]?.trim().orEmpty()
        if (got != token) {
            return newFixedLengthResponse(Response.Status.FORBIDDEN, "text/plain", "forbidden")
        }
        // The check and the set happen under one lock, so two concurrent authorized requests
        // cannot both get OK; the second one gets 410.
        synchronized(this) {
            if (consumed) {
                return newFixedLengthResponse(Response.Status.GONE, "text/plain", "gone")
            }
            consumed = true
        }
        return newFixedLengthResponse(
            Response.Status.OK,
            "application/octet-stream",
            ByteArrayInputStream(payload),
            payload.size.toLong(),
        )
    }

    companion object {
        const val BACKUP_PATH = "/backup"
        const val HEADER_TOKEN = "X-GalroVo-Backup-Token"

        @Throws(IOException::class)
        fun randomTokenHex(): String {
            val bytes = ByteArray(16)
            SecureRandom().nextBytes(bytes)
            return bytes.joinToString("") { "".format(it) }
        }
    }
}
