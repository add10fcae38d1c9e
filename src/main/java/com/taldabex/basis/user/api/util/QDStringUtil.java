/*
 * Null-safe string helpers over commons-lang StringUtils. isNotBlank accepts any object and tests
 * its toString, and toString with a default returns that default for null or blank input such as "
 * ".
 */
package com.taldabex.basis.user.api.util;

import org.apache.commons.lang3.StringUtils;

public class QDStringUtil {

    public static boolean equals(String str1, String str2) {
        return StringUtils.equals(str1, str2);
    }

    public static boolean contains(String str, String searchStr) {
        return StringUtils.contains(str, searchStr);
    }

    public static boolean isNotBlank(Object obj) {
        return obj != null && StringUtils.isNotBlank(obj.toString());
    }

    public static String toString(Object obj) {
        return obj == null ? null : obj.toString();
    }

    public static String toString(Object obj, String defaultValue) {
        return isNotBlank(obj) ? obj.toString() : defaultValue;
    }
}
