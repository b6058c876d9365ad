/*
 * Legacy user-book record holding an id, a nested BookInfo and an array of BookUserStatus entries.
 * Equality depends on the id alone. getBookReadingList derives a reading-list number from the
 * first status entry, and MigrationToDb.toNewBook wraps that number in a new BookUserStatus.
 */
package ru.torbevik.gang018.model;

import java.util.ArrayList;
import java.util.HashMap;

import ru.velronex.networkLib.model.BaseObject;
import ru.velronex.networkLib.model.MapperKey;

@Deprecated
public class Book extends BaseObjectRestorable {

    public Book() {
    }

    @Override
    public boolean equals(Object o) {
        // Ids are compared as strings from String.valueOf, so two books that both lack an id
        // compare as "null" and are equal.
        if (o != null && o instanceof Book) {
            // сравниваем только по идентификатору
            return String.valueOf(((Book) o).getFieldByKey("id"))
                    .equals(String.valueOf(getFieldByKey("id")));
        }
        // сравниваем по умолчанию
        return super.equals(o);
    }

    /**
     * Falls back to 1 when there are no status entries; otherwise it parses the readinglist of the
     * first entry only. String.valueOf never yields null, so an absent readinglist becomes "null",
     * and Integer.valueOf then throws NumberFormatException, which toNewBook catches to discard
     * the book.
     */
    public int getBookReadingList() {
        // Obtain local book reading list id
        int bookReadingList = 1;

        // Ну что, проверим на отсутствие данных. Ожидается :-)
        ArrayList<BookUserStatus> al = (ArrayList) getFieldByKey("bookuserstatuses");
        if (al != null && al.size() > 0) {
            BaseObject bookUserStatus0 = al.get(0);
            String readingList = String.valueOf(bookUserStatus0.getFieldByKey("readinglist"));
            if (readingList != null && !readingList.isEmpty()) {
                bookReadingList = Integer.valueOf(String.valueOf(bookUserStatus0.getFieldByKey("readinglist")));
            }
        }
        return bookReadingList;
    }

    @Override
    public HashMap<MapperKey, Object> getEmptyHashMapWithKeys() {
        HashMap<MapperKey, Object> res = new HashMap<>();
        res.put(new MapperKey("id"), null);
        res.put(new MapperKey("book", MapperKey.FieldType.KEY_TYPE_CLASS, BookInfo.class), null);
        // Declared as an array of BookUserStatus, which getBookReadingList casts to ArrayList and
        // indexes.
        res.put(new MapperKey("bookuserstatuses", MapperKey.FieldType.KEY_TYPE_ARRAY_CLASS, BookUserStatus.class), null);
        return res;
    }

}
