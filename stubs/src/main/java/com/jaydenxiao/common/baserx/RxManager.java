// Stand-in for the jaydenxiao common library's RxManager (com.jaydenxiao.common.baserx): a screen's RxBus subscriptions, delivered on the main thread.
package com.jaydenxiao.common.baserx;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class RxManager {
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    /*订阅 RxBus 的 eventName 事件，在主线程回调*/
    public <T> void on(String eventName, Action1<T> action) {
        subscriptions.add(RxBus.getInstance().<T>toObservable(eventName)
                .onBackpressureBuffer()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(action, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }));
    }

    /*取消所有订阅（页面销毁时）*/
    public void clear() {
        subscriptions.clear();
    }
}
