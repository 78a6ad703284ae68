// Stand-in for aspsine's universal adapter CommonRecycleViewAdapter: a RecyclerView adapter that keeps the list,
// inflates the item layout and binds each item through convert(helper, item).
package com.aspsine.irecyclerview.universaladapter.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.aspsine.irecyclerview.bean.PageBean;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonRecycleViewAdapter<T> extends RecyclerView.Adapter<ViewHolderHelper> {
    protected Context mContext;
    private final int layoutId;
    private final List<T> datas = new ArrayList<>();
    private final PageBean pageBean = new PageBean();

    public CommonRecycleViewAdapter(Context context, int layoutId) {
        this.mContext = context;
        this.layoutId = layoutId;
    }

    public CommonRecycleViewAdapter(Context context, int layoutId, List<T> datas) {
        this(context, layoutId);
        if (datas != null) {
            this.datas.addAll(datas);
        }
    }

    public abstract void convert(ViewHolderHelper helper, T item);

    /**
     * 条目布局，多条目时按viewType取
     */
    int itemLayoutId(int viewType) {
        return layoutId;
    }

    @Override
    public ViewHolderHelper onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderHelper(LayoutInflater.from(mContext).inflate(itemLayoutId(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolderHelper holder, int position) {
        convert(holder, datas.get(position));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public int getSize() {
        return datas.size();
    }

    public T get(int position) {
        return datas.get(position);
    }

    public List<T> getAll() {
        return datas;
    }

    public void replaceAll(List<T> list) {
        datas.clear();
        if (list != null) {
            datas.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addAll(List<T> list) {
        if (list != null) {
            datas.addAll(list);
        }
        notifyDataSetChanged();
    }

    public PageBean getPageBean() {
        return pageBean;
    }
}
