/*
 * Listener that InternalManager calls with each non-null InternalUserInfo it dispatches.
 */
package com.sysaria.sdk.internal;

public interface IInternalUserCallback
{
    void result(InternalUserInfo resultInfo);
}
