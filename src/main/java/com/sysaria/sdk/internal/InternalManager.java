/*
 * Fans out result events and user events to the listeners registered on this instance. Each list
 * is called in registration order on the caller's thread.
 */
package com.sysaria.sdk.internal;

import java.util.ArrayList;
import java.util.List;

public class InternalManager
{
    List<IInternalUserCallback> iInternalUserCallbacks = new ArrayList<>();
    List<IInternalResultCallback> iInternalResultCallbacks = new ArrayList<>();

    public void internalResultDispense(InternalResultInfo resultInfo)
    {
        // A null event or a null list dispatches nothing. A listener that throws stops the rest of
        // the loop, and registering from inside a callback makes the ArrayList iterator throw
        // ConcurrentModificationException.
        if (resultInfo != null && iInternalResultCallbacks != null)
        {
            for (IInternalResultCallback callback : iInternalResultCallbacks)
            {
                callback.result(resultInfo);
            }
        }
    }

    public void internalUserDispense(InternalUserInfo internalUserInfo)
    {
        if (internalUserInfo != null && iInternalUserCallbacks != null)
        {
            for (IInternalUserCallback callback : iInternalUserCallbacks)
            {
                callback.result(internalUserInfo);
            }
        }
    }

    /**
     * A null listener is ignored, and the same listener added twice is called twice per event.
     */
    public void setResultCallback(IInternalResultCallback resultCallback)
    {
        if (iInternalResultCallbacks == null)
        {
            iInternalResultCallbacks = new ArrayList<>();
        }
        if (resultCallback != null)
        {
            iInternalResultCallbacks.add(resultCallback);
        }
    }

    public void setUserCallback(IInternalUserCallback userCallback)
    {
        if (iInternalUserCallbacks == null)
        {
            iInternalUserCallbacks = new ArrayList<>();
        }
        if (userCallback != null)
        {
            iInternalUserCallbacks.add(userCallback);
        }
    }
}
