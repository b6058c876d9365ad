/*
 * Legacy per-user book status carrying a single readinglist key; Book.getBookReadingList reads it
 * from the first bookuserstatuses entry to pick the reading list.
 */
package ru.torbevik.gang018.model;

import java.util.HashMap;

import ru.velronex.networkLib.model.BaseObjectDB;
import ru.velronex.networkLib.model.MapperKey;

@Deprecated
public class BookUserStatus extends BaseObjectDB {

    public BookUserStatus() {
    }

    @Override
    public HashMap<MapperKey, Object> getEmptyHashMapWithKeys() {
        HashMap<MapperKey, Object> res = new HashMap<>();
        res.put(new MapperKey("readinglist"), null);
        return res;
    }

}
