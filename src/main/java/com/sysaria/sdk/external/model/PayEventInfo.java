package com.sysaria.sdk.external.model;

/**
 * Adds no fields or methods to BaseEventInfo, giving pay events a type of their own.
 */
public class PayEventInfo extends BaseEventInfo {

}
