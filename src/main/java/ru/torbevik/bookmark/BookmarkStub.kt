/*
 * Declares an empty class with no members, state or behavior.
 */
package ru.torbevik.bookmark

class BookmarkStub
