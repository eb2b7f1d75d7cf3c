/*
 * Animates the cover as one rectangle between the shelf rectangle and the screen rectangle. A
 * ValueAnimator sets coverRect every frame and invalidates, and onDraw stretches the bitmap or a
 * plain colour into it. The shelf rectangle is fixed in the constructor from the position and
 * cover size, and closeToPosition keeps that size. Each animation's end sends MSG_ANIMATION_END to
 * the given handler. release recycles the bitmap, so it belongs after the last frame.
 */
package com.obletec.bplusc.reader.book;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.view.View;

/**
 * 书籍封面动画：打开时封面从书架位置放大到全屏，关闭时从全屏缩小到书架位置，
 * 结束时给handler发送MSG_ANIMATION_END。没有封面图片时画一个纯色封面。
 */
public class BookOpenView extends View {
	public static final int MSG_ANIMATION_END = 1;
	private static final long DURATION = 600;
	private static final int PLAIN_COVER_COLOR = 0xFF8B5A2B;

	private final Handler handler;
	private final Rect shelfRect;
	private final Rect screenRect;
	private final Rect coverRect = new Rect();
	private final Paint paint = new Paint();
	private Bitmap cover;

	public BookOpenView(Context context, int positionX, int positionY, int screenWidth, int screenHeight,
			String imagePath, String bookFormat, Handler handler) {
		super(context);
		this.handler = handler;
		// decodeFile returns null for a missing or unreadable file, so a bad path falls back to
		// the plain cover.
		cover = imagePath == null ? null : BitmapFactory.decodeFile(imagePath);
		int width = cover != null ? cover.getWidth() : screenWidth / 4;
		// Without a cover the size is a quarter of the screen width at 3:4, e.g. width 1080 gives
		// 270 by 360.
		int height = cover != null ? cover.getHeight() : width * 4 / 3;
		// With a 60 by 80 cover at (40, 300) this is (40, 300, 100, 380).
		shelfRect = new Rect(positionX, positionY, positionX + width, positionY + height);
		screenRect = new Rect(0, 0, screenWidth, screenHeight);
		// Starts at the shelf, so a draw before any animation shows the cover there.
		coverRect.set(shelfRect);
		paint.setColor(PLAIN_COVER_COLOR);
	}

	/** 从书架位置放大到全屏 */
	public void startOpenAnimation() {
		animate(shelfRect, screenRect);
	}

	/** 从全屏缩小到(x, y) */
	public void closeToPosition(int x, int y) {
		animate(screenRect, new Rect(x, y, x + shelfRect.width(), y + shelfRect.height()));
	}

	/** 从全屏缩小到打开时的位置 */
	public void closeInPlace() {
		animate(screenRect, shelfRect);
	}

	/** 封面当前所在的区域 */
	public Rect getCoverBounds() {
		// A copy, so callers cannot change the rectangle being animated.
		return new Rect(coverRect);
	}

	public void release() {
		if (cover != null) {
			cover.recycle();
			cover = null;
		}
	}

	private void animate(final Rect from, final Rect to) {
		ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(DURATION);
		animator.addUpdateListener(animation -> {
			float f = animation.getAnimatedFraction();
			coverRect.set(step(from.left, to.left, f), step(from.top, to.top, f),
					step(from.right, to.right, f), step(from.bottom, to.bottom, f));
			// Each frame schedules onDraw with the new rectangle.
			invalidate();
		});
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// onAnimationEnd also runs after a cancel, so the handler hears of every end.
				handler.sendEmptyMessage(MSG_ANIMATION_END);
			}
		});
		animator.start();
	}

	private static int step(int from, int to, float fraction) {
		// Linear and rounded: from 40 to 0 at fraction 0.5 gives 20, and fraction 1 lands exactly
		// on the target.
		return Math.round(from + (to - from) * fraction);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (cover != null) {
			// A null source rectangle stretches the whole bitmap into coverRect.
			canvas.drawBitmap(cover, null, coverRect, null);
		} else {
			canvas.drawRect(coverRect, paint);
		}
	}
}
