// Stand-in for aspsine's IRecyclerView LoadMoreFooterView: the footer that shows the load-more status.
package com.aspsine.irecyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class LoadMoreFooterView extends FrameLayout {

    public enum Status {
        GONE, LOADING, ERROR, THE_END
    }

    private final TextView tvStatus;
    private Status status = Status.GONE;

    public LoadMoreFooterView(Context context) {
        this(context, null);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        tvStatus = new TextView(context);
        tvStatus.setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        tvStatus.setPadding(0, padding, 0, padding);
        addView(tvStatus, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setStatus(Status.GONE);
    }

    public Status getStatus() {
        return status;
    }

    /**
     * Unlike the library's footer, which calls its retry listener when the error view is tapped,
     * tapping the ERROR text in this stub does nothing.
     */
    public void setStatus(Status status) {
        this.status = status;
        switch (status) {
            case LOADING:
                tvStatus.setText("正在加载...");
                break;
            case ERROR:
                tvStatus.setText("加载失败，点击重试");
                break;
            case THE_END:
                tvStatus.setText("没有更多了");
                break;
            default:
                tvStatus.setText("");
                break;
        }
        tvStatus.setVisibility(status == Status.GONE ? View.GONE : View.VISIBLE);
    }
}
