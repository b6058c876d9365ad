/*
 * Presenter for the settings panel; it adds nothing to EventBusPresenter.
 */
package ru.torbevik.webreader.readersettings

import ru.torbevik.mvp.EventBusPresenter
import ru.torbevik.mvp.MvpView

class ReaderSettingsPresenter : EventBusPresenter<MvpView>()
