/*
 * Comparator for the doctor list behind the letter index. Sort letters are compared as strings,
 * and only equal letters fall through to converting both nicknames with PinyinUtils, which runs on
 * every comparison.
 */
package doctor.stone.util;

import doctor.stone.bean.Doctor;

import java.util.Comparator;

/**
 * Orders doctors by sort letter, "#" last, then by the pinyin of the nickname.
 */
public class PinyinComparator implements Comparator<Doctor> {

    @Override
    public int compare(Doctor o1, Doctor o2) {
        String l1 = o1.getSortLetters();
        String l2 = o2.getSortLetters();
        if (!l1.equals(l2)) {
            // "#" has to be checked before compareTo: for "B" and "#", plain compareTo would put
            // "#" first, because it comes before the letters in character order.
            if ("#".equals(l1)) return 1;
            if ("#".equals(l2)) return -1;
            return l1.compareTo(l2);
        }
        return PinyinUtils.getPingYin(o1.getNickname()).compareTo(PinyinUtils.getPingYin(o2.getNickname()));
    }
}
