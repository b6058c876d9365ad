/*
 * Internal class that takes an EncryptionStatusGateway as a constructor argument but does not
 * store it.
 */
package ru.torbevik.data.encryption.switchmaps

import ru.torbevik.data.encryption.EncryptionStatusGateway

internal class FileEncryptionConfig(gateway: EncryptionStatusGateway)
