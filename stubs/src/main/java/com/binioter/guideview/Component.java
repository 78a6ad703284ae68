// Stand-in for binioter's GuideView Component: a view shown beside the highlighted target of a guide.
package com.binioter.guideview;

import android.view.LayoutInflater;
import android.view.View;

public interface Component {
    View getView(LayoutInflater inflater);

    /**
     * 1 左, 2 上, 3 右, 4 下, 5 覆盖目标
     */
    int getAnchor();

    /**
     * 16 对齐起点, 32 对齐终点, 48 居中
     */
    int getFitPosition();

    /**
     * 偏移量(dp)
     */
    int getXOffset();

    int getYOffset();
}
