/*
 * Fades the holder's like button to full opacity over 300 ms.
 */
package ru.torbevik.ui.recommendation

fun BookViewHolder.showActionButtons() {
    likeButton.animate()
        .setDuration(300)
        .alpha(1f)
}
