package ru.torbevik.common.android

/**
 * Special type for breadcrumbs
 */
internal class BreadcrumbException : Exception()
