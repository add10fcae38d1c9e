/*
 * Null-tolerant Long helpers: toLong gives 0 for null or non-numeric input (for example "9" gives
 * 9, while "9.5" or "abc" gives 0), and bigger treats null as not bigger.
 */
package com.taldabex.basis.user.api.util;

import java.util.Objects;

import org.apache.commons.lang3.math.NumberUtils;

public class QDNumberUtil {

    public static long toLong(Object obj) {
        return NumberUtils.toLong(QDStringUtil.toString(obj));
    }

    public static boolean bigger(Long value, long than) {
        return value != null && value > than;
    }

    public static boolean equals(Long value1, Long value2) {
        return Objects.equals(value1, value2);
    }
}
