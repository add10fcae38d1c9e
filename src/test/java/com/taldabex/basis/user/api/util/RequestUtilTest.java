/*
 * Checks three helpers: the messages QDPreconditions puts in IllegalArgumentException, the address
 * ReturnUtil gives an illegal request depending on whether it is a JSON or Ajax request, and how
 * JsonUtil maps JSON onto a Puser.
 */
package com.taldabex.basis.user.api.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.taldabex.basis.user.api.model.Puser;

import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.springframework.mock.web.MockHttpServletRequest;

public class RequestUtilTest {

    /**
     * Checks both the exception type and the exact message, so spaces at either end of a message
     * count.
     */
    private static void assertIllegal(String message, ThrowingRunnable check) {
        assertEquals(message, assertThrows(IllegalArgumentException.class, check).getMessage());
    }

    @Test
    public void preconditionsRefuseBadArguments() {
        assertIllegal("The Parameter of [id] is null and bigger than 0", () -> QDPreconditions.checkId(null));
        // Zero is refused as well as null: an id must be above 0.
        assertIllegal("The Parameter of [userId] is null and bigger than 0", () -> QDPreconditions.checkId(0L, "userId"));
        assertIllegal("The Parameter of [pageStart] must be bigger than or equal 0", () -> QDPreconditions.checkPage(-1, 10));
        // pageStart must be at least 0 and pageSize from 1 to 20; the call (0, 20) below sits on
        // both edges and passes.
        assertIllegal("The Parameter of [pageSize] must be [1,20]", () -> QDPreconditions.checkPage(0, 21));
        assertIllegal("The Parameter [ids] is null or empty", () -> QDPreconditions.checkIds(" "));
        // A single id with no comma is refused, while "5,6" below passes.
        assertIllegal(" The Parameter [ids] must be more than one and must be with ',' split ", () -> QDPreconditions.checkIds("5"));
        QDPreconditions.checkId(1L);
        QDPreconditions.checkPage(0, 20);
        QDPreconditions.checkIds("5,6");
    }

    @Test
    public void illegalRequestsAreSentByKind() {
        MockHttpServletRequest json = new MockHttpServletRequest();
        json.addHeader("Accept", "application/json, text/plain");
        MockHttpServletRequest xhr = new MockHttpServletRequest();
        xhr.addHeader("x-requested-with", "XMLHttpRequest");
        assertEquals("/login/illegal/ajax", ReturnUtil.getJspReturnAddress(json, "publics"));
        // With the XMLHttpRequest header the second argument does not matter, even null; the mock
        // request looks headers up ignoring case, so the lower-case name matches.
        assertEquals("/login/illegal/ajax", ReturnUtil.getJspReturnAddress(xhr, null));
        assertEquals("/login/illegal", ReturnUtil.getJspReturnAddress(new MockHttpServletRequest(), "publics"));
        // For a plain request the second argument chooses the address: "publics" gives the illegal
        // page and "web" the register page.
        assertEquals("/p/register", ReturnUtil.getJspReturnAddress(new MockHttpServletRequest(), "web"));
    }

    @Test
    public void jsonBecomesAPuser() {
        Puser puser = JsonUtil.json2Entity("{\"id\":7,\"roleId\":3,\"name\":\"王五\",\"projectId\":9}", Puser.class);
        assertEquals(7L, (long) puser.getId());
        assertEquals(3L, (long) puser.getRoleId());
        assertEquals("王五", puser.getName());
        assertEquals(9L, (long) puser.getProjectId());
    }
}
