package com.tencent.open;

/**
 * Stands in for QQ Connect's NetworkUnavailableException.
 */
public class f extends Exception {
}
