/*
 * Shared singleton through which the shelf and the open-book animation pass the current item's
 * coordinates and a refresh flag.
 */
package com.obletec.bplusc.bookshelf;

import android.graphics.Point;

/**
 * 记录书架中当前书籍的位置，以及书架是否需要刷新
 */
public class ShelfItemTracker {
	private static ShelfItemTracker instance = null;

	private final Point itemLocation = new Point();
	/**
	 * False until set.
	 */
	private boolean needRefresh;

	public static ShelfItemTracker getInstance() {
		if (instance == null) {
			instance = new ShelfItemTracker();
		}
		return instance;
	}

	/** 书架设置其中的坐标 */
	public Point getItemLocation() {
		// Returns the live Point, not a copy; writers call set(x, y) and every reader sees the
		// change.
		return itemLocation;
	}

	public boolean isNeedRefresh() {
		return needRefresh;
	}

	public void setNeedRefresh(boolean needRefresh) {
		this.needRefresh = needRefresh;
	}
}
