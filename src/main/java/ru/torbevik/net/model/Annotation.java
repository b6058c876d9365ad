/*
 * Holds a user's citation with an optional comment under two ids, a local id and the server's id.
 * toServer builds the outgoing copy whose id is the server id, and merge combines a local record
 * with a server response, keeping the local id and the local book id. The transient fields are
 * skipped by Java serialization and by Gson's default settings, so the server id and the two flags
 * live only in memory.
 */
package ru.torbevik.net.model;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;

@Keep
public class Annotation implements Serializable {
    @SerializedName("id")
    public long id;
    @SerializedName("serverId")
    public transient long serverId;

    @SerializedName("citation")
    public Citation citation;
    @SerializedName("comment")
    public String comment;
    @SerializedName("createdAt")
    public String createdAt;
    @SerializedName("needDelete")
    public transient boolean needDelete;
    @SerializedName("needUpdate")
    public transient boolean needUpdate;


    public Annotation() {
    }

    //copy
    public Annotation(Annotation example) {
        this.id = example.id;
        this.serverId = example.serverId;

        this.citation = example.citation;
        this.comment = example.comment;
        this.createdAt = example.createdAt;
        this.needDelete = example.needDelete;
        this.needUpdate = example.needUpdate;
    }

    @Override
    public boolean equals(Object o) {
        // Equality uses only the id, so a local copy and a server copy compare equal only when
        // their ids happen to match.
        return o != null && o instanceof Annotation && this.id == ((Annotation) o).id;
    }

    public static Type listClass = new TypeToken<ArrayList<Annotation>>() {
    }.getType();

    //converts object to be used on server
    public Annotation toServer() {
        Annotation converted = new Annotation();

        // Example: local id 7 with serverId 42 yields a copy with id 42 and serverId 0, while
        // needDelete and needUpdate stay false.
        converted.id = this.serverId;
        converted.serverId = 0;

        converted.comment = this.comment;
        converted.citation = this.citation;
        converted.createdAt = this.createdAt;
        return converted;
    }

    //presumes this == database instance, anno == server instance
    public Annotation merge(Annotation anno) {
        Annotation merged = new Annotation();
        merged.id = this.id;
        merged.serverId = anno.id;
        merged.comment = anno.comment;
        merged.needDelete = false;
        merged.needUpdate = false;

        merged.citation = anno.citation;
        // The citation object is shared with anno, so this assignment also changes anno's
        // citation; both citations must be non-null here.
        merged.citation.bookId = this.citation.bookId;
        merged.createdAt = anno.createdAt;

        return merged;
    }

    public boolean hasComment() {
        return comment != null && !TextUtils.isEmpty(comment);
    }

    @Override
    public String toString() {
        return "UserCitation{" +
                "id=" + id +
                ", serverId=" + serverId +
                ", citation=" + citation +
                ", comment='" + comment + '\'' +
                ", createdAt='" + createdAt + '\'' +
                ", needDelete=" + needDelete +
                ", needUpdate=" + needUpdate +
                '}';
    }

    public String getResourceUri() {
        // Example: serverId 42 gives /api/v1/user-citations/42/.
        return "/api/v1/user-citations/" + serverId + "/";
    }
}
