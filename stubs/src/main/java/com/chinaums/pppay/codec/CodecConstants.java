// Stand-in for the ChinaUMS pay plug-in's CodecConstants (com.chinaums.pppay.codec).
package com.chinaums.pppay.codec;

public class CodecConstants {
    public static final String CHARSET = "UTF-8";
}
