/*
 * Runs the application sync manager's sync once and wraps the outcome in a Resource; exceptions
 * become an ERROR status instead of failing the future. Its key is the class name, so TaskExecutor
 * runs at most one at a time.
 */
package ru.torbevik.tasks.base.sync;

import ru.torbevik.MyBookApplication;
import ru.torbevik.data.LoadStatus;
import ru.torbevik.data.Resource;
import ru.torbevik.tasks.base.Task;

public class SyncTask extends Task<Resource> {

    @Override
    public String getKey() {
        return SyncTask.class.getSimpleName();
    }

    @Override
    public Resource call() throws Exception {
        try {
            MyBookApplication.getInstance().getDependencies().getSyncManager().sync();

            return new Resource(LoadStatus.SUCCESS);
        }
        catch (Exception e) {
            log("error:" + e.getMessage());
            e.printStackTrace();

            return new Resource(LoadStatus.ERROR);
        }
    }

}
