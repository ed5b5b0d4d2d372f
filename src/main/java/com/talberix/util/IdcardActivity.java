/*
 * Validates a resident ID number and returns either the caller's original string or a readable
 * error message, so a result equal to the input means valid. The 18-character path checks format,
 * region prefix, birth date and a weighted check character. The optional 15-digit path checks only
 * digits, region and a birth date in the 1900s.
 */
package com.talberix.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 身份证号码校验
 */
public class IdcardActivity {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
    /** 省级行政区代码（身份证前两位） */
    private static final String PROVINCES = ",11,12,13,14,15,21,22,23,31,32,33,34,35,36,37,41,42,43,44,45,46,"
            + "50,51,52,53,54,61,62,63,64,65,71,81,82,91,";

    /**
     * 号码有效时原样返回，否则返回错误提示。
     *
     * @param allow15 是否接受15位的旧号码
     */
    public static String validate_effective(String idcard, boolean allow15) {
        // Trimming and upper-casing let a lowercase x check character and surrounding spaces pass,
        // but the untrimmed original is what gets returned.
        String id = idcard.trim().toUpperCase(Locale.US);
        if (id.length() == 15 && allow15) {
            if (!id.matches("\\d{15}")) {
                return "身份证号码应为数字";
            }
            if (!PROVINCES.contains("," + id.substring(0, 2) + ",")) {
                return "身份证地区编码错误";
            }
            // A 15-digit number holds a two-digit year in positions 6 to 11, so "19" is prefixed
            // to form a full yyyyMMdd.
            if (!isDate("19" + id.substring(6, 12))) {
                return "身份证出生日期无效";
            }
            return idcard;
        }
        if (id.length() != 18) {
            return allow15 ? "身份证号码长度应为15位或18位" : "身份证号码长度应为18位";
        }
        if (!id.matches("\\d{17}[0-9X]")) {
            return "身份证号码除最后一位外都应为数字";
        }
        if (!PROVINCES.contains("," + id.substring(0, 2) + ",")) {
            return "身份证地区编码错误";
        }
        if (!isDate(id.substring(6, 14))) {
            return "身份证出生日期无效";
        }
        // Each of the first 17 characters, already known to be digits, is multiplied by its
        // weight. The sum mod 11 indexes CHECK_CODES: a sum of 189 gives 189 % 11 = 2, so the last
        // character must be 'X'.
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        if (id.charAt(17) != CHECK_CODES[sum % 11]) {
            return "身份证号码校验位错误，请核对";
        }
        return idcard;
    }

    /** yyyyMMdd 是否为不晚于今天的真实日期 */
    private static boolean isDate(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        // Non-lenient parsing rejects impossible values such as month 13 or day 32 instead of
        // rolling them into a later month.
        format.setLenient(false);
        try {
            Date date = format.parse(yyyyMMdd);
            // The date must not lie in the future and its year must be at least 1900.
            return !date.after(new Date()) && Integer.parseInt(yyyyMMdd.substring(0, 4)) >= 1900;
        } catch (ParseException e) {
            return false;
        }
    }
}
