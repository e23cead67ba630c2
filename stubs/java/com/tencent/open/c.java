package com.tencent.open;

/**
 * Stands in for QQ Connect's HttpStatusException.
 */
public class c extends Exception {
}
