// Stand-in for aspsine's universal adapter MultiItemRecycleViewAdapter: list adapter whose item layout depends on the item.
package com.aspsine.irecyclerview.universaladapter.recyclerview;

import android.content.Context;

public abstract class MultiItemRecycleViewAdapter<T> extends CommonRecycleViewAdapter<T> {
    private final MultiItemTypeSupport<T> multiItemTypeSupport;

    public MultiItemRecycleViewAdapter(Context context, MultiItemTypeSupport<T> multiItemTypeSupport) {
        super(context, -1);
        this.multiItemTypeSupport = multiItemTypeSupport;
    }

    @Override
    public int getItemViewType(int position) {
        return multiItemTypeSupport.getItemViewType(position, get(position));
    }

    @Override
    int itemLayoutId(int viewType) {
        return multiItemTypeSupport.getLayoutId(viewType);
    }
}
