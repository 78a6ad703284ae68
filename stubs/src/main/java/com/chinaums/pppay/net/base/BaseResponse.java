// Stand-in for the ChinaUMS pay plug-in's BaseResponse (com.chinaums.pppay.net.base): the pay server's answer,
// errCode "0000" = success, else errCode/errInfo tell why.
package com.chinaums.pppay.net.base;

public class BaseResponse {
    public String errCode;
    public String errInfo;
}
