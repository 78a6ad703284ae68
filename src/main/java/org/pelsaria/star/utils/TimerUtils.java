/*
 * Runs one countdown at a time through a lazily created singleton. create first cancels any
 * running timer through clean. It then reports the starting remaining time to start at once. An
 * Android CountDownTimer drives underWay about once a second, and at the end a last 00:00:00
 * reading is followed by complete. Calling clean stops the timer without calling complete.
 */
package org.pelsaria.star.utils;

import android.os.CountDownTimer;

import java.util.Locale;

/**
 * 倒计时（秒杀），回调在主线程
 */
public class TimerUtils {
    private static TimerUtils instance;
    private CountDownTimer timer;

    private TimerUtils() {
    }

    public static TimerUtils getInstance() {
        if (instance == null) {
            synchronized (TimerUtils.class) {
                if (instance == null) {
                    instance = new TimerUtils();
                }
            }
        }
        return instance;
    }

    /**
     * @param targetMillis 结束时间（毫秒）
     * @param nowMillis    当前服务器时间（毫秒）
     */
    public void create(long targetMillis, long nowMillis, final TimeChangeListener listener) {
        clean();
        // When the target is already past, remain is zero or negative. format clamps the text to
        // 00:00:00, and CountDownTimer.start goes straight to onFinish.
        long remain = targetMillis - nowMillis;
        listener.start(format(remain));
        timer = new CountDownTimer(remain, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                listener.underWay(format(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                listener.underWay(format(0));
                listener.complete();
            }
        };
        timer.start();
    }

    public void clean() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 剩余时间 HH:mm:ss
     */
    private String format(long millis) {
        long seconds = Math.max(0, millis) / 1000;
        // Hours are not wrapped at 24, so 90061 s gives 25:01:01.
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    public interface TimeChangeListener {
        void start(String time);

        void underWay(String time);

        void complete();
    }
}
