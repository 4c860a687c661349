package com.sysaria.sdk.external.model;

/**
 * Adds no fields or methods to BaseEventInfo, giving server events a type of their own.
 */
public class ServerEventInfo extends BaseEventInfo {

}
