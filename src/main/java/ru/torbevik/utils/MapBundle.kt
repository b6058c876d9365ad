/*
 * Copies each entry into a new Bundle with putString; empty maps give empty Bundles.
 */
package ru.torbevik.utils

import android.os.Bundle

fun Map<String, String>.toBundle() = Bundle().apply {
    forEach { putString(it.key, it.value) }
}
