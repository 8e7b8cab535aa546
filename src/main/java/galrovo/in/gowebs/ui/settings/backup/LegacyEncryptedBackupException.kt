/*
 * An exception that carries no message or cause and is identified only by its type.
 */
package galrovo.`in`.gowebs.ui.settings.backup

class LegacyEncryptedBackupException : Exception()
