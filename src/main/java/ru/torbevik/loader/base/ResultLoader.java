/*
 * Base for background loaders that produce a LoadResult. loadInBackground runs the hooks in a
 * fixed order: prepareLoad, the subclass's buildResult, saveResult only for a non-null SUCCESS
 * result, then finishLoad. The loader forces a new load each time it is started and cancels the
 * load in flight when it is stopped.
 */
package ru.torbevik.loader.base;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import timber.log.Timber;

public abstract class ResultLoader extends  AsyncTaskLoader<LoadResult> {

    public ResultLoader(Context context) {
        super(context);
    }

    protected void prepareLoad()
    {

    }

    protected abstract LoadResult buildResult();

    protected void saveResult(LoadResult result)
    {

    }

    protected void finishLoad()
    {

    }

    /**
     * Exceptions from saveResult are logged and swallowed, so the result is still delivered with
     * its SUCCESS status.
     */
    private void saveIfSuccess(LoadResult result)
    {
        if (result != null)
        {
            if ((result.getStatus() == LoadResult.Status.SUCCESS))
            {
                try {
                    saveResult(result);
                } catch (Exception e) {
                    Timber.e(new Exception("error while saving data from response", e));
                }
            }
        }
    }

    @Override
    public LoadResult loadInBackground() {
        prepareLoad();
        LoadResult result = buildResult();
        saveIfSuccess(result);
        finishLoad();
        return result;
    }

    @Override
    protected void onStartLoading() {
        super.onStartLoading();
        // Forcing the load on every start means each start runs buildResult again instead of
        // reusing an earlier result.
        forceLoad();
    }

    @Override
    protected void onStopLoading() {
        super.onStopLoading();
        cancelLoad();
    }
}
