/*
 * A black overlay on the launcher that imitates a switched-off screen while the launcher stays
 * running. It captures every touch for its gesture detector, and a double tap calls removeCallBack
 * to restore the system bars and take the view out of the window manager. beginTimer schedules
 * closeWindow after 15 seconds, which turns the screen off through the launcher and then removes
 * the overlay the same way. Whenever the system UI leaves the hidden-navigation, fullscreen state,
 * hideNavigation is posted to hide it again after 3 seconds.
 */
package com.alroto.launcher.desktop;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.alroto.launcher.Launcher;
import com.alroto.launcher.util.GestureActionUtil;

public final class FakeCloseWindowBlackView extends FrameLayout{
	private Handler mHandler = new Handler();
	
	/**
	 * Set only when the constructing Context is a Launcher. Otherwise it stays null and the
	 * launcher calls do nothing useful.
	 */
	Launcher mLauncher;

	public final void beginTimer() {
		this.mHandler.postDelayed(this.closeWindow, 15000);
	}
	
	/**
	 * Returning true routes every gesture to this view's onTouchEvent, so child views never
	 * receive touches.
	 */
	@Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }
	
	@Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mDoubleTabListener.onTouchEvent(ev);
    }
	
	Runnable hideNavigation = new Runnable() {
        @Override
        public void run() {
            mLauncher.getWindow().getDecorView().setSystemUiVisibility(  View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    };
    Runnable closeWindow = new Runnable() {
        @Override
        public void run() {
            mLauncher.setTurnOffScreen();
            removeCallBack();
        }
    };
	
    private GestureDetector mDoubleTabListener = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
         @Override
        public boolean onDoubleTap(MotionEvent e) {
            if(mLauncher != null && mLauncher.getWindowManager() != null)
            	removeCallBack();
            return true;
        }
    });
    /**
     * hideNavigation was posted on the view and closeWindow on mHandler, so each is cancelled on
     * the queue it was posted to. If any step throws, the remaining steps are skipped and the
     * exception is swallowed.
     */
    @SuppressWarnings("deprecation")
	public void removeCallBack(){
		
    	try{
		       if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) { 
		           GestureActionUtil.setFullScreen(mLauncher, false);
		       }
		       else{
		           GestureActionUtil.setFullScreen(mLauncher, false);
		           mLauncher.getWindow().getDecorView().setSystemUiVisibility(
		                   View.SYSTEM_UI_FLAG_IMMERSIVE);
		           mLauncher.getWindow().addFlags(
		                   WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		       }
		       removeCallbacks(hideNavigation);
		       mHandler.removeCallbacks(closeWindow);
		       mLauncher.getWindowManager().removeView(FakeCloseWindowBlackView.this);
    	}
    	catch(Exception ex){
			
		}	
    }
    
    public FakeCloseWindowBlackView(Context context) {
        super(context);

        if(context instanceof Launcher){
        	mLauncher = (Launcher) context;
        }
        
        setBackgroundColor(Color.BLACK);
        
        setOnSystemUiVisibilityChangeListener(
                new View.OnSystemUiVisibilityChangeListener(){

					@Override
					public void onSystemUiVisibilityChange(int visibility) {
						// Compares the whole flag set, so any visibility value other than exactly
						// these two flags schedules a re-hide.
						if(visibility != (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN)){
				            postDelayed(hideNavigation, 3000);
				        }						
					}                	
                });
    }
    
}
