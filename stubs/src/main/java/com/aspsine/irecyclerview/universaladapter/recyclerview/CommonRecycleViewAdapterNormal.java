// Stand-in for aspsine's universal adapter CommonRecycleViewAdapterNormal: the same list adapter, used on plain RecyclerViews.
package com.aspsine.irecyclerview.universaladapter.recyclerview;

import android.content.Context;

public abstract class CommonRecycleViewAdapterNormal<T> extends CommonRecycleViewAdapter<T> {

    public CommonRecycleViewAdapterNormal(Context context, int layoutId) {
        super(context, layoutId);
    }
}
