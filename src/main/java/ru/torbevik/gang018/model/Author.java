/*
 * Supplies the field keys of a legacy author record, each starting as null;
 * MigrationToDb.toNewAuthor reads the id, first_name, last_name and photo from such objects.
 */
package ru.torbevik.gang018.model;

import java.util.HashMap;

import ru.velronex.networkLib.model.BaseObjectDB;
import ru.velronex.networkLib.model.MapperKey;

@Deprecated
public class Author extends BaseObjectDB {

    public Author() {
    }

    @Override
    public HashMap<MapperKey, Object> getEmptyHashMapWithKeys() {
        HashMap<MapperKey, Object> res = new HashMap<>();
        res.put(new MapperKey("last_name"), null);
        res.put(new MapperKey("first_name"), null);
        res.put(new MapperKey("id"), null);
        res.put(new MapperKey("photo"), null);
        return res;
    }

}
