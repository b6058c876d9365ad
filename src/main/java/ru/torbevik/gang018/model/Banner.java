/*
 * Lists the field keys of a legacy banner record. Plain keys start as null, while author, book and
 * bookset are class-typed keys that name nested legacy types. MigrationToDb.toNewBanner reads
 * these keys and casts the nested values to Author, BookInfo and BookSet.
 */
package ru.torbevik.gang018.model;

import java.util.HashMap;

import ru.velronex.networkLib.model.BaseObjectDB;
import ru.velronex.networkLib.model.MapperKey;

@Deprecated
public class Banner extends BaseObjectDB {

    public Banner() {
    }

    @Override
    public HashMap<MapperKey, Object> getEmptyHashMapWithKeys() {
        HashMap<MapperKey, Object> res = new HashMap<>();
        res.put(new MapperKey("id"), null);
        res.put(new MapperKey("banner_type"), null);
        res.put(new MapperKey("active"), null);
        res.put(new MapperKey("banner"), null);
        res.put(new MapperKey("created_at"), null);
        res.put(new MapperKey("publish_date"), null);
        res.put(new MapperKey("description"), null);
        res.put(new MapperKey("title"), null);
        res.put(new MapperKey("link"), null);
        // These three class-typed keys are the values toNewBanner casts to nested legacy objects,
        // so changing their classes here would break those casts.
        res.put(new MapperKey("author", MapperKey.FieldType.KEY_TYPE_CLASS, Author.class), null);
        res.put(new MapperKey("book", MapperKey.FieldType.KEY_TYPE_CLASS, BookInfo.class), null);
        res.put(new MapperKey("bookset", MapperKey.FieldType.KEY_TYPE_CLASS, BookSet.class), null);


        return res;
    }

}
