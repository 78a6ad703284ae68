// Stand-in for aspsine's IRecyclerView PageBean: whether the next page of data replaces (refresh) or appends.
package com.aspsine.irecyclerview.bean;

public class PageBean {
    /*第一页数据替换列表*/
    private boolean refresh = true;

    public boolean isRefresh() {
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }
}
