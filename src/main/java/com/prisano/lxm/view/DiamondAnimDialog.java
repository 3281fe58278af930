/*
 * Shows a non-cancelable dialog that displays "x" followed by the diamond count and plays an
 * animation on its root view, closing itself when that animation ends. onCreate sets the content,
 * fills the count text and loads the animation with this dialog as its listener. show() reloads
 * the view or animation if either is still null, then starts the animation, so each show runs the
 * animation once more before dismiss.
 */
package com.prisano.lxm.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.prisano.lxm.R;

import java.lang.ref.WeakReference;

public class DiamondAnimDialog extends Dialog implements Animation.AnimationListener{
	
	/**
	 * The Activity is held only weakly and is used just as the context for loading the animation.
	 */
	private WeakReference<Activity> mReference;
	
	private View mView;
	private Animation animation;
	private String diamondCount;
	private int count = 4;
	private TextView countdownTv;
	
	public DiamondAnimDialog(Activity context, int theme) {
		super(context, theme);
		mReference = new WeakReference<Activity>(context);
	}
	
	public DiamondAnimDialog(Activity context,String diamondCount) {
		super(context, R.style.animDialog);
		mReference = new WeakReference<Activity>(context);
		this.diamondCount = diamondCount;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.diamond_anim_dialog);
		 
		mView = findViewById(R.id.rootView);
		countdownTv = (TextView) findViewById(R.id.gift_count_tv);
		countdownTv.setText("x" + diamondCount);
		animation = AnimationUtils.loadAnimation(mReference.get(), R.anim.diamond_anim);
		animation.setAnimationListener(this);
		// Back presses cannot close the dialog, so it stays up until the animation ends.
		setCancelable(false);
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Closing here ties the dialog's lifetime to the animation's length.
		dismiss();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}
	
	@Override
	public void show() {
		// The super call runs first because it triggers onCreate on the first show, which fills
		// mView and animation before they are used below.
		super.show();
		
		if(null == mView){
			mView = findViewById(R.id.rootView);
		}
		
		if(null == animation){
			animation = AnimationUtils.loadAnimation(mReference.get(), R.anim.diamond_anim);
			animation.setAnimationListener(this);
		}

		mView.startAnimation(animation);
	}
}
