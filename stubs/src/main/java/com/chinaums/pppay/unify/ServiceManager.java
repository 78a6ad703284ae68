// Stand-in for ChinaUMS UnifyPay's ServiceManager (com.chinaums.pppay.unify): the quick-pay service binding;
// no quick-pay service is bound here, so unbinding has nothing to release.
package com.chinaums.pppay.unify;

import android.content.Context;

public class ServiceManager {
    private static final ServiceManager instance = new ServiceManager();

    public static ServiceManager getInstance() {
        return instance;
    }

    public void unbindQuickPayService(Context context) {
    }
}
