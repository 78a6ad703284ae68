// Stand-in for the ChinaUMS pay plug-in's StringUtil (com.chinaums.pppay.util): digit grouping and padding.
package com.chinaums.pppay.util;

public class StringUtil {
    /** "1234567" with (3, 3, ' ') -> "123 456 7": the separators already in s are dropped first. */
    public static String separateString(String s, int first, int group, char sep) {
        StringBuilder out = new StringBuilder();
        int n = 0;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == sep) {
                continue;
            }
            if (n == first || (n > first && (n - first) % group == 0)) {
                out.append(sep);
            }
            out.append(c);
            n++;
        }
        return out.toString();
    }

    /** s padded with c to len characters: on the left (padMode 0) or on the right (padMode 1). */
    public static String stringToCustomLengthWithChar(String s, int len, int padMode, char c) {
        StringBuilder out = new StringBuilder(s == null ? "" : s);
        while (out.length() < len) {
            if (padMode == 0) {
                out.insert(0, c);
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }

    public static String stringToCustomLengthWithZero(String s, int len, int padMode) {
        return stringToCustomLengthWithChar(s, len, padMode, '0');
    }
}
