// Stand-in for aspsine's IRecyclerView: load-more callback, given the load-more footer view.
package com.aspsine.irecyclerview;

import android.view.View;

public interface OnLoadMoreListener {
    void onLoadMore(View loadMoreView);
}
