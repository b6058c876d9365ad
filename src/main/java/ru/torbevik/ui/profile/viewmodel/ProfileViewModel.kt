/*
 * ViewModel built from a GetProfile instance, with no members of its own.
 */
package ru.torbevik.ui.profile.viewmodel

import androidx.lifecycle.ViewModel
import ru.torbevik.feature.profile.interactor.GetProfile

class ProfileViewModel(
    getProfile: GetProfile
) : ViewModel()
