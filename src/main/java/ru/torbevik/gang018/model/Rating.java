/*
 * Legacy rating record with rating, scores and votes keys, all null by default;
 * MigrationToDb.toNewRating drops the rating unless all three parse as numbers.
 */
package ru.torbevik.gang018.model;

import java.util.HashMap;

import ru.velronex.networkLib.model.BaseObjectDB;
import ru.velronex.networkLib.model.MapperKey;

@Deprecated
public class Rating extends BaseObjectDB {

    public Rating() {
    }

    @Override
    public HashMap<MapperKey, Object> getEmptyHashMapWithKeys() {
        HashMap<MapperKey, Object> res = new HashMap<>();
        res.put(new MapperKey("rating"), null);
        res.put(new MapperKey("scores"), null);
        res.put(new MapperKey("votes"), null);
        return res;
    }
}
