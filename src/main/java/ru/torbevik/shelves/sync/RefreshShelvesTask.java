/*
 * Background task that empties the shelf repository and reports SUCCESS or ERROR in a Resource.
 * Exceptions are caught and turned into ERROR, so the future still completes normally and callers
 * see failure only through the status. The fixed key lets TaskExecutor refuse a second run while
 * one is pending.
 */
package ru.torbevik.shelves.sync;

import ru.torbevik.MyBookApplication;
import ru.torbevik.data.LoadStatus;
import ru.torbevik.data.Resource;
import ru.torbevik.tasks.base.Task;

public class RefreshShelvesTask extends Task<Resource> {

    @Override
    public String getKey() {
        return RefreshShelvesTask.class.getSimpleName();
    }

    @Override
    public Resource call() throws Exception {
        try {
            MyBookApplication.getInstance().getDependencies().getShelfRepository().clearShelves();

            return new Resource(LoadStatus.SUCCESS);
        }
        catch (Exception e) {
            log("error:" + e.getMessage());
            e.printStackTrace();

            return new Resource(LoadStatus.ERROR);
        }
    }

}
