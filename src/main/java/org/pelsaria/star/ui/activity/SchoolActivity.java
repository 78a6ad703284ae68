/*
 * Shows a school list screen with a search box and a filter dialog. An "all" fragment and a search
 * fragment share one container and are switched with hide/show. Typing non-empty text shows the
 * search fragment, and every text change is posted on RxBus under "SEARCH_KEY"; clearing the text
 * returns to the all fragment. The organisation tree is fetched once during setup, and its first
 * root feeds a bottom dialog of cascading choice rows. Confirming copies the chosen id into the
 * static id and calls the all fragment's getSchoolList.
 */
package org.pelsaria.star.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapterNormal;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.baserx.RxBus;
import com.jaydenxiao.common.commonutils.StatusBarUtil;
import com.jaydenxiao.common.commonwidget.OnNoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

import org.pelsaria.star.R;
import org.pelsaria.star.api.Api;
import org.pelsaria.star.bean.Event;
import org.pelsaria.star.bean.SchoolTreeInfo;
import org.pelsaria.star.ui.fragment.SchoolAllFragment;
import org.pelsaria.star.ui.fragment.SchoolSearchFragment;
import org.pelsaria.star.utils.ToastUtil;

import rx.Subscriber;

public class SchoolActivity extends BaseActivity {

    FrameLayout flFragment;
    EditText etSearch;


    private SchoolAllFragment schoolAllFragment;
    private SchoolSearchFragment schoolSearchFragment;

    /**
     * Selectors passed to changeFragment; any other value commits an empty transaction.
     */
    public static int FMSEARCHALL = 1;
    public static int FMSEARCHCONTENT = 2;
    /**
     * Filter id applied by the dialog's confirm button. It is static, so it is shared across
     * instances, and initView resets it to 0 so each new screen starts unfiltered.
     */
    public static int id = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_school;
    }

    @Override
    public void initView() {
        id = 0;
        // Must be created before screenDialog runs, because screenDialog clears it.
        list = new ArrayList<>();
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.text_blue));
        StatusBarUtil.setStatusBarDarkTheme(this, false);
        // Asynchronous: schoolTreeInfo stays null until a response arrives, which is why the
        // screen button checks it before opening the dialog.
        getMangeTree();
        schoolAllFragment = new SchoolAllFragment();
        schoolSearchFragment = new SchoolSearchFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Both fragments are added once and then kept; later switches only hide and show them, so
        // neither is recreated.
        fragmentTransaction.add(R.id.fl_fragment, schoolAllFragment);
        fragmentTransaction.add(R.id.fl_fragment, schoolSearchFragment);
        fragmentTransaction.commit();
        // Start on the all list with the search fragment hidden.
        changeFragment(FMSEARCHALL);
        hideSoftInput();

        findViewById(R.id.tv_screen).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                if (schoolTreeInfo != null) {
                    screenDialog();
                }
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Only a query that is non-blank after trimming switches to results. The
                    // action returns true in both branches, so the search key is consumed even
                    // when it only shows the toast.
                    if (!TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                        changeFragment(FMSEARCHCONTENT);
                        hideSoftInput();

                    } else {
                        ToastUtil.getInstance().showToast(SchoolActivity.this, "请输入有效的关键词");
                    }
                    return true;
                }
                // Other editor actions are left to the default handling.
                return false;
            }
        });

        etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-empty text switches only while results are hidden, avoiding a redundant
                // transaction on every keystroke. Empty text hides the keyboard and goes back to
                // the all list.
                if (!TextUtils.isEmpty(s)) {
                    if (schoolSearchFragment.isHidden()) {
                        changeFragment(FMSEARCHCONTENT);
                    }
                } else {
                    hideSoftInputNotAlways();

                    changeFragment(FMSEARCHALL);
                }
                // Posted on every change, including an empty string, so subscribers also see the
                // cleared query.
                RxBus.getInstance().post("SEARCH_KEY", new Event(s.toString()));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void getMangeTree() {
        Api.getInstance(this).getManagerOrganizeTree(new Subscriber<List<SchoolTreeInfo>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // On failure schoolTreeInfo keeps its previous value, which may be null, leaving
                // the filter button inert.
                ToastUtil.getInstance().showToast(SchoolActivity.this, "获取筛选条件失败");
            }

            @Override
            public void onNext(List<SchoolTreeInfo> schoolTreeInfos) {
                // Only the first root is kept; a null or empty list leaves schoolTreeInfo
                // unchanged.
                if (schoolTreeInfos != null && schoolTreeInfos.size() > 0) {
                    schoolTreeInfo = schoolTreeInfos.get(0);

                }
            }
        });
    }

    /**
     * fragment切换
     *
     * @param type
     */
    private void changeFragment(int type) {
        // Hide and show happen in one transaction, so the two fragments swap in a single commit.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (type == FMSEARCHALL) {
            fragmentTransaction.hide(schoolSearchFragment);
            fragmentTransaction.show(schoolAllFragment);
        }
        if (type == FMSEARCHCONTENT) {
            fragmentTransaction.show(schoolSearchFragment);
            fragmentTransaction.hide(schoolAllFragment);
        }
        fragmentTransaction.commit();
    }


    /**
     * 输入框search隐藏键盘，但是可以再次加载键盘
     */
    private void hideSoftInputNotAlways() {
        // HIDE_NOT_ALWAYS asks the system to hide the keyboard unless it was originally shown with
        // SHOW_FORCED.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null)
            inputMethodManager.hideSoftInputFromWindow(etSearch.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 隐藏键盘，但是可以再次加载键盘
     */
    private void hideSoftInput() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Passes no flags, unlike hideSoftInputNotAlways.
        if (inputMethodManager != null)
            inputMethodManager.hideSoftInputFromWindow(etSearch.getWindowToken(), 0); //强制隐藏键盘
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Checked only on ACTION_DOWN, so the keyboard is hidden once at the start of a gesture.
        // The event always reaches super, so the touched view still receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v != null && isShouldHideInput(v, ev)) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // Uses the decor view's window token, so the keyboard closes whichever view
                    // holds focus.
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true when the touch falls outside the focused view. For an EditText the bounds come
     * from its window location plus size. For example, at (40,100) with size 200x60 the box is
     * left 40, right 240, top 100, bottom 160: a touch at (100,130) returns false and one at
     * (100,200) returns true. Strict comparisons make the edges count as outside.
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击EditText的事件，忽略它。
                return false;
            } else {
                return true;
            }
        }

        // Other views are tested with getHitRect, whose rectangle is in the parent's coordinates.
        Rect rect = new Rect();
        v.getHitRect(rect);
        if (!rect.contains((int) event.getX(), (int) event.getY())) {
            return true;
        }

        return false;
    }

    public void onViewClicked(View view) {
        // Only the back icon is handled; other ids are ignored.
        if (view.getId() == R.id.commonTitle_iv_back) {
            normalFinish();
        }
    }

    SchoolTreeInfo schoolTreeInfo;


    private void screenDialog() {
        // Each opening starts from an empty selection: no chosen id, no recorded rows and no row
        // views.
        cid = 0;
        parentId = -1;
        list.clear();
        View view = LayoutInflater.from(this).inflate(R.layout.view_screen, null);
        llContent = view.findViewById(R.id.ll_content);
        llContent.removeAllViews();

        dialog = new Dialog(this, R.style.Dialogs);
        dialog.setContentView(view);
        Window window = dialog.getWindow();

        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        // Setting y to the display height pushes the dialog to the bottom edge; it then takes full
        // width and wraps its content height.
        params.y = getWindowManager().getDefaultDisplay().getHeight();
        dialog.onWindowAttributesChanged(params);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.dialogWindowAnimRightToLeft);  //添加一个动画

        // Builds the first row; deeper rows are added as choices are made.
        initData();
        view.findViewById(R.id.tv_reset).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // Reset restores the state used at opening and rebuilds from the first row without
                // closing the dialog.
                cid = 0;
                parentId = -1;
                list.clear();
                llContent.removeAllViews();

                initData();
            }
        });
        view.findViewById(R.id.tv_sure).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // The choice is committed only here. Dismissing through ll_empty discards it, and
                // the next opening resets cid to 0. id is written before getSchoolList so the call
                // sees the new value.
                id = cid;
                //重置列表数据
                schoolAllFragment.getSchoolList();

                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        view.findViewById(R.id.ll_empty).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();

    }

    private void initData() {
        // The first row is the root's children when the root has has_use 1; otherwise it comes
        // from the first marked descendant found.
        if (schoolTreeInfo.getHas_use() == 1) {
            setData(schoolTreeInfo.getTitle(), schoolTreeInfo.getChildrens());
        } else {
            getHasUse(schoolTreeInfo.getChildrens());
        }

    }

    /**
     * 递归搜索使用
     *
     * @param childrens
     */
    private void getHasUse(List<SchoolTreeInfo.ChildrensEntity> childrens) {
        // Depth-first search in list order. At the first entry with has_use 1, it adds that
        // entry's row and stops scanning the current list. Entries without the mark are searched
        // through their children when those are non-null.
        for (int i = 0; i < childrens.size(); i++) {
            if (childrens.get(i).getHas_use() == 1) {
                setData(childrens.get(i).getTitle(), childrens.get(i).getChildrens());
                return;
            } else {
                if (childrens.get(i).getChildrens() != null) {
                    getHasUse(childrens.get(i).getChildrens());
                }
            }
        }
    }

    private Dialog dialog;
    /**
     * cid is the id currently chosen in the dialog; 0 means none, and an item whose id equals cid
     * is ignored when clicked.
     */
    int cid = 0;
    int parentId = -1;

    /**
     * Parent ids, as strings, of rows where a choice has been recorded, in order. A row's index in
     * this list plus one is used as the llContent position of the row opened below it.
     */
    List<String> list;
    private LinearLayout llContent;

    /**
     * Adds one row: a title and a grid of the given children. Each row view is appended to
     * llContent, including when childrens is null, in which case it shows only the title.
     */
    private void setData(String tittle, List<SchoolTreeInfo.ChildrensEntity> childrens) {
        View view = LayoutInflater.from(this).inflate(R.layout.view_screen_content, null);
        TextView tvTittle = view.findViewById(R.id.tv_tittle);
        tvTittle.setText(tittle);
        RecyclerView rvContent = view.findViewById(R.id.rv_content);
        if (childrens != null) {
            for (int i = 0; i < childrens.size(); i++) {
                // Selection flags live on the shared tree entities, so leftovers from an earlier
                // opening are cleared before display.
                childrens.get(i).setSelected(false);
            }
            CommonRecycleViewAdapterNormal<SchoolTreeInfo.ChildrensEntity> adapterNormal = new CommonRecycleViewAdapterNormal<SchoolTreeInfo.ChildrensEntity>(mContext, R.layout.item_screen) {

                @Override
                public void convert(ViewHolderHelper helper, SchoolTreeInfo.ChildrensEntity info) {
                    TextView tvContent = helper.getView(R.id.tv_content);
                    tvContent.setText(info.getTitle());
                    if (info.isSelected()) {
                        tvContent.setTextColor(getResources().getColor(R.color.text_blue));
                        tvContent.setBackgroundResource(R.mipmap.icon_s);
                    } else {
                        tvContent.setTextColor(getResources().getColor(R.color.text_gray));
                        tvContent.setBackgroundResource(R.drawable.shape_bg_gray_corner_2);
                    }

                    tvContent.setOnClickListener(new OnNoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View view) {
                            if (cid != info.getId()) {
                                cid = info.getId();
                                // Single selection within the row: clear all the flags, mark the
                                // tapped position, then redraw.
                                for (int i = 0; i < childrens.size(); i++) {
                                    childrens.get(i).setSelected(false);
                                }
                                childrens.get(helper.getAdapterPosition()).setSelected(true);
                                notifyDataSetChanged();

                                // First choice in this row: record its parent id and, if the item
                                // has children, add the next row below.
                                if (!list.contains(info.getParent_id() + "")) {
                                    parentId = info.getParent_id();
                                    list.add(parentId + "");
                                    if (info.getChildrens() != null) {
                                        setData(info.getTitle(), info.getChildrens());
                                    }

                                } else {
                                    // A choice changed in a row that is already recorded. For
                                    // example, with list [P0, A] and three rows, clicking in row 0
                                    // (parent P0, index 0) removes the view at 1 and the entry at
                                    // 1, then removes the next view at 1. So at most two rows
                                    // after the clicked one are dropped, and the new child row is
                                    // added below.
                                    if (llContent.getChildCount() > list.indexOf(info.getParent_id() + "") + 1) {
                                        llContent.removeViewAt(list.indexOf(info.getParent_id() + "") + 1);
                                        if (list.size() > list.indexOf(info.getParent_id() + "") + 1) {
                                            list.remove(list.indexOf(info.getParent_id() + "") + 1);
                                        }
                                    }
                                    if (llContent.getChildCount() > list.indexOf(info.getParent_id() + "") + 1) {
                                        llContent.removeViewAt(list.indexOf(info.getParent_id() + "") + 1);
                                        if (list.size() > list.indexOf(info.getParent_id() + "") + 1) {
                                            list.remove(list.indexOf(info.getParent_id() + "") + 1);
                                        }
                                    }
                                    // Unlike the first-choice branch, the child row is added here
                                    // only when getSize() is greater than 1.
                                    if (info.getChildrens() != null && getSize() > 1) {
                                        setData(info.getTitle(), info.getChildrens());
                                    }
                                }
                            }
                        }
                    });
                }
            };
            // Three vertical staggered columns.
            rvContent.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
            rvContent.setAdapter(adapterNormal);
            adapterNormal.replaceAll(childrens);
        }
        llContent.addView(view);
    }

}
