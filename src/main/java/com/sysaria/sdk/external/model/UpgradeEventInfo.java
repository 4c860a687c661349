package com.sysaria.sdk.external.model;

/**
 * Adds no fields or methods to BaseEventInfo, giving upgrade events a type of their own.
 */
public class UpgradeEventInfo extends BaseEventInfo {

}
