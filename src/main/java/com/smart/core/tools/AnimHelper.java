/*
 * Builds and starts view animations: a staggered fade-and-flip for list items entering a ListView,
 * spinning and flashing effects, and a Y-axis 3D turn backed by the nested Rotate3dAnimation.
 * buildShowAnimatorList uses property animators and gets its start delay from
 * calculateAnimationDelay, based on the item's place in the visible window. The other methods use
 * view animations. The flash and endless-spin helpers post their start on the view 100 ms later,
 * and the speed constants pick start offsets or durations in those two helpers.
 */
package com.smart.core.tools;

import support.shared.common.helper.RequestSigner;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.widget.ListView;

import general.smart.nineoldandroids.ViewHelper;

public class AnimHelper {

	/**
	 * Speed values compared in startFlashing and startRotate; any other value keeps the default
	 * timing there.
	 */
	public static final int ANIMATION_SPEED_FAST = 2;
	public static final int ANIMATION_SPEED_SLOW = 0;

	public static final int ANIMATION_DURATION = 200;

	public static AnimatorSet buildShowAnimatorList(ViewGroup list_footer,
			ListView listView, View itemView, long startTime, int position,
			int currentPos) {
		// -1 means the batch starts now; passing the same startTime for several items lets their
		// delays stagger from one shared origin.
		if (startTime == -1) {
			startTime = System.currentTimeMillis();
		}

		// Hides the item at once so it stays invisible during the start delay, before the alpha
		// animator begins.
		ViewHelper.setAlpha(itemView, 0);

		ObjectAnimator anim = ObjectAnimator.ofFloat(itemView, "alpha", 0f, 1f);
		ObjectAnimator rotatex = ObjectAnimator.ofFloat(itemView, "rotationX",
				-90f, 0f);

		AnimatorSet set = new AnimatorSet();
		set.playTogether(anim, rotatex);

		final long DELAY = 150;
		final long DURATION = 150;

		long delay = calculateAnimationDelay(listView, position, currentPos,
				startTime, DELAY);
		set.setStartDelay(delay);
		set.setDuration(DURATION);

		// The set is already running; it is returned so the caller can cancel it or listen to it.
		set.start();
		return set;
	}

	/**
	 * Items within the first visible screen get a delay that grows by DELAY per slot, counted from
	 * startTime, and anything past it gets a flat DELAY. Example: startTime equal to now,
	 * currentPos 0, position 2, five rows visible (max 4): 4+1 < 2 is false, so delay = 150 +
	 * 3*150 = 600 ms. Time already passed since startTime shrinks the remainder, and Math.max
	 * keeps it from going negative.
	 */
	private static long calculateAnimationDelay(ListView listView,
			int position, int currentPos, long startTime, long DELAY) {
		long delay;
		int max = listView.getLastVisiblePosition()
				- listView.getFirstVisiblePosition();
		position = position - currentPos;
		if (max + 1 < position) {
			delay = DELAY;
		} else {
			delay = startTime + DELAY + (position + 1) * DELAY
					- System.currentTimeMillis();
		}

		return Math.max(0, delay);
	}

	public static void playRotateAnimation(View view, long duration,
			int repeatCount, int mode) {
		AnimationSet animationSet = new AnimationSet(true);
		// Pivot type 1 is Animation.RELATIVE_TO_SELF, so 0.5F on both axes spins the view one full
		// turn about its own center; mode is passed to setRepeatMode.
		RotateAnimation animation = new RotateAnimation(0.0F, 360.0F, 1,
				0.5F, 1, 0.5F);
		animation.setDuration(duration);
		animation.setRepeatCount(repeatCount);
		animation.setRepeatMode(mode);
		animation.setInterpolator(view.getContext(),
				android.R.anim.decelerate_interpolator);
		animationSet.addAnimation(animation);
		view.startAnimation(animationSet);
	}

	public static void start3DRotate(View view, float centerX, float centerY,
			int fromDegrees, int toDegrees, Animation.AnimationListener listener,
			boolean reverse) {
		final Rotate3dAnimation rotation = new Rotate3dAnimation(fromDegrees,
				toDegrees, centerX, centerY, 0.0f, reverse);
		rotation.setDuration(500);
		// Keeps the final rotation applied after the 500 ms run instead of snapping back; depth 0
		// means the camera makes no z move here.
		rotation.setFillAfter(true);
		rotation.setInterpolator(new DecelerateInterpolator());
		if (listener != null) {
			rotation.setAnimationListener(listener);
		}
		view.startAnimation(rotation);
	}

	public static void startFlashing(final View view, final boolean circle,
			int speed) {
		final Animation animation = new AlphaAnimation(0, 1);
		animation.setDuration(50);
		animation.setRepeatMode(Animation.REVERSE);
		// Fades from transparent to opaque in 50 ms. With REVERSE and an infinite count when
		// circle is true it blinks, otherwise it plays once. The start offset is 1000 ms by
		// default, 200 for FAST and 500 for SLOW.
		animation.setRepeatCount(0);
		if (circle)
			animation.setRepeatCount(Animation.INFINITE);
		animation.setStartOffset(1000);
		if (speed == ANIMATION_SPEED_FAST)
			animation.setStartOffset(200);
		if (speed == ANIMATION_SPEED_SLOW)
			animation.setStartOffset(500);

		view.postDelayed(new Runnable() {
			@Override
			public void run() {
				view.startAnimation(animation);
			}
		}, 100);

	}

	public static void startRotate(final View view, boolean clockwise, int speed) {
		Animation animation;
		if (clockwise) {
			animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF,
					0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		} else {
			animation = new RotateAnimation(360, 0, Animation.RELATIVE_TO_SELF,
					0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		}
		animation.setRepeatCount(Animation.INFINITE);
		animation.setInterpolator(new LinearInterpolator());
		animation.setStartOffset(0);
		animation.setRepeatMode(Animation.RESTART);
		animation.setDuration(2000);
		// A full turn takes 2000 ms by default, 500 for FAST and 1000 for SLOW; the linear
		// interpolator and RESTART mode give a steady spin with no slowdown at each lap.
		if (speed == ANIMATION_SPEED_FAST)
			animation.setDuration(500);
		if (speed == ANIMATION_SPEED_SLOW)
			animation.setDuration(1000);

		final Animation rotation = animation;

		view.postDelayed(new Runnable() {
			@Override
			public void run() {
				view.startAnimation(rotation);
			}
		}, 100);
	}

	/**
	 * Rotates a view about the vertical axis through (centerX, centerY) using a Camera, optionally
	 * moving it along z by depthZ.
	 */
	public static class Rotate3dAnimation extends Animation {

		private final float mFromDegrees;
		private final float mToDegrees;
		private final float mCenterX;
		private final float mCenterY;
		private final float mDepthZ;
		private final boolean mReverse;
		private Camera mCamera;

		public Rotate3dAnimation(float fromDegrees, float toDegrees,
				float centerX, float centerY, float depthZ, boolean reverse) {
			mFromDegrees = fromDegrees;
			mToDegrees = toDegrees;
			mCenterX = centerX;
			mCenterY = centerY;
			mDepthZ = depthZ;
			mReverse = reverse;
		}

		@Override
		public void initialize(int width, int height, int parentWidth,
				int parentHeight) {
			super.initialize(width, height, parentWidth, parentHeight);
			// The camera is created here, so applyTransformation only works after the framework
			// has called initialize.
			mCamera = new Camera();
		}

		@Override
		public void applyTransformation(float interpolatedTime,
				Transformation t) {
			// Angle around the y-axis of the rotation at the given time
			float degrees = RequestSigner.interpolate(mToDegrees, mFromDegrees,
					interpolatedTime, mFromDegrees);

			final float centerX = mCenterX;
			final float centerY = mCenterY;
			final Camera camera = mCamera;

			final Matrix matrix = t.getMatrix();

			// save and restore bracket the per-frame changes so that translate and rotateY never
			// build up from one frame to the next.
			camera.save();
			// With reverse the depth grows from 0 to mDepthZ over the run; otherwise it shrinks
			// from mDepthZ to 0.
			if (mReverse) {
				camera.translate(0.0f, 0.0f, mDepthZ * interpolatedTime);
			} else {
				camera.translate(0.0f, 0.0f, mDepthZ * (1.0f - interpolatedTime));
			}
			camera.rotateY(degrees);
			camera.getMatrix(matrix);
			camera.restore();

			// Moves the pivot to the origin before the camera matrix and back after it, so the
			// turn happens around the given center rather than the view's top-left corner.
			matrix.preTranslate(-centerX, -centerY);
			matrix.postTranslate(centerX, centerY);
		}
	}

}
