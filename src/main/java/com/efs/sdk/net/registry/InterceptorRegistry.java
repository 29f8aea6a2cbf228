/*
 * Keeps one interceptor per network session in a shared static map, with lookup, store and
 * removal.
 */
package com.efs.sdk.net.registry;

import java.util.WeakHashMap;

import unnamed.NetSession;

public final class InterceptorRegistry {
    /**
     * Keys are held weakly, so an entry can disappear once its session is no longer strongly
     * reachable elsewhere.
     */
    public static final WeakHashMap<NetSession, SessionInterceptor> interceptors = new WeakHashMap<>();

    public static SessionInterceptor get(NetSession session) {
        return interceptors.get(session);
    }

    public static void put (NetSession session, SessionInterceptor interceptor) {
        interceptors.put(session, interceptor);
    }

    public static void remove (NetSession session) {
        interceptors.remove(session);
    }
}
