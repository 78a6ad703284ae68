// Stand-in for the ChinaUMS pay plug-in's TimerButton (com.chinaums.pppay.util): the "get the code again"
// button. resetTime disables it and counts down once a second ("N秒后重新获取"), then shows its own text again.
package com.chinaums.pppay.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;

public class TimerButton extends Button {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CharSequence idleText;
    private int secondsLeft;
    private Runnable onFinished;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (secondsLeft <= 0) {
                setText(idleText);
                idleText = null;
                setEnabled(true);
                if (onFinished != null) {
                    onFinished.run();
                }
                return;
            }
            setText(secondsLeft + "秒后重新获取");
            secondsLeft--;
            handler.postDelayed(this, 1000);
        }
    };

    public TimerButton(Context context) {
        super(context);
    }

    public TimerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Counts down from seconds; the focus goes to input; onFinished (may be null) runs at the end. */
    public void resetTime(Context context, int seconds, EditText input, Runnable onFinished) {
        handler.removeCallbacks(tick);
        if (idleText == null) {
            idleText = getText();
        }
        secondsLeft = seconds;
        this.onFinished = onFinished;
        setEnabled(false);
        if (input != null) {
            input.requestFocus();
        }
        tick.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
