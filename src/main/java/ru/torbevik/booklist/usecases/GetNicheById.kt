/*
 * Fetches a genre by id from the API with a fixed size, suspending until the call completes.
 */
package ru.torbevik.booklist.usecases

import ru.torbevik.net.MyBookApi
import ru.torbevik.net.model.Genre

class GetNicheById(private val myBookApi: MyBookApi, private val size: Int) {

    suspend operator fun invoke(id: Long): Genre {
        return myBookApi.getNiche(id, size).await()
    }

}
