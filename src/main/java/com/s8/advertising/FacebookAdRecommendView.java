/*
 * Frame layout for a recommended ad card. onFinishInflate binds the container, cover, icon, title,
 * summary, both call-to-action views and the sponsored label by id, and the public methods then
 * change that layout. Only resetMargins and showContainer guard against a missing container.
 * showActionCall and the ef lookup in resetMargins assume the inflated layout has those ids.
 */
package com.s8.advertising;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.charging.views.FBTextView;
import com.note8edge.note8launcher.galaxynote.R;

public class FacebookAdRecommendView extends FrameLayout {

    private LinearLayout container;

    private ImageView coverImage;
    private ImageView detailIcon;
    private TextView adTitle;
    private TextView adSummary;
    private FBTextView actionCall;
    private FBTextView actionCallSmall;
    private TextView sponsoredLabel;

    private Rect mR = new Rect();
    private boolean clicked = false;
    public FacebookAdRecommendView(Context context) {
        super(context);
    }

    public FacebookAdRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FacebookAdRecommendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FacebookAdRecommendView(Context context, AttributeSet attrs, int defStyleAttr,
                                   int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * The cast needs the container's parent to be a FrameLayout. The margins are written into the
     * existing params object, so they apply on the next layout pass.
     */
    public final void resetMargins() {
        if(container != null) {
            LayoutParams p = (LayoutParams) container.getLayoutParams();
            p.leftMargin = 0;
            p.rightMargin = 0;
        }
        findViewById(R.id.ef).setBackgroundColor(getResources().getColor(R.color.gray));
    }

    public final void setAdClickListener(OnClickListener l) {

    }

    public final void showContainer() {
        if(container != null) {
            container.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Swaps the large call-to-action for the small one.
     */
    public final void showActionCall() {
        actionCall.setVisibility(View.GONE);
        actionCallSmall.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // findViewById gives null for an id the layout lacks, so these fields are set only when
        // inflated from a matching layout.
        container = (LinearLayout) findViewById(R.id.fb_recommend_container);

        coverImage = (ImageView) findViewById(R.id.cover_image);
        detailIcon = (ImageView) findViewById(R.id.fb_detail_icon);
        adTitle = (TextView) findViewById(R.id.fb_ad_title);
        adSummary = (TextView) findViewById(R.id.fb_ad_summary_textview);
        actionCall = (FBTextView) findViewById(R.id.fb_ad_action_call);
        actionCallSmall = (FBTextView) findViewById(R.id.fb_ad_action_call_small);
        sponsoredLabel = (TextView) findViewById(R.id.cover_ad_sponsored);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }


}
