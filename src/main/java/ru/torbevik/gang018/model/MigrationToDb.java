/*
 * Moves data from legacy Java-serialized cache files into the database as a one-time migration.
 * migrate runs the steps in a fixed sequence: user books; three dashboard caches that are only
 * deleted; then booksets and banners. Each converting step reads a list from a file named after a
 * legacy class and turns each element into its new model through the toNew* helpers. It saves the
 * results through MybookDatabaseHelper and then deletes the cache file whether or not any data was
 * read. Converters return null for records whose id or required numbers fail to parse, and the
 * top-level steps drop those nulls.
 */
package ru.torbevik.gang018.model;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.List;

import ru.velronex.networkLib.model.BaseObject;
import ru.torbevik.MyBookApplication;
import ru.torbevik.gang018.utils.MybookDatabaseHelper;
import ru.torbevik.gang018.utils.StringUtils;
import ru.torbevik.net.model.Bookset;
import ru.torbevik.net.model.ReviewExtKt;

import timber.log.Timber;

public class MigrationToDb {

    @Deprecated
    public static void deleteCachedFiles(final Context ctx, String cacheFileName) {
        // getFileStreamPath resolves the name inside the app's private files directory, the same
        // place isFileExist and openFileInput look, so all three refer to one file.
        File file = ctx.getFileStreamPath(cacheFileName);
        // The boolean result is ignored, so a missing file or a failed delete goes unreported.
        file.delete();
    }

    @Deprecated
    private static ArrayList<? extends BaseObject> getCachedData(Context context, String cacheFileName) {
        // Stays null when the file is absent or cannot be read or cast; callers treat null as
        // nothing to migrate.
        ArrayList<? extends BaseObject> cachedData = null;
        // load cached data from the serialized file, if present
        if (isFileExist(context, cacheFileName)) {
            ObjectInputStream ois = null;
            try {
                FileInputStream fis = context.getApplicationContext()
                        .openFileInput(cacheFileName);
                ois = new ObjectInputStream(fis);
                // Because of erasure, this cast only checks that the top-level object is an
                // ArrayList. Element types are checked only when callers assign list elements to
                // their legacy class.
                cachedData = (ArrayList<? extends BaseObject>) ois.readObject();
            } catch (Throwable e) {
                // Catching Throwable also covers ClassNotFoundException and ClassCastException
                // from a cache that no longer matches the classes; the error is logged and null is
                // returned instead of stopping migration.
                Timber.e(new Exception(e));
            } finally {
                try {
                    // Closing the object stream also closes the file stream under it, and an
                    // IOException raised while closing is swallowed.
                    if (ois != null) {
                        ois.close();
                    }
                } catch (IOException e) {
                }
            }
        }
        return cachedData;
    }

    private static boolean isFileExist(Context context, String filename) {
        // Builds the same files-directory path that openFileInput reads from.
        String path = context.getFilesDir() + File.separator + filename;
        File file = new File(path);
        return file.exists();
    }

    /**
     * The steps share no state, but an unchecked exception from one, such as a ClassCastException
     * on a mismatched cached element, propagates and skips the steps after it.
     */
    public static void migrate() {
        migrateUserBooks();
        migrateBestBooks();
        migrateNewBooks();
        migrateRecommendedBooks();
        migrateBooksets();
        migrateBanners();
    }

    /**
     * If a cache file was read, the banner table is cleared before saving, so afterwards it holds
     * only the converted banners; with no cache file the table is left untouched.
     */
    private static void migrateBanners() {
        MyBookApplication app = MyBookApplication.getInstance();
        // The cache file name is the fully qualified legacy class name, the same string
        // deleteCachedFiles removes below.
        ArrayList<ru.torbevik.gang018.model.Banner> oldBanners = (ArrayList<ru.torbevik.gang018.model.Banner>) getCachedData(app, ru.torbevik.gang018.model.Banner.class.getName());
        if (oldBanners != null) {
            int count = oldBanners.size();
            ArrayList<ru.torbevik.net.model.Banner> toDb = new ArrayList<>();

            for (int i = 0; i < count; i++) {
                ru.torbevik.net.model.Banner banner = toNewBanner(oldBanners.get(i));
                // A banner whose id or banner_type fails to parse comes back as null and is left
                // out.
                if (banner != null) {
                    toDb.add(banner);
                }
            }

            MybookDatabaseHelper.BannerDao.clearTable(app);
            MybookDatabaseHelper.BannerDao.saveBanners(app, toDb);
        }

        // Runs even when nothing was loaded, so a file that failed to deserialize is removed as
        // well.
        deleteCachedFiles(app, ru.torbevik.gang018.model.Banner.class.getName());
    }

    private static void migrateBestBooks() {
        MyBookApplication app = MyBookApplication.getInstance();
        // This dashboard cache is only deleted, not converted; the name is a literal string, not a
        // class reference.
        deleteCachedFiles(app, "ru.torbevik.gang018.adapters.AdapterDashBoardBest");
    }

    /**
     * Same pattern as migrateBanners: convert, clear the bookset table, save, then delete the
     * cache file.
     */
    private static void migrateBooksets() {
        MyBookApplication app = MyBookApplication.getInstance();
        ArrayList<BookSet> oldBooksets = (ArrayList<BookSet>) getCachedData(app, BookSet.class.getName());
        if (oldBooksets != null) {
            int count = oldBooksets.size();
            List<Bookset> toDb = new ArrayList<>();

            for (int i = 0; i < count; i++) {
                Bookset bookset = toNewBookset(oldBooksets.get(i));
                // Sets with a missing or unparsable id are skipped, but books inside a kept set
                // can still be null.
                if (bookset != null) {
                    toDb.add(bookset);
                }
            }

            MybookDatabaseHelper.BooksetsDao.clearTable(app);
            MybookDatabaseHelper.BooksetsDao.saveBooksets(app, toDb);
        }

        deleteCachedFiles(app, BookSet.class.getName());
    }

    private static void migrateNewBooks() {
        MyBookApplication app = MyBookApplication.getInstance();
        deleteCachedFiles(app, "ru.torbevik.gang018.adapters.AdapterDashBoardNew");
    }

    private static void migrateRecommendedBooks() {
        MyBookApplication app = MyBookApplication.getInstance();
        deleteCachedFiles(app, "ru.torbevik.gang018.adapters.AdapterDashboardRecommend");
    }

    /**
     * Unlike the banner and bookset steps, no table is cleared here before saving the converted
     * books.
     */
    private static void migrateUserBooks() {
        MyBookApplication app = MyBookApplication.getInstance();
        ArrayList<Book> oldBooks = (ArrayList<Book>) getCachedData(app, Book.class.getName());
        if (oldBooks != null) {
            int count = oldBooks.size();
            List<ru.torbevik.net.model.Book> toDb = new ArrayList<>();

            for (int i = 0; i < count; i++) {
                ru.torbevik.net.model.Book book = toNewBook(oldBooks.get(i));
                if (book != null) {
                    toDb.add(book);
                }
            }

            MybookDatabaseHelper.BooksDao.saveBooks(app, toDb);
        }

        deleteCachedFiles(app, Book.class.getName());
    }

    private static ru.torbevik.net.model.Author toNewAuthor(ru.torbevik.gang018.model.Author oldAuthor) {
        // Returns null for a null author or for an id that getIdAsLong cannot parse. Absent name
        // or photo fields become the text "null" through String.valueOf rather than a Java null,
        // and the remaining constructor arguments are fixed defaults.
        if (oldAuthor == null) {
            return null;
        }

        long id = 0;
        try {
            id = oldAuthor.getIdAsLong();
        } catch (NumberFormatException e) {
            return null;
        }

        return new ru.torbevik.net.model.Author(
                id,
                null,
                String.valueOf(oldAuthor.getFieldByKey("first_name")),
                String.valueOf(oldAuthor.getFieldByKey("last_name")),
                0,
                null,
                null,
                null,
                String.valueOf(oldAuthor.getFieldByKey("photo")),
                null,
                null,
                false
        );
    }

    private static List<ru.torbevik.net.model.Author> toNewAuthors(ArrayList<ru.torbevik.gang018.model.Author> oldAuthors) {
        // Null input yields an empty list, never null. Authors that fail conversion are left out,
        // so the result can be shorter than the input.
        if (oldAuthors == null) {
            return new ArrayList<>();
        }

        ArrayList<ru.torbevik.net.model.Author> newAuthors = new ArrayList<>();
        for (int i = 0; i < oldAuthors.size(); i++) {
            ru.torbevik.net.model.Author newAuthor = toNewAuthor(oldAuthors.get(i));
            if (newAuthor != null) {
                newAuthors.add(newAuthor);
            }
        }

        return newAuthors;
    }

    private static ru.torbevik.net.model.Banner toNewBanner(Banner oldBan) {
        ru.torbevik.net.model.Banner newBan = new ru.torbevik.net.model.Banner();

        // Only the id and banner_type can discard the banner. A missing banner_type becomes
        // "null", which parseInt rejects.
        try {
            newBan.id = oldBan.getIdAsLong();
            newBan.bannerType = Integer.parseInt(String.valueOf(oldBan.getFieldByKey("banner_type")));
        } catch (NumberFormatException e) {
            return null;
        }

        // parseBoolean gives true only for the text "true" in any letter case, so a missing value
        // gives false.
        newBan.active = Boolean.parseBoolean(String.valueOf(oldBan.getFieldByKey("active")));
        newBan.banner = String.valueOf(oldBan.getFieldByKey("banner"));
        newBan.createdAt = String.valueOf(oldBan.getFieldByKey("created_at"));
        newBan.publishDate = String.valueOf(oldBan.getFieldByKey("publish_date"));
        newBan.description = String.valueOf(oldBan.getFieldByKey("description"));
        newBan.title = String.valueOf(oldBan.getFieldByKey("title"));
        newBan.link = String.valueOf(oldBan.getFieldByKey("link"));
        // A nested author, book or bookset that fails to convert becomes null without discarding
        // the banner itself.
        newBan.author = toNewAuthor((ru.torbevik.gang018.model.Author) oldBan.getFieldByKey("author"));
        newBan.book = toNewBookinfo((ru.torbevik.gang018.model.BookInfo) oldBan.getFieldByKey("book"));
        newBan.bookset = toNewBookset((ru.torbevik.gang018.model.BookSet) oldBan.getFieldByKey("bookset"));

        return newBan;
    }

    private static ru.torbevik.net.model.Book toNewBook(Book oldBook) {
        ru.torbevik.net.model.Book newBook = new ru.torbevik.net.model.Book();
        // A book whose nested info fails conversion is still kept, with a null bookInfo.
        newBook.bookInfo = toNewBookinfo((ru.torbevik.gang018.model.BookInfo) oldBook.getFieldByKey("book"));
        List<ru.torbevik.net.model.BookUserStatus> bookUserStatuses = new ArrayList<>();
        newBook.bookUserStatuses = bookUserStatuses;
        try {
            // Both this call and the id parse sit inside the try, so a bad readinglist value or a
            // bad id makes the method return null. With no status entries the reading list is 1.
            bookUserStatuses.add(new ru.torbevik.net.model.BookUserStatus(oldBook.getBookReadingList()));
            newBook.id = Long.parseLong(String.valueOf(oldBook.getIdAsLong()));
            return newBook;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static ru.torbevik.net.model.BookInfo toNewBookinfo(ru.torbevik.gang018.model.BookInfo oldBookinfo) {
        if (oldBookinfo == null) {
            return null;
        }

        ru.torbevik.net.model.BookInfo newBookinfo = new ru.torbevik.net.model.BookInfo();

        // One try block covers every field, so a NumberFormatException from any of them discards
        // the whole record.
        try {
            newBookinfo.id = oldBookinfo.getIdAsLong();
            newBookinfo.name = String.valueOf(oldBookinfo.getFieldByKey("name"));
            newBookinfo.defaultCover = String.valueOf(oldBookinfo.getFieldByKey("default_cover"));
            newBookinfo.authors = toNewAuthors((ArrayList<Author>) oldBookinfo.getFieldByKey("authors"));
            newBookinfo.annotation = String.valueOf(oldBookinfo.getFieldByKey("annotation"));
            newBookinfo.rightholder = toNewRightholder((ru.torbevik.gang018.model.RightHolder) oldBookinfo.getFieldByKey("rightholder"));
            newBookinfo.setResourceUri(String.valueOf(oldBookinfo.getFieldByKey("resource_uri")));
            newBookinfo.firstImpressionDt = String.valueOf(oldBookinfo.getFieldByKey("first_impression_dt"));
            newBookinfo.available = String.valueOf(oldBookinfo.getFieldByKey("available"));
            // available_for_user has no numeric default in BookInfo's key map, so when it is
            // absent parseInt receives "null" and the book info is dropped.
            newBookinfo.availableForUser = Integer.parseInt(String.valueOf(oldBookinfo.getFieldByKey("available_for_user")));
            String cc = String.valueOf(oldBookinfo.getFieldByKey("character_count"));
            // The StringUtils.isEmptyOrNull guard stops an empty value from reaching parseInt,
            // leaving characterCount unassigned.
            if (!StringUtils.isEmptyOrNull(cc)) {
                newBookinfo.characterCount = Integer.parseInt(cc);
            }
            // toNewReview and toNewRating catch their own parse failures and return null, so a bad
            // nested review or rating only empties that field.
            newBookinfo.userRating = toNewReview((ru.torbevik.gang018.model.Review) oldBookinfo.getFieldByKey("user_rating"));
            newBookinfo.rating = toNewRating((Rating) oldBookinfo.getFieldByKey("rating"));
            newBookinfo.plannedDt = String.valueOf(oldBookinfo.getFieldByKey("planned_dt"));

            List<String> oldBookfiles = (List<String>) oldBookinfo.getFieldByKey("bookfiles");
            // Only the first bookfiles entry is kept; an empty or missing list leaves bookfile
            // unassigned.
            if (oldBookfiles != null && oldBookfiles.size() > 0) {
                newBookinfo.bookfile = oldBookfiles.get(0);
            }

            newBookinfo.source = String.valueOf(oldBookinfo.getFieldByKey("source"));
            String subscriptionId = String.valueOf(oldBookinfo.getFieldByKey("subscription_id"));
            // Same guard as character_count: an empty subscription_id leaves the field unassigned
            // instead of failing.
            if (!StringUtils.isEmptyOrNull(subscriptionId)) {
                newBookinfo.subscriptionId = Integer.parseInt(subscriptionId);
            }

            newBookinfo.citationsCount = Integer.parseInt(String.valueOf(oldBookinfo.getFieldByKey("citations_count")));
            newBookinfo.reviewsCount = Integer.parseInt(String.valueOf(oldBookinfo.getFieldByKey("reviews_count")));
            // Tags that fail to parse are dropped inside toNewTags, and a null tag list becomes
            // empty.
            newBookinfo.tags = toNewTags((ArrayList<Tag>) oldBookinfo.getFieldByKey("tags"));
        } catch (NumberFormatException e) {
            return null;
        }

        return newBookinfo;
    }

    private static Bookset toNewBookset(BookSet oldBookset) {
        // Returns null for a null set or an unparsable id. The other scalar fields are copied as
        // strings, so absent ones read "null".
        if (oldBookset == null) {
            return null;
        }

        Bookset newBookset = new Bookset();

        try {
            newBookset.id = oldBookset.getIdAsLong();
        } catch (NumberFormatException e) {
            return null;
        }

        newBookset.publishDate = String.valueOf(oldBookset.getFieldByKey("publish_date"));
        newBookset.date = String.valueOf(oldBookset.getFieldByKey("date"));
        newBookset.description = String.valueOf(oldBookset.getFieldByKey("description"));
        newBookset.name = String.valueOf(oldBookset.getFieldByKey("name"));
        newBookset.picture = String.valueOf(oldBookset.getFieldByKey("picture"));

        newBookset.books = new ArrayList<>();

        // A null "books" leaves the list empty. Books that fail to convert are added as
        // null entries rather than skipped.
        ArrayList<BookInfo> oldBooks = (ArrayList<BookInfo>) oldBookset.getFieldByKey("books");
        if (oldBooks != null) {
            for (BookInfo bookinfo : oldBooks) {
                newBookset.books.add(toNewBookinfo(bookinfo));
            }
        }

        return newBookset;
    }

    private static ru.torbevik.net.model.Rating toNewRating(Rating oldRating) {
        // votes, scores and rating must all parse, or the whole rating is dropped. For example
        // "12", "48" and "4.0" give a Rating of 12 votes, 48 scores and 4.0f.
        if (oldRating == null) {
            return null;
        }

        try {
            return new ru.torbevik.net.model.Rating(
                    Integer.parseInt(String.valueOf(oldRating.getFieldByKey("votes"))),
                    Integer.parseInt(String.valueOf(oldRating.getFieldByKey("scores"))),
                    Float.parseFloat(String.valueOf(oldRating.getFieldByKey("rating")))
            );
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static ru.torbevik.net.model.reviews.Review toNewReview(ru.torbevik.gang018.model.Review oldReview) {
        // Catches every Exception, not just parse errors, so a failure in
        // ReviewExtKt.getUserFromJson also drops the review. These failures are logged, unlike the
        // silent nulls returned by the other converters.
        if (oldReview == null) {
            return null;
        }

        ru.torbevik.net.model.reviews.Review newReview = new ru.torbevik.net.model.reviews.Review();
        try {
            newReview.id = oldReview.getIdAsLong();
            newReview.bookRating = Float.valueOf(String.valueOf(oldReview.getFieldByKey("book_rating")));
            newReview.comment = String.valueOf(oldReview.getFieldByKey("comment"));
            newReview.ratingVotes = Integer.parseInt(String.valueOf(oldReview.getFieldByKey("rating_votes")));
            newReview.resourceUri = String.valueOf(oldReview.getFieldByKey("resource_uri"));
            newReview.submitDate = String.valueOf(oldReview.getFieldByKey("submit_date"));
            newReview.user = String.valueOf(oldReview.getFieldByKey("user"));
            // Parses the user string stored on the line before, so that assignment has to come
            // first.
            newReview.userNew = ReviewExtKt.getUserFromJson(newReview.user);
        } catch (Exception e) {
            u.a.a.a.logging.AppLogger.logThrowableError(new Exception("Can't migrate to new review class", e));
            return null;
        }

        return newReview;
    }

    private static ru.torbevik.net.model.RightHolder toNewRightholder(RightHolder oldRightHolder) {
        // Only the id has to parse; description and name are copied as strings.
        if (oldRightHolder == null) {
            return null;
        }

        ru.torbevik.net.model.RightHolder holder = new ru.torbevik.net.model.RightHolder();

        try {
            holder.setId(oldRightHolder.getIdAsLong());
        } catch (NumberFormatException e) {
            return null;
        }
        holder.setDescription(String.valueOf(oldRightHolder.getFieldByKey("description")));
        holder.setName(String.valueOf(oldRightHolder.getFieldByKey("name")));
        return holder;
    }

    private static List<ru.torbevik.net.model.Tag> toNewTags(ArrayList<Tag> oldTags) {
        // A tag is kept only if both its id and active_book_count parse. A missing
        // active_book_count becomes "null", so that tag is dropped.
        if (oldTags == null) {
            return new ArrayList<>();
        }

        ArrayList<ru.torbevik.net.model.Tag> newTags = new ArrayList<>();
        for (int i = 0; i < oldTags.size(); i++) {
            Tag oldTag = oldTags.get(i);
            ru.torbevik.net.model.Tag newTag = new ru.torbevik.net.model.Tag();

            try {
                // Setting newTag to null here makes the next block skip the name and count, so a
                // bad id never adds a tag.
                newTag.setId(oldTag.getIdAsLong());
            } catch (NumberFormatException e) {
                newTag = null;
            }

            if (newTag != null) {
                try {
                    newTag.setName(String.valueOf(oldTag.getFieldByKey("name")));
                    newTag.setActiveBookCount(Integer.parseInt(String.valueOf(oldTag.getFieldByKey("active_book_count"))));
                } catch (NumberFormatException e) {
                    newTag = null;
                }
            }

            if (newTag != null) {
                newTags.add(newTag);
            }
        }

        return newTags;
    }
}
