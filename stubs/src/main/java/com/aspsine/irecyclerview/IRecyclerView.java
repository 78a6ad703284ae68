// Stand-in for aspsine's IRecyclerView: a RecyclerView with a refresh header, header and footer views and a
// load-more footer; setAdapter wraps the given adapter so that these views show around its items.
package com.aspsine.irecyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.aspsine.irecyclerview.widget.LoadMoreFooterView;

/**
 * Unlike the library, the refresh header never follows the finger: a refresh starts only when the
 * touch is lifted, and its header holds only a centered spinner in place of a custom header view.
 */
public class IRecyclerView extends RecyclerView {
    private static final int TYPE_REFRESH_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_HEADER = Integer.MIN_VALUE + 1;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 2;
    private static final int TYPE_LOAD_MORE_FOOTER = Integer.MIN_VALUE + 3;
    /*下拉超过这个距离(dp)松手即刷新*/
    private static final int PULL_TO_REFRESH_DP = 80;

    private final FrameLayout refreshHeaderContainer;
    private final ProgressBar refreshProgress;
    private final LinearLayout headerContainer;
    private final LinearLayout footerContainer;
    private final FrameLayout loadMoreContainer;
    private final LoadMoreFooterView loadMoreFooterView;

    private boolean refreshEnabled;
    private boolean refreshing;
    private boolean loadMoreEnabled;
    private boolean loadMoreScrollEnabled = true;
    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private float downY;

    public IRecyclerView(Context context) {
        this(context, null);
    }

    public IRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        refreshHeaderContainer = new FrameLayout(context);
        refreshProgress = new ProgressBar(context);
        refreshProgress.setVisibility(View.GONE);
        refreshHeaderContainer.addView(refreshProgress, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        headerContainer = new LinearLayout(context);
        headerContainer.setOrientation(LinearLayout.VERTICAL);
        footerContainer = new LinearLayout(context);
        footerContainer.setOrientation(LinearLayout.VERTICAL);
        loadMoreContainer = new FrameLayout(context);
        loadMoreFooterView = new LoadMoreFooterView(context);
        loadMoreFooterView.setVisibility(View.GONE);
        loadMoreContainer.addView(loadMoreFooterView);
        for (View v : new View[]{refreshHeaderContainer, headerContainer, footerContainer, loadMoreContainer}) {
            v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        //加载失败时点击重试
        loadMoreFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadMoreFooterView.getStatus() == LoadMoreFooterView.Status.ERROR && onLoadMoreListener != null) {
                    onLoadMoreListener.onLoadMore(loadMoreFooterView);
                }
            }
        });
        //滑到底部（加载更多的尾布局已显示）停下时加载更多
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE && getChildCount() > 0
                        && getChildLayoutPosition(getChildAt(getChildCount() - 1)) == getAdapter().getItemCount() - 1) {
                    loadMoreIfAllowed();
                }
            }
        });
    }

    private void loadMoreIfAllowed() {
        LoadMoreFooterView.Status status = loadMoreFooterView.getStatus();
        if (loadMoreEnabled && loadMoreScrollEnabled && !refreshing && onLoadMoreListener != null
                && (status == LoadMoreFooterView.Status.GONE || status == LoadMoreFooterView.Status.ERROR)) {
            onLoadMoreListener.onLoadMore(loadMoreFooterView);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = e.getY();
        } else if (e.getActionMasked() == MotionEvent.ACTION_UP) {
            float pull = e.getY() - downY;
            //在顶部：第一项（刷新头）整个露出（零高度的刷新头让 canScrollVertically(-1) 总为 true）
            boolean atTop = getChildCount() == 0 || (getChildLayoutPosition(getChildAt(0)) == 0 && getChildAt(0).getTop() >= 0);
            if (refreshEnabled && !refreshing && onRefreshListener != null && atTop
                    && pull > PULL_TO_REFRESH_DP * getResources().getDisplayMetrics().density) {
                setRefreshing(true);
                onRefreshListener.onRefresh();
            }
        }
        return super.dispatchTouchEvent(e);
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        loadMoreScrollEnabled = enabled;
        loadMoreFooterView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setLoadMoreScrollEnabled(boolean enabled) {
        loadMoreScrollEnabled = enabled;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    /**
     * 只改变刷新头的显示，不回调onRefresh
     */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing && refreshEnabled;
        refreshProgress.setVisibility(this.refreshing ? View.VISIBLE : View.GONE);
    }

    public void setLoadMoreStatus(LoadMoreFooterView.Status status) {
        loadMoreFooterView.setStatus(status);
    }

    public View getLoadMoreFooterView() {
        return loadMoreFooterView;
    }

    public void addHeaderView(View view) {
        headerContainer.addView(view);
    }

    public void addFooterView(View view) {
        footerContainer.addView(view);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        Adapter old = getAdapter();
        if (old instanceof WrapperAdapter) {
            ((WrapperAdapter) old).release();
        }
        super.setAdapter(adapter == null ? null : new WrapperAdapter(adapter));
    }

    /**
     * 刷新头、头布局、条目、尾布局、加载更多
     */
    private class WrapperAdapter extends Adapter<ViewHolder> {
        private static final int EXTRA_BEFORE = 2;
        private final Adapter inner;
        /**
         * Every change in the wrapped adapter, even to one item, is passed on as a full data-set
         * change, so RecyclerView runs no item animations for it; the library instead forwards
         * each range shifted past the two leading rows.
         */
        private final AdapterDataObserver observer = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        };

        WrapperAdapter(Adapter inner) {
            this.inner = inner;
            inner.registerAdapterDataObserver(observer);
        }

        void release() {
            inner.unregisterAdapterDataObserver(observer);
        }

        private boolean isExtra(int viewType) {
            return viewType >= TYPE_REFRESH_HEADER && viewType <= TYPE_LOAD_MORE_FOOTER;
        }

        @Override
        public int getItemCount() {
            return inner.getItemCount() + EXTRA_BEFORE + 2;
        }

        @Override
        public int getItemViewType(int position) {
            int count = inner.getItemCount();
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            } else if (position == 1) {
                return TYPE_HEADER;
            } else if (position == count + EXTRA_BEFORE) {
                return TYPE_FOOTER;
            } else if (position == count + EXTRA_BEFORE + 1) {
                return TYPE_LOAD_MORE_FOOTER;
            }
            return inner.getItemViewType(position - EXTRA_BEFORE);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            switch (viewType) {
                case TYPE_REFRESH_HEADER:
                    view = refreshHeaderContainer;
                    break;
                case TYPE_HEADER:
                    view = headerContainer;
                    break;
                case TYPE_FOOTER:
                    view = footerContainer;
                    break;
                case TYPE_LOAD_MORE_FOOTER:
                    view = loadMoreContainer;
                    break;
                default:
                    return inner.onCreateViewHolder(parent, viewType);
            }
            return new ViewHolder(view) {
            };
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (!isExtra(holder.getItemViewType())) {
                inner.onBindViewHolder(holder, position - EXTRA_BEFORE);
            }
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            LayoutManager manager = recyclerView.getLayoutManager();
            if (manager instanceof GridLayoutManager) {
                final GridLayoutManager grid = (GridLayoutManager) manager;
                grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return isExtra(getItemViewType(position)) ? grid.getSpanCount() : 1;
                    }
                });
            }
        }

        @Override
        public void onViewAttachedToWindow(ViewHolder holder) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (isExtra(holder.getItemViewType()) && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
        }
    }
}
