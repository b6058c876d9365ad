/*
 * Loads the main list of booksets for the loader framework, preferring the local database copy
 * over the network. buildResult first clears the database table and cache entry when the cache
 * reports the bookset data as expired. It then reads rows through the content provider. Only when
 * that read is empty does it block on one network request, then hand the list to a background
 * thread that writes it and stamps the cache times. Any exception leaves the returned result with
 * ERROR status.
 */
package ru.torbevik.data2;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import ru.torbevik.MyBookApplication;
import ru.torbevik.gang018.utils.MybookDatabaseHelper;
import ru.torbevik.gang018.utils.MybookDatabaseProvider;
import ru.torbevik.gang018.utils.cache.CacheManager;
import ru.torbevik.loader.base.LoadResult;
import ru.torbevik.loader.base.ResultLoader;
import ru.torbevik.net.model.Bookset;
import ru.torbevik.net.model.BooksetExtKt;

public class BooksetLoader extends ResultLoader {


    public BooksetLoader(Context ctx) {
        super(ctx);
    }

    /**
     * Throws if the request fails; the exception is printed first.
     */
    private List<Bookset> loadFromNetwork() {
        List<Bookset> booksets = null;
        try {
            // blockingFirst makes the request synchronous, which works here because buildResult
            // runs on the loader's background thread.
            booksets = MyBookApplication.getInstance().getNetworkService().getBooksets("base", 10, 0).blockingFirst();
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        return booksets;
    }

    /**
     * Returns an empty list, never null, when the query yields no rows or a null cursor; each row
     * becomes one Bookset through readBookset.
     */
    private  List<Bookset> loadFromDatabase() {
        Cursor cursor = getContext().getContentResolver().query(MybookDatabaseProvider.buildTableUri("main_booksets_query"),
                null, null, null, null);
        List<Bookset> booksetList = new ArrayList<>();
        if (cursor != null) {
            // Rewinds to before the first row so the moveToNext loop starts at row 0 whatever
            // position the cursor was handed back at.
            cursor.moveToPosition(-1);
            while (cursor.moveToNext()) {
                Bookset bookset = BooksetExtKt.readBookset(cursor);
                booksetList.add(bookset);
            }
            cursor.close();
        }
        return booksetList;
    }

    @Override
    protected LoadResult buildResult() {
        LoadResult loadResult = new LoadResult(LoadResult.Status.ERROR);
        try {
            // Clearing the table before the read means an expired cache leads to an empty read
            // below and therefore to a network fetch.
            if (CacheManager.getInstance().getBooksets().isExpired()) {
                MybookDatabaseHelper.MainBooksetsDao.clearTable(getContext());
                CacheManager.getInstance().getBooksets().clear();
            }
            List<Bookset> booksets = loadFromDatabase();
            loadResult.setSource(LoadResult.DataSource.DB);
            // On the network path a failed request throws, so the status stays ERROR.
            if (booksets.size() < 1) {
                // If this call throws, the catch below runs before setSource(NET), so the result
                // keeps DB as its source as well as ERROR status.
                booksets = loadFromNetwork();
                loadResult.setSource(LoadResult.DataSource.NET);
                if (booksets != null) {
                    // The write runs on its own thread, so the result is returned without waiting
                    // for the database or cache update.
                    cacheBooksets(booksets);
                }
            }
            loadResult.setStatus(LoadResult.Status.SUCCESS);
            loadResult.setData(booksets);
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
        return loadResult;
    }

    private void cacheBooksets(List<Bookset> booksets) {
        // Per-item and overall cache times are stamped only after replaceAll returns, so the cache
        // is not marked fresh before the rows are written.
        Thread thread = new Thread(() -> {
            MybookDatabaseHelper.MainBooksetsDao.replaceAll(getContext(), booksets);
            for (Bookset bookset : booksets) {
                CacheManager.getInstance().getBooksets().setSubTimeNow(bookset.id);
            }
            CacheManager.getInstance().getBooksets().setTimeNow();
        });
        thread.start();
    }
}
