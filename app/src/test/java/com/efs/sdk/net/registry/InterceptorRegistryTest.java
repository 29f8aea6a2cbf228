/*
 * Checks that InterceptorRegistry keeps one interceptor per session. A second put for the same
 * session replaces the first, one interceptor may be registered under several sessions, and
 * removing one session leaves the others untouched. The sessions and interceptors are empty
 * anonymous instances, so each one is equal only to itself.
 */
package com.efs.sdk.net.registry;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import unnamed.NetSession;

public class InterceptorRegistryTest {
    @Test
    public void oneInterceptorPerSession() {
        NetSession session = new NetSession() {};
        NetSession other = new NetSession() {};
        SessionInterceptor first = new SessionInterceptor() {};
        SessionInterceptor second = new SessionInterceptor() {};

        InterceptorRegistry.put(session, first);
        // Replaces first for session, as the assertion on get(session) shows.
        InterceptorRegistry.put(session, second);
        InterceptorRegistry.put(other, first);
        assertSame(second, InterceptorRegistry.get(session));
        assertSame(first, InterceptorRegistry.get(other));

        InterceptorRegistry.remove(session);
        assertNull(InterceptorRegistry.get(session));
        assertSame(first, InterceptorRegistry.get(other));
    }
}
