/*
 * Refreshes the current profile: it loads it through AuthRepository, stores it with SaveProfile,
 * then passes it to SetProfile.
 */
package ru.torbevik.feature.profile.update

import ru.torbevik.data.AuthRepository
import ru.torbevik.feature.profile.interactor.SaveProfile
import ru.torbevik.feature.profile.interactor.SetProfile

/**
 * Загружает профиль пользователя с сервера, сохраняет его и устанавливает как текущий.
 */
class UpdateProfile(
    private val authRepository: AuthRepository,
    private val saveProfile: SaveProfile,
    private val setProfile: SetProfile
) {

    suspend operator fun invoke() {
        authRepository
            .loadProfile()
            .apply {
                // Saving runs first; if it throws, SetProfile is never reached.
                saveProfile(this)
                setProfile.apply(this)
            }
    }
}
