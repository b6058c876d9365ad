package ru.torbevik.webreader.readersettings

import ru.torbevik.mvp.EventBusPresenter

/**
 * Adds no behaviour beyond EventBusPresenter.
 */
class ReaderSettingsPresenter : EventBusPresenter<Any>()
