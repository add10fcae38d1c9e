/*
 * Runs UserCentreStub, which serves both services from memory, on UserApi's host, port and paths,
 * and calls it through the same proxies the example builds. One server is started before all tests
 * and stopped after, so users saved in one test stay in it for the others. The proxy fields are
 * built when the class loads, before the server starts, which works because a proxy connects only
 * when a method is called.
 */
package com.taldabex.basis.user.api.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.common.collect.Maps;
import com.sun.net.httpserver.HttpServer;
import com.taldabex.basis.user.api.UserApi;
import com.taldabex.basis.user.api.model.Puser;
import com.taldabex.basis.user.api.model.User;
import com.taldabex.basis.user.example.UserApiExample;
import com.taldabex.basis.user.stub.UserCentreStub;

import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class RemoteServiceTest {

    private static HttpServer server;

    private static IRUserService userService = UserApiExample.proxy(IRUserService.class, UserApi.USER_API_URL);

    private static IRPuserService puserService = UserApiExample.proxy(IRPuserService.class, UserApi.PUSER_API_URL);

    private static void putPuser(UserCentreStub centre, long id, long projectId, String name) {
        Puser puser = new Puser();
        puser.setId(id);
        puser.setProjectId(projectId);
        puser.setName(name);
        centre.putPuser(puser);
    }

    @BeforeClass
    public static void startUserCentre() throws Exception {
        UserCentreStub centre = new UserCentreStub();
        // Staff 1 and 2 are in project 1 and staff 3 in project 2; both rooms belong to user 1,
        // one in project 1 and one in project 2.
        putPuser(centre, 1, 1, "王五");
        putPuser(centre, 2, 1, "赵六");
        putPuser(centre, 3, 2, "王七");
        centre.putRoom(1L, 1L, "1-101");
        centre.putRoom(2L, 1L, "2-202");
        server = centre.start();
    }

    @AfterClass
    public static void stopUserCentre() {
        server.stop(0);
    }

    @Test
    public void userServiceSavesListsUpdatesAndDeletes() {
        User first = new User();
        first.setName("张三");
        User second = new User();
        second.setName("李四");
        assertEquals(1, userService.save(first));
        assertEquals(1, userService.save(second));
        Map<String, Object> params = Maps.newHashMap();
        params.put("name", "李四");
        List<User> found = userService.list(params);
        // Only the second saved user has that name, so there is exactly one match.
        assertEquals(1, found.size());

        User user = userService.get(found.get(0).getId());
        assertEquals("李四", user.getName());
        user.setName("李四四");
        assertEquals(1, userService.update(user));
        assertEquals("李四四", userService.get(user.getId()).getName());
        assertEquals(1, userService.delete(user.getId()));
        assertNull(userService.get(user.getId()));
        // The id is gone after the delete, so update and delete each report 0 rows instead of 1.
        assertEquals(0, userService.update(user));
        assertEquals(0, userService.delete(user.getId()));
    }

    @Test
    public void userRoomsAreThoseOfTheProjectAndUser() {
        List<Map<String, Object>> rooms = userService.getUserRoomsByProjectId(1L, 1L);
        assertEquals(1, rooms.size());
        assertEquals("1-101", rooms.get(0).get("name"));
    }

    @Test
    public void puserServiceFindsStaffUsers() {
        assertEquals("赵六", puserService.getUserInfo(2L).getName());
        // The name is matched as a substring within the project: staff 1 and 3 both contain it,
        // but only staff 1 is in project 1.
        List<Puser> named = puserService.getProjectPuser(1L, "王");
        assertEquals(1, named.size());
        assertEquals(1L, (long) named.get(0).getId());
        // A blank name filters nothing, so both staff users of project 1 come back.
        assertEquals(2, puserService.getProjectPuser(1L, " ").size());
    }
}
