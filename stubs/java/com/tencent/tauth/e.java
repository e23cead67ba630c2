package com.tencent.tauth;

/**
 * Stands in for QQ Connect's UiError.
 */
public class e {
}
