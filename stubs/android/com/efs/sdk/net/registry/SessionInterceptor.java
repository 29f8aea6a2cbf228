// Stand-in for com.efs.sdk.net.registry.SessionInterceptor of the EFS (Umeng APM) SDK, which no Maven registry serves.
// InterceptorRegistry only stores it per session, so it has no members.
package com.efs.sdk.net.registry;

public interface SessionInterceptor {}
