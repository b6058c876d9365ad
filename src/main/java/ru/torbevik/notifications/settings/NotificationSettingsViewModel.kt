/*
 * Backs a notification settings screen: it seeds three email subscription flags from the current
 * profile, flips each one through the settings gateway, saves the profile the gateway returns, and
 * publishes the saved flag back. Each toggle reads the profile fresh through requireProfile, so a
 * missing profile fails construction, but inside a toggle it is caught and reported as that
 * topic's error event. The device-level notification state is read only on demand, through the app
 * notification manager.
 */
package ru.torbevik.notifications.settings

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.torbevik.notification.manager.AppNotificationManager
import ru.torbevik.feature.profile.interactor.GetProfile
import ru.torbevik.feature.profile.interactor.SaveProfile
import ru.torbevik.settings.notifications.domain.NotificationsSettingsGateway
import ru.torbevik.profile.di.NeedsEmailChecker
import ru.torbevik.net.model.profile.Profile
import timber.log.Timber
import ru.torbevik.common.SingleLiveEvent

class NotificationSettingsViewModel(
    isEmailNotificationEnabled: NeedsEmailChecker,
    private val getProfile: GetProfile,
    private val notificationsSettingsGateway: NotificationsSettingsGateway,
    private val saveProfile: SaveProfile,
    private val appNotificationManager: AppNotificationManager
) : ViewModel() {

    /**
     * Throws IllegalStateException when getProfile returns null, and every profile read in this
     * class goes through here.
     */
    private fun requireProfile(): Profile {
        return checkNotNull(getProfile()) { "Profile can't be null" }
    }

    /**
     * Runs the block with the gateway as receiver and passes the resulting profile to saveProfile
     * before returning it, so callers read their flag from the profile that was saved; if the
     * block or the save throws, nothing is returned.
     */
    private suspend fun patchAndSaveProfile(block: suspend NotificationsSettingsGateway.() -> Profile): Profile {
        return block(notificationsSettingsGateway).also { saveProfile(it) }
    }

    val appNotificationEnabled = MutableLiveData(false)
    /**
     * Computed once from the profile at construction; it is not a LiveData and does not change
     * after a toggle.
     */
    val emailNotificationEnabled = isEmailNotificationEnabled.needsEmail(requireProfile())
    val promoSubscribed = MutableLiveData(false)
    val bookRecommendationSubscribed = MutableLiveData(false)
    val gameContestSubscribed = MutableLiveData(false)

    val promoInProgress = MutableLiveData(false)
    val bookRecommendationInProgress = MutableLiveData(false)
    val gameContestInProgress = MutableLiveData(false)

    val promoError = SingleLiveEvent<Boolean>()
    val bookRecommendationError = SingleLiveEvent<Boolean>()
    val gameContestError = SingleLiveEvent<Boolean>()

    /**
     * Runs after the property initializers above, so the LiveData objects already exist when
     * seeded.
     */
    init {
        promoSubscribed.value = requireProfile().isSubscribedToPromotionAndDiscountEmails
        bookRecommendationSubscribed.value = requireProfile().isSubscribedToBookRecommendationEmails
        gameContestSubscribed.value = requireProfile().isSubscribedToGameContestEmails
    }

    fun toggleBookRecommendation() {
        viewModelScope.launch {
            try {
                bookRecommendationInProgress.value = true
                // The new value comes from the stored profile, not from the LiveData: if the
                // profile says true, false is sent to the gateway.
                val newValue = !requireProfile().isSubscribedToBookRecommendationEmails
                bookRecommendationSubscribed.value = patchAndSaveProfile {
                    toggleBookRecommendation(newValue)
                }.isSubscribedToBookRecommendationEmails
            } catch (error: Exception) {
                Timber.e(Exception("Error while trying to toggle notifications",error))
                // The subscribed flag keeps its previous value on failure; only this event reports
                // the error.
                bookRecommendationError.value = true
            } finally {
                // Runs on both success and failure, so the progress flag is always cleared.
                bookRecommendationInProgress.value = false
            }
        }
    }

    fun toggleGameContest() {
        viewModelScope.launch {
            try {
                gameContestInProgress.value = true
                val newValue = !requireProfile().isSubscribedToGameContestEmails
                gameContestSubscribed.value = patchAndSaveProfile {
                    toggleGameContest(newValue)
                }.isSubscribedToGameContestEmails
            } catch (error: Exception) {
                Timber.e(Exception("Error while trying to toggle notifications",error))
                gameContestError.value = true
            } finally {
                gameContestInProgress.value = false
            }
        }
    }

    fun togglePromo() {
        viewModelScope.launch {
            try {
                promoInProgress.value = true
                val newValue = !requireProfile().isSubscribedToPromotionAndDiscountEmails
                promoSubscribed.value = patchAndSaveProfile {
                    togglePromo(newValue)
                }.isSubscribedToPromotionAndDiscountEmails
            } catch (error: Exception) {
                Timber.e(Exception("Error while trying to toggle notifications",error))
                promoError.value = true
            } finally {
                promoInProgress.value = false
            }
        }
    }

    /**
     * Delegates to openAppNotificationSettings; no state in this view model changes.
     */
    fun clearAppNotifications() {
        appNotificationManager.openAppNotificationSettings()
    }

    /**
     * Not called at construction, so appNotificationEnabled stays false until this runs; calling
     * it again picks up changes made in system settings.
     */
    fun loadAppNotificationEnabled() {
        appNotificationEnabled.value = appNotificationManager.areNotificationsEnabled()
    }
}
