/*
 * Legacy book-details record. Its key map starts from the base class map and adds scalar fields, a
 * bookfiles array and class-typed nested records for authors, rating, rightholder, tags and
 * user_rating. Equality depends on the id alone, compared as strings. MigrationToDb.toNewBookinfo
 * reads each of these keys to build the new BookInfo.
 */
package ru.torbevik.gang018.model;

import java.util.HashMap;

import ru.velronex.networkLib.model.BaseObjectDB;
import ru.velronex.networkLib.model.MapperKey;

@Deprecated
public class BookInfo extends BaseObjectDB {

    public BookInfo() {
    }

    @Override
    public boolean equals(Object o) {
        // A missing id on both sides turns into the string "null" and counts as equal.
        if (o != null && o instanceof BookInfo) {
            // сравниваем только по идентификатору
            return String.valueOf(((BookInfo) o).getFieldByKey("id"))
                    .equals(String.valueOf(getFieldByKey("id")));
        }
        // сравниваем по умолчанию
        return super.equals(o);
    }

    @Override
    public HashMap<MapperKey, Object> getEmptyHashMapWithKeys() {
        // The map is built on top of the superclass map rather than a fresh one, so any keys the
        // base declares are kept alongside these.
        HashMap<MapperKey, Object> res = super.getEmptyHashMapWithKeys();
        res.put(new MapperKey("id"), null);
        res.put(new MapperKey("default_cover"), null);
        res.put(new MapperKey("source"), null);
        res.put(new MapperKey("bookfiles", MapperKey.FieldType.KEY_TYPE_ARRAY), null);
        res.put(new MapperKey("name"), null);
        res.put(new MapperKey("annotation"), null);
        res.put(new MapperKey("first_impression_dt"), null);
        res.put(new MapperKey("user_rating", MapperKey.FieldType.KEY_TYPE_CLASS, Review.class), null);
        res.put(new MapperKey("resource_uri"), null);
        res.put(new MapperKey("planned_dt"), null);
        res.put(new MapperKey("subscription_id"), null);
        // The three count keys default to 0 rather than null. toNewBookinfo runs citations_count
        // and reviews_count through Integer.parseInt, so "0" parses, whereas a null would become
        // "null" and discard the record.
        res.put(new MapperKey("character_count"), 0);
        res.put(new MapperKey("available_for_user"), null);
        res.put(new MapperKey("available"), null);
        res.put(new MapperKey("citations_count"), 0);
        res.put(new MapperKey("reviews_count"), 0);
        res.put(new MapperKey("authors", MapperKey.FieldType.KEY_TYPE_ARRAY_CLASS, Author.class), null);
        res.put(new MapperKey("rating", MapperKey.FieldType.KEY_TYPE_CLASS, Rating.class), null);
        res.put(new MapperKey("rightholder", MapperKey.FieldType.KEY_TYPE_CLASS, RightHolder.class), null);
        res.put(new MapperKey("tags", MapperKey.FieldType.KEY_TYPE_ARRAY_CLASS, Tag.class), null);
        return res;
    }

}
