package com.xiaomi.gamecenter.sdk;

/**
 * Test-only: makes the billing stand-in answer paid, or unpaid again.
 */
public final class Billing {

    private Billing() {
    }

    public static void answerPaid(boolean paid) {
        MiCommplatform.payResult = paid ? MiCommplatform.CODE_SUCCESS : MiCommplatform.CODE_UNPAID;
    }
}
