package ru.torbevik.feature.mapfile.common.data.interactor

import ru.torbevik.feature.reader.domain.files.interactor.GetMapFile

/**
 * A [GetMapFile] that reads the app's database.
 */
interface GetMapFileFromDatabase : GetMapFile
