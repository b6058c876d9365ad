package ru.torbevik.net.model.device.management

import gb.c_2

/**
 * Holds the "link" field of a device link reply; url is non-null, so the reply is expected to
 * carry that key.
 */
data class DeviceLinkResponse(
        @c_2("link")
        val url: String
)
