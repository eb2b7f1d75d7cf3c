/*
 * Resolves a colour id through ContextHolder's context, which must already be set.
 */
package com.obletec.bplusc.reader.ui;

import com.obletec.bplusc.util.ContextHolder;

/** 颜色资源 */
public class ColorResources {
	public static int getColor(int colorId) {
		return ContextHolder.getContext().getColor(colorId);
	}
}
