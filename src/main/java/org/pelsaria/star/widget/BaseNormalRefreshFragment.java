/*
 * Fragment version of the paged refresh list. It wires an IRecyclerView found under rootView, runs
 * the init, initAdapter and initListener hooks once, then starts the first loadDataForNet. The
 * subclass reports results through returnData or errors through showErrorTip. The page bean's
 * refresh flag, set by onRefresh, rereshData and onLoadMore, tells those callbacks whether to
 * replace or append, and startPage tracks the next page to request. ButterKnife is bound to the
 * view made in onCreateView and unbound in onDestroyView.
 */
package org.pelsaria.star.widget;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.jaydenxiao.common.base.BaseFragment;
import com.jaydenxiao.common.commonwidget.LoadingTip;

import java.util.ArrayList;
import java.util.List;

import org.pelsaria.star.R;

public abstract class BaseNormalRefreshFragment<T> extends BaseFragment implements OnLoadMoreListener, OnRefreshListener {
    /**
     * Assigned by the subclass in initAdapter. While it is null, initView still performs its
     * one-time setup.
     */
    protected CommonRecycleViewAdapter<T> commonAdapter;
    protected List<T> datas;
    protected IRecyclerView rvContent;
    protected LoadingTip loadedTip;
    /*首页值*/
    protected int startPage = 1;
    /*判断是否显示最后的提示文字*/
    protected boolean showEmpty = true;
    /*最后没数据的提示文字*/
    protected String emptyTip = "还没有数据哦~";


    @Override
    public void initView() {
        // The null-adapter check makes initView a no-op after the first call.
        if (commonAdapter == null) {
            // Views are found under rootView, so this must run after the fragment's view exists.
            rvContent = rootView.findViewById(R.id.rv_content);
            loadedTip = rootView.findViewById(R.id.loadedTip);
            datas = new ArrayList<>();
            rvContent.setLayoutManager(new LinearLayoutManager(getActivity()));
            rvContent.setRefreshEnabled(true);
            rvContent.setLoadMoreEnabled(true);
            rvContent.setOnRefreshListener(this);
            rvContent.setOnLoadMoreListener(this);

            init();

            initAdapter();

            // The hooks run in this order, and commonAdapter must be set by initAdapter before
            // setAdapter below uses it.
            initListener();

            rvContent.setAdapter(commonAdapter);
            commonAdapter.replaceAll(datas);
            showLoading(loadedTip);
            loadDataForNet();
        }
    }

    /**
     * 初始化各个View、数据
     */
    abstract protected void init();


    /**
     * 初始化adapter
     */
    abstract protected void initAdapter();

    /**
     * 初始化各个监听器
     */
    abstract protected void initListener();

    /**
     * 加载网络数据
     */
    abstract protected void loadDataForNet();

    /**
     * 重新刷新数据（有时候加载失败后点击重新加载）
     */
    public void rereshData() {
        commonAdapter.getPageBean().setRefresh(true);
        // Same reset as onRefresh, without the refresh indicator and without checking rvContent
        // first.
        startPage = 1;
        loadDataForNet();
    }

    /**
     * 加载失败后调用此方法
     */
    public void showErrorTip() {
        if (rvContent != null) {
            // When the refresh flag is set, the error replaces the whole list area with a reload
            // tip. Otherwise only the load-more footer shows ERROR.
            if (commonAdapter.getPageBean().isRefresh()) {
                if (null != loadedTip) {
                    loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
                    loadedTip.setOnReloadListener(new LoadingTip.onReloadListener() {
                        @Override
                        public void reload() {
                            // Retries with startPage and the refresh flag unchanged, so the same
                            // page is requested again.
                            loadDataForNet();
                        }
                    });
                }
                rvContent.setRefreshing(false);
            } else {
                rvContent.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
            }
        }
    }

    @Override
    public void onRefresh() {
        commonAdapter.getPageBean().setRefresh(true);
        startPage = 1;
        if (rvContent != null) {
            rvContent.setRefreshing(true);
            loadDataForNet();
        }
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        commonAdapter.getPageBean().setRefresh(false);
        if (rvContent != null && rvContent.getLoadMoreFooterView() != null && rvContent.getLoadMoreFooterView() instanceof LoadMoreFooterView) {
            // A load already in progress blocks another, so the same page is not fetched twice.
            if (((LoadMoreFooterView) rvContent.getLoadMoreFooterView()).getStatus() != LoadMoreFooterView.Status.LOADING) {
                rvContent.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
                loadDataForNet();
            }
        }
    }

    /**
     * 数据返回后的展示
     */
    public void returnData(List<T> list) {
        // A null list leaves startPage and the list unchanged.
        if (list != null) {
            if (rvContent != null) {
                // Incremented for any non-null result, including an empty load-more page.
                startPage++;
                if (commonAdapter.getPageBean().isRefresh()) {
                    rvContent.setRefreshing(false);
                    rvContent.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                    rvContent.setLoadMoreEnabled(true);
                    rvContent.setLoadMoreScrollEnabled(true);//到底后关掉的上拉加载，刷新后重新打开
                    commonAdapter.replaceAll(list);
                } else {
                    if (list.size() > 0) {
                        rvContent.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                        //去重
                        list.removeAll(commonAdapter.getAll()); // 去掉已显示的元素，保证唯一
                        commonAdapter.addAll(list);
                    } else {
                        // An empty page sets THE_END and disables scroll loading. The refresh
                        // branch above turns it back on.
                        rvContent.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
                        rvContent.setLoadMoreScrollEnabled(false);
                    }
                }
                // Runs after both branches, so the empty tip appears whenever the adapter ends up
                // with no items and showEmpty is true.
                if (showEmpty && commonAdapter.getSize() == 0) {
                    showEmptyTip(loadedTip, emptyTip);
                }
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds fields to the view returned by the base class, because a fragment's widgets live
        // in that view.
        ButterKnife.bind(this, view);
        return view;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound view references when the view is destroyed, even though the
        // fragment itself may live on.
        ButterKnife.unbind(this);
    }
}
