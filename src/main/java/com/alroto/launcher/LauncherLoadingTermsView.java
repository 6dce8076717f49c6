/*
 * Shows a first-run welcome screen with a terms line and a ripple "go" button, plus a four-page
 * setup guide that chooses the app drawer's orientation, background color and transition
 * animation. onFinishInflate binds the child views, seeds three radio-button pairs from
 * SettingData, and wires handlers that move between pages by swapping their visibility. The host
 * must call setBrother, and may call setSlidingMenuView, before any exit handler runs. Each exit
 * path hides this view, shows the brother view, re-enables sliding and clears the first-run flag
 * through SettingData. Only the last guide page writes the chosen drawer settings, and it ends the
 * process when any of them changed.
 */
package com.alroto.launcher;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.search.view.OnRippleCompleteListener;
import com.example.search.view.RippleView;
import com.welrovan.sidebar.utils.ScreenUtils;
import com.alroto.launcher.setting.data.SettingData;
import com.alroto.launcher.util.HelpActivity;
import com.note8edge.note8launcher.galaxynote.R;
import com.s8.slidingmenu.lib.SlidingMenu;

public class LauncherLoadingTermsView extends RelativeLayout {
    private View logo;
    private RippleView go;
    private TextView title;
    /**
     * View the host swaps with this one. setBrother hides it, showQuckingSettingView makes it
     * INVISIBLE, and each exit path makes it VISIBLE again; while it is null those steps are
     * skipped.
     */
    View brother;

    private TextView detail;
    private TextView summary;
    private View theFirst;
    View theFirstGuide;
    private Button btn_first_jump;
    private Button btn_first_next;


    View theSecondGuide;
    private Button btn_second_last;
    private Button btn_second_next;
    private LinearLayout second_left_select;
    private LinearLayout second_right_select;
    RadioButton second_left;
    RadioButton second_right;
    private View firstBottom;
    private View secondBottom;
    private View thirdBottom;
    private View fourthDottom;
    private ImageView drawer_style_toast;
    private ImageView drawer_color_toast;
    private ImageView drawer_animation_toast;

    View theThirdGuide;
    private Button btn_third_last;
    private Button btn_third_next;
    private LinearLayout third_left_select;
    private LinearLayout third_right_select;
    RadioButton third_left;
    RadioButton third_right;

    View theFourthGuide;
    private Button btn_fourth_last;
    private Button btn_fourth_next;
    private LinearLayout fourth_left_select;
    private LinearLayout fourth_right_select;
    RadioButton fourth_left;
    RadioButton fourth_right;
    /**
     * Menu whose sliding is re-enabled on exit, but only when brother is also set, since that call
     * sits inside the brother null check.
     */
    SlidingMenu mSlidingMenu;
    /**
     * Drawer settings read once in onFinishInflate; the last page compares them with the freshly
     * written values to decide whether to kill the process.
     */
    String mDrawerOrientation;
    String mDrawerBgColor;
    String mDrawerTransitionAnimation;

    /**
     * Only the XML-inflation constructor exists, and child lookups wait for onFinishInflate
     * because the children have not been added when this constructor runs.
     */
    public LauncherLoadingTermsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        logo = findViewById(R.id.terms_logo);
        go = (RippleView) findViewById(R.id.terms_go);
        // The ripple button is rendered at 90% of its laid-out size on both axes.
        go.setScaleX(0.9f);
        go.setScaleY(0.9f);
        title = (TextView) findViewById(R.id.terms_title);

        detail = (TextView) findViewById(R.id.terms_detail);
        summary = (TextView) findViewById(R.id.terms_summary);

        theFirst = findViewById(R.id.first_guide);
        theFirstGuide = findViewById(R.id.the_first_guide);
        theSecondGuide = findViewById(R.id.the_second_guide);
        theThirdGuide = findViewById(R.id.the_third_guide);
        theFourthGuide = findViewById(R.id.the_fourth_guide);

        // Controls are looked up through their page root, so each id is resolved within its own
        // guide page only.
        fourth_left_select = (LinearLayout) theFourthGuide.findViewById(R.id.fourth_left_select);
        fourth_right_select = (LinearLayout) theFourthGuide.findViewById(R.id.fourth_right_select);

        third_left_select = (LinearLayout) theThirdGuide.findViewById(R.id.third_left_select);
        third_right_select = (LinearLayout) theThirdGuide.findViewById(R.id.third_right_select);

        second_left_select = (LinearLayout) theSecondGuide.findViewById(R.id.second_left_select);
        second_right_select = (LinearLayout) theSecondGuide.findViewById(R.id.second_right_select);

        firstBottom = theFirstGuide.findViewById(R.id.first_bottom);
        secondBottom = theSecondGuide.findViewById(R.id.second_bottom);
        thirdBottom = theThirdGuide.findViewById(R.id.third_bottom);
        fourthDottom = theFourthGuide.findViewById(R.id.fourth_bottom);

        drawer_style_toast = (ImageView) theSecondGuide.findViewById(R.id.drawer_style_toast);
        drawer_color_toast = (ImageView) theThirdGuide.findViewById(R.id.drawer_color_toast);
        drawer_animation_toast = (ImageView) theFourthGuide.findViewById(R.id.drawer_animation_toast);

        //没有NavBar时，去掉guide底部的边距
        if (!ScreenUtils.hasNavBar(getContext())) {
            // Each of the four bottom spacers gets height 0, and the changed params object is
            // passed back through setLayoutParams so the new height is applied on the next layout.
            ViewGroup.LayoutParams firstParams = firstBottom.getLayoutParams();
            firstParams.height = 0;
            firstBottom.setLayoutParams(firstParams);

            ViewGroup.LayoutParams secondParams = secondBottom.getLayoutParams();
            secondParams.height = 0;
            secondBottom.setLayoutParams(secondParams);

            ViewGroup.LayoutParams thirdParams = thirdBottom.getLayoutParams();
            thirdParams.height = 0;
            thirdBottom.setLayoutParams(thirdParams);

            ViewGroup.LayoutParams fourthParams = fourthDottom.getLayoutParams();
            fourthParams.height = 0;
            fourthDottom.setLayoutParams(fourthParams);
        }

        btn_first_jump = (Button) theFirstGuide.findViewById(R.id.the_first_jump);
        btn_first_next = (Button) theFirstGuide.findViewById(R.id.the_first_next);
        btn_second_last = (Button) theSecondGuide.findViewById(R.id.the_second_last);
        btn_second_next = (Button) theSecondGuide.findViewById(R.id.the_second_next);
        btn_third_last = (Button) theThirdGuide.findViewById(R.id.the_third_last);
        btn_third_next = (Button) theThirdGuide.findViewById(R.id.the_third_next);
        btn_fourth_last = (Button) theFourthGuide.findViewById(R.id.the_fourth_last);
        btn_fourth_next = (Button) theFourthGuide.findViewById(R.id.the_fourth_next);

        second_left = (RadioButton) theSecondGuide.findViewById(R.id.second_left);
        second_right = (RadioButton) theSecondGuide.findViewById(R.id.second_right);

        third_left = (RadioButton) theThirdGuide.findViewById(R.id.third_left);
        third_right = (RadioButton) theThirdGuide.findViewById(R.id.third_right);

        fourth_left = (RadioButton) theFourthGuide.findViewById(R.id.fourth_left);
        fourth_right = (RadioButton) theFourthGuide.findViewById(R.id.fourth_right);


        mDrawerOrientation = SettingData.getDrawerOrientation(getContext());
        mDrawerBgColor = SettingData.getDrawerBgColorStyle(getContext());
        mDrawerTransitionAnimation = SettingData.getDrawerTransitionAnimation(getContext());

        // Seeds page two: only the exact string "Horizontal" checks the right button, while null
        // or any other stored value checks the left one, so one button of the pair always starts
        // checked. Pages three and four follow the same pattern with "Dark" and "Circle".
        if (TextUtils.equals(mDrawerOrientation, "Horizontal")) {
            second_right.setChecked(true);
            second_left.setChecked(false);
        } else {
            second_right.setChecked(false);
            second_left.setChecked(true);
        }

        if (TextUtils.equals(mDrawerBgColor, "Dark")) {
            third_right.setChecked(true);
            third_left.setChecked(false);
        } else {
            third_left.setChecked(true);
            third_right.setChecked(false);
        }

        if (TextUtils.equals(mDrawerTransitionAnimation, "Circle")) {
            fourth_right.setChecked(true);
            fourth_left.setChecked(false);
        } else {
            fourth_right.setChecked(false);
            fourth_left.setChecked(true);
        }

        // Runs after the ripple animation ends rather than on the tap itself, and leaves the
        // welcome screen without opening the guide or touching the drawer settings.
        go.setOnRippleCompleteListener(new OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView view) {
                LauncherLoadingTermsView.this.setVisibility(View.GONE);

                if (brother != null) {
                    brother.setVisibility(View.VISIBLE);

                    if (mSlidingMenu != null) {
                        mSlidingMenu.setSlidingEnabled(true);
                    }
                }

                // The first-run flag is cleared even when brother is null, so the welcome screen
                // counts as seen whether or not the host registered a view.
                SettingData.setIsFirstRunWelcome(getContext(), false);
            }
        });

        {
            // Builds the terms line by finding the words "Terms" and "Privacy" in the localized
            // text and overlaying a click handler, a translucent white color and an underline on
            // each range. Both words must appear in the string resource; otherwise indexOf returns
            // -1 and setSpan rejects the negative start.
            String htmlText = getContext().getResources().getString(R.string.native_show);

            SpannableStringBuilder spannable = new SpannableStringBuilder(htmlText);

            String terms = "Terms";

            int s = htmlText.indexOf(terms);
            int e = s + terms.length();

            spannable.setSpan(new ClickableSpan() {

                @Override
                public void onClick(View widget) {
                    // Both links open HelpActivity with the same title extra and differ only in
                    // the page selector extra: 206 here and 205 for Privacy.
                    Intent intent = new Intent(getContext(), HelpActivity.class);
                    intent.putExtra("show_or_hide_title", 101);
                    intent.putExtra("switch_webview_select", 206);
                    getContext().startActivity(intent);
                }
            }, s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The ARGB value 0x80ffffff is white at alpha 128 of 255, so the linked words show at
            // about half opacity.
            spannable.setSpan(new ForegroundColorSpan(0x80ffffff), s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new UnderlineSpan(), s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            s = htmlText.indexOf("Privacy");
            e = s + "Privacy".length();
            spannable.setSpan(new ClickableSpan() {

                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(getContext(), HelpActivity.class);
                    intent.putExtra("show_or_hide_title", 101);
                    intent.putExtra("switch_webview_select", 205);
                    getContext().startActivity(intent);
                }
            }, s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannable.setSpan(new ForegroundColorSpan(0x80ffffff), s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new UnderlineSpan(), s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // LinkMovementMethod routes touches on the text to the ClickableSpan objects; without
            // it the words would be styled but would not respond to taps.
            detail.setMovementMethod(LinkMovementMethod.getInstance());
            detail.setText(spannable);
        }


        // Skip from page one uses the same exit as the ripple button and also hides page one. It
        // saves none of the drawer choices from the later pages.
        btn_first_jump.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (brother != null) {
                    brother.setVisibility(VISIBLE);

                    if (mSlidingMenu != null) {
                        mSlidingMenu.setSlidingEnabled(true);
                    }
                }

                SettingData.setIsFirstRunWelcome(getContext(), false);
                theFirstGuide.setVisibility(View.GONE);
                LauncherLoadingTermsView.this.setVisibility(View.GONE);
            }
        });

        // Pages move by hiding the current page and showing its neighbor, so the handlers below
        // keep exactly one page visible as long as only one was visible when the guide started.
        btn_first_next.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                theFirstGuide.setVisibility(View.GONE);
                theSecondGuide.setVisibility(View.VISIBLE);
            }
        });


        btn_second_last.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                theSecondGuide.setVisibility(View.GONE);
                theFirstGuide.setVisibility(View.VISIBLE);
            }
        });

        btn_second_next.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                theSecondGuide.setVisibility(View.GONE);
                theThirdGuide.setVisibility(View.VISIBLE);
            }
        });

        // This handler shows page two before hiding page three, the reverse of the forward
        // handlers, but either order leaves only page two visible.
        btn_third_last.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                theSecondGuide.setVisibility(View.VISIBLE);
                theThirdGuide.setVisibility(View.GONE);
            }
        });

        btn_third_next.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                theThirdGuide.setVisibility(View.GONE);
                theFourthGuide.setVisibility(View.VISIBLE);
            }
        });

        btn_fourth_last.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                theThirdGuide.setVisibility(View.VISIBLE);
                theFourthGuide.setVisibility(View.GONE);
            }
        });

        // Finish on page four performs the same exit as skip, then maps each radio pair to a
        // stored string. Left means "N Style", "Light" and "SlideUp"; right means "Horizontal",
        // "Dark" and "Circle".
        btn_fourth_next.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (brother != null) {
                    brother.setVisibility(VISIBLE);

                    if (mSlidingMenu != null) {
                        mSlidingMenu.setSlidingEnabled(true);
                    }
                }

                SettingData.setIsFirstRunWelcome(getContext(), false);
                theFourthGuide.setVisibility(View.GONE);
                LauncherLoadingTermsView.this.setVisibility(View.GONE);

                if (second_left.isChecked()) {
                    SettingData.setDrawerOrientation(getContext(), "N Style");
                } else {
                    SettingData.setDrawerOrientation(getContext(), "Horizontal");
                }

                if (third_left.isChecked()) {
                    SettingData.setDrawerBgColorStyle(getContext(), "Light");
                } else {
                    SettingData.setDrawerBgColorStyle(getContext(), "Dark");
                }

                if (fourth_left.isChecked()) {
                    SettingData.setDrawerTransitionAnimation(getContext(), "SlideUp");
                } else {
                    SettingData.setDrawerTransitionAnimation(getContext(), "Circle");
                }

                //如果设置有变化，则结束当前进程
                if (!(TextUtils.equals(mDrawerOrientation, SettingData.getDrawerOrientation(getContext()))
                        && TextUtils.equals(mDrawerBgColor, SettingData.getDrawerBgColorStyle(getContext()))
                        && TextUtils.equals(mDrawerTransitionAnimation, SettingData.getDrawerTransitionAnimation(getContext())))) {
                    // Reached when any of the three values read back differs from the snapshot
                    // taken in onFinishInflate. Example: with a snapshot orientation of
                    // "Horizontal" and the left button picked, "N Style" is written, the first
                    // equals fails and the process ends. A null snapshot also counts as a change,
                    // because TextUtils.equals(null, "N Style") is false. The writes above come
                    // first, so they are made before the process is killed.
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }
        });

        // Each info icon shows a short toast with its matching string resource and changes no
        // state.
        drawer_style_toast.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getContext(), getContext().getResources().getString(R.string.drawer_style_toast), Toast.LENGTH_SHORT).show();
            }
        });

        drawer_color_toast.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getContext(), getContext().getResources().getString(R.string.drawer_color_toast), Toast.LENGTH_SHORT).show();
            }
        });

        drawer_animation_toast.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getContext(), getContext().getResources().getString(R.string.drawer_animation_toast), Toast.LENGTH_SHORT).show();
            }
        });

        // Each selector row keeps its pair with one button checked: it unchecks the other button
        // if needed and checks its own, so tapping an already-checked row leaves the pair
        // unchanged.
        fourth_left_select.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fourth_right.isChecked()) {
                    fourth_right.setChecked(false);
                }
                fourth_left.setChecked(true);
            }
        });

        fourth_right_select.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fourth_left.isChecked()) {
                    fourth_left.setChecked(false);
                }
                fourth_right.setChecked(true);
            }
        });

        third_left_select.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (third_right.isChecked()) {
                    third_right.setChecked(false);
                }
                third_left.setChecked(true);
            }
        });

        third_right_select.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (third_left.isChecked()) {
                    third_left.setChecked(false);
                }
                third_right.setChecked(true);
            }
        });

        second_left_select.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (second_right.isChecked()) {
                    second_right.setChecked(false);
                }
                second_left.setChecked(true);
            }
        });

        second_right_select.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (second_left.isChecked()) {
                    second_left.setChecked(false);
                }
                second_right.setChecked(true);
            }
        });
    }

    /**
     * Stores the view shown when the welcome screen closes and hides it at once; the argument must
     * not be null because it is dereferenced immediately.
     */
    public final void setBrother(View view) {
        brother = view;
        brother.setVisibility(View.GONE);
    }

    /**
     * On exit the menu's sliding is set to enabled; this class never disables it.
     */
    public final void setSlidingMenuView(SlidingMenu view) {
        mSlidingMenu = view;
    }

    /**
     * Reopens the setup guide at page one by hiding the welcome part theFirst. It leaves this
     * view's own visibility unchanged, so the view must already be visible. Brother becomes
     * INVISIBLE rather than GONE, so it keeps its layout space while hidden.
     */
    public final void showQuckingSettingView() {
        theFirst.setVisibility(View.GONE);
        theFirstGuide.setVisibility(View.VISIBLE);
        if (brother != null) {
            brother.setVisibility(View.INVISIBLE);
        }
    }
}
