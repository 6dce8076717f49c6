/*
 * Draws a decorative top and/or bottom edge that frames a group of preference rows as a card. The
 * constructor reads which edges to show from XML attributes and makes the row inert, and getView
 * hides the unwanted edges on each view it produces.
 */
package com.alroto.launcher.setting.sub;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.note8edge.note8launcher.galaxynote.R;

/**
 * Custom border for Preference list cards.
 *
 */
public class CardPreferenceBorder extends Preference {

    private boolean mTop;
    private boolean mBottom;

    public CardPreferenceBorder(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CardPreferenceBorder);
        // attribute 0 shows the top border, attribute 1 the bottom border
        mTop = ta.getBoolean(0, true);
        // Both edges default to visible when their attribute is absent, so a border declared with
        // no attributes draws both.
        mBottom = ta.getBoolean(1, true);
        ta.recycle();
        setLayoutResource(R.layout.pref_card_border);
        // Disabled and non-selectable so the border row takes no clicks or focus in the preference
        // list.
        setEnabled(false);
        setSelectable(false);
    }

    @Override
    public View getView(View convertView, ViewGroup parent) {
        View view = super.getView(convertView, parent);

        // hide top and bottom border depending on position
        View top = view.findViewById(R.id.top);
        // INVISIBLE rather than GONE keeps the edge's space, so the row keeps the same height
        // whichever edges show.
        top.setVisibility(mTop ? View.VISIBLE : View.INVISIBLE);
        View bottom = view.findViewById(R.id.bottom);
        bottom.setVisibility(mBottom ? View.VISIBLE : View.INVISIBLE);
        return view;
    }
}
