/*
 * Holds a non-instantiable class whose static init takes an ADJPConfig and does nothing with it.
 */
package com.cyretro.sdk.purchase;

public class AdjustPurchase {
    private AdjustPurchase() {
    }

    public static void init(ADJPConfig adjpConfig) {
    }
}
