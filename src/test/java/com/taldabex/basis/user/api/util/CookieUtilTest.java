package com.taldabex.basis.user.api.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.common.collect.Maps;

import java.util.Map;

import javax.servlet.http.Cookie;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

/**
 * Checks CookieUtil's identity cookie with Spring mock requests and responses: what one call
 * writes to a response is handed to the next through carrying, which copies the response's cookies
 * onto a new request as a browser would. Each test builds its own mocks, so none depends on
 * another.
 */
public class CookieUtilTest {

    /**
     * Name under which CookieUtil is expected to write the identity cookie.
     */
    private static final String HOME = "www.qdingnet.com";

    static MockHttpServletRequest carrying(MockHttpServletResponse response) {
        MockHttpServletRequest request = new MockHttpServletRequest();
        request.setCookies(response.getCookies());
        return request;
    }

    @Test
    public void rememberedIdentityReadsBackFromTheCookie() {
        Map<String, String> params = Maps.newHashMap();
        params.put(CookieUtil.USER_NAME, "张三");
        params.put(CookieUtil.PROJECT_ID, "9");
        params.put(CookieUtil.MENUIDS, "1:15|2:31");
        MockHttpServletResponse response = new MockHttpServletResponse();
        CookieUtil.setIdentity(new MockHttpServletRequest(), response, params, 42L, "true");

        Cookie cookie = response.getCookie(HOME);
        // 604800 seconds is 7 × 24 × 3600, seven days.
        assertEquals(604800, cookie.getMaxAge());
        assertEquals("/", cookie.getPath());
        // The character class is the RFC 6265 cookie-value set, so the encoded value holds no
        // space, double quote, comma, semicolon or backslash.
        assertTrue(cookie.getValue().matches("[\\x21\\x23-\\x2B\\x2D-\\x3A\\x3C-\\x5B\\x5D-\\x7E]+"));
        MockHttpServletRequest request = carrying(response);
        assertEquals(42, CookieUtil.getUserId(request));
        assertEquals("张三", CookieUtil.getName(request));
        assertEquals(9, CookieUtil.getProjectId(request));
        // The ':' and '|' separators come back unchanged after encoding and decoding.
        assertEquals("1:15|2:31", CookieUtil.getKeyIdentity(request, CookieUtil.MENUIDS));
    }

    @Test
    public void notRememberedIdentityIsASessionCookie() {
        MockHttpServletResponse response = new MockHttpServletResponse();
        // A null remember flag and an empty map still write a cookie carrying the user id.
        CookieUtil.setIdentity(new MockHttpServletRequest(), response, Maps.<String, String>newHashMap(), 42L, null);
        // -1 is a session cookie, dropped when the browser closes.
        assertEquals(-1, response.getCookie(HOME).getMaxAge());
        assertEquals(42, CookieUtil.getUserId(carrying(response)));
    }

    @Test
    public void setCookieAddsAKeyAndDeleteIdentityExpiresIt() {
        Map<String, String> params = Maps.newHashMap();
        params.put(CookieUtil.USER_NAME, "张三");
        MockHttpServletResponse first = new MockHttpServletResponse();
        CookieUtil.setIdentity(new MockHttpServletRequest(), first, params, 42L);

        MockHttpServletResponse second = new MockHttpServletResponse();
        // setCookie reads the cookie from the request and writes it back with one more key; the
        // name from the first cookie surviving shows it merges rather than replaces.
        CookieUtil.setCookie(carrying(first), second, 42L, CookieUtil.PROJECT_ID, "9");
        MockHttpServletRequest request = carrying(second);
        assertEquals(9, CookieUtil.getProjectId(request));
        assertEquals("张三", CookieUtil.getName(request));
        assertEquals(42, CookieUtil.getUserId(request));

        MockHttpServletResponse third = new MockHttpServletResponse();
        CookieUtil.deleteIdentity(request, third);
        // Deletion is a cookie with max age 0 on the same "/" path; any other path would leave the
        // original in place.
        assertEquals(0, third.getCookie(HOME).getMaxAge());
        assertEquals("/", third.getCookie(HOME).getPath());
    }

    @Test
    public void requestWithoutCookieHasNoIdentity() {
        MockHttpServletRequest request = new MockHttpServletRequest();
        // With no cookie the user id reads as 0 and the name as null, without an exception.
        assertEquals(0, CookieUtil.getUserId(request));
        assertNull(CookieUtil.getName(request));
    }
}
