/*
 * Lays out a vertical card: a header row of icon and title, with a full-width SeekBar below it,
 * all sized by screen density. The subclass supplies the bar's maximum, the mapping between bar
 * positions and speed values in both directions, how the value is stored, and the title text.
 * refresh() pulls the stored value onto the bar. A user drag pushes the new value through
 * saveMultiple and then redraws the title from getCurrentMultiple.
 */
package com.c3733.sdk.core.ui.speed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.c3733.sdk.core.helper.ResourceUtil;

/**
 * Speed slider card: an icon, the stored speed as title, and a seek bar whose positions the
 * subclass maps to speeds. Moving the bar saves the speed at once; refresh() reads it back.
 */
public abstract class BaseSpeedSliderView extends LinearLayout implements SeekBar.OnSeekBarChangeListener {
    private final TextView titleView;
    private final SeekBar seekBar;

    protected BaseSpeedSliderView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // This is the dp-to-pixel factor. At density 2, the 16 dp padding becomes 32 px.
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);
        setPadding(padding, padding, padding, padding);

        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        ImageView icon = new ImageView(context);
        // getIconName() is abstract and is called from this constructor, so the subclass override
        // runs before the subclass's own fields are initialised.
        icon.setImageBitmap(ResourceUtil.getBitmap(getIconName()));
        header.addView(icon, new LayoutParams((int) (24 * density), (int) (24 * density)));
        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(18);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.leftMargin = (int) (8 * density);
        header.addView(titleView, titleParams);
        addView(header);

        seekBar = new SeekBar(context);
        LayoutParams barParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        barParams.topMargin = padding;
        addView(seekBar, barParams);
        // refresh runs before the listener is attached, so setting the initial position saves
        // nothing.
        refresh();
        seekBar.setOnSeekBarChangeListener(this);
    }

    /**
     * Shows the stored speed and puts the bar on its position.
     */
    public void refresh() {
        // The maximum is set before the progress, so setProgress is clamped to the subclass's
        // range rather than the SeekBar default of 100.
        seekBar.setMax(getMaxProgress());
        // multipleToProgress receives -1 when getCurrentMultiple returns text that is not a
        // number. The subclass mapping decides which position that becomes.
        float multiple = -1;
        try {
            multiple = Float.parseFloat(getCurrentMultiple());
        } catch (Exception e) {
            // Nothing stored yet: the bar starts at its first position.
        }
        seekBar.setProgress(multipleToProgress(multiple));
        // The title shows the stored text itself, not the parsed float, so it still shows that
        // text when the parse fails.
        titleView.setText(getCurrentMultiple());
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        // Only user drags are saved. Progress set from code, as in refresh, is ignored here.
        if (fromUser) {
            saveMultiple(progressToMultiple(progress));
            // The title is read back after saving, so it shows the value as stored.
            titleView.setText(getCurrentMultiple());
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
    }

    protected abstract void saveMultiple(float multiple);

    protected abstract int getMaxProgress();

    protected abstract float progressToMultiple(int progress);

    protected abstract int multipleToProgress(float multiple);

    protected abstract String getCurrentMultiple();

    protected abstract String getIconName();
}
