// Stand-in for aspsine's universal adapter MultiItemTypeSupport: view type of an item and layout of a view type.
package com.aspsine.irecyclerview.universaladapter.recyclerview;

public interface MultiItemTypeSupport<T> {
    int getLayoutId(int viewType);

    int getItemViewType(int position, T item);
}
