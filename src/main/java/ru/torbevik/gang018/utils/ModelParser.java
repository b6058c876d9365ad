/*
 * Turns org.json objects into app models by writing the JSON back to a string and reading it with
 * the shared Gson instance. The list parsers take the "objects" array and pass an empty array as
 * the fallback for a missing key. Every parser except parseBookset catches any exception, logs it
 * together with the offending JSON and returns null, so callers must handle null. parseBookset
 * throws a RuntimeException instead, so its callers need their own handling.
 */
package ru.torbevik.gang018.utils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.torbevik.net.model.Banner;
import ru.torbevik.net.model.BookInfo;
import ru.torbevik.net.model.Bookset;
import ru.torbevik.net.model.MetaData;
import ru.torbevik.net.model.Video;
import ru.torbevik.net.model.parsers.GsonHolder;

import u.a.a.a.logging.AppLogger;

public class ModelParser {

    public static Banner parseBanner(JSONObject jsonObject) {
        try {
            return GsonHolder.getGSONInstance().fromJson(jsonObject.toString(), Banner.class);
        } catch (Exception e) {
            AppLogger.e(new Exception("Can't parse banner from \"" + jsonObject + "\"", e));
        }
        return null;
    }

    public static List<Banner> parseBanners(JSONObject jsonObject) {
        try {
            // A Gson failure while converting the array ends in the catch below and returns null,
            // not an empty list.
            final JSONArray objects = app.json.JsonUtils.getJsonArray(jsonObject, "objects", new JSONArray());
            return GsonHolder.getGSONInstance().fromJson(objects.toString(), Banner.listClass);
        } catch (Exception e) {
            AppLogger.e(new Exception("Can't parse banners from \"" + jsonObject + "\"", e));
        }
        return null;
    }

    public static List<BookInfo> parseBookInfos(JSONObject jsonObject) {
        try {
            final JSONArray objects = app.json.JsonUtils.getJsonArray(jsonObject, "objects", new JSONArray());
            return GsonHolder.getGSONInstance().fromJson(objects.toString(), BookInfo.listClass);
        } catch (Exception e) {
            AppLogger.e(new Exception("Can't parse book infos from \"" + jsonObject + "\"", e));
        }
        return null;
    }

    public static Bookset parseBookset(JSONObject jsonObject) {
        // Accepts either a bare bookset object or a list response. For a list response, only
        // element 0 is used and the rest are ignored. Gson errors in this method are not caught.
        if(!jsonObject.has("objects")) {
            return GsonHolder.getGSONInstance().fromJson(jsonObject.toString(), Bookset.class);
        }
        JSONArray objects = null;
        try {
            objects = jsonObject.getJSONArray("objects");
        } catch (JSONException e) {
            throw new RuntimeException("Can't get array from JSON by key `objects` from \"" + jsonObject + "\"", e);
        }
        JSONObject bookset = null;
        try {
            // An empty "objects" array makes getJSONObject(0) throw, and that surfaces as a
            // RuntimeException rather than a null return.
            bookset = objects.getJSONObject(0);
        } catch (JSONException e) {
            throw new RuntimeException("Can't get object from JSON array by index 0", e);
        }
        return GsonHolder.getGSONInstance().fromJson(bookset.toString(), Bookset.class);
    }

    public static List<Bookset> parseBooksets(JSONObject jsonObject) {
        try {
            final JSONArray objects = app.json.JsonUtils.getJsonArray(jsonObject, "objects", new JSONArray());
            return GsonHolder.getGSONInstance().fromJson(objects.toString(), Bookset.listClass);
        } catch (Exception e) {
            AppLogger.e(new Exception("Can't parse book sets from \"" + jsonObject + "\"", e));
        }
        return null;
    }

    public static MetaData parseMetaData(JSONObject jsonObject) {
        try {
            // A missing "meta" returns null without logging, which is the same result as a parse
            // failure, so callers can't tell the two cases apart.
            if(!jsonObject.has("meta")) {
                return null;
            }
            final JSONObject meta = jsonObject.getJSONObject("meta");
            return GsonHolder.getGSONInstance().fromJson(meta.toString(), MetaData.class);
        } catch (Exception e) {
            AppLogger.e(new Exception("Can't parse meta from \"" + jsonObject + "\"", e));
        }
        return null;
    }

    /**
     * A null jsonObject fails inside the try, so it is logged and turned into a null return like
     * any other failure.
     */
    public static Video parseVideo(JSONObject jsonObject) {
        try {
            return GsonHolder.getGSONInstance().fromJson(jsonObject.toString(), Video.class);
        } catch (Exception e) {
            AppLogger.e(new Exception("Can't parse video from \"" + jsonObject + "\"", e));
        }
        return null;
    }
}
