package com.cyretro.sdk.purchase;

/**
 * The configuration that AdjustPurchase.init takes; it carries nothing.
 */
public class ADJPConfig {
}
