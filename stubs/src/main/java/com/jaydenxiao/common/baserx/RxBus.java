// Stand-in for the jaydenxiao common library's RxBus (com.jaydenxiao.common.baserx): tagged event bus on an rxjava subject.
package com.jaydenxiao.common.baserx;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

public class RxBus {
    private static final RxBus instance = new RxBus();
    private final Subject<Object[], Object[]> bus = new SerializedSubject<>(PublishSubject.<Object[]>create());

    private RxBus() {
    }

    public static RxBus getInstance() {
        return instance;
    }

    /*发送事件：tag 的每个订阅者（RxManager.on）都会收到 content*/
    public void post(Object tag, Object content) {
        bus.onNext(new Object[]{tag, content});
    }

    /*某个 tag 的事件流*/
    @SuppressWarnings("unchecked")
    <T> Observable<T> toObservable(final Object tag) {
        return bus.filter(new Func1<Object[], Boolean>() {
            @Override
            public Boolean call(Object[] event) {
                return tag.equals(event[0]);
            }
        }).map(new Func1<Object[], T>() {
            @Override
            public T call(Object[] event) {
                return (T) event[1];
            }
        });
    }
}
