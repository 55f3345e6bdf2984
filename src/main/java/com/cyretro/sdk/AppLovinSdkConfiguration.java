package com.cyretro.sdk;

/**
 * The configuration type that MaxUnityAdManager.Listener names; it carries nothing.
 */
public class AppLovinSdkConfiguration {
}
