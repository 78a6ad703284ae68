/*
 * Shows schools matching a search keyword and saves the one the user taps. The keyword starts as
 * "0" and is replaced by each "SEARCH_KEY" event from mRxManager, which reloads the list through
 * getList. Tapping a row sends that school's id through saveSchool and, once a result arrives,
 * closes the hosting activity. Both requests fill the inherited httpMap, which is cleared before
 * each use.
 */
package org.pelsaria.star.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.jaydenxiao.common.base.BaseFragment;
import com.jaydenxiao.common.commonwidget.OnNoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

import org.pelsaria.star.R;
import org.pelsaria.star.api.Api;
import org.pelsaria.star.bean.Event;
import org.pelsaria.star.bean.SchoolKeyInfo;
import org.pelsaria.star.ui.activity.SchoolActivity;

import rx.Subscriber;
import rx.functions.Action1;

public class SchoolSearchFragment extends BaseFragment {
    @Bind(R.id.rv_content)
    RecyclerView rvContent;

    private List<SchoolKeyInfo> datas;
    private CommonRecycleViewAdapter<SchoolKeyInfo> adapter;
    /**
     * Sent as the "keyword" parameter; the event handler turns an empty value back into "0", so
     * the request never carries an empty keyword.
     */
    private String key = "0";

    @Override
    protected void initView() {
        datas = new ArrayList<>();
        getList();
        adapter = new CommonRecycleViewAdapter<SchoolKeyInfo>(getActivity(), R.layout.item_searchkey, datas) {

            @Override
            public void convert(ViewHolderHelper holderHelper, final SchoolKeyInfo info) {
                holderHelper.setText(R.id.tv_content, info.getName());
                // Each row's click handler captures its own info, so it saves the school shown in
                // that row.
                holderHelper.setOnClickListener(R.id.ll_item, new OnNoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        savaSchool(info.getSchool_id());
                    }
                });
            }
        };
        rvContent.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvContent.setAdapter(adapter);
    }

    private void savaSchool(String schoolId) {
        // Clearing first drops the "keyword" and "appoint_id" entries left by getList, so only
        // "school_id" is sent.
        clearHttpMap();
        httpMap.put("school_id",schoolId);
        Api.getInstance(getActivity()).saveSchool(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object o) {
                // Only onNext closes the screen; onError is empty, so a failed save leaves the
                // list open.
                getActivity().finish();
            }
        },httpMap);
    }

    private void getList() {

        clearHttpMap();
        httpMap.put("keyword",key);
        // An id of 0 omits "appoint_id", so the search is not limited by it.
        if (SchoolActivity.id != 0) {
            httpMap.put("appoint_id", SchoolActivity.id + "");
        }
        Api.getInstance(getActivity()).getKeySchool(new Subscriber<List<SchoolKeyInfo>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<SchoolKeyInfo> schoolKeyInfos) {
                // A null response keeps the current rows; otherwise the adapter's contents are
                // replaced wholesale.
                if (schoolKeyInfos != null) {
                    adapter.replaceAll(schoolKeyInfos);
                }
            }
        }, httpMap);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        // Registered on every view creation; an event with value "abc" sets key to "abc" and
        // reloads, while an empty value reloads with "0".
        mRxManager.on("SEARCH_KEY", new Action1<Event>() {
            @Override
            public void call(Event event) {
                if (event != null) {
                    key = event.getValue();
                    if (TextUtils.isEmpty(key)){
                        key="0";
                    }
                    getList();

                }
            }
        });
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound view references once the view is gone.
        ButterKnife.unbind(this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_school_key;
    }

}
