/*
 * Builds a popup menu of action entries and places it around an anchor rectangle. Callers add
 * entries with addItem, optionally after setColorFilter, then call show. show measures the content
 * and clamps its horizontal position to the screen. It puts the popup above the anchor when there
 * is room, below otherwise, or centred on it when the anchor is over 80% of the screen height, and
 * adds an arrow pointing at the anchor's centre. Clicking an entry dismisses the popup and reports
 * that entry's action tag to the listener. Back or a touch released outside the content reports
 * action 100 through cancel.
 */
package com.alroto.launcher.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alroto.launcher.graphics.TriangleShape;
import com.note8edge.note8launcher.galaxynote.R;

public final class QuickAction implements View.OnClickListener, View.OnKeyListener,
        View.OnTouchListener {
    /**
     * Receives the action code together with mPView and mTarget.
     */
    private onActionListener mListener;

    private Object mTarget;

    private View mPView;

    /**
     * Reused by onTouch to hold the content's hit rectangle.
     */
    private final Rect mScrollRect = new Rect();

    private final Context mContext;

    /**
     * Null leaves entry icons in their own colours.
     */
    private ColorFilter mColorFilter;

    /**
     * Keep the arrow at least this far from the popup's left and right edges.
     */
    private int mArrowPaddingLeft = 0;
    private int mArrowPaddingRight = 0;

    private final LayoutInflater mInflater;

    protected ViewGroup mContentView;

    private LinearLayout mItemGroup;

    /**
     * Screen size is read once at construction and used by show to clamp and place the popup.
     */
    private int mScreenWidth;
    private int mScreenHeight;

    PopupWindow mPopupWindow;

    private Rect mAnchor;

    /**
     * Arrow from the latest show, removed before the next one is added.
     */
    private View mArrow;

    public QuickAction(Context context, Object target, Rect anchorRect, View pView, onActionListener listener) {

        mListener = listener;
        mAnchor = anchorRect;

        mContext = context;
        mTarget = target;
        mPView = pView;
        WindowManager mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        mScreenWidth = mWindowManager.getDefaultDisplay().getWidth();
        mScreenHeight = mWindowManager.getDefaultDisplay().getHeight();
        mInflater = LayoutInflater.from(mContext);
        // Inflated with no parent; entry rows go into the tracks group found below.
        mContentView = (ViewGroup) mInflater.inflate(R.layout.quickaction, null);
        mContentView.setOnKeyListener(this);
        mContentView.setOnTouchListener(this);

        mPopupWindow = new PopupWindow(mContentView);
        mItemGroup = (LinearLayout) mContentView.findViewById(R.id.tracks);
        Resources res = mContext.getResources();
        mArrowPaddingLeft = res.getDimensionPixelOffset(R.dimen.qa_arrow_padding_left);
        mArrowPaddingRight = res.getDimensionPixelOffset(R.dimen.qa_arrow_padding_right);
    }

    /**
     * Dismissal is posted 50 ms later through the content view; if the popup is not showing,
     * nothing is done.
     */
    private void dismiss() {
        if (mPopupWindow.isShowing()) {
            mContentView.postDelayed(new Runnable() {
                public void run() {
                    mPopupWindow.dismiss();
                }
            }, 50);
        }
    }

    /**
     * requestedX is the anchor's centre measured from the popup's left edge, and up means the
     * popup sits above the anchor.
     */
    private void showArrow(boolean up, int requestedX, int quickActionWidth) {
        final View arrowUp = new View(mContext);

        int arrow_width = mContext.getResources().getDimensionPixelSize(R.dimen.deep_shortcuts_arrow_width);
        int arrow_height = mContext.getResources().getDimensionPixelSize(R.dimen.deep_shortcuts_arrow_height);
        int vertical_offset = mContext.getResources().getDimensionPixelSize(R.dimen.deep_shortcuts_arrow_vertical_offset);

        LinearLayout.LayoutParams param =
                new LinearLayout.LayoutParams(arrow_width, arrow_height);

        int margin = mContext.getResources().getDimensionPixelSize(R.dimen.deep_shortcuts_spacing);
        // Every entry gets the spacing as its bottom margin, except the last when the popup is
        // above the anchor.
        for (int i = 0; i < mItemGroup.getChildCount(); ++i) {
            if (!up || i != mItemGroup.getChildCount() - 1) {
                ((LinearLayout.LayoutParams) mItemGroup.getChildAt(i).getLayoutParams()).bottomMargin = margin;
            }
        }

        final ShapeDrawable arrowDrawable = new ShapeDrawable(TriangleShape.create(arrow_width, arrow_width, up));
        final Paint arrowPaint = arrowDrawable.getPaint();

        arrowPaint.setColor(Color.WHITE);
        arrowUp.setBackgroundDrawable(arrowDrawable);
        // The arrow is centred on requestedX and then clamped. Width 300, right padding 20, arrow
        // 24 and requestedX 290 give 278, and 278 + 24 > 280 moves it to 256. The right clamp is
        // applied last, so it wins if both sides overflow.
        int arrowLeftPx = requestedX - arrow_width / 2;

        arrowLeftPx = Math.max(mArrowPaddingLeft, arrowLeftPx);
        if (arrowLeftPx + arrow_width > quickActionWidth - mArrowPaddingRight) {
            arrowLeftPx = quickActionWidth - mArrowPaddingRight - arrow_width;
        }

        int arrowId = 0;
        param.leftMargin = vertical_offset;
        param.leftMargin = arrowLeftPx;
        param.width = arrow_width;
        param.height = arrow_height;

        arrowId = up ? 1 : 0;
        // The arrow goes in at index 1 when the popup sits above the anchor, otherwise at index 0,
        // in place of the arrow of an earlier show().
        mContentView.removeView(mArrow);
        mArrow = arrowUp;
        mContentView.addView(arrowUp, arrowId, param);
    }

    /**
     * The action code is stored as the entry's tag and read back by onClick.
     */
    public void addItem(int action, int resId, int textId) {
        ViewGroup item = null;
        try {
            item = (ViewGroup) mInflater.inflate(R.layout.quickactionitem, mItemGroup, false);
            TextView trackView = (TextView) item.findViewById(R.id.deep_shortcut);
            trackView.setTag(action);
            trackView.setFocusable(true);
            // resId must name a LayerDrawable with at least two layers; the colour filter tints
            // only layer 1.
            LayerDrawable deep_shortcut = (LayerDrawable) mContext.getResources().getDrawable(resId);
            if (mColorFilter != null) {
                Drawable x = deep_shortcut.getDrawable(1);
                x.setColorFilter(mColorFilter);
            } else {
                deep_shortcut.setColorFilter(null);
            }
            trackView.setText(textId);
            trackView.setOnClickListener(this);
            item.findViewById(R.id.deep_shortcut_icon).setBackgroundDrawable(deep_shortcut);
            mItemGroup.addView(item);
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
        }
    }

    /**
     * Reports action 100 with the same view and target as a click would.
     */
    public void cancel() {
        dismiss();
        if (mListener != null) {
            mListener.onActionClick(100, mPView, mTarget);
        }
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    /**
     * Tags that are not Integers are ignored after dismissing.
     */
    public void onClick(View v) {
        dismiss();
        Object action = v.getTag();
        if (action != null && action instanceof Integer) {
            int actionInt = (Integer) action;
            if (mListener != null) {
                mListener.onActionClick(actionInt, mPView, mTarget);
            }
        }
    }

    /**
     * Key-down is passed on, so Back acts on key-up; it is consumed even when the popup is not
     * showing.
     */
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            return false;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mPopupWindow.isShowing()) {
                cancel();
            }
            return true;
        }
        return false;
    }

    /**
     * Only a released touch counts, and it cancels only when it falls outside the content's hit
     * rectangle.
     */
    public boolean onTouch(View v, MotionEvent event) {
        int pX = -1;
        int pY = -1;
        if (event.getAction() == MotionEvent.ACTION_UP) {
            pX = (int) event.getX();
            pY = (int) event.getY();
            mContentView.getHitRect(mScrollRect);
            if (mPopupWindow.isShowing() && !mScrollRect.contains(pX, pY)) {
                cancel();
                return true;
            }
        }
        return false;
    }

    /**
     * -1 clears the filter; any other colour tints with SRC_ATOP. It affects only entries added
     * afterwards.
     */
    public void setColorFilter(int color) {
        if (color == -1) {
            mColorFilter = null;
        } else {
            mColorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
    }

    public void show() {
        boolean inverse = false;
        int screenWidth = mScreenWidth;
        int anchorHeight = mAnchor.height();
        int anchorCenterX = mAnchor.centerX();
        // A popup already showing is closed at once here, not through the delayed dismiss.
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        if (mContentView == null) {
            throw new IllegalStateException(
                    "setContentView was not called with a view to display.");
        }
        mPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mContentView.setLayoutParams(param);
        mContentView.measure(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mContentView.setFocusableInTouchMode(true);
        mContentView.setFocusable(true);
        mContentView.requestFocus();
        int popupMenuHeight = mContentView.getMeasuredHeight();
        int popupMenuWidth = mContentView.getMeasuredWidth();

        // The popup is centred on the anchor, then kept on screen. Screen 1080, width 400 and
        // anchor centre 1000 give 800, and 200 + 1000 > 1080 moves it to 680.
        int popupMenuPosition = anchorCenterX - popupMenuWidth / 2;

        if (popupMenuWidth > screenWidth) {
            popupMenuPosition = 0;
        }
        if ((popupMenuWidth / 2 + anchorCenterX) > screenWidth) {
            popupMenuPosition = screenWidth - popupMenuWidth;
        }

        if (popupMenuPosition < 0) {
            popupMenuPosition = 0;
        }
        // Anchor height as a share of screen height; above 0.8 the popup is centred vertically on
        // the anchor.
        float screenRatio = (float) anchorHeight / mScreenHeight;
        int vMenuPosition = 0;
        if (screenRatio > 0.8f) {
            vMenuPosition = mAnchor.centerY() - popupMenuHeight / 2;
            inverse = false;
        } else {
            inverse = false;
            // The popup goes above only when the space over the anchor is larger than the menu's
            // height.
            if (mAnchor.top > popupMenuHeight) {
                vMenuPosition = mAnchor.top - popupMenuHeight;
                inverse = true;
            } else {
                vMenuPosition = mAnchor.bottom;
            }
        }
        // The arrow x is turned into popup-relative coordinates.
        showArrow(inverse,
                anchorCenterX - popupMenuPosition, popupMenuWidth);
        if (inverse) {
            // Above the anchor, the popup's bottom meets the anchor with the arrow and spacing in.
            mItemGroup.requestLayout();
            // Measured again because the arrow and the margins set in showArrow change the content
            // height.
            mContentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            vMenuPosition = mAnchor.top - mContentView.getMeasuredHeight();
            mPopupWindow.setAnimationStyle(R.style.QuickActionAboveAnimation);
        } else {
            mPopupWindow.setAnimationStyle(R.style.QuickActionBelowAnimation);
        }
        mPopupWindow.showAtLocation(mPView, Gravity.NO_GRAVITY, popupMenuPosition, vMenuPosition);
    }

    /**
     * action is an entry's tag from addItem or 100 from cancel; content is the parent view and
     * data the target passed to the constructor.
     */
    public interface onActionListener {
        void onActionClick(int action, View content, Object data);
    }

}
