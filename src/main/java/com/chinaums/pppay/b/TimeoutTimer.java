/*
 * Waits for a ResponseMonitor response with a time limit and reports the outcome to a Handler by
 * message code. start registers the listener and schedules a TimeoutTask. A response sets
 * responseReceived and sends 9010 when both the response data and the extra are non-empty,
 * otherwise 9011. The task sends 9012 if no response came first, then clears timer, which start
 * checks before scheduling again.
 */
package com.chinaums.pppay.b;

import android.content.Context;
import android.os.Handler;

import com.chinaums.pppay.app.ResponseListener;
import com.chinaums.pppay.app.ResponseMonitor;
import com.chinaums.pppay.util.Common;

import java.util.Timer;

public final class TimeoutTimer {
    /**
     * null when no timeout is pending; start schedules a task only in that case.
     */
    Timer timer;
    /**
     * Cleared by start and set by the listener; the timeout task reads it to decide whether to
     * send 9012.
     */
    boolean responseReceived = false;
    private Context context;
    /**
     * 结果监听器
     */
    private ResponseListener pollListener = new ResponseListener(new ResponseMonitor.Callback() {
        @Override
        public final synchronized void onResponse() {
            TimeoutTimer.this.responseReceived = true;
            if (handler != null) {
                if (Common.isNullOrEmpty(ResponseMonitor.getResponseData()) || Common.isNullOrEmpty(ResponseMonitor.getResponseExtra())) {
                    handler.sendEmptyMessage(9011);
                } else {
                    handler.sendEmptyMessage(9010);
                }
            }
        }
    });
    /**
     * When null, neither the listener nor the task sends any message.
     */
    Handler handler;
    /**
     * 定时超时时长
     */
    private long timeoutMillis;

    private TimeoutTimer(Context context) {
        this.context = context;
    }

    private TimeoutTimer(Context context, long timeoutMillis) {
        this(context);
        this.timeoutMillis = timeoutMillis;
    }

    public TimeoutTimer(Context context, Handler handler, long timeOut) {
        this(context, timeOut);
        this.handler = handler;
    }

    /**
     * A second call while a timeout is pending registers the listener again and clears the flag,
     * but schedules no new task, so the first deadline stands. A negative timeout makes
     * Timer.schedule throw.
     */
    public final void start() {
        ResponseMonitor.getInstance().register(pollListener);
        responseReceived = false;
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new TimeoutTask(this), timeoutMillis);
        }
    }
}
