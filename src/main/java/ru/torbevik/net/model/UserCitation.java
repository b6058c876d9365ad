/*
 * Models a user's note on a citation, stored locally under its own id and linked to a server
 * record through serverId. merge folds a server copy into a local note, toServer builds the
 * outgoing form with the server id in the id field, and getResourceUri addresses that server
 * record.
 */
package ru.torbevik.net.model;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Заметка
 */
@Keep
public class UserCitation implements Serializable {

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

    /**
     * Для локального хранения информации о том, что заметка будет удалена.
     */
    @SerializedName("needDelete")
    public transient boolean needDelete;
    /**
     * Для хранения информации о том, что заметка уже есть на сервере и нужно вместо добавления обновлять информацию на
     * сервере.
     */
    @SerializedName("needUpdate")
    public transient boolean needUpdate;

    public boolean hasComment() {
        return comment != null && !TextUtils.isEmpty(comment);
    }

    public UserCitation() {
    }

    /**
     * A shallow copy: the new note shares the same Citation object, so a change made through
     * either copy shows in both.
     */
    public UserCitation(UserCitation userCitation) {
        this.id = userCitation.id;
        this.serverId = userCitation.serverId;
        this.citation = userCitation.citation;
        this.comment = userCitation.comment;
        this.createdAt = userCitation.createdAt;
        this.needDelete = userCitation.needDelete;
        this.needUpdate = userCitation.needUpdate;
    }

    /**
     * Captures ArrayList<UserCitation> as a Type so Gson can deserialize a JSON array into that
     * list; the anonymous subclass is what keeps the generic argument.
     */
    public static Type listClass = new TypeToken<ArrayList<UserCitation>>() {
    }.getType();

    /**
     * Keeps this note's local id and its bookId, and takes everything else from the server copy.
     * For example, local id 5 merged with server id 42 gives id 5 and serverId 42.
     */
    public UserCitation merge(UserCitation citation) {
        final UserCitation merge = new UserCitation();
        merge.id = this.id;
        merge.serverId = citation.id;
        merge.comment = citation.comment;
        merge.needDelete = false;
        merge.needUpdate = false;
        final long bookId = this.citation.bookId;
        merge.citation = citation.citation;
        // Both this.citation and citation.citation must be non-null. The Citation object is shared
        // rather than copied, so this write also changes the argument's citation.
        merge.citation.bookId = bookId;
        merge.createdAt = citation.createdAt;
        return merge;
    }

    public UserCitation toServer() {
        final UserCitation server = new UserCitation();
        // The server form puts serverId into id and zeroes serverId. For example, serverId 42
        // gives id 42. The flags stay false.
        server.id = serverId;
        server.serverId = 0;
        server.comment = comment;
        server.citation = citation;
        server.createdAt = createdAt;
        return server;
    }

    public String getResourceUri() {
        // For example, serverId 42 gives "/api/v1/user-citations/42/".
        return "/api/v1/user-citations/" + serverId + "/";
    }

    /**
     * Equality uses only the local id, so two notes with id 0 compare equal. hashCode uses the
     * same local id to match.
     */
    @Override
    public boolean equals(Object object) {
        return object != null && object instanceof UserCitation && id == ((UserCitation) object).id;
    }

    @Override
    public int hashCode() {
        // Folds the high and low 32 bits of id together, as Long.hashCode does, so id 5 hashes to
        // 5.
        return (int) (id ^ (id >>> 32));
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
}
