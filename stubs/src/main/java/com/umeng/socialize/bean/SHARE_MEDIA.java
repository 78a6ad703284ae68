// Stand-in for UMeng share's SHARE_MEDIA (com.umeng.socialize.bean): the platforms the app names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    ALIPAY, WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA
}
