/*
 * Lists areas as groups and each area's schools as children in an expandable list. Tapping a
 * school posts its school_id through Api.saveSchool and, on success, finishes the host screen. A
 * toast reports a failure instead. Ids are plain positions and are not stable, so the list rebinds
 * rows by position.
 */
package org.pelsaria.star.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.jaydenxiao.common.commonwidget.OnNoDoubleClickListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.pelsaria.star.R;
import org.pelsaria.star.api.Api;
import org.pelsaria.star.bean.SchoolKeyInfo;
import org.pelsaria.star.bean.SchoolListInfo;
import org.pelsaria.star.utils.ToastUtil;

import rx.Subscriber;

/**
 * 区域管理员-全部学校：组为区域，子项为学校，点击学校切换当前管理的学校
 */
public class OutAdapter extends BaseExpandableListAdapter {
    /**
     * Used as given: it must be non-null, and changes to it show only after the list is notified.
     */
    private List<SchoolListInfo> groups;
    /**
     * Must be an Activity, because a successful switch casts it to finish the screen.
     */
    private Context context;

    public OutAdapter(List<SchoolListInfo> groups, Context context) {
        this.groups = groups;
        this.context = context;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<SchoolKeyInfo> schools = groups.get(groupPosition).getSchools();
        // An area whose schools list is null shows no children instead of failing.
        return schools == null ? 0 : schools.size();
    }

    @Override
    public SchoolListInfo getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public SchoolKeyInfo getChild(int groupPosition, int childPosition) {
        // Assumes a non-null schools list, which holds because the list only asks for positions
        // below getChildrenCount.
        return groups.get(groupPosition).getSchools().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Positions double as ids, so the ids change whenever the data changes.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_school_group, parent, false);
        }
        TextView tvName = convertView.findViewById(R.id.tv_name);
        tvName.setText(getGroup(groupPosition).getName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Recycled child views are reused; the click listener below is replaced on every bind so
        // it always refers to the school currently shown.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_school_child, parent, false);
        }
        final SchoolKeyInfo info = getChild(groupPosition, childPosition);
        TextView tvName = convertView.findViewById(R.id.tv_name);
        tvName.setText(info.getName());
        // OnNoDoubleClickListener filters rapid repeat taps so that one tap sends one switch
        // request.
        convertView.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                savaSchool(info.getSchool_id());
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * The request carries only school_id.
     */
    private void savaSchool(String schoolId) {
        Map<String, String> map = new HashMap<>();
        map.put("school_id", schoolId);
        Api.getInstance(context).saveSchool(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.getInstance().showToast(context, "切换失败");
            }

            // Any reply, null included, closes the host screen.
            @Override
            public void onNext(Object o) {
                ((Activity) context).finish();
            }
        }, map);
    }
}
