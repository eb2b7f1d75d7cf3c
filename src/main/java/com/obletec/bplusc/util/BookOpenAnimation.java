/*
 * Plays a full-screen book open or close animation at a bookshelf item's position. onCreate reads
 * the screen size and the intent extras, then adds a BookOpenView built from them and myHandler.
 * onResume starts either the open animation or a close animation. When opening, onPause builds the
 * matching reader Intent from the same extras and starts it; every pause finishes the activity.
 * initFromIntent must run before createReaderIntent, because the reader choice depends on the
 * bookFormat it sets.
 */
package com.obletec.bplusc.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;

import com.obletec.bplusc.bookshelf.BookFormatHelper;
import com.obletec.bplusc.bookshelf.ShelfItemTracker;
import com.obletec.bplusc.preferences.AppPreferences;
import com.obletec.bplusc.reader.book.BookOpenView;
import com.obletec.bplusc.reader.book.BookReader;
import com.obletec.bplusc.reader.comic.ComicReader;
import com.obletec.bplusc.reader.localbook.LocalBookReader;
import com.obletec.bplusc.reader.mag.MagazineReader;

/**
 * 书籍打开动画
 * 
 */
public class BookOpenAnimation extends Activity{
	private BookOpenView mBookView;
	private String mImagePath;
	private DisplayMetrics mDisplayMetrics;
	private String bookFormat;
	private int[] itemLocation;
	private boolean animFlag;
	private boolean needUpdateItem;
	boolean isStartingReader;
	Intent intent;
	
	Handler myHandler = new BookOpenHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before any content is added, so this call precedes
		// showBookView.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		mDisplayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
		initFromIntent();
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return false;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	/**
	 * Returning false without calling super keeps every key, back included, from reaching the
	 * views and the key callbacks above.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		return false;
	}
	
	/**
	 * 从intent获取相应数据
	 * 书籍类型、封面路径、显示位置等
	 */
	public void initFromIntent() {
		intent = this.getIntent();
		// The location extra must hold at least two ints (x, y), because both are indexed below.
		itemLocation = intent.getIntArrayExtra("bookshelf_item_location");
		bookFormat = BookFormatHelper.getBookFormat(intent.getStringExtra(LocalBookReader.BOOK_PATH));
		mImagePath = intent.getStringExtra("image_path");
		animFlag = intent.getBooleanExtra("open_book_animation", false);
		needUpdateItem = intent.getBooleanExtra("need_update_shelf_item", false);
		int statusBarHeight = AppPreferences.getStatusBarHeight();
		// The y value is lowered by the status bar height: a location of (120, 400) with a 50 px
		// bar places the view at (120, 350).
		showBookView(itemLocation[0], itemLocation[1]-statusBarHeight);
	}
	
	
	/**
	 * The float coordinates are truncated to ints, and the view is sized to the full display.
	 */
	private void showBookView(float positionX, float positionY) {
		mBookView = new BookOpenView(this, (int) positionX, (int) positionY,
				mDisplayMetrics.widthPixels, mDisplayMetrics.heightPixels,
				mImagePath, bookFormat, myHandler);
		addContentView(mBookView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
	}
	
	final Intent createReaderIntent(Intent bookInfoIntent){
		Intent ret = null;
		if (bookInfoIntent != null) {
			// A missing type reads as 0. Type 1 picks the local reader for txt, epub or umd and
			// the book reader for other formats. Types 2 and 6 use the comic reader and type 3 the
			// magazine reader. Any other type has no reader and gives null.
			int contentType = bookInfoIntent.getIntExtra(
					"CONTENT_TYPE_TAG", 0);
			switch (contentType) {
			case 1:
				// 如果是本地阅读器阅读的格式就调用本地阅读器。
				if ("txt".equalsIgnoreCase(bookFormat)
						|| "epub".equalsIgnoreCase(bookFormat) || "umd".equalsIgnoreCase(bookFormat)) {
					ret = new Intent(this, LocalBookReader.class);
				} else {
					ret = new Intent(this, BookReader.class);
				}
				ret.putExtras(bookInfoIntent);
				break;
			case 2:
			case 6:
				ret = new Intent(this, ComicReader.class);
				ret.putExtras(bookInfoIntent);
				break;
			case 3:
				ret = new Intent(this, MagazineReader.class);
				ret.putExtras(bookInfoIntent);
				break;
			}
			
			// Only a created reader intent gets the from-bookshelf flag and the same item location
			// array that initFromIntent read.
			if (ret != null) {
				// 标记从书架打开
				ret.putExtra("from_bookshelf", true);
				// 传入书架中的位置
				ret.putExtra("bookshelf_item_location", itemLocation);
			}
		}
		
		return ret;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// The reader starts only from here, when the opening animation pauses, isStartingReader
		// is false and the content type has a reader. The activity finishes on every pause, so it
		// never comes back to the foreground.
		if (animFlag && !isStartingReader) {
			Intent startReaderIntent = createReaderIntent(intent);

			if (startReaderIntent != null) {
				startActivity(startReaderIntent);
			}
		}
		//finish这个打开书籍动画界面
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// With animFlag false this is a closing animation. With needUpdateItem it closes toward
		// the point ShelfItemTracker reports; otherwise it marks the shelf for refresh and closes
		// where it stands.
		if (animFlag) {// 开始书籍打开动画
			mBookView.startOpenAnimation();
		} else {
			if (needUpdateItem) {
				Point point = ShelfItemTracker.getInstance().getItemLocation();
				mBookView.closeToPosition(point.x, point.y);
			} else {
				ShelfItemTracker.getInstance().setNeedRefresh(true);
				mBookView.closeInPlace();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The view is released and its drawing cache dropped before the references are cleared.
		if (mBookView != null) {
			mBookView.release();
			mBookView.destroyDrawingCache();
			mBookView = null;
		}
		mImagePath = null;
		bookFormat = null;
		intent = null;
		mDisplayMetrics = null;
	}
	
	@Override
	public void finish() {
		super.finish();
	}
}
