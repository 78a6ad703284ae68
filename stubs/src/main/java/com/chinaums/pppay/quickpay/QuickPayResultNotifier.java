// Stand-in for the ChinaUMS pay plug-in's QuickPayResultNotifier (com.chinaums.pppay.quickpay): hands the
// quick-pay result (errCode, errInfo) to the ResponseMonitor that the waiting side registered with.
package com.chinaums.pppay.quickpay;

import android.os.Bundle;
import android.os.RemoteException;

import com.chinaums.pppay.app.ResponseMonitor;

public class QuickPayResultNotifier {
    public static void notifyResult(Bundle result) throws RemoteException {
        ResponseMonitor.getInstance().postResponse(result.getString("errCode"), result.getString("errInfo"));
    }
}
