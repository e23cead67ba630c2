package com.tencent.tauth.a;

/**
 * Stands in for QQ Connect's openid answer: the openid it carries.
 */
public interface a {
	String a();
}
