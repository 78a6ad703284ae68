// Stand-in for zhpan's BannerViewPager HolderCreator: makes a ViewHolder for each banner page.
package com.zhpan.bannerview.holder;

public interface HolderCreator<VH extends ViewHolder> {
    VH createViewHolder();
}
