// Stand-in for the ChinaUMS pay plug-in's GetIdVerifySmsCodeAction (com.chinaums.pppay.net.action): the
// request for an SMS verification code and its answer.
package com.chinaums.pppay.net.action;

import com.chinaums.pppay.net.base.BaseRequest;
import com.chinaums.pppay.net.base.BaseResponse;

public class GetIdVerifySmsCodeAction {
    public static class Request extends BaseRequest {
        /** 短信业务：实时风控验证 */
        public static final String SMS_SERVICE_6 = "6";
        public String mobileNo;
        public String smsServiceId;
        public String keyId;
    }

    public static class Response extends BaseResponse {
    }
}
