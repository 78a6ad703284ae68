/*
 * Shows a single centred text view, built in code rather than from a layout, that names the user
 * passed in the USER_ID extra.
 */
package org.pelsaria.star.tic;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import org.pelsaria.star.utils.DensityUtil;

/**
 * 互动课堂：显示进入课堂的用户（intent 参数 USER_ID）
 */
public class TICClassManagerActivity extends Activity {
    public static final String USER_ID = "USER_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String userId = getIntent().getStringExtra(USER_ID);
        setTitle("互动课堂");

        TextView tvUser = new TextView(this);
        tvUser.setGravity(Gravity.CENTER);
        tvUser.setTextColor(Color.parseColor("#333333"));
        tvUser.setTextSize(16);
        int padding = DensityUtil.dip2px(this, 20);
        tvUser.setPadding(padding, padding, padding, padding);
        // A missing or empty extra shows the not-logged-in label instead of a user id.
        tvUser.setText("互动课堂\n当前用户：" + (TextUtils.isEmpty(userId) ? "未登录" : userId));
        setContentView(tvUser);
    }
}
