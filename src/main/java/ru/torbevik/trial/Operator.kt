/*
 * Lists the two operators whose trial offers the app handles.
 */
package ru.torbevik.trial

enum class Operator {
    MEGAFON,
    MTS
}
