/*
 * Checks how SystemData keeps its static menu and role maps in step. A menu's map in
 * SYSTEM_MENU_ALL holds its name and, under "menus", the maps of its children; SYSTEM_MENU_PARENT
 * and SYSTEM_MENU_CHILD split menus by level, and SYSTEM_MENU_AUTH finds a menu by its
 * actionBaseurl. The maps are static and outlive each test, so clear empties them before every
 * one.
 */
package com.taldabex.basis.user.api.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.taldabex.basis.user.api.model.Menu;
import com.taldabex.basis.user.api.model.Role;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

public class SystemDataTest {

    @Before
    public void clear() {
        SystemData.clearMenu();
        SystemData.clearRole();
    }

    private static Menu menu(long id, long parentId, String name, String actionBaseurl) {
        Menu menu = new Menu();
        menu.setId(id);
        menu.setParentId(parentId);
        menu.setName(name);
        menu.setActionBaseurl(actionBaseurl);
        return menu;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> children(long parentId) {
        // Throws NullPointerException when SYSTEM_MENU_ALL has no entry for parentId.
        return (List<Map<String, Object>>) SystemData.SYSTEM_MENU_ALL.get(parentId).get("menus");
    }

    @Test
    public void syncMenuBuildsTheTreeAndTheAuthMap() {
        SystemData.syncMenu(menu(1, 0, "system", null));
        SystemData.syncMenu(menu(11, 1, "user", "/user"));
        SystemData.syncMenu(menu(12, 1, "role", "/role"));
        assertEquals("system", SystemData.SYSTEM_MENU_ALL.get(1L).get("name"));
        assertEquals(2, children(1).size());
        assertEquals(11L, (long) SystemData.SYSTEM_MENU_AUTH.get("/user").getId());

        Menu renamed = menu(11, 1, "users", "/users");
        // Syncing an id again replaces its entry in place: the child count stays 2, it stays
        // first, and the old URL key goes away.
        SystemData.syncMenu(renamed);
        assertEquals(2, children(1).size());
        assertEquals("users", children(1).get(0).get("name"));
        assertNull(SystemData.SYSTEM_MENU_AUTH.get("/user"));
        assertSame(renamed, SystemData.SYSTEM_MENU_AUTH.get("/users"));

        // Moving menu 12 to parent 0 takes it out of menu 1's list, files it as top level and
        // drops its URL key even though the URL is unchanged.
        SystemData.syncMenu(menu(12, 0, "role", "/role"));
        assertEquals(1, children(1).size());
        assertTrue(SystemData.SYSTEM_MENU_PARENT.containsKey(12L));
        assertFalse(SystemData.SYSTEM_MENU_CHILD.containsKey(12L));
        assertNull(SystemData.SYSTEM_MENU_AUTH.get("/role"));
    }

    @Test
    public void childSyncedBeforeItsParentStaysInItsList() {
        SystemData.syncMenu(menu(11, 1, "user", "/user"));
        // The child entry recorded before the parent existed is kept when the parent arrives.
        SystemData.syncMenu(menu(1, 0, "system", null));
        assertEquals("system", SystemData.SYSTEM_MENU_ALL.get(1L).get("name"));
        assertEquals("user", children(1).get(0).get("name"));
    }

    @Test
    public void syncAndRemoveRoleKeepBothMaps() {
        Role role = new Role();
        role.setId(3L);
        role.setName("admin");
        SystemData.syncRole(role);
        assertSame(role, SystemData.SYSTEM_ROLE_ALL.get(3L));
        assertSame(role, SystemData.SYSTEM_ROLE_ALL_NAME.get("admin"));

        // Removing by id also clears the entry kept under the role's name.
        SystemData.removeRole(3L);
        assertTrue(SystemData.SYSTEM_ROLE_ALL.isEmpty());
        assertTrue(SystemData.SYSTEM_ROLE_ALL_NAME.isEmpty());
    }
}
