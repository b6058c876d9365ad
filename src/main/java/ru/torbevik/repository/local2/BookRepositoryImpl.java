/*
 * Implements BookRepository over two stores. Book data comes from a content provider query, while
 * automatic bookmarks are read and deleted through the database's text bookmark DAO. Both paths
 * are keyed on the same book id.
 */
package ru.torbevik.repository.local2;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import ru.torbevik.bookmark.model.XpathBookmark;
import ru.torbevik.data.database.AppDatabase;
import ru.torbevik.data.database.entity.TextAutoBookmarkEntity;
import ru.torbevik.gang018.utils.MybookDatabaseProvider;
import ru.torbevik.net.model.Book;
import ru.torbevik.net.model.BookExtKt;
import ru.torbevik.reader.settings.api.BookRepository;

public class BookRepositoryImpl implements BookRepository {

    private final AppDatabase database;
    private final Context context;

    public BookRepositoryImpl(Context context, AppDatabase database) {
        this.context = context;
        this.database = database;
    }

    @Override
    public Book getBook(long bookId) {
        Uri uri = MybookDatabaseProvider.buildTableUri("book_query");
        // The id goes in as a bound selection argument, not concatenated into the where clause.
        String where = "book_info._id=?";
        String[] selectionArgs = new String[]{String.valueOf(bookId)};
        // try-with-resources closes the cursor on both the return path and the exception path.
        try (Cursor cursor = context.getContentResolver().query(uri, null, where, selectionArgs, null)) {
            // A missing cursor and an empty result both raise IllegalStateException instead of
            // returning null.
            if (cursor == null) {
                throw new IllegalStateException("Cursor is null for book info id " + bookId);
            }
            if (!cursor.moveToFirst()) {
                throw new IllegalStateException("Can't move cursor to first position for book info id " + bookId);
            }
            // Only the first matching row is read.
            return BookExtKt.readBook(cursor);
        }
    }

    @Override
    public XpathBookmark getAutoBookmark(long bookId) {
        TextAutoBookmarkEntity entity = database.textBookmarkDao().findById(bookId);
        // With no stored bookmark this returns null, so callers must handle that case.
        if (entity == null)
            return null;

        // Copies each entity field into XpathBookmark in constructor order, so the two must stay
        // aligned when fields change.
        return new XpathBookmark(
                entity.getBookId(),
                entity.getServerBookmarkedAt(),
                entity.getVersion(),
                entity.getDeviceName(),
                entity.getServerTimeNow(),
                entity.getBookmarkedAt(),
                entity.getResourceUri(),
                entity.isPreview(),
                entity.getXpath(),
                entity.getPart(),
                entity.getOffset()
        );
    }

    @Override
    public void deleteAutoBookmark(long bookId) {
        database.textBookmarkDao().delete(bookId);
    }
}
