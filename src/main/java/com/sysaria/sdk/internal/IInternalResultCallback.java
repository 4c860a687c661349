/*
 * Listener that InternalManager calls with each non-null InternalResultInfo it dispatches.
 */
package com.sysaria.sdk.internal;

public interface IInternalResultCallback
{
    void result(InternalResultInfo resultInfo);
}
