// Stand-in for the ChinaUMS pay plug-in's RemoteQuickPayAction (com.chinaums.pppay.net.action): the quick-pay
// request (card or account, SMS code, order) and its answer.
package com.chinaums.pppay.net.action;

import com.chinaums.pppay.net.base.BaseRequest;
import com.chinaums.pppay.net.base.BaseResponse;

public class RemoteQuickPayAction {
    public static class Request extends BaseRequest {
        public String msgType;
        public String pAccount;
        public String saleType;
        public String issuerNo;
        public String mobileId;
        public String carderMobileId;
        public String acctAuthCode;
        public String accountNo;
        public String payChannel;
        public String orderId;
        public String billsMID;
        public String realTimeRiskPhoneNumber;
        public String realTimeRiskVerifyCode;
    }

    public static class Response extends BaseResponse {
    }
}
