/*
 * Coordinates shelf loading and syncing through a TaskExecutor built on the given executor.
 * reloadOnStart refreshes the shelves and then calls reloadIfNeeded. reloadIfNeeded submits one
 * UserShelvesLoadTask at a time, carrying the netReloadNeeded and localReloadNeeded flags.
 * refreshFromNetwork runs UserShelvesSyncTask and, on success, clears the flags before reloading.
 * Once registerEvents has been called, a StateEvent whose getEnabled is true starts a network
 * refresh, and a UserChangedEvent starts a fresh reload.
 */
package ru.torbevik.playerintent;

import u.a.a.a.logging.AppLogger;
import android.content.Context;

import com.google.common.util.concurrent.MoreExecutors;

import java.util.LinkedHashMap;
import java.util.concurrent.ExecutorService;

import org.greenrobot.eventbus.Subscribe;

import ru.torbevik.MyBookApplication;
import ru.torbevik.R;
import ru.torbevik.data.DataSource;
import ru.torbevik.data.Resource;
import ru.torbevik.bookmark.StateEvent;
import ru.torbevik.eventbus.UserChangedEvent;
import ru.torbevik.gang018.utils.AppUtils;
import ru.torbevik.tasks.TaskExecutor;
import ru.torbevik.tasks.base.LoggingCallback;
import ru.torbevik.shelves.sync.RefreshShelvesTask;
import ru.torbevik.shelves.sync.UserShelvesLoadTask;
import ru.torbevik.shelves.sync.UserShelvesSyncTask;

public class SyncPresenter extends EventBusPresenter {

    public static final String TAG = "e0";

    private Context context;
    private TaskExecutor taskRunner;

    /**
     * Starts false while localReloadNeeded starts true, so the first load task is built with
     * (false, true).
     */
    private boolean netReloadNeeded;
    private boolean localReloadNeeded = true;

    public SyncPresenter(Context context, ExecutorService executor) {
        super();
        this.context = context;
        this.taskRunner = new TaskExecutor(MoreExecutors.listeningDecorator(executor));
    }

    public void reloadOnStart() {
        taskRunner.submit(new RefreshShelvesTask(), new LoggingCallback<Resource>() {
            @Override
            public void onSuccess(Resource res) {
                reloadIfNeeded();
            }
        });
    }

    public void reloadIfNeeded() {
        // If a load task is already submitted under its log tag, this call only logs, so repeated
        // calls do not queue duplicates.
        if (taskRunner.isSubmitted(UserShelvesLoadTask.getLogTag())) {
            AppLogger.logDebugWithTag(TAG, "reload submitted: dismiss request");
        } else {
            taskRunner.submit(new UserShelvesLoadTask(netReloadNeeded, localReloadNeeded), new LoggingCallback<Resource>() {
                @Override
                public void onSuccess(Resource res) {
                    if (res.isSuccess()) {
                        LinkedHashMap<?, ?> dataDictionary = (LinkedHashMap<?, ?>) res.getData();

                        if (null != dataDictionary) {
                            // A successful result with non-null data sets the flag for its source:
                            // NET sets netReloadNeeded, and any other source sets
                            // localReloadNeeded. Neither flag is cleared here.
                            if (res.getSource() == DataSource.NET) {
                                netReloadNeeded = true;
                            } else {
                                localReloadNeeded = true;
                            }
                        }
                    }
                }
            });
        }
    }

    public void setLocalReloadNeeded(boolean localReloadNeeded) {
        this.localReloadNeeded = localReloadNeeded;
    }

    public void refreshFromNetwork() {
        if (AppUtils.isNetworkAvailable(context)) {
            taskRunner.submit(new UserShelvesSyncTask(), new LoggingCallback<Resource<?>>() {
                @Override
                public void onSuccess(Resource<?> res) {
                    // localReloadNeeded is cleared whenever onSuccess runs, even for an
                    // unsuccessful Resource. netReloadNeeded is cleared only on success, so after
                    // a successful sync the next load task is built with (false, false).
                    localReloadNeeded = false;
                    if (null != res && res.isSuccess()) {
                        netReloadNeeded = false;
                        reloadIfNeeded();
                    }
                }
            });
        } else {
            MyBookApplication.getInstance().showToast(R.string.error_internet_connection3);
        }
    }

    @Subscribe
    public void onEvent(StateEvent event) {
        if (event.getEnabled()) {
            refreshFromNetwork();
        }
    }

    @Subscribe
    public void onEvent(UserChangedEvent event) {
        reloadOnStart();
    }

}
