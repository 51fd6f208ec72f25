/*
 * Switches a view's visibility and attaches an enter or exit animation, using static and instance
 * helpers. The animations are translations by a fraction of the view's own height from the four
 * move factories, sliding presets from AnimationUtils, and alpha fades through the view's property
 * animator. The translation helpers set visibility first and then attach the animation with
 * setAnimation. The fade-out helper hides the view only when its fade ends.
 */
package com.smart.core.tools;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;

public class AnimationTools {
	/**
	 * 移动到屏幕外面顶部 View不可见
	 */
	public static void animOutTop(View view) {
		// Hides the view first, then attaches a 500 ms upward move of 1.5 view heights from
		// moveToViewTop.
		view.setVisibility(View.GONE);
		view.setAnimation(moveToViewTop());
	}

	/**
	 * 移动到屏幕外面底部 View不可见
	 */
	public static void animOutBottom(View view) {
		view.setVisibility(View.GONE);
		view.setAnimation(moveToViewBottom());
	}
	
	/**
	 * 透明度 退出
	 */
	public static void animOutAlpha(final View view,long duration){
		// Fades to alpha 0 and only then sets GONE, so the fade can be seen; alpha stays 0
		// afterwards, and animInAlpha later raises it back to 1.
		view.animate().alpha(0).setDuration(duration).setListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				if(view != null){
					view.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * 移动到View所在位置， View可见
	 */
	public static void animInTop(View view) {
		view.setVisibility(View.VISIBLE);
		// Enters from one view height above (moveToLocationView), whereas animInBottom enters from
		// 1.5 heights below.
		view.setAnimation(moveToLocationView());

	}

	/**
	 * 移动到View所在位置，View可见
	 */
	public static void animInBottom(View view) {
		view.setVisibility(View.VISIBLE);
		view.setAnimation(moveToViewLocation());

	}
	
	/**
	 * 透明度 显示
	 */
	public static void animInAlpha(final View view,long duration){
		// The view must be visible before fading so the alpha rise can be seen; if its alpha is
		// already 1, nothing visibly changes.
		view.setVisibility(View.VISIBLE);
		view.animate().alpha(1).setDuration(duration).setListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				if(view != null){
					view.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	/**
	 * Instance method, so a caller needs an AnimationTools object; false asks AnimationUtils for
	 * the slide-in from the right, and true in animInLeft gives the left.
	 */
	public void animInRight(View view) {
		view.setVisibility(View.VISIBLE);
		view.setAnimation(AnimationUtils.makeInAnimation(view.getContext(),
				false));
	}

	public void animInLeft(View view) {
		view.setVisibility(View.VISIBLE);
		view.setAnimation(AnimationUtils.makeInAnimation(view.getContext(),
				true));

	}

	/**
	 * true asks for the slide out toward the right; animOutLeft passes false for the left.
	 */
	public void animOutRight(View view) {
		view.setVisibility(View.GONE);
		view.setAnimation(AnimationUtils.makeOutAnimation(view.getContext(),
				true));
	}

	public void animOutLeft(View view) {
		view.setVisibility(View.GONE);
		view.setAnimation(AnimationUtils.makeOutAnimation(view.getContext(),
				false));
	}

	public void animParams() {
	}

	/**
	 * 从控件所在位置移动到控件上一位置
	 */
	public static TranslateAnimation moveToViewTop() {
		// All four factories use RELATIVE_TO_SELF, so -1.5f means 1.5 times the view's height; for
		// a 100 px view the move ends 150 px above its place after 500 ms.
		TranslateAnimation mHiddenAction = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, -1.5f);
		mHiddenAction.setDuration(500);
		return mHiddenAction;
	}

	/**
	 * 从控件的顶部移动到控件所在位置
	 */
	public static TranslateAnimation moveToLocationView() {
		TranslateAnimation mHiddenAction = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		mHiddenAction.setDuration(500);
		return mHiddenAction;
	}

	/**
	 * 从控件所在位置移动到控件的底部
	 */
	public static TranslateAnimation moveToViewBottom() {
		TranslateAnimation mHiddenAction = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 1.0f);
		mHiddenAction.setDuration(500);
		return mHiddenAction;
	}

	/**
	 * 从控件的底部移动到控件所在位置
	 */
	public static TranslateAnimation moveToViewLocation() {
		TranslateAnimation mHiddenAction = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 1.5f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		mHiddenAction.setDuration(500);
		return mHiddenAction;
	}
}
