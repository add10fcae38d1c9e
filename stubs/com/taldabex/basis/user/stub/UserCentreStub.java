package com.taldabex.basis.user.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.sun.net.httpserver.HttpServer;
import com.taldabex.basis.user.api.UserApi;
import com.taldabex.basis.user.api.model.Puser;
import com.taldabex.basis.user.api.model.User;
import com.taldabex.basis.user.api.service.IRPuserService;
import com.taldabex.basis.user.api.service.IRUserService;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.springframework.remoting.httpinvoker.SimpleHttpInvokerServiceExporter;

/**
 * Stand-in for the user centre, another program that is not here: it keeps users, staff users and
 * room rows in memory and serves IRUserService and IRPuserService with Spring's HTTP invoker at
 * the URLs in UserApi.
 */
public class UserCentreStub implements IRUserService, IRPuserService {

    private final Map<Long, User> users = Maps.newLinkedHashMap();

    private final Map<Long, Puser> pusers = Maps.newLinkedHashMap();

    private final List<Map<String, Object>> rooms = Lists.newArrayList();

    private long lastUserId = 0;

    /** The user centre's database holds staff users; the API creates none. */
    public void putPuser(Puser puser) {
        pusers.put(puser.getId(), puser);
    }

    /** The user centre's database holds room rows; the API creates none. */
    public void putRoom(Long projectId, Long userId, String name) {
        Map<String, Object> room = Maps.newHashMap();
        room.put("projectId", projectId);
        room.put("userId", userId);
        room.put("name", name);
        rooms.add(room);
    }

    public List<Map<String, Object>> getUserRoomsByProjectId(Long projectId, Long userId) {
        List<Map<String, Object>> found = Lists.newArrayList();
        for (Map<String, Object> room : rooms) {
            if (projectId.equals(room.get("projectId")) && userId.equals(room.get("userId"))) {
                found.add(room);
            }
        }
        return found;
    }

    public List<User> list(Map<String, Object> params) {
        List<User> found = Lists.newArrayList();
        for (User user : users.values()) {
            if (params == null || matches(user, params)) {
                found.add(user);
            }
        }
        return found;
    }

    private static boolean matches(User user, Map<String, Object> params) {
        JSONObject properties = (JSONObject) JSON.toJSON(user);
        for (Map.Entry<String, Object> param : params.entrySet()) {
            if (!StringUtils.equals(Objects.toString(properties.get(param.getKey()), null), Objects.toString(param.getValue(), null))) {
                return false;
            }
        }
        return true;
    }

    public User get(Long id) {
        return users.get(id);
    }

    public int save(User user) {
        user.setId(++lastUserId);
        users.put(user.getId(), user);
        return 1;
    }

    public int update(User user) {
        return users.replace(user.getId(), user) == null ? 0 : 1;
    }

    public int delete(Long id) {
        return users.remove(id) == null ? 0 : 1;
    }

    public Puser getUserInfo(Long id) {
        return pusers.get(id);
    }

    public List<Puser> getProjectPuser(Long projectId, String puserName) {
        List<Puser> found = Lists.newArrayList();
        for (Puser puser : pusers.values()) {
            if (projectId.equals(puser.getProjectId())
                    && (StringUtils.isBlank(puserName) || StringUtils.contains(puser.getName(), puserName))) {
                found.add(puser);
            }
        }
        return found;
    }

    /** Serves both services at the host, port and paths of UserApi's URLs. */
    public HttpServer start() throws IOException {
        URL userUrl = new URL(UserApi.USER_API_URL);
        HttpServer server = HttpServer.create(new InetSocketAddress(userUrl.getHost(), userUrl.getPort()), 0);
        server.createContext(userUrl.getPath(), exporter(IRUserService.class));
        server.createContext(new URL(UserApi.PUSER_API_URL).getPath(), exporter(IRPuserService.class));
        server.start();
        return server;
    }

    private SimpleHttpInvokerServiceExporter exporter(Class<?> serviceInterface) {
        SimpleHttpInvokerServiceExporter exporter = new SimpleHttpInvokerServiceExporter();
        exporter.setService(this);
        exporter.setServiceInterface(serviceInterface);
        exporter.afterPropertiesSet();
        return exporter;
    }

    public static void main(String[] args) throws IOException {
        UserCentreStub centre = new UserCentreStub();
        Puser puser = new Puser();
        puser.setId(1L);
        puser.setRoleId(1L);
        puser.setName("Wang Wu");
        puser.setProjectId(1L);
        centre.putPuser(puser);
        centre.putRoom(1L, 1L, "1-101");
        centre.start();
        System.out.println("User centre stand-in serving " + UserApi.USER_API_URL + " and " + UserApi.PUSER_API_URL);
    }
}
