/*
 * Checks PuserUtil: reloadUser builds the identity map from a staff user on top of the entries of
 * the cookie the request carries, reloadMenus adds or removes a role's entries, and getMenuAuth
 * and checkOperation are checked case by case.
 */
package com.taldabex.basis.user.api.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.common.collect.Maps;
import com.taldabex.basis.user.api.model.Puser;
import com.taldabex.basis.user.api.model.Role;

import java.util.Map;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

public class PuserUtilTest {

    @Test
    public void reloadUserAndMenusKeepTheCookiesOtherEntries() {
        Map<String, String> params = Maps.newHashMap();
        params.put(CookieUtil.PROJECT_ID, "9");
        MockHttpServletResponse response = new MockHttpServletResponse();
        CookieUtil.setIdentity(new MockHttpServletRequest(), response, params, 1L);

        Puser puser = new Puser();
        puser.setId(7L);
        puser.setRoleId(3L);
        puser.setName("李四");
        // The cookie set above carries project id 9 and user id 1; the result keeps the project id
        // but takes user id 7 from the staff user.
        Map<String, String> maps = PuserUtil.reloadUser(puser, CookieUtilTest.carrying(response));
        Role role = new Role();
        role.setId(3L);
        // Leading and trailing commas are dropped and the inner comma becomes '|', giving
        // "1:15|2:31".
        role.setMenuIds(",1:15,2:31,");
        PuserUtil.reloadMenus(role, maps);

        assertEquals("李四", maps.get(CookieUtil.USER_NAME));
        assertEquals("3", maps.get(CookieUtil.ROLE_ID));
        assertEquals("7", maps.get(CookieUtil.USER_ID));
        assertEquals("9", maps.get(CookieUtil.PROJECT_ID));
        assertEquals("1:15|2:31", maps.get(CookieUtil.MENUIDS));

        // A null role removes both the menu ids and the role id from the map.
        PuserUtil.reloadMenus(null, maps);
        assertFalse(maps.containsKey(CookieUtil.MENUIDS));
        assertFalse(maps.containsKey(CookieUtil.ROLE_ID));
    }

    @Test
    public void menuAuthAndOperationChecks() {
        // Picks the pair whose menu id is 2 and returns its part after the colon, "31".
        assertEquals("31", PuserUtil.getMenuAuth(",1:15,2:31,", 2L));
        assertTrue(PuserUtil.checkOperation("update.do", 31));
        assertFalse(PuserUtil.checkOperation("delete", 7));
        assertFalse(PuserUtil.checkOperation("deleteUser.do", 7));
        assertTrue(PuserUtil.checkOperation("export", 0));
        // A blank operation name is refused even with 31.
        assertFalse(PuserUtil.checkOperation(" ", 31));
    }
}
