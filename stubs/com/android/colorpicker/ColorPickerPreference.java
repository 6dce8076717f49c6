// Stand-in for the colour picker library's preference (obfuscated members): a() opens a dialog with
// a grid of colours, b() adds a hex field to it, a(boolean) an alpha slider, a(int) sets the colour.
// The colour picked with OK goes to the change listener as an Integer, then is stored under the key.
package com.android.colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;

public class ColorPickerPreference extends Preference {
    private static final int[] COLORS = {
            0xFFFFFFFF, 0xFF9E9E9E, 0xFF424242, 0xFF000000,
            0xFFF44336, 0xFFE91E63, 0xFF9C27B0, 0xFF3F51B5,
            0xFF2196F3, 0xFF00BCD4, 0xFF009688, 0xFF4CAF50,
            0xFFFFEB3B, 0xFFFF9800, 0xFF795548, 0xFF607D8B};

    private int color = Color.WHITE;
    private boolean alphaSlider;
    private boolean hexField;

    public ColorPickerPreference(Context context) {
        super(context);
    }

    public ColorPickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** setColor: shows and stores the colour, without asking the listener. */
    public void a(int color) {
        this.color = color;
        persistInt(color);
        notifyChanged();
    }

    /** setAlphaSliderEnabled */
    public void a(boolean enabled) {
        alphaSlider = enabled;
    }

    /** setHexValueEnabled */
    public void b() {
        hexField = true;
    }

    /** Opens the picker. A swatch keeps the alpha set on the slider, or is opaque without one. */
    public void a() {
        Context context = getContext();
        float dp = context.getResources().getDisplayMetrics().density;
        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * dp);
        body.setPadding(pad, pad, pad, 0);
        final int[] picked = {color};
        final View preview = new View(context);
        preview.setBackgroundColor(color);
        body.addView(preview, ViewGroup.LayoutParams.MATCH_PARENT, (int) (32 * dp));
        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(4);
        body.addView(grid);
        final SeekBar alpha = alphaSlider ? new SeekBar(context) : null;
        final EditText hex = hexField ? new EditText(context) : null;
        final Runnable show = () -> {
            preview.setBackgroundColor(picked[0]);
            if (hex != null) {
                hex.setText(String.format("#%08X", picked[0]));
            }
        };
        for (final int swatchColor : COLORS) {
            View swatch = new View(context);
            swatch.setBackgroundColor(swatchColor);
            swatch.setContentDescription(String.format("#%06X", swatchColor & 0xFFFFFF));
            swatch.setOnClickListener(v -> {
                picked[0] = (alpha != null ? alpha.getProgress() << 24 : 0xFF000000) | (swatchColor & 0xFFFFFF);
                show.run();
            });
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = params.height = (int) (40 * dp);
            int margin = (int) (4 * dp);
            params.setMargins(margin, margin, margin, margin);
            grid.addView(swatch, params);
        }
        if (alpha != null) {
            alpha.setMax(255);
            alpha.setProgress(Color.alpha(color));
            alpha.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                    picked[0] = progress << 24 | (picked[0] & 0xFFFFFF);
                    show.run();
                }

                public void onStartTrackingTouch(SeekBar bar) {
                }

                public void onStopTrackingTouch(SeekBar bar) {
                }
            });
            body.addView(alpha);
        }
        if (hex != null) {
            hex.setSingleLine();
            body.addView(hex);
        }
        show.run();
        new AlertDialog.Builder(context).setTitle(getTitle()).setView(body)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    int chosen = picked[0];
                    if (hex != null) {
                        try {
                            chosen = Color.parseColor(hex.getText().toString().trim());
                        } catch (IllegalArgumentException e) {
                            // not a colour: the swatch pick stands
                        }
                    }
                    if (callChangeListener(chosen)) {
                        a(chosen);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    @Override
    protected void onClick() {
        a();
    }

    @Override
    protected Object onGetDefaultValue(TypedArray array, int index) {
        return array.getColor(index, Color.WHITE);
    }

    @Override
    protected void onSetInitialValue(boolean restore, Object defaultValue) {
        color = restore ? getPersistedInt(color) : (Integer) defaultValue;
    }

    /** Shows the colour as a swatch at the row's end. */
    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        ViewGroup frame = view.findViewById(android.R.id.widget_frame);
        if (frame != null) {
            int size = (int) (24 * getContext().getResources().getDisplayMetrics().density);
            View swatch = new View(getContext());
            swatch.setBackgroundColor(color);
            frame.removeAllViews();
            frame.addView(swatch, size, size);
            frame.setVisibility(View.VISIBLE);
        }
    }
}
