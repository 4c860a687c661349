package com.sysaria.sdk.internal;

/**
 * 内部分发的结果信息
 */
public class InternalResultInfo
{
}
