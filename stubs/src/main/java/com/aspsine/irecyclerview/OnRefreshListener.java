// Stand-in for aspsine's IRecyclerView: pull-to-refresh callback.
package com.aspsine.irecyclerview;

public interface OnRefreshListener {
    void onRefresh();
}
