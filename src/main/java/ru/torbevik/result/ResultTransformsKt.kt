package ru.torbevik.result

import l.a.m_2
import l.a.t_2
import ru.torbevik.common.android.toBreadcrumbException

/**
 * Errors are wrapped as breadcrumb exceptions and then emitted as a failure value, so the stream
 * ends normally instead of with an error.
 */
fun <T> m_2<T>.transformToLiveDataResult(): m_2<Result<T>> {
    return X { Result.success(it) }
        .toBreadcrumbException()
        .d0 { Result.failure(it) }
}

fun <T> t_2<T>.transformToLiveDataResult(): t_2<Result<T>> {
    return u { Result.success(it) }
        .toBreadcrumbException()
        .x { Result.failure(it) }
}
