/*
 * Picks the localized label for a book's action button from the resolved Action. The wording
 * depends on whether the book is an audiobook or text. For the subscription action, the text
 * wording also depends on the user's profile and the feature config.
 */
package ru.torbevik.bookactions

import android.content.res.Resources
import androidx.annotation.StringRes
import ru.torbevik.R
import ru.torbevik.config.features.FeatureConfig
import ru.torbevik.feature.profile.interactor.GetProfile
import ru.torbevik.net.model.Book
import ru.torbevik.net.model.profile.hadAnyTrialEver
import ru.torbevik.bookactions.BookActionResolver.Action.*
import timber.log.Timber

class BookButtonTextProvider(
    private val getProfile: GetProfile,
    private val resources: Resources,
    private val featureManager: FeatureConfig,
) {

    /**
     * With no profile it logs and falls back to the default label. Users who ever had a trial, and
     * partners, also get the default; everyone else gets the feature-config label.
     */
    private fun subscribeTextResId(): Int =
        getProfile()?.let { profile ->
           val defaultText = R.string.fragment_book_subscribe_and_read
           return if (profile.hadAnyTrialEver() || profile.isPartner) defaultText else featureManager.bookReadButtonTextRes
        } ?: run {
            Timber.e(Exception("Profile is null"))
            R.string.fragment_book_subscribe_and_read
        } //Вернуть обязательно дефолтный текст
  
    private fun getTextForBook(book: Book, @StringRes bookTextRes: Int, @StringRes audioTextRes: Int): CharSequence =
        resources.getString(if (book.isAudioBook()) audioTextRes else bookTextRes)
    
    fun getButtonText(book: Book, state: BookActionResolver.Action): CharSequence = when (state) {
        OPEN -> getTextForBook(book, R.string.fragment_book_read, R.string.fragment_audiobook_listen)
        REOPEN -> getTextForBook(book, R.string.fragment_book_read_continue, R.string.fragment_audiobook_listen_continue)
        OPEN_FROM_START -> getTextForBook(book, R.string.fragment_book_read_again, R.string.fragment_audiobook_listen_again)
        // This argument is evaluated before the book type is checked. So the profile lookup, and
        // its null-profile log, also happen for audiobooks.
        BUY_SUBSCRIPTION -> getTextForBook(book, subscribeTextResId(), R.string.fragment_audiobook_subscribe_and_listen)
        RENT -> resources.getString(R.string.rent)
    }

}
