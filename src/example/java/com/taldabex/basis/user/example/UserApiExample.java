/*
 * Builds HTTP invoker client proxies for the user and staff-user services, calls each remote
 * method once and prints the results as JSON, then signs the fetched staff user in through the
 * identity cookie. The sign-in half uses Spring mock objects: the identity map is written as a
 * cookie onto a mock response, and those cookies are copied onto a fresh request so the name and
 * id can be read back, as a browser's next request would carry them. Every call before that goes
 * over HTTP, so a server must be answering at the URLs in UserApi.
 */
package com.taldabex.basis.user.example;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.taldabex.basis.user.api.UserApi;
import com.taldabex.basis.user.api.model.Puser;
import com.taldabex.basis.user.api.model.User;
import com.taldabex.basis.user.api.service.IRPuserService;
import com.taldabex.basis.user.api.service.IRUserService;
import com.taldabex.basis.user.api.util.CookieUtil;
import com.taldabex.basis.user.api.util.PuserUtil;

import java.util.List;
import java.util.Map;

import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.remoting.httpinvoker.HttpInvokerProxyFactoryBean;

/** What a caller of this library does: call the user centre's services, then sign a staff user in. */
public class UserApiExample {

    /**
     * Returns a client proxy for serviceInterface that sends each method call to url; no
     * connection is opened until a method is invoked.
     */
    @SuppressWarnings("unchecked")
    public static <T> T proxy(Class<T> serviceInterface, String url) {
        HttpInvokerProxyFactoryBean factory = new HttpInvokerProxyFactoryBean();
        factory.setServiceInterface(serviceInterface);
        factory.setServiceUrl(url);
        // Must run after both setters: it checks them and builds the proxy, and getObject returns
        // null until it has run.
        factory.afterPropertiesSet();
        return (T) factory.getObject();
    }

    public static void main(String[] args) {
        IRUserService userService = proxy(IRUserService.class, UserApi.USER_API_URL);
        IRPuserService puserService = proxy(IRPuserService.class, UserApi.PUSER_API_URL);

        User first = new User();
        first.setName("Zhang San");
        User second = new User();
        second.setName("Li Si");
        System.out.println("save: " + userService.save(first) + ", " + userService.save(second));
        Map<String, Object> params = Maps.newHashMap();
        params.put("name", "Li Si");
        List<User> found = userService.list(params);
        System.out.println("list name=Li Si: " + JSON.toJSONString(found));
        // get(0) assumes the name query matched at least one user; an empty list throws
        // IndexOutOfBoundsException here.
        User user = userService.get(found.get(0).getId());
        System.out.println("get: " + JSON.toJSONString(user));
        user.setName("Li Si Si");
        System.out.println("update: " + userService.update(user) + ", now " + JSON.toJSONString(userService.get(user.getId())));
        System.out.println("delete: " + userService.delete(user.getId()) + ", left " + JSON.toJSONString(userService.list(null)));
        System.out.println("rooms of user 1 in project 1: " + JSON.toJSONString(userService.getUserRoomsByProjectId(1L, 1L)));
        Puser puser = puserService.getUserInfo(1L);
        System.out.println("staff user 1: " + JSON.toJSONString(puser));
        System.out.println("staff of project 1 named Wang: " + JSON.toJSONString(puserService.getProjectPuser(1L, "Wang")));

        MockHttpServletResponse response = new MockHttpServletResponse();
        // reloadUser takes the request so it can keep entries from an identity cookie already
        // sent; a new mock request carries none, so the map holds only what comes from the staff
        // user.
        Map<String, String> identity = PuserUtil.reloadUser(puser, new MockHttpServletRequest());
        // The "true" flag asks for a remembered cookie, which CookieUtilTest shows lasting 604800
        // seconds (seven days) instead of ending with the browser session.
        CookieUtil.setIdentity(new MockHttpServletRequest(), response, identity, puser.getId(), "true");
        MockHttpServletRequest request = new MockHttpServletRequest();
        // Cookies set on a response are only readable from a later request, so they are copied
        // onto a new one before CookieUtil reads them.
        request.setCookies(response.getCookies());
        System.out.println("signed in: " + CookieUtil.getName(request) + ", id " + CookieUtil.getUserId(request));
    }
}
