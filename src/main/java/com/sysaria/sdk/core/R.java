package com.sysaria.sdk.core;

public final class R {

    private R() {
    }

}
