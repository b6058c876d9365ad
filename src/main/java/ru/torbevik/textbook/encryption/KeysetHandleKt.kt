package ru.torbevik.textbook.encryption

import f.f.c.a.j_2

/**
 * Used to restore a [j_2] from a byte array.
 *
 * @see [j_2].
 */
fun ByteArray.readKeysetHandle(): j_2 {
    // The bytes are parsed as a keyset without decrypting it, so they must hold no secret key
    // material.
    return f.f.c.a.b.a(f.f.c.a.f_2.j(this))
}
