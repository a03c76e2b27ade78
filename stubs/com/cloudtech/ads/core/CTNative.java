/*
 * Stand-in for the CloudTech ad SDK's native ad (an ad network that can't be had); no ad is ever loaded.
 */
package com.cloudtech.ads.core;

public class CTNative {
}
