/*
 * Preference whose row can host a view supplied at run time and can notify a listener each time
 * its row view is built. onBindView keeps the last bound row, and setWidgetLayout puts a caller's
 * view into that row's widget frame. setWidgetLayout therefore has an effect only after the row
 * has been bound at least once.
 */
package com.alroto.launcher.setting.sub;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.note8edge.note8launcher.galaxynote.R;

public class CustomPreference extends Preference {

    /**
     * Called from getView; the boolean it returns is ignored by this class.
     */
    public interface OnPreferenceVisibleListener {
        public boolean onPreferenceVisible();
    }

    private OnPreferenceVisibleListener mOnVisibleListener ;
    private View mView;

    public CustomPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomPreference(Context context, AttributeSet attrs,
                            int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public View getView(View convertView, ViewGroup parent) {
        final View _this = super.getView(convertView, parent);
        if(mOnVisibleListener != null){
            // Fires on every getView call, so with list recycling it can run many times for one
            // preference.
            mOnVisibleListener.onPreferenceVisible();
        }
        return _this;
    }

    @Override
    protected void onBindView(View view) {
        // Kept so setWidgetLayout can reach the widget frame later; it stays null until the first
        // bind.
        this.mView = view;
        super.onBindView(view);
    }

    public final void setOnPreferenceVisibleListener(OnPreferenceVisibleListener listener){
        this.mOnVisibleListener = listener;

    }

    public final void setWidgetLayout(final View widgetView){
        if(mView != null) {
            final ViewGroup widgetFrameView = (ViewGroup)mView.findViewById(android.R.id.widget_frame);
            if (widgetFrameView != null) {
                widgetFrameView.setVisibility(View.VISIBLE);

                Context context = getContext();
                final int viewSize = context.getResources().getDimensionPixelOffset(R.dimen.icon_list_preference_preview_width);
                final ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(viewSize, viewSize);
                // start remove the childs
                final int childCount = widgetFrameView.getChildCount();
                if (childCount > 0) {
                    // Clearing the frame first means repeated calls replace the previous widget
                    // instead of stacking views.
                    widgetFrameView.removeViews(0, childCount);
                }
                widgetFrameView.addView(widgetView, params);
            }
        }
    }
}
