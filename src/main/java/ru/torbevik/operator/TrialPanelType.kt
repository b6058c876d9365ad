/*
 * Selects which operator's panel TrialPanelFactory.create builds.
 */
package ru.torbevik.operator

enum class TrialPanelType {
    MTS,
    MEGAFON,
}
