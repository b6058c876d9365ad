/*
 * Holds the full details of one book: metadata, authors, series, genres, files, rental and
 * subscription flags and the user's reading status. Several flags arrive as raw strings or ints
 * and are read through helpers such as available(), isUploaded() and availableForUser(), which
 * turn them into booleans. Rental and availability checks combine those flags with dates tested by
 * DateUtils2. prepareInnerFields fills authorsNames and genresNames from the first entries of
 * their lists. Identity and hashing use only id.
 */
package ru.torbevik.net.model;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import ru.torbevik.gang018.utils.DateUtils2;
import ru.torbevik.gang018.utils.StringUtils;
import ru.torbevik.net.model.reviews.Review;

public class BookInfo implements Serializable {
    /**
     * Used by getPrintedPages to turn a character count into printed pages.
     */
    public static final int SYMBOL_COUNT_PER_PRINTED_PAGE = 1800;

    public static final String KEY_SERVER_ID = "id";
    public static final String KEY_IS_AUDIO = "isAudio";
    public static final String KEY_NAME = "name";
    public static final String KEY_UPLOAD_ID = "uploadId";
    public long id;
    public String name;
    public String firstImpressionDt;
    @SerializedName("written_dt")
    public String writtenDt;
    public long bytes;
    public String type;
    public String audioType;
    public String coverColor;
    public String defaultCover;
    public String source;
    public String lang;
    public String available;
    public String partnerPlannedDt;
    public String plannedDt;
    @SerializedName("absolute_url")
    public String absoluteUrl;
    public String annotation;
    public String rentValidTill;
    public int subscriptionId;
    public boolean availableForRent;
    public boolean isRented;
    @SerializedName("is_available_for_reading_in_rent")
    public boolean availableForReadingInRent;
    public int availableForUser;
    public boolean availableForUserOnly;
    public String availableForUserTill;
    @SerializedName("connected_book")
    public ConnectedBook connectedBook;
    public boolean availableAfterSubscriptionIncreased;
    public String availableAfterSubscriptionIncreasedTill;
    @SerializedName("adult")
    public int adult;
    @SerializedName("is_synced")
    public boolean isSynced;
    public long seconds;

    public long mainAuthorId;
    protected String resourceUri;

    public String isUploaded;
    public long mainActorId;
    public Integer readingStatus;
    @SerializedName("mapfiles")
    public List<MapFiles> mapFiles = new ArrayList<>();
    public RightHolder rightholder;
    @SerializedName("main_actor")
    public Actor mainActor;
    public List<Actor> actors;
    @Expose
    @SerializedName("preview")
    public String preview;

    public List<Author> authors;
    @Expose
    @SerializedName("bookfile")
    public String bookfile;
    @SerializedName("series")
    public List<Series> series;
    public List<GenreShort> genres;
    public List<Tag> tags;
    public Author mainAuthor;
    public Rating rating;
    public ReadingProgress readingProgress;
    public RentProduct rentProduct;
    public List<Translator> translators;

    public int readCount;
    /**
     * -1 is the value until one is set; citationsCount and reviewsCount use the same marker.
     */
    public int characterCount = -1;
    @Expose
    @SerializedName("bookfiles")
    public List<String> bookFiles = new ArrayList<>();
    public int citationsCount = -1;
    public int reviewsCount = -1;
    /**
     * Transient, so skipped by Java serialization and by Gson's default settings.
     */
    public transient Review userRating;
    public int getPrintedPages() {
        // Integer division truncates: 5000 characters give 2 pages, and the default -1 gives 0.
        return characterCount / SYMBOL_COUNT_PER_PRINTED_PAGE;
    }

    public String genresNames;
    public String authorsNames;

    public String interestingFacts;

    public void addToMyBooks() {
        // A null readingStatus means the book is not among the user's books; adding puts it in the
        // want list.
        readingStatus = Book.READINGLIST_WANT;
    }

    public void removeFromMyBooks() {
        readingStatus = null;
    }

    public boolean isAddedToMyBooks() {
        return readingStatus != null;
    }

    public static Type listClass = new TypeToken<ArrayList<BookInfo>>() {
    }.getType();

    public boolean availableForUser() {
        // Any positive value counts as available; isValid rejects negative values outright.
        return availableForUser > 0;
    }

    public boolean isAvailableForReadingInRentNow() {
        // Needs an active rental whose end date is today or later and which is still readable in
        // rent; isRentExpired covers a past end date or a rental no longer readable.
        return isRented
                && DateUtils2.isTodayOrLater(rentValidTill)
                && availableForReadingInRent;
    }

    public boolean isRentExpired() {
        return isRented && (DateUtils2.isBeforeToday(rentValidTill) || !availableForReadingInRent);
    }

    public boolean isRentOnly() {
        // Only subscription id 4 qualifies, an id that getSubscriptionString reports as unknown.
        return subscriptionId == 4;
    }

    public boolean isBookSynced() {
        return isSynced;
    }

    public boolean hasComment() {
        return userRating != null && !TextUtils.isEmpty(userRating.comment);
    }

    public boolean isAudioBook() {
        return type != null && type.equals("audio");
    }

    public boolean isLectureOrPodcast() {
        return audioType != null && (audioType.equals("lecture") || audioType.equals("podcast"));
    }

    public boolean availableForUserOnly() {
        return availableForUserOnly;
    }

    public boolean expireSoon() {
        // True only when access is limited to this user and has an end date that DateUtils2 does
        // not treat as past.
        return availableForUserOnly() && !StringUtils.isEmptyOrNull(availableForUserTill) && !DateUtils2.isInPast(availableForUserTill);
    }

    public boolean willBeUnavailableAfterSubscriptionIncreasedSoon() {
        // Same test as expireSoon, applied to the subscription-increase flag and its end date.
        return availableAfterSubscriptionIncreased && !StringUtils.isEmptyOrNull(availableAfterSubscriptionIncreasedTill) && !DateUtils2.isInPast(availableAfterSubscriptionIncreasedTill);
    }

    @Override
    public int hashCode() {
        // The cast keeps only the low 32 bits of id, so equal ids always hash alike.
        return (int) id;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof BookInfo) return ((BookInfo) o).id == this.id;
        return super.equals(o);
    }

    public Integer getOrderInFirstSeries() {
        // Returns null when there are no series, otherwise the order of the first entry only.
        if (series == null || series.isEmpty()) return null;

        Series first = series.get(0);
        return first.getOrder();
    }

    @Override
    public String toString() {
        return "BookInfo{" +
                "id=" + id +
                ", isAudio=" + isAudioBook() +
                ", connectedBook=" + connectedBook +
                ", name='" + name + '\'' +
                ", readingStatus=" + readingStatus +
                ", main author=" + mainAuthor +
                '}';
    }

    public void prepareInnerFields() {
        // Only the first author's cover name and the first genre's name are kept.
        if (authors != null && authors.size() > 0)
            authorsNames = authors.get(0).getCoverName();
        if (genres != null && genres.size() > 0)
            genresNames = genres.get(0).name;
    }

    public String getShortName() {
        if (name != null && name.length() > 20) {
            // A name longer than 20 characters is cut to its first 20 plus an ellipsis, 21
            // characters in all; a 25-character name loses its last 5.
            return name.substring(0, 20) + "…";
        } else {
            return name;
        }
    }

    public boolean isRead() {
        // Checks null first so the Integer is unboxed only when set.
        return readingStatus != null && readingStatus == Book.READINGLIST_READING_DONE;
    }

    public static String getResourceUri(long id) {
        return "/api/v1/books/" + id + "/";
    }

    public void setResourceUri(String resourceUri) {
        this.resourceUri = resourceUri;
    }

    public String getResourceUri() {
        // Falls back to a URI built from id when none was set; id 15 gives /api/v1/books/15/.
        if (!TextUtils.isEmpty(resourceUri)) {
            return resourceUri;
        } else {
            return getResourceUri(id);
        }
    }

    public long getMainAuthorId() {
        // Values of zero or below trigger a lookup on every call, so the -1 stored when there is
        // no main author is recomputed next time and picks up a mainAuthor set later.
        if (mainAuthorId <= 0) {
            if (mainAuthor != null) {
                mainAuthorId = mainAuthor.getId();
            } else {
                mainAuthorId = -1;
            }
        }
        return mainAuthorId;
    }

    public int getSubscriptionId() {
        return subscriptionId;
    }

    public String getSubscriptionString() {
        // Uploaded books report "uploaded" whatever their subscriptionId.
        if (isUploaded()) {
            return "uploaded";
        }

        final String result;
        switch (subscriptionId) {
            case 0:
                result = "free";
                break;
            case 1:
                result = "standard";
                break;
            case 2:
                result = "premium";
                break;
            default:
                result = "unknown";
        }

        return result;
    }

    public boolean available() {
        if (available == null) {
            return false;
        }

        // Only the exact strings "1" and "true" count as true; any other text, such as "True",
        // gives false.
        switch (available) {
            case "1":
            case "true":
                return true;
            case "0":
            case "false":
            default:
                return false;

        }
    }

    public boolean isUnique() {
        // Uploaded books with a read count of 0 or 1 count as unique; a count of 2 does not.
        return isUploaded() && (readCount == 0 || readCount == 1);
    }

    public boolean isUploaded() {
        if (isUploaded == null) {
            return false;
        }

        switch (isUploaded) {
            case "1":
            case "true":
                return true;
            case "0":
            case "false":
            default:
                return false;

        }
    }

    public boolean isValid() {
        // Needs at least one of these detail fields present and a non-negative availableForUser.
        return (genres != null || tags != null || source != null || series != null || interestingFacts != null)
                && availableForUser >= 0;
    }
}
