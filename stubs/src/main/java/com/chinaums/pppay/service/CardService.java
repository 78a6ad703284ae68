// Stand-in for the ChinaUMS pay plug-in's CardService (com.chinaums.pppay.service): only its pay type
// (0: TLV pay data, else the plain string form) is used.
package com.chinaums.pppay.service;

public class CardService {
    public static int payType = 0;
}
