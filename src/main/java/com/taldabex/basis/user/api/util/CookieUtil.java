/*
 * Reads and writes the login identity held in one cookie named by home: setters hand a key-value
 * map to IdentityUtil, and getters read the map back and pull single fields from it. getIdentity
 * is the shared entry for every read and yields an empty map rather than null. setCookie shows the
 * order needed to change one field: read the whole map, change one key, then write the whole map
 * back.
 */
package com.taldabex.basis.user.api.util;

import com.google.common.collect.Maps;

import java.util.Map;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;

public class CookieUtil {

	/**
	 * Public and mutable; whatever value is set when setIdentity runs decides the lifetime, and
	 * null or 0 selects the overload that takes no lifetime.
	 */
	public static Integer cookieMaxAge = 604800; // 7 days

	/**
	 * Passed to every IdentityUtil call and used as the cookie name in clearCookie, so both must
	 * agree for clearing to hit the same cookie.
	 */
	private static String home = "www.qdingnet.com";

	public static final String USER_ID = "uc_puserId";

	public static final String PROJECT_ID = "uc_projectId";

	public static final String USER_NAME = "uc_puserName";

	public static final String PROJECTIDS = "uc_project_ids";

	public static final String REGIONIDS = "uc_region_ids";

	public static final String DEVELOPERIDS = "uc_developer_ids";

	public static final String ROLE_ID = "uc_roleId";

	public static final String MENUIDS = "uc_permissions";

	public static final String SUPPER_VALUE = "$-_-$";

	public static void setIdentity(HttpServletRequest request, HttpServletResponse response,
			Map<String, String> params, Long userId, String remember) {
		// Only the exact string "true" asks for a lasting cookie with cookieMaxAge; any other
		// value, including null, takes the overload without a lifetime.
		if (QDStringUtil.equals(remember, "true")) {
			IdentityUtil.setIdentity(request, response, home, params, userId, cookieMaxAge);
		} else {
			IdentityUtil.setIdentity(request, response, home, params, userId);
		}
	}

	public static void setIdentity(HttpServletRequest request, HttpServletResponse response,
			Map<String, String> params, Long userId) {
		// Unboxing is safe here because the null test runs first, before the comparison with 0.
		if (cookieMaxAge == null || cookieMaxAge == 0) {
			IdentityUtil.setIdentity(request, response, home, params, userId);
		} else {
			IdentityUtil.setIdentity(request, response, home, params, userId, cookieMaxAge);
		}
	}

	/**
	 * Turns the pipe-separated form kept in the cookie back into a comma list, e.g. "3|7|9" gives
	 * "3,7,9"; blank input gives "".
	 */
	public static String cookie2String(String ids) {
		if (StringUtils.isBlank(ids)) {
			return "";
		} else {
			return StringUtils.replace(ids, "|", ",");
		}
	}

	/**
	 * Inverse of cookie2String: "3,7,9" becomes "3|7|9"; blank input gives "".
	 */
	public static String string2Cookie(String ids) {
		if (StringUtils.isBlank(ids)) {
			return "";
		} else {
			return StringUtils.replace(ids, ",", "|");
		}
	}

	/**
	 * The replacement map is mutable, so callers such as setCookie can put into it.
	 */
	public static Map<String, String> getIdentity(HttpServletRequest request) {
		Map<String, String> userMap = IdentityUtil.getMapFromCookie(request, home);
		if (userMap == null) {
			userMap = Maps.newHashMap();
		}
		return userMap;
	}

	public static String getKeyIdentity(HttpServletRequest request, String key) {
		Map<String, String> map = getIdentity(request);
		return map.get(key);
	}

	public static void deleteIdentity(HttpServletRequest request, HttpServletResponse response) {
		IdentityUtil.deleteIdentity(request, response, home);
	}

	public static long getUserId(HttpServletRequest request) {
		Map<String, String> map = getIdentity(request);
		if (map == null) {
			return 0;
		} else {
			return QDNumberUtil.toLong(map.get(USER_ID));
		}
	}

	public static long getPublicsId(HttpServletRequest request) {
		Map<String, String> map = getIdentity(request);
		if (map == null) {
			return 0;
		} else {
			return QDNumberUtil.toLong(map.get("wxPublicsHash"));
		}
	}

	public static String isZongheFlag(HttpServletRequest request) {
		Map<String, String> map = getIdentity(request);
		if (map == null) {
			return "false";
		} else {
			return QDStringUtil.toString(map.get("zonghe_flag"),
					"false");
		}
	}

	public static long getProjectId(HttpServletRequest request) {
		Map<String, String> map = getIdentity(request);
		if (map == null) {
			return 0;
		} else {
			return QDNumberUtil.toLong(map.get(PROJECT_ID));
		}
	}

	public static String getUnionId(HttpServletRequest request) {
		Map<String, String> map = getIdentity(request);
		if (map == null) {
			return null;
		} else {
			return map.get("unionId");
		}
	}

	/**
	 * A blank stored name is reported as null, not as an empty string.
	 */
	public static String getName(HttpServletRequest request) {
		Map<String, String> map = getIdentity(request);
		if (map == null || StringUtils.isBlank(map.get(USER_NAME))) {
			return null;
		}
		return map.get(USER_NAME);
	}

	/**
	 * Max-age 0 tells the browser to drop the cookie; the path "/" must match the path it was set
	 * under for the removal to apply.
	 */
	public static void clearCookie(HttpServletResponse response) {
		Cookie cookie = new Cookie(home, null);
		cookie.setMaxAge(0);
		cookie.setPath("/");
		response.addCookie(cookie);
	}

	/**
	 * Starts from the current map so every other key survives; only the given key is added or
	 * overwritten before the whole identity is rewritten.
	 */
	public static void setCookie(HttpServletRequest request, HttpServletResponse response,
			long userId, String key, String value) {
		Map<String, String> mapCookie = getIdentity(request);
		mapCookie.put(key, value);
		setIdentity(request, response, mapCookie, userId);
	}
	
	
}
