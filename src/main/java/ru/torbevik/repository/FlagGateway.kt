package ru.torbevik.repository

interface FlagGateway {

    fun isEnabled(): Boolean
}
