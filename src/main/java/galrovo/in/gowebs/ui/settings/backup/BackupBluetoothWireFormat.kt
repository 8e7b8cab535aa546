/*
 * Frames one backup payload for a Bluetooth stream as a marker, a 4-byte length and the payload
 * bytes, and reads it back in the same order. The writer rejects oversized payloads before
 * anything is sent. The reader checks the marker and the length before it reads the body.
 */
package galrovo.`in`.gowebs.ui.settings.backup

import java.io.EOFException
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.nio.ByteBuffer
import java.util.UUID

/** Service UUID and length-prefixed payload framing for Bluetooth backup transfer. */
object BackupBluetoothWireFormat {
    val SERVICE_UUID: UUID = UUID.fromString("")

    private const val MAGIC = ""
    private const val MAX_PAYLOAD_BYTES = 64 * 1024 * 1024

    @Throws(IOException::class)
    fun writePayload(out: OutputStream, payload: ByteArray) {
        if (payload.size > MAX_PAYLOAD_BYTES) throw IOException("backup too large for Bluetooth transfer")
        out.write(MAGIC.toByteArray(Charsets.US_ASCII))
        // ByteBuffer writes the length big-endian by default, so a 300-byte payload is preceded by
        // 00 00 01 2C.
        val len = ByteBuffer.allocate(4).putInt(payload.size).array()
        out.write(len)
        out.write(payload)
        out.flush()
    }

    @Throws(IOException::class)
    fun readPayload(inp: InputStream): ByteArray {
        val magic = readFully(inp, 4)
        if (!magic.contentEquals(MAGIC.toByteArray(Charsets.US_ASCII))) {
            throw IOException("invalid Bluetooth backup stream")
        }
        val lenBuf = readFully(inp, 4)
        val n = ByteBuffer.wrap(lenBuf).int
        // A zero or negative length fails here, as does a length over 64 MiB, so no buffer is
        // allocated for it.
        if (n <= 0 || n > MAX_PAYLOAD_BYTES) throw IOException("invalid backup size")
        return readFully(inp, n)
    }

    @Throws(IOException::class)
    private fun readFully(inp: InputStream, n: Int): ByteArray {
        val out = ByteArray(n)
        var off = 0
        // A single read can return fewer bytes than asked for, so it loops until all n bytes have
        // arrived. A stream that ends early raises EOFException instead of returning a short
        // array.
        while (off < n) {
            val r = inp.read(out, off, n - off)
            if (r < 0) throw EOFException()
            off += r
        }
        return out
    }
}
