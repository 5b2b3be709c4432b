/*
 * Turns Chinese text into plain pinyin with the pinyin4j library, one character at a time. The
 * doctor and patient comparators use the result as a sort key.
 */
package doctor.stone.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtils {

    /**
     * Lower-case toneless pinyin of each Chinese character (first reading); other characters are
     * kept as they are. For example "张3" gives "zhang3".
     */
    public static String getPingYin(String inputString) {
        // A fresh output format is built on each call. Lower case without tone marks makes one
        // syllable give the same letters whatever its tone, so the results compare as plain
        // strings.
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        StringBuilder output = new StringBuilder();
        for (char c : inputString.toCharArray()) {
            String[] pinyin = null;
            try {
                pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
            // pinyin4j gives null for characters that are not Chinese. That case, an empty array
            // and a failed conversion all keep the original character, so digits and Latin letters
            // pass through.
            if (pinyin != null && pinyin.length > 0) {
                output.append(pinyin[0]);
            } else {
                output.append(c);
            }
        }
        return output.toString();
    }
}
