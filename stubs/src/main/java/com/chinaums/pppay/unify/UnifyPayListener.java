// Stand-in for ChinaUMS UnifyPay's UnifyPayListener (com.chinaums.pppay.unify): the pay result.
package com.chinaums.pppay.unify;

public interface UnifyPayListener {
    void onResult(String resultCode, String resultDesc);
}
