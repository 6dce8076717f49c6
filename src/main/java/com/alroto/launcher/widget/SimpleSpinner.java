/*
 * Holds an adapter and a listener that are set beforehand. Each toggle with no open list builds a
 * new modal ListPopupWindow anchored to the given view. A row click closes that popup before
 * passing the row's entry to the listener. isShowing, closeDropDownList and toggleDropDownList all
 * go through the single current popup field.
 */
package com.alroto.launcher.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListPopupWindow;

import java.util.ArrayList;

/**
 * A menu button: it opens a drop-down list under itself, and a picked row goes to the listener.
 */
public class SimpleSpinner extends ImageView {
    /** Told the picked menu entry. */
    public interface OnDropDownListener {
        void onDropDownItemClick(SimpleDropDownAdapter.DropDownItem item);
    }

    /**
     * Null until the first toggle; replaced by a new popup on each opening.
     */
    private ListPopupWindow mPopup;
    private SimpleDropDownAdapter mAdapter;
    private OnDropDownListener mListener;

    public SimpleSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The entries the menu will list. */
    public void checkItems(ArrayList<SimpleDropDownAdapter.DropDownItem> items) {
        // Walks backwards so that removing an entry does not shift the ones still to check.
        // Entries without text are removed from the caller's own list.
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i).text == null) {
                items.remove(i);
            }
        }
    }

    public void setSpinnerAdapter(SimpleDropDownAdapter adapter) {
        mAdapter = adapter;
    }

    public void setOnDropDownListener(OnDropDownListener listener) {
        mListener = listener;
    }

    public boolean isShowing() {
        return mPopup != null && mPopup.isShowing();
    }

    public void closeDropDownList() {
        if (isShowing()) {
            mPopup.dismiss();
        }
    }

    /** Opens the list under the anchor, or closes it when it is open. */
    public void toggleDropDownList(View anchor) {
        if (isShowing()) {
            closeDropDownList();
            return;
        }
        mPopup = new ListPopupWindow(getContext());
        mPopup.setAdapter(mAdapter);
        mPopup.setAnchorView(anchor);
        // Modal, so the popup takes all touch and key input while it shows.
        mPopup.setModal(true);
        mPopup.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        // 220 dp converted to pixels, for example 440 px at density 2.
        mPopup.setContentWidth((int) (220 * getResources().getDisplayMetrics().density));
        mPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                closeDropDownList();
                if (mListener != null) {
                    mListener.onDropDownItemClick(mAdapter.getItem(position));
                }
            }
        });
        mPopup.show();
    }
}
