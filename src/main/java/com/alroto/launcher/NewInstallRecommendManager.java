/*
 * Builds a floating window, added through the WindowManager, that names a newly installed app,
 * shows a random percentage and offers to open the app. The constructor inflates the layout, fills
 * in the text and wires the click handlers. The open button launches the app, the top area hides
 * the window, and the four ad slots go to an empty handler. The service calls checkBatType before
 * showRecommend. hideRecommend removes the window and is reached from both click listeners and the
 * close receiver.
 */
package com.alroto.launcher;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.note8edge.note8launcher.galaxynote.R;

import java.util.ArrayList;
import java.util.Random;

public final class NewInstallRecommendManager implements View.OnClickListener{
    private TextView mTitleView;
    private TextView mPercentTextView;
    private View mOpenView;
    private View mAdTopView;
    /*ad start*/
    private TextView mAdTitle1;
    private TextView mAdTitle2;
    private TextView mAdTitle3;
    private TextView mAdTitle4;
    private ImageView mAdIcon1;
    private ImageView mAdIcon2;
    private ImageView mAdIcon3;
    private ImageView mAdIcon4;
    private View mAdContainer1;
    private View mAdContainer2;
    private View mAdContainer3;
    private View mAdContainer4;
    private ArrayList batAds;
    /*ad end*/
    private View mNewInstallRecomend;
    private WindowManager.LayoutParams mLayoutParams;
    private LayoutInflater mInflater;
    private WindowManager mWindowManager;
    Context mContext;
    public NewInstallRecommendManager(final Context ctx, String packageName) {
        mContext = ctx;
        mWindowManager = (WindowManager)ctx.getSystemService(Context.WINDOW_SERVICE);
        mInflater =  LayoutInflater.from(ctx);
        mNewInstallRecomend = mInflater.inflate(R.layout.new_app_notify, null, false);
        mTitleView = (TextView)mNewInstallRecomend.findViewById(R.id.new_app_notify_title);
        mPercentTextView = (TextView)mNewInstallRecomend.findViewById(R.id.new_app_notify_percent);
        String appName = "";
        // Any failure, such as an empty or uninstalled package name, leaves the app name empty in
        // the title.
        try{
            final PackageManager pm = ctx.getPackageManager();
            final ApplicationInfo ai = pm.getApplicationInfo(packageName, 0);
            appName = (String)ai.loadLabel(pm);
        }catch(Exception e){};
        mTitleView.setText(String.format(ctx.getString(R.string.new_app_notify_title), appName));
        // nextInt(20) yields 0 to 19, so the shown value ranges from 70 to 89. For example, a draw
        // of 5 gives "75%".
        int p = new Random().nextInt(20) + 70;
        mPercentTextView.setText(String.format(ctx.getString(R.string.new_app_notify_recommend_persent), p+"%"));
        
        mOpenView = mNewInstallRecomend.findViewById(R.id.new_app_notify_open);
        mOpenView.setOnClickListener(new OpenAppClickListener(this, packageName));
        
        /*ad start*/
        mAdTitle1 = (TextView)mNewInstallRecomend.findViewById(R.id.app_title1);
        mAdTitle2 = (TextView)mNewInstallRecomend.findViewById(R.id.app_title2);
        mAdTitle3 = (TextView)mNewInstallRecomend.findViewById(R.id.app_title3);
        mAdTitle4 = (TextView)mNewInstallRecomend.findViewById(R.id.app_title4);
        
        mAdIcon1 = (ImageView)mNewInstallRecomend.findViewById(R.id.app_icon1);
        mAdIcon2 = (ImageView)mNewInstallRecomend.findViewById(R.id.app_icon2);
        mAdIcon3 = (ImageView)mNewInstallRecomend.findViewById(R.id.app_icon3);
        mAdIcon4 = (ImageView)mNewInstallRecomend.findViewById(R.id.app_icon4);

        mAdContainer1 = mNewInstallRecomend.findViewById(R.id.app_layout1);
        mAdContainer2 = mNewInstallRecomend.findViewById(R.id.app_layout2);
        mAdContainer3 = mNewInstallRecomend.findViewById(R.id.app_layout3);
        mAdContainer4 = mNewInstallRecomend.findViewById(R.id.app_layout4);
        // All four ad slots share this class's onClick.
        mAdContainer1.setOnClickListener(this);
        mAdContainer2.setOnClickListener(this);
        mAdContainer3.setOnClickListener(this);
        mAdContainer4.setOnClickListener(this);
        /*ad end*/
        
        mAdTopView = mNewInstallRecomend.findViewById(R.id.new_app_notify_top);
        mAdTopView.setOnClickListener(new HideRecommendClickListener(this));
        mLayoutParams = new WindowManager.LayoutParams();
        
        mLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        mLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The second assignment replaces the first. Only FLAG_NOT_TOUCH_MODAL remains, so touches
        // outside the window reach the windows behind it.
        mLayoutParams.flags = 0;
        mLayoutParams.flags= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // TYPE_PHONE places the view above ordinary app windows. If adding it fails, showRecommend
        // catches the exception.
        mLayoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        mLayoutParams.format = PixelFormat.TRANSLUCENT;

    }
    
    @Override
    public final void onClick(final View view) {
    }
    
    // No ads are available, so the recommendation is never shown.
    public final  boolean checkBatType(){
        return false;
    }
    
    /**
     * Removing a view that is not attached throws, and the exception is swallowed. Repeated calls
     * from the several close paths therefore do nothing.
     */
    public final void hideRecommend(){
        try{
            mWindowManager.removeView(mNewInstallRecomend);
        }catch(Exception e){};
    }
    
    public final void showRecommend() {
        // A non-null parent means the view is already shown. Adding the same view twice would
        // throw.
        if(mNewInstallRecomend.getParent() == null){
            try{
                mWindowManager.addView(mNewInstallRecomend, mLayoutParams);
            }catch(Exception e){};
        }
    }
}
