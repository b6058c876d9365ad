package ru.torbevik.userdevices.domain

import ru.torbevik.net.MyBookApi

// Takes the API but keeps no reference to it.
class UserDevicesRemoteCache(api: MyBookApi)
