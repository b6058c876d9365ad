package ru.torbevik.loader.base;

import android.content.Context;

/**
 * Template for loaders: prepare, build, save on success, finish, in that order.
 */
public abstract class ResultLoader extends  e.q.b.a<LoadResult> {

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
     * Failures while saving are logged and swallowed so the loaded result is still returned.
     */
    private void saveIfSuccess(LoadResult result)
    {
        if (result != null)
        {
            if ((result.getStatus() == LoadResult.Status2.SUCCESS))
            {
                try {
                    saveResult(result);
                } catch (Exception e) {
                    y.a.a.e(new Exception("error while saving data from response", e));
                }
            }
        }
    }

    @Override
    public LoadResult G() {
        prepareLoad();
        LoadResult result = buildResult();
        saveIfSuccess(result);
        finishLoad();
        return result;
    }

    @Override
    protected void r() {
        super.r();
        t();
    }

    @Override
    protected void s() {
        super.s();
        h();
    }
}
