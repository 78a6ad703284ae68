// Stand-in base of Tencent xiaozhibo's player and anchor screens (no video here): shows the screen's name
// and, one line each, the extras it was started with; on return it hands back the room's pusher_id and
// member/heart counts (longs) as the real players do.
package com.tencent.qcloud.xiaozhibo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import java.util.TreeSet;

public class TCPlainActivity extends Activity {
    private final String name;

    protected TCPlainActivity(String name) {
        this.name = name;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StringBuilder text = new StringBuilder(name);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String key : new TreeSet<>(extras.keySet())) {
                text.append('\n').append(key).append(": ").append(extras.get(key));
            }
            Intent result = new Intent();
            result.putExtra("pusher_id", extras.getString("pusher_id", ""));
            result.putExtra("member_count", count(extras.getString("member_count")));
            result.putExtra("heart_count", count(extras.getString("heart_count")));
            setResult(RESULT_CANCELED, result);
        }
        TextView view = new TextView(this);
        view.setText(text);
        setContentView(view);
    }

    private static long count(String value) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
