/*
 * Turns names into lowercase pinyin initials for sorting and searching friends, mapping each
 * character on its own. ASCII is lower-cased; other characters are encoded as GB2312, turned into
 * an area-position number and looked up in a range table. Anything outside the table is kept as
 * is. setPinyinIntoItem feeds these initials into a BaseFriendInfo, derives the upper-case index
 * letter, then has the item build its search highlighting.
 */
package com.talberix.util;

import android.text.TextUtils;

import com.talberix.datastructure.BaseFriendInfo;

import java.io.UnsupportedEncodingException;

/**
 * 汉字转拼音首字母（GB2312一级汉字按区位码分段），用于好友的首字母排序和搜索
 */
public class PinyinUtils {
    /** 各首字母在GB2312一级汉字中的起始区位码，最后一项为一级汉字的结尾 */
    private static final int[] SEC_POS_VALUES = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106,
            3212, 3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    /**
     * There are 23 letters against 24 bounds: letter i covers SEC_POS_VALUES[i] up to but not
     * including SEC_POS_VALUES[i + 1]. The letters i, u and v have no range because no pinyin
     * syllable starts with them.
     */
    private static final char[] FIRST_LETTERS = {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l', 'm',
            'n', 'o', 'p', 'q', 'r', 's', 't', 'w', 'x', 'y', 'z'};

    /** 去掉空格和全角空格，null为"" */
    public static String nameTrim(String name) {
        if (name == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder(name.length());
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (c != ' ' && c != '\u3000') {
                builder.append(c);
            }
        }
        return builder.toString();
    }

    /** 全角字符转半角 */
    public static String QBchange(String str) {
        char[] chars = str.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] == '\u3000') {
                chars[i] = ' ';
            } else if (chars[i] >= '\uFF01' && chars[i] <= '\uFF5E') {
                // Full-width forms U+FF01 to U+FF5E sit 65248 above their ASCII counterparts, so
                // U+FF21 minus 65248 is 0x41, 'A'.
                chars[i] = (char) (chars[i] - 65248);
            }
        }
        return new String(chars);
    }

    /** 每个字符换成它的小写首字母（汉字为拼音首字母，其他字符保持不变），长度与原串相同 */
    public static String fliterFirstCharAscii(String str) {
        StringBuilder builder = new StringBuilder(str.length());
        for (int i = 0; i < str.length(); i++) {
            // Output has one character per input character, which keeps positions aligned with the
            // name so getPinyin can build one slot per character.
            builder.append(getFirstLetter(str.charAt(i)));
        }
        return builder.toString();
    }

    /** 为好友设置姓名和小区名的拼音首字母（null时计算）、排序用的首字母和搜索染色信息 */
    public static void setPinyinIntoItem(BaseFriendInfo info, Pinyin namePinyin, Pinyin zonePinyin) {
        if (namePinyin == null) {
            namePinyin = getPinyin(info.mUserName);
        }
        if (zonePinyin == null) {
            zonePinyin = getPinyin(info.mVagName);
        }
        info.setNamePinyin(namePinyin.array);
        info.setZonePinyin(zonePinyin.array);
        // Filled only when not already set, so an index letter set earlier survives.
        if (TextUtils.isEmpty(info.mFirstChar)) {
            char first = namePinyin.quan.length() > 0 ? namePinyin.quan.charAt(0) : '#';
            // An empty name, or one whose first initial is a digit, symbol or unmapped character,
            // goes in the "#" group. Letters are upper-cased, so initials "zs" give "Z".
            info.mFirstChar = (first >= 'a' && first <= 'z') ? String.valueOf(Character.toUpperCase(first)) : "#";
        }
        // initDye runs last, after both pinyin arrays are set on the item.
        info.initDye();
    }

    private static Pinyin getPinyin(String name) {
        // Spaces are removed before conversion, so the initials and array length follow the
        // trimmed name, not the raw one.
        String initials = fliterFirstCharAscii(nameTrim(name));
        char[][] array = new char[initials.length()][];
        for (int i = 0; i < initials.length(); i++) {
            // Each slot holds a one-letter array with that character's initial.
            array[i] = new char[]{initials.charAt(i)};
        }
        return new Pinyin(initials, array);
    }

    private static char getFirstLetter(char c) {
        if (c < 128) {
            return Character.toLowerCase(c);
        }
        try {
            // Characters GB2312 cannot encode come back as a single substitute byte, so the
            // two-byte check skips them and they are returned unchanged.
            byte[] bytes = String.valueOf(c).getBytes("GB2312");
            if (bytes.length == 2) {
                // Each byte minus 160 gives area and position: bytes 0xB0 0xA1 give (176 - 160) *
                // 100 + (161 - 160) = 1601. That is the first bound, so the result is 'a'.
                int secPos = ((bytes[0] & 0xff) - 160) * 100 + ((bytes[1] & 0xff) - 160);
                for (int i = 0; i < FIRST_LETTERS.length; i++) {
                    if (secPos >= SEC_POS_VALUES[i] && secPos < SEC_POS_VALUES[i + 1]) {
                        return FIRST_LETTERS[i];
                    }
                }
            }
        } catch (UnsupportedEncodingException e) {
            MusicLog.printLog("PinyinUtils", e);
        }
        return c;
    }
}
