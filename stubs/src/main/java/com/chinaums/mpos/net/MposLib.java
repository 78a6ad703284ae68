// Stand-in for ChinaUMS mPOS's MposLib (com.chinaums.mpos.net), native in the real SDK: signs the pay data
// with the time (SHA-256 of data + epoch seconds, upper-case hex).
package com.chinaums.mpos.net;

import com.chinaums.pppay.codec.ByteCodec;

import java.security.MessageDigest;

public class MposLib {
    public static String a(String data, long epochSeconds) throws Exception {
        MessageDigest sha = MessageDigest.getInstance("SHA-256");
        return ByteCodec.encode(sha.digest((data + epochSeconds).getBytes("UTF-8")));
    }
}
