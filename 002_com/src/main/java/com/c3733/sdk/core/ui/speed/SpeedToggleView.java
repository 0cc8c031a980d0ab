package com.c3733.sdk.core.ui.speed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.c3733.sdk.core.AuthState;
import com.c3733.sdk.core.ui.BaseView;
import com.c3733.sdk.core.ui.PrizeCard;
import com.c3733.sdk.core.helper.ResourceUtils;
import com.c3733.sdk.core.config.SpeedConfig;

/**
 * Two side-by-side tabs that switch between speed-up mode 0 and speed-down mode 1. initView builds
 * both tabs, sizes them by whether speed down is supported, and selects the mode stored in
 * AuthState. Each select call restyles both tabs and reports the mode to the listener, and clicks
 * go through the same calls.
 */
public final class SpeedToggleView extends BaseView {
    private TextView speedUpView;
    private TextView speedDownView;
    /**
     * Checked for null before each report, so selection works without a listener.
     */
    private SpeedModeListener listener;

    public SpeedToggleView(Context context, SpeedModeListener listener) {
        super(context);

        this.listener = listener;
    }

    @Override
    protected final void initView(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);

        speedUpView = PrizeCard.createText(context, "", Color.BLACK, 16F);
        speedUpView.setOnClickListener(this);
        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(0, scalePx(92));
        // The weights are 1 and 1 when speed down is supported. Otherwise they are 1.12 and 0.86,
        // which widens the only usable tab.
        layout.weight = SpeedConfig.getInstance().supportsSpeedDown() ? 1F : 1.12F;
        addView(speedUpView, layout);

        speedDownView = PrizeCard.createText(context, "", Color.BLACK, 16F);
        speedDownView.setOnClickListener(this);
        // INVISIBLE keeps the tab's share of the row, unlike GONE.
        speedDownView.setVisibility(SpeedConfig.getInstance().supportsSpeedDown() ? View.VISIBLE : View.INVISIBLE);
        layout = new LinearLayout.LayoutParams(0, scalePx(92));
        layout.weight = SpeedConfig.getInstance().supportsSpeedDown() ? 1F : 0.86F;
        addView(speedDownView, layout);

        // Any stored mode other than 0 selects speed down.
        final int selectedIdx = AuthState.getSpeedMode();
        if (selectedIdx == 0) {
            selectSpeedUp();
        } else {
            selectSpeedDown();
        }
    }

    @Override
    protected final void initData(Context context) {
    }

    /**
     * The selected tab gets 16sp text and the other gets 14sp. When speed down is unsupported, the
     * selected speed-up background uses "only_speed_up".
     */
    public final void selectSpeedUp() {
        speedUpView.setTextSize(16);
        speedUpView.setBackgroundDrawable(ResourceUtils.getDrawable(SpeedConfig.getInstance().supportsSpeedDown() ? "speed_up_selected" : "only_speed_up"));

        speedDownView.setTextSize(14);
        speedDownView.setBackgroundDrawable(ResourceUtils.getDrawable("speed_down_unselected"));

        // The listener is told even if this mode was already selected.
        if (listener != null) {
            listener.onModeChanged(0);
        }
    }

    /**
     * The same restyle as speed up with the roles swapped, ending in mode 1.
     */
    public final void selectSpeedDown() {
        speedUpView.setTextSize(14);
        speedUpView.setBackgroundDrawable(ResourceUtils.getDrawable("speed_up_unselected"));

        speedDownView.setTextSize(16);
        speedDownView.setBackgroundDrawable(ResourceUtils.getDrawable("speed_down_selected"));

        if (listener != null) {
            listener.onModeChanged(1);
        }
    }

    @Override
    public final void onClick(View view) {
        // Clicks on any other view, such as the layout itself, are ignored.
        if (view == speedUpView) {
            selectSpeedUp();
        } else if (view == speedDownView) {
            selectSpeedDown();
        }
    }

    @Override
    protected final void initListeners() {
    }

}
