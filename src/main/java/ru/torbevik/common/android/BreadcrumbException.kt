package ru.torbevik.common.android

/**
 * Special type for breadcrumbs
 */
class BreadcrumbException : Exception()
