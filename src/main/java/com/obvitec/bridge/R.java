package com.obvitec.bridge;

public final class R {

    private R() {
    } // prevent instantiation
}
