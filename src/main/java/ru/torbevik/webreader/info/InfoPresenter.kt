package ru.torbevik.webreader.info

import ru.torbevik.mvp.EventBusPresenter

/**
 * Carries no logic of its own; behaviour comes from EventBusPresenter.
 */
class InfoPresenter : EventBusPresenter<Any>()
