/*
 * Presenter that InfoFragment resolves from Koin; it adds nothing to EventBusPresenter.
 */
package ru.torbevik.webreader.info

import ru.torbevik.mvp.EventBusPresenter
import ru.torbevik.mvp.MvpView

class InfoPresenter : EventBusPresenter<MvpView>()
