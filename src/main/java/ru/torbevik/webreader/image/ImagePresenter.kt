/*
 * Presenter that ImageFragment resolves from Koin; it adds nothing to BasePresenter.
 */
package ru.torbevik.webreader.image

import ru.torbevik.mvp.BasePresenter
import ru.torbevik.mvp.MvpView

class ImagePresenter : BasePresenter<MvpView>()
