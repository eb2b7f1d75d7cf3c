/*
 * Compile-time debug switch, fixed to off.
 */
package com.obletec.bplusc.httpservice.config;

/** 调试开关 */
public class DebugConfig {
	public static final boolean DEBUG = false;
}
