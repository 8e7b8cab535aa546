/*
 * Wraps backup JSON in a header of a 4-byte marker plus a version byte, and unwraps it when
 * reading. Decoding returns the JSON after a plain header, and throws
 * LegacyEncryptedBackupException for the legacy encrypted header. Any other input is treated as
 * raw JSON text, accepted only if it starts with "{".
 */
package galrovo.`in`.gowebs.ui.settings.backup

/**
 * Wire format: optional 4-byte marker + version, then UTF-8 JSON.
 */
object BackupPayload {
    private const val MAGIC_LEGACY_ENCRYPTED = ""
    private const val MAGIC_PLAIN = ""
    private const val VERSION: Byte = 1

    fun encodeJsonUtf8(jsonUtf8: ByteArray): ByteArray {
        val header = MAGIC_PLAIN.toByteArray(Charsets.US_ASCII)
        return header + byteArrayOf(VERSION) + jsonUtf8
    }

    @Throws(LegacyEncryptedBackupException::class)
    fun decodeToJsonString(bytes: ByteArray): String {
        // Input shorter than five bytes cannot hold a header, so it goes straight to the raw-JSON
        // path.
        if (bytes.size >= 5) {
            val magic = String(bytes.copyOfRange(0, 4), Charsets.US_ASCII)
            val ver = bytes[4]
            if (magic == MAGIC_PLAIN && ver == VERSION) {
                return String(bytes.copyOfRange(5, bytes.size), Charsets.UTF_8)
            }
            if (magic == MAGIC_LEGACY_ENCRYPTED && ver == VERSION) {
                throw LegacyEncryptedBackupException()
            }
        }
        // Raw JSON without a header is accepted after trimming whitespace. Any other content fails
        // require with IllegalArgumentException.
        val text = String(bytes, Charsets.UTF_8).trim()
        require(text.startsWith("{")) { "not a GalroVo backup" }
        return text
    }
}
