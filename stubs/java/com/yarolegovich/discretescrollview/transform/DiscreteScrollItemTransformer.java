// Stand-in for com.yarolegovich:discrete-scrollview (not served here): only the members this app calls.
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

public interface DiscreteScrollItemTransformer {
    /** position is the item's distance from the centre: 0 for the current item, -1/1 for its neighbours. */
    void transformItem(View item, float position);
}
