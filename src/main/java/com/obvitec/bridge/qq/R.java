package com.obvitec.bridge.qq;

public final class R {

    private R() {
    } // prevent instantiation
}
