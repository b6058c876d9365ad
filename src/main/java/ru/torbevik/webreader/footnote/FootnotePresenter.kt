/*
 * Presenter for the footnote dialog, adding nothing to BasePresenter.
 */
package ru.torbevik.webreader.footnote

import ru.torbevik.mvp.BasePresenter
import ru.torbevik.mvp.MvpView

class FootnotePresenter : BasePresenter<MvpView>()
