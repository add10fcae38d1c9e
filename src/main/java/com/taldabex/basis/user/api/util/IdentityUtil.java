/*
 * Writes, reads and expires the identity cookie: setIdentity copies the caller's entries and adds
 * the user id before encoding, getMapFromCookie undoes that for the first cookie with the given
 * name, and deleteIdentity sends an expired empty cookie on the same path.
 */
package com.taldabex.basis.user.api.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.google.common.collect.Maps;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The identity cookie: one cookie named home whose value is the map as JSON, in URL-safe Base64.
 */
public class IdentityUtil {

    public static void setIdentity(HttpServletRequest request, HttpServletResponse response, String home,
            Map<String, String> params, Long userId) {
        // Max age -1 makes a session cookie, dropped when the browser closes.
        setIdentity(request, response, home, params, userId, -1);
    }

    public static void setIdentity(HttpServletRequest request, HttpServletResponse response, String home,
            Map<String, String> params, Long userId, Integer maxAge) {
        Map<String, String> map = Maps.newHashMap(params);
        // Overrides any user id already in params; a null userId is stored as the text "null".
        map.put(CookieUtil.USER_ID, String.valueOf(userId));
        byte[] json = JSON.toJSONString(map).getBytes(StandardCharsets.UTF_8);
        // Quotes, commas and non-ASCII text are not allowed in a cookie value; URL-safe Base64 of
        // the UTF-8 bytes uses only letters, digits, '-', '_' and '='.
        Cookie cookie = new Cookie(home, Base64.getUrlEncoder().encodeToString(json));
        cookie.setMaxAge(maxAge);
        cookie.setPath("/");
        response.addCookie(cookie);
    }

    public static Map<String, String> getMapFromCookie(HttpServletRequest request, String home) {
        // getCookies gives null, not an empty array, when the request sent no cookie.
        if (request.getCookies() != null) {
            for (Cookie cookie : request.getCookies()) {
                if (home.equals(cookie.getName())) {
                    // Invalid Base64 throws IllegalArgumentException and malformed JSON makes
                    // fastjson throw, so a damaged cookie fails here instead of returning null.
                    String json = new String(Base64.getUrlDecoder().decode(cookie.getValue()), StandardCharsets.UTF_8);
                    return JSON.parseObject(json, new TypeReference<HashMap<String, String>>() {});
                }
            }
        }
        return null;
    }

    public static void deleteIdentity(HttpServletRequest request, HttpServletResponse response, String home) {
        Cookie cookie = new Cookie(home, "");
        // Max age 0 makes the browser delete the cookie at once; the path must match setIdentity's
        // "/" or a different cookie is addressed.
        cookie.setMaxAge(0);
        cookie.setPath("/");
        response.addCookie(cookie);
    }
}
