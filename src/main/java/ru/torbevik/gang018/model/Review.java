/*
 * Legacy review record whose keys all start as null. MigrationToDb.toNewReview reads the id,
 * book_rating, comment, rating_votes, resource_uri, submit_date and user, but never reads avatar,
 * book or username.
 */
package ru.torbevik.gang018.model;

import java.util.HashMap;

import ru.velronex.networkLib.model.BaseObjectDB;
import ru.velronex.networkLib.model.MapperKey;

@Deprecated
public class Review extends BaseObjectDB {

    public Review() {
    }

    @Override
    public HashMap<MapperKey, Object> getEmptyHashMapWithKeys() {
        HashMap<MapperKey, Object> res = new HashMap<>();
                res.put(new MapperKey("avatar"), null);
                res.put(new MapperKey("book"), null);
                // book_rating and rating_votes have no numeric default, so a review lacking either
                // fails in toNewReview and is dropped.
                res.put(new MapperKey("book_rating"), null);
                res.put(new MapperKey("comment"), null);
                res.put(new MapperKey("rating_votes"), null);
                res.put(new MapperKey("resource_uri"), null);
                res.put(new MapperKey("id"), null);
                res.put(new MapperKey("submit_date"), null);
                res.put(new MapperKey("user"), null);
                res.put(new MapperKey("username"), null);

        return res;
    }
}
