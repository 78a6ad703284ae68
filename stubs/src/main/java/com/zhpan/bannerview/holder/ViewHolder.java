// Stand-in for zhpan's BannerViewPager ViewHolder: creates and binds the view of one banner page.
package com.zhpan.bannerview.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public interface ViewHolder<T> {
    View createView(ViewGroup container, Context context, int viewType);

    void onBind(Context context, T data, int position, int size);
}
