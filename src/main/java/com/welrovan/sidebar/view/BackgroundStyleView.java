/*
 * Builds a picker for the sidebar background style from an inflated layout, which callers show
 * through getContentView rather than through this View itself. The stored choice, 1 or 2 under
 * "sidebar_background_style" in the default shared preferences, highlights the left or right
 * image. The two click listeners write a new choice through the shared prefsEditor and swap the
 * highlight.
 */
package com.welrovan.sidebar.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.welrovan.sidebar.DrawableIds;
import com.welrovan.sidebar.IdRes;
import com.welrovan.sidebar.LayoutIds;

public final class BackgroundStyleView extends View {

    private View rootView;
    Context context;
    private View styleOneButton;
    private View styleTwoButton;
    ImageView leftImage;
    ImageView rightImage;
    private static SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

	public BackgroundStyleView(Context context) {
		super(context);
		this.context = context;
        // Inflated without a parent, so the layout is not attached to this view.
        this.rootView = LayoutInflater.from(this.context).inflate(LayoutIds.backgroundStyleLayout, null);
        this.styleOneButton = this.rootView.findViewById(IdRes.styleOneButton);
        this.styleTwoButton = this.rootView.findViewById(IdRes.styleTwoButton);
        this.leftImage = (ImageView)this.rootView.findViewById(IdRes.styleOneImage);
        this.rightImage = (ImageView)this.rootView.findViewById(IdRes.styleTwoImage);
        // The static prefs field is reassigned each time a view is built, so all instances share
        // the last one.
        prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        this.prefsEditor = prefs.edit();
        // Defaults to 1 when unset; a stored value other than 1 or 2 leaves both images with
        // whatever background the layout gave them.
        int bgStyle = prefs.getInt("sidebar_background_style", 1);
        if (bgStyle == 1) {
            this.leftImage.setBackgroundDrawable(this.context.getResources().getDrawable(DrawableIds.styleSelected));
            this.rightImage.setBackgroundDrawable(this.context.getResources().getDrawable(DrawableIds.styleUnselected));
        } else if (bgStyle == 2) {
        	 this.leftImage.setBackgroundDrawable(this.context.getResources().getDrawable(DrawableIds.styleUnselected));
             this.rightImage.setBackgroundDrawable(this.context.getResources().getDrawable(DrawableIds.styleSelected));
        }
        this.styleOneButton.setOnClickListener(new StyleOneClickListener(this));
        this.styleTwoButton.setOnClickListener(new StyleTwoClickListener(this));       
	}
	
    /**
     * Reads the same key and default as the constructor, without building the view.
     */
    public static int getBackgroundStyle(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("sidebar_background_style", 1);
    }
    
    public final View getContentView() {
        return this.rootView;
    }

}
