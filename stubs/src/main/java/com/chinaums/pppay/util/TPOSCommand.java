// Stand-in for the ChinaUMS pay plug-in's TPOSCommand (com.chinaums.pppay.util): the pay data for the
// terminal as type + TLV fields (tag 2 digits, length 3 digits, value): 01 payload, then, unless the payload
// goes as is, 02 usrsysid and 03 obfuscated id.
package com.chinaums.pppay.util;

public class TPOSCommand {
    public static String createTLVPayData(String type, String payload, boolean direct, String usrsysid, String obfuscatedId) {
        StringBuilder out = new StringBuilder(type);
        tlv(out, "01", payload);
        if (!direct) {
            tlv(out, "02", usrsysid);
            tlv(out, "03", obfuscatedId);
        }
        return out.toString();
    }

    private static void tlv(StringBuilder out, String tag, String value) {
        String v = value == null ? "" : value;
        out.append(tag).append(String.format("%03d", v.length())).append(v);
    }
}
