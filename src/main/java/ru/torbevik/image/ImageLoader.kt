package ru.torbevik.image

import android.net.Uri
import android.widget.ImageView

/**
 * Универсальный загрузчик картинок.
 */
interface ImageLoader {

    /**
     * Загрузить изображение по указанному [uri] в указанное [imageView]
     * @param onSuccess - вызывается после успешной загрузки
     * @param onError - вызывается при ошибке загрузки
     */
    fun loadImage(
        imageView: ImageView,
        uri: Uri,
        onSuccess: () -> Unit = {},
        onError: (Exception) -> Unit = {}
    ): Cancellable

    /**
     * Интерфейс для отмены загрузки.
     */
    interface Cancellable {
        /**
         * Implementations may be called more than once or after the load has finished, so cancel
         * should tolerate repeated calls.
         */
        fun cancel()
    }
}
