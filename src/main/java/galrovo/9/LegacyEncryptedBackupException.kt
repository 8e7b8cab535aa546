package galrovo.`9`

class LegacyEncryptedBackupException : Exception()
