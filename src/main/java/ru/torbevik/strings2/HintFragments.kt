/*
 * Builds HintDialogFragment instances for three hints. Each factory forwards the caller's
 * instanceId together with fixed image, title and message resources, and all three share the same
 * confirm button label.
 */
package ru.torbevik.strings2

import ru.torbevik.dialog.hint.HintDialogFragment

object HintFragments {

    /**
     * Picks the audio and text sync hint resources.
     */
    fun newSecondaryHintDialog(
        instanceId: String
    ) = HintDialogFragment.newInstance(
        instanceId,
        imageResId = R.drawable.hint_audio_text_sync_image,
        titleResId = R.string.hint_audio_text_sync_title,
        messageResId = R.string.hint_audio_text_sync_details,
        buttonResId = R.string.hint_dialog_confirm_button_label
    )

    /**
     * Picks the resources for caching an audio book offline.
     */
    fun createCacheAudioBookHint(
        instanceId: String
    ) = HintDialogFragment.newInstance(
        instanceId,
        imageResId = R.drawable.hint_cache_audio_book_to_listen_offline_image,
        titleResId = R.string.hint_cache_audio_book_to_listen_offline_title,
        messageResId = R.string.hint_cache_audio_book_to_listen_offline_details,
        buttonResId = R.string.hint_dialog_confirm_button_label
    )

    /**
     * Picks the resources for caching a text book to read offline.
     */
    fun newPrimaryHintDialog(
        instanceId: String
    ) = HintDialogFragment.newInstance(
        instanceId,
        imageResId = R.drawable.hint_cache_text_book_to_read_offline_image,
        titleResId = R.string.hint_cache_text_book_to_read_offline_title,
        messageResId = R.string.hint_cache_text_book_to_read_offline_details,
        buttonResId = R.string.hint_dialog_confirm_button_label
    )
}
