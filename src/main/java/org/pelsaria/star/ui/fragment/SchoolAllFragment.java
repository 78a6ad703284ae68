/*
 * Shows a school list in an expandable list backed by OutAdapter. initView creates the list and
 * adapter, then getSchoolList requests data through Api, filtered by SchoolActivity.id when it is
 * nonzero. onNext replaces the list's contents and refreshes the adapter. ButterKnife binds views
 * into the view that super.onCreateView returns and unbinds them when that view is destroyed.
 */
package org.pelsaria.star.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaydenxiao.common.base.BaseFragment;
import com.jaydenxiao.common.commonwidget.LoadingTip;

import java.util.ArrayList;
import java.util.List;

import org.pelsaria.star.R;
import org.pelsaria.star.api.Api;
import org.pelsaria.star.bean.SchoolListInfo;
import org.pelsaria.star.ui.activity.SchoolActivity;
import org.pelsaria.star.ui.adapter.OutAdapter;

import rx.Subscriber;

public class SchoolAllFragment extends BaseFragment {
    @Bind(R.id.loadedTip)
    LoadingTip loadedTip;
    @Bind(R.id.expandable_listView)
    ExpandableListView expandableListView;


    private OutAdapter adapter;
    List<SchoolListInfo> schoolList;   // 组列表

    @Override
    protected void initView() {
        // The list is created before the adapter so that OutAdapter receives this same instance.
        // onNext later edits the list in place rather than reassigning the field.
        schoolList = new ArrayList<>();

        adapter = new OutAdapter(schoolList, getActivity());
        expandableListView.setAdapter(adapter);
        getSchoolList();

    }


    public void getSchoolList() {
        // The inherited httpMap is cleared first so that parameters from an earlier request don't
        // carry over. With SchoolActivity.id 7 the request sends appoint_id "7"; with 0 it sends
        // no appoint_id.
        clearHttpMap();
        if (SchoolActivity.id != 0) {
            httpMap.put("appoint_id", SchoolActivity.id + "");
        }
        Api.getInstance(getActivity()).getSchoolList(new Subscriber<List<SchoolListInfo>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<SchoolListInfo> schoolListInfos) {
                // A null result is skipped, leaving the old contents shown.
                if (schoolListInfos!=null){
                    schoolList.clear();
                    schoolList.addAll(schoolListInfos);
                    adapter.notifyDataSetChanged();
                }
            }
        },httpMap);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_school_all;
    }

}
