/*
 * String helpers: blank checks, a length that counts Chinese characters double, lenient integer
 * parsing, and turning IM user names back into user ids. The IM helpers use the prefix from App's
 * build config.
 */
package doctor.stone.util;

import doctor.stone.App;

public class StringUtil {

    /**
     * True for null, "" and blanks only.
     */
    public static boolean isNULL(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * Length in which a Chinese character counts 2 and any other character 1.
     */
    public static int stringLength(String value) {
        int length = 0;
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // The range is the basic block of CJK unified ideographs. "张3" counts 2 + 1 = 3, while
            // a full-width comma lies outside the range and counts 1.
            length += (c >= '\u4e00' && c <= '\u9fa5') ? 2 : 1;
        }
        return length;
    }

    public static int toInt(String str, int defValue) {
        try {
            // Any failure returns defValue, including null, "", "12a" or a number beyond int
            // range.
            return Integer.parseInt(str);
        } catch (Exception e) {
            return defValue;
        }
    }

    /**
     * The user id inside an IM user name ("shiyisheng-12" gives "12"); other names come back
     * unchanged.
     */
    public static String getIdByHXId(String hxId) {
        String prefix = App.getBuildConfig().getEmPrefix();
        return hxId.startsWith(prefix) ? hxId.substring(prefix.length()) : hxId;
    }

    /**
     * The user id of an IM user name, or -1 when the name holds none.
     */
    public static int hxIdtoUserId(String hxId) {
        // The prefix check comes first, so a name without the prefix gives -1 even when it is all
        // digits. With the prefix, a rest that is not a number also gives -1 through toInt.
        if (!hxId.startsWith(App.getBuildConfig().getEmPrefix())) {
            return -1;
        }
        return toInt(getIdByHXId(hxId), -1);
    }
}
