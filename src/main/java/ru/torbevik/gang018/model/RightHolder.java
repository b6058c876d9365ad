/*
 * Legacy rights-holder record with id, description and name keys, all starting as null;
 * MigrationToDb.toNewRightholder needs only the id to parse and copies the other two as strings.
 */
package ru.torbevik.gang018.model;

import java.util.HashMap;

import ru.velronex.networkLib.model.BaseObjectDB;
import ru.velronex.networkLib.model.MapperKey;

@Deprecated
public class RightHolder extends BaseObjectDB {

    public RightHolder() {
    }

    @Override
    public HashMap<MapperKey, Object> getEmptyHashMapWithKeys() {
        HashMap<MapperKey, Object> res = new HashMap<>();
                res.put(new MapperKey("id"), null);
                res.put(new MapperKey("description"), null);
                res.put(new MapperKey("name"), null);

        return res;
    }
}
