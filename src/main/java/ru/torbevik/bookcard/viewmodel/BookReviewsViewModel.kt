/*
 * Exposes the review list of the current book by turning the reactive getReviewList stream for
 * each book into LiveData, with switchMap dropping the previous book's stream when a new book
 * arrives.
 */
package ru.torbevik.bookcard.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import ru.torbevik.livedata.ignoreNullValues
import ru.torbevik.data.usecase.reviews.GetReviewListUseCase
import ru.torbevik.net.model.Book
import ru.torbevik.net.model.reviews.Review
import ru.torbevik.result.getOrNull
import ru.torbevik.result.transformToLiveDataResult

class BookReviewsViewModel(
        book: LiveData<Book>,
        private val getReviewListUseCase: GetReviewListUseCase
) : ViewModel() {

	val reviews: LiveData<List<Review>?>

	init {
		val bookNoNullValues = book.ignoreNullValues()

		// fromPublisher subscribes only while reviews is observed, and getOrNull unwraps each
		// result into the nullable list.
		reviews = bookNoNullValues.switchMap { currentBook ->
			LiveDataReactiveStreams
					.fromPublisher(getReviewListUseCase.getReviewList(currentBook.bookInfo.id).transformToLiveDataResult().toFlowable())
					.map { it.getOrNull() }
		}
	}
}
