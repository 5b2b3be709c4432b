/*
 * Same ordering as PinyinComparator, for the patient list. An unequal sort letter decides alone,
 * with "#" pushed after every other letter, and a tie is broken by comparing both nicknames after
 * pinyin conversion.
 */
package doctor.stone.util;

import doctor.stone.bean.Patient;

import java.util.Comparator;

/**
 * Orders patients by sort letter, "#" last, then by the pinyin of the nickname.
 */
public class PinyinComparatorPatient implements Comparator<Patient> {

    @Override
    public int compare(Patient o1, Patient o2) {
        String l1 = o1.getSortLetters();
        String l2 = o2.getSortLetters();
        if (!l1.equals(l2)) {
            if ("#".equals(l1)) return 1;
            if ("#".equals(l2)) return -1;
            return l1.compareTo(l2);
        }
        return PinyinUtils.getPingYin(o1.getNickname()).compareTo(PinyinUtils.getPingYin(o2.getNickname()));
    }
}
