/*
 * Generates random passwords from four character classes and checks how strong a password is.
 * generateSecurePassword draws one character from each class, pads the result from the combined
 * pool and shuffles it. The drawing, padding and shuffling all use the one shared SecureRandom.
 * isStrongPassword counts how many classes appear in the text.
 */
package com.dorlera.common.util;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PasswordUtils {

    private static final String DIGITS = "0123456789";
    private static final String LOWERS = "abcdefghijklmnopqrstuvwxyz";
    private static final String UPPERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final String SPECIALS = "!@#$%^&*_-+=?";
    /**
     * Combined pool used only to pad the password after the four guaranteed characters.
     */
    private static final String ALL = DIGITS + LOWERS + UPPERS + SPECIALS;

    private static final SecureRandom RANDOM = new SecureRandom();

    private PasswordUtils() {
    }

    /**
     * 随机密码，数字、小写字母、大写字母、特殊字符各至少一个
     */
    public static String generateSecurePassword(int length) {
        List<Character> chars = new ArrayList<>();
        chars.add(randomChar(DIGITS));
        chars.add(randomChar(LOWERS));
        chars.add(randomChar(UPPERS));
        chars.add(randomChar(SPECIALS));
        // The four class characters are added before this check, so a length below 4 still yields
        // four characters; for example, length 2 gives a 4-character password.
        while (chars.size() < length) {
            chars.add(randomChar(ALL));
        }
        // Shuffling moves the guaranteed digit, lower, upper and special characters out of the
        // first four positions.
        Collections.shuffle(chars, RANDOM);
        StringBuilder sb = new StringBuilder();
        for (Character c : chars) {
            sb.append(c);
        }
        return sb.toString();
    }

    /**
     * 密码强度：长度不小于8位，且包含数字、小写字母、大写字母和特殊字符中的至少三种
     */
    public static boolean isStrongPassword(String password) {
        if (password == null || password.length() < 8) {
            return false;
        }
        boolean digit = false;
        boolean lower = false;
        boolean upper = false;
        boolean special = false;
        for (char c : password.toCharArray()) {
            if (c >= '0' && c <= '9') {
                digit = true;
            } else if (c >= 'a' && c <= 'z') {
                lower = true;
            } else if (c >= 'A' && c <= 'Z') {
                upper = true;
            } else {
                special = true;
            }
        }
        int kinds = (digit ? 1 : 0) + (lower ? 1 : 0) + (upper ? 1 : 0) + (special ? 1 : 0);
        // "abcdEFGH" has lower and upper only, so kinds is 2 and the result is false; "abcdEFG1"
        // gives 3 and true.
        return kinds >= 3;
    }

    private static char randomChar(String source) {
        // Draws a uniform index into the given source string.
        return source.charAt(RANDOM.nextInt(source.length()));
    }
}
