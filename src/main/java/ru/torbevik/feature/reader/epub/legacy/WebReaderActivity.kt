package ru.torbevik.feature.reader.epub.legacy

import android.app.Activity
import androidx.core.view.j0_2
import androidx.core.view.k0_2
import dependency.ReaderDependency
import ru.torbevik.feature.reader.epub.legacy.annotations.AnnotationController
import ru.torbevik.feature.reader.epub.legacy.view.ReaderViewController
import service.WebReaderService

class WebReaderActivity : Activity() {
    /**
     * Must be assigned before any block returned by barsVisibilityAction runs, since that block
     * reads this property.
     */
    private lateinit var frameInsetsController: k0_2

    private val readerViewController: ReaderViewController by lazy {
        vn.a_2.a(this).k().j().i<ReaderViewController>(ReaderViewController::class, null, null)
    }

    private val webReaderService: WebReaderService by lazy {
        vn.a_2.a(this).k().j().i<WebReaderService>(WebReaderService::class, null, null)
    }

    private val readerDependency: ReaderDependency by lazy {
        vn.a_2.a(this).k().j().i<ReaderDependency>(ReaderDependency::class, null, null)
    }

    /**
     * Resolution from the given scope is deferred until the Lazy's value is first read, and each
     * call returns a new Lazy.
     */
    private fun annotationControllerLazy(scope: oo.a_2): Lazy<AnnotationController> = lazy {
        scope.i<AnnotationController>(AnnotationController::class, null, null)
    }

    private val defaultBarsAction: k0_2.() -> Unit = {
        a(j0_2.m_2.c())
    }

    /**
     * The returned block shows the bars when visible is true and hides them otherwise.
     */
    private fun barsVisibilityAction(visible: Boolean): k0_2.() -> Unit = {
        val types = j0_2.m_2.d()
        if (visible) {
            frameInsetsController.e(types)
        } else {
            frameInsetsController.a(types)
        }
    }
}
