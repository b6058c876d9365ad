/*
 * Legacy book-collection record whose key map extends the base map with scalar fields and a books
 * array of BookInfo records; MigrationToDb.toNewBookset turns it into the new Bookset.
 */
package ru.torbevik.gang018.model;

import java.util.HashMap;

import ru.velronex.networkLib.model.BaseObjectDB;
import ru.velronex.networkLib.model.MapperKey;

/**
 * ВНИМАНИЕ! список книг находится в поле BookSet.books
 */
@Deprecated
public class BookSet extends BaseObjectDB {

    public BookSet() {
    }

    @Override
    public HashMap<MapperKey, Object> getEmptyHashMapWithKeys() {
        HashMap<MapperKey, Object> res = super.getEmptyHashMapWithKeys();
        res.put(new MapperKey("active"), null);
        res.put(new MapperKey("date"), null);
        res.put(new MapperKey("description"), null);
        res.put(new MapperKey("id"), null);
        res.put(new MapperKey("picture"), null);
        res.put(new MapperKey("name"), null);
        res.put(new MapperKey("publish_date"), null);

        // toNewBookset converts each BookInfo one by one and keeps a null entry for each one that
        // fails.
        res.put(new MapperKey("books", MapperKey.FieldType.KEY_TYPE_ARRAY_CLASS, BookInfo.class), null);
        return res;
    }

}
