/*
 * Contract for wiping all stored book files and reporting overall success.
 */
package ru.torbevik.textbook.files

interface DeleteAllFiles {

    suspend operator fun invoke(): Boolean
}
