/*
 * Declares a class built from the book API and user-books gateway, with no members.
 */
package ru.torbevik.data.userbooks

import ru.torbevik.net.MyBookApi

class UserBooksUseCaseProvider(
    myBookApi: MyBookApi,
    userBooksGateway: UserBooksGateway,
)
