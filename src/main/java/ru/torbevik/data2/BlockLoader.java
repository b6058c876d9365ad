/*
 * A ResultLoader whose background build returns an ERROR-status LoadResult with no data and no
 * source set, so the base loader's save step is skipped.
 */
package ru.torbevik.data2;

import android.content.Context;

import ru.torbevik.loader.base.LoadResult;
import ru.torbevik.loader.base.ResultLoader;
import ru.torbevik.net.model.Block;

public class BlockLoader extends ResultLoader {

    public BlockLoader(Context context, Block block) {
        super(context);
    }

    @Override
    protected LoadResult buildResult() {
        return new LoadResult(LoadResult.Status.ERROR);
    }
}
