/*
 * Runs once after a TimeoutTimer's delay. If no response was seen, it sends message 9012 to the
 * owner's handler. Then, if the owner's timer is still set, it unregisters the response listener,
 * cancels the timer and clears it, so that TimeoutTimer.start can schedule again.
 */
package com.chinaums.pppay.b;

import com.chinaums.pppay.app.ResponseMonitor;

import java.util.TimerTask;

final class TimeoutTask extends TimerTask {

    /**
     * Shared with the response callback, which sets responseReceived on the same object.
     */
    final TimeoutTimer owner;

    TimeoutTask(TimeoutTimer timeoutTimer) {
        owner = timeoutTimer;
    }


    @Override
    public final void run() {
        if (!owner.responseReceived) {
            // 未收到结果的情况下，超时
            if (owner.handler != null) {
                owner.handler.sendEmptyMessage(9012);
            }
            owner.responseReceived = false;
        }
        if (owner.timer != null) {
            ResponseMonitor.getInstance().unregister();
            owner.timer.cancel();
            owner.timer = null;
        }
    }
}
