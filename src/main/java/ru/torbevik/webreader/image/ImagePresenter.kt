package ru.torbevik.webreader.image

import ru.torbevik.mvp.BasePresenter

/**
 * Carries no logic of its own; behaviour comes from BasePresenter.
 */
class ImagePresenter : BasePresenter<Any>()
