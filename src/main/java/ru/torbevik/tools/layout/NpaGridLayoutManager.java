/*
 * The grid counterpart: a GridLayoutManager with predictive item animations turned off.
 */
package ru.torbevik.tools.layout;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

public class NpaGridLayoutManager extends GridLayoutManager {
    public NpaGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
