/*
 * Lists drawing entries in a two-column grid, filtered by an optional grade picked from a list and
 * by the text typed into the search box. init fills the paired label and id lists and decides
 * whether the grade selector is shown. Each picker choice or keystroke updates the type or key
 * field and calls rereshData, after which loadDataForNet rebuilds the request map from those
 * fields and hands the returned list to returnData. Tapping an item opens DrawDetailActivity with
 * that entry's content URL, and a touch outside the focused input hides the soft keyboard.
 */
package org.pelsaria.star.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.davidsu.library.ShadowConfig;
import cn.davidsu.library.ShadowHelper;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.bigkoo.pickerview.OptionsPickerView;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonutils.SPUtils;
import com.jaydenxiao.common.commonwidget.OnNoDoubleClickListener;

import java.util.ArrayList;

import org.pelsaria.star.R;
import org.pelsaria.star.api.Api;
import org.pelsaria.star.bean.DrawInfo;
import org.pelsaria.star.bean.TeacherLoginInfo;
import org.pelsaria.star.utils.DensityUtil;
import org.pelsaria.star.utils.MyUtils;
import org.pelsaria.star.widget.BaseNormalRefreshActivity;

import rx.Subscriber;

/**
 * @Description 美画堂
 */
public class DrawActivity extends BaseNormalRefreshActivity {


    TextView tvType;
    EditText etContent;


    private OptionsPickerView pvOption;
    /**
     * Labels shown in the picker. Index i pairs with index i of typeIdList, so both lists must
     * keep the same order and length.
     */
    private ArrayList<String> typeList;//datas
    private ArrayList<String> typeIdList;//ids
    /**
     * Selected grade id. "0" belongs to the first picker entry and means no grade parameter is
     * sent.
     */
    private String type = "0";
    private String key = "";
    /**
     * Stays null unless the identity is "2" and a stored teacher record exists, and while it is
     * null no grade filter is ever added to requests.
     */
    private TeacherLoginInfo.UserEntity info;
    /**
     * Shadow settings built once in init and applied to each item's content layout in convert.
     */
    private ShadowConfig.Builder config;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        typeList = new ArrayList<String>();
        typeIdList = new ArrayList<String>();
        // Ids are added in the same order as the labels below, so picking index 2 yields the label
        // at index 2 and the id "1".
        typeIdList.add("0");
        typeIdList.add("-1");
        typeIdList.add("1");
        typeIdList.add("2");
        typeIdList.add("3");
        typeList.add("全部");
        typeList.add("小小班");
        typeList.add("小班");
        typeList.add("中班");
        typeList.add("大班");

        config = new ShadowConfig.Builder()
                .setColor(Color.parseColor("#ffffff"))//important!! use setColor method!
                .setShadowColor(Color.parseColor("#FFE0E8F1"))
                .setRadius(24)
                .setOffsetX(0)
                .setOffsetY(0);

        rvContent.setLayoutManager(new GridLayoutManager(this, 2));
        String cur_idendity = MyUtils.getIdentity(this);
        if (cur_idendity.equals("2")) {//老师
            info = (TeacherLoginInfo.UserEntity) SPUtils.readObject(this, "TEACHER_LOGIN_INFO");
            // The selector is shown only for those two role names. If no teacher record is stored,
            // its visibility is left as the layout sets it.
            if (info != null) {
                if (info.getCur_identity_name().equals("园长") || info.getCur_identity_name().equals("区域管理员")) {//园长和区域管理查看全部
                    tvType.setVisibility(View.VISIBLE);
                } else {
                    tvType.setVisibility(View.GONE);
                }
            }
        } else {//其他用户没有查看全部的权限
            tvType.setVisibility(View.GONE);
        }

        initPicker();
    }

    private void initPicker() {
        pvOption = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                tvType.setText(typeList.get(options1));
                // options1 indexes both lists. For example, choosing the fourth row shows the
                // label at index 3, sets type to "2" and reloads the list.
                type = typeIdList.get(options1);
                rereshData();
            }
        })
                .setContentTextSize(18)//设置滚轮文字大小
                .setSubmitColor(getResources().getColor(R.color.text_blue))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.text_blue))//取消按钮文字颜色
                .setDividerColor(Color.LTGRAY)//设置分割线的颜色
                .setSelectOptions(0, 0)//设置选择的值
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setBackgroundId(0x66000000) //设置外部遮罩颜色
                .build();

        pvOption.setPicker(typeList);
    }

    @Override
    protected void initAdapter() {
        commonAdapter = new CommonRecycleViewAdapter<DrawInfo.DataEntity>(this, R.layout.item_draw) {
            @Override
            public void convert(ViewHolderHelper helper, final DrawInfo.DataEntity info) {
                ImageView ivPic = helper.getView(R.id.iv_pic);
                LinearLayout ll_content = helper.getView(R.id.ll_content);
                // Each image is half of the screen width minus 60dp, with a 4:3 height. For
                // example, on a 1080px screen where 60dp converts to 180px, the width is (1080 -
                // 180) / 2 = 450px and the height is 450 * 3 / 4 = 337px after integer division.
                int screenWidth = DensityUtil.getScreenMetrics(mContext).x;
                int margin = DensityUtil.dip2px(mContext, 60);
                int width = (screenWidth - margin) / 2;
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width * 3 / 4);
                params.setMargins(DensityUtil.dip2px(mContext, 10), DensityUtil.dip2px(mContext, 10), DensityUtil.dip2px(mContext, 10), 0);
                ivPic.setLayoutParams(params);
                ShadowHelper.setShadowBgForView(ll_content, config);
                ImageLoaderUtils.displayCorner(mContext, ivPic, info.getCover(), R.drawable.default4_3, 8);//default4_3
                helper.setText(R.id.tv_tittle, info.getTitle());
                helper.setOnClickListener(R.id.ll_content, new OnNoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        DrawDetailActivity.startAction(DrawActivity.this, info.getContent());
                    }
                });
            }
        };
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_draw;
    }

    @Override
    protected void initListener() {
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Every change reloads the list, so each typed character sends a new request.
                // Clearing the box resets key, which drops the search parameter, and also hides
                // the keyboard.
                if (!TextUtils.isEmpty(charSequence)) {
                    key = charSequence.toString();
                } else {
                    key = "";
                    hideKeyboard();
                }
                rereshData();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }


    @Override
    protected void loadDataForNet() {
        // Cleared first so that a grade or keyword from an earlier request does not carry over
        // after the filter is reset.
        httpMap.clear();
        httpMap.put("page", startPage + "");
        // The page number comes from startPage and the page size is fixed at 10.
        httpMap.put("size", "10");
        if (info != null) {
            // Grade is sent only for those roles and only when a specific grade was picked. Type
            // "0", the first picker entry, sends no grade.
            if ((info.getCur_identity_name().equals("园长") || info.getCur_identity_name().equals("区域管理员")) && !type.equals("0")) {//园长和区域管理查看全部
                httpMap.put("grade", type);
            }
        }
        if (!TextUtils.isEmpty(key)) {
            httpMap.put("keywork", key);
        }
        Api.getInstance(this).getDrawList(new Subscriber<DrawInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Both callbacks stop the loading tip. A null response leaves the list unchanged
                // and shows no error.
                stopLoading(loadedTip);
                showErrorTip();
            }

            @Override
            public void onNext(DrawInfo listInfo) {
                stopLoading(loadedTip);
                if (listInfo != null) {
                    returnData(listInfo.getData());
                }
            }
        }, httpMap);
    }


    public void onViewClicked(View view) {
        // Back closes the screen, and the type label opens the picker built in initPicker, so init
        // must already have run.
        switch (view.getId()) {
            case R.id.commonTitle_iv_back:
                normalFinish();
                break;
            case R.id.tv_type:
                pvOption.show();
                break;
        }
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (inputMethodManager != null)
            inputMethodManager.hideSoftInputFromWindow(etContent.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only the press that starts a gesture is checked. The event is always passed on to super,
        // so the tap still reaches its target.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v != null && shouldHideInputMethod(v, event)) {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputManager != null) {
                    inputManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，
     * 因为当用户点击EditText时则不能隐藏
     */
    private boolean shouldHideInputMethod(View view, MotionEvent event) {
        // For an EditText the test uses its position in the window with strict bounds, so a touch
        // exactly on its edge counts as outside and hides the keyboard. Other views fall back to
        // their hit rectangle in parent coordinates.
        if (view instanceof EditText) {
            int[] location = {0, 0};
            view.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            return !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom);
        }

        Rect rect = new Rect();
        view.getHitRect(rect);
        return !rect.contains((int) event.getX(), (int) event.getY());
    }

}
