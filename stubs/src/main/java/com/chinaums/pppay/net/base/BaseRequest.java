// Stand-in for the ChinaUMS pay plug-in's request base (com.chinaums.pppay.net.base): what NetManager sends.
package com.chinaums.pppay.net.base;

public abstract class BaseRequest {
}
