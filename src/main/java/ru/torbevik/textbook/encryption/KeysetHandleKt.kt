package ru.torbevik.textbook.encryption

import com.google.crypto.tink.CleartextKeysetHandle
import com.google.crypto.tink.JsonKeysetReader
import com.google.crypto.tink.KeysetHandle

/**
 * Used to restore a [KeysetHandle] from a byte array.
 *
 * @see [KeysetHandle].
 */
fun ByteArray.readKeysetHandle(): KeysetHandle {
    // The bytes are parsed as a keyset without decrypting it, so they must hold no secret key
    // material.
    return CleartextKeysetHandle.read(JsonKeysetReader.withBytes(this))
}
