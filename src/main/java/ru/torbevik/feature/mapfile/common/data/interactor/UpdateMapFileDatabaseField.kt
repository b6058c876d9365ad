package ru.torbevik.feature.mapfile.common.data.interactor

import ru.torbevik.feature.reader.domain.files.interactor.WriteMapFile

/**
 * A [WriteMapFile] that writes the map file's row of the app's database.
 */
interface UpdateMapFileDatabaseField : WriteMapFile
