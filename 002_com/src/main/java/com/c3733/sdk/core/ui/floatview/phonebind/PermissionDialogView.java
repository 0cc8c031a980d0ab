/*
 * Shows a non-cancelable permission notice: a title, scrollable text with links, a subtitle and
 * three icon rows for device, microphone and storage, above a fixed two-button row. show stores
 * the callback and opens a CutoutDialog sized for the current orientation, and configuration
 * changes resize this view through updateSize. The solid button reports onGranted and closes the
 * dialog, while the outline button opens a ServicePolicyView on top. fillData registers component
 * callbacks on the context, and onDetachedFromWindow unregisters them.
 */
package com.c3733.sdk.core.ui.floatview.phonebind;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.c3733.sdk.core.net.AccountHelper;
import com.c3733.sdk.core.helper.DimenUtils;
import com.c3733.sdk.core.helper.DrawableUtils;
import com.c3733.sdk.core.helper.LinkSpanUtil;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.BaseView2;
import com.c3733.sdk.core.ui.PrizeCard;
import com.c3733.sdk.core.widget.dialog.CutoutDialog;

public final class PermissionDialogView extends BaseView2 {

    private TextView titleView;
    private Button cancelButton;
    private Button confirmButton;
    private AlertDialog dialog;
    /**
     * Set by each show call; a later call replaces the earlier callback.
     */
    private PermissionCallback listener;
    private ComponentCallbacks configCallbacks;
    /**
     * True until the first onWindowFocusChanged call, which is never forwarded to the activity.
     */
    private boolean firstFocus = true;

    public PermissionDialogView(Context context) {
        super(context);
    }

    /**
     * Builds one permission row: a 64x64 icon centred vertically, then a column with a bold title
     * of size 28 and a grey description of size 20 placed 10 units below it, the column offset 20
     * units from the icon.
     */
    private View buildItem(Context c, String iconName, String title, String content) {
        LinearLayout ll = new LinearLayout(c);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.setPadding(0, getPixelWith750(20), 0, getPixelWith750(20));
        ImageView iconView = PrizeCard.createScaledImageView(c, iconName);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(getPixelWith750(64), getPixelWith750(64));
        lp.gravity = Gravity.CENTER_VERTICAL;
        ll.addView(iconView, lp);

        LinearLayout infoLayout = new LinearLayout(c);
        infoLayout.setOrientation(LinearLayout.VERTICAL);
        infoLayout.addView(PrizeCard.createGravityTextView(c, title, Color.BLACK, Gravity.LEFT, true, getPixelWith750(28)));
        TextView descView = PrizeCard.createGravityTextView(c, content, 0xFF909090, Gravity.LEFT, false, getPixelWith750(20));
        lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = getPixelWith750(10);
        infoLayout.addView(descView, lp);

        lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.leftMargin = getPixelWith750(20);
        lp.gravity = Gravity.CENTER_VERTICAL;
        ll.addView(infoLayout, lp);
        return ll;
    }

    /**
     * Uses the same sizes as show: 800x640 units in landscape and 622x1050 in portrait. It needs
     * layout params, which exist once show has added this view to the dialog.
     */
    private void updateSize(boolean isLandscape) {
        getLayoutParams().width = isLandscape ? getPixelWith750(800) : getPixelWith750(622);
        getLayoutParams().height = isLandscape ? getPixelWith750(640) : getPixelWith750(1050);
        requestLayout();
    }

    @Override
    protected final void setListeners() {
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    protected final void buildLayout(Context c) {
        RelativeLayout contentLayout = new RelativeLayout(c);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        contentLayout.setBackgroundDrawable(DrawableUtils.createRoundRect(Color.WHITE, getPixelWith750(24)));

        addView(contentLayout, lp);

        titleView = PrizeCard.createGravityTextView(c, LocaleStrings.permissionTitle, Color.BLACK, Gravity.CENTER, true, getPixelWith750(32));
        contentLayout.addView(titleView, LayoutParams.MATCH_PARENT, getPixelWith750(107));

        LinearLayout buttonContainer = new LinearLayout(c);
        // The row needs an id so the scroll view can be anchored above it.
        buttonContainer.setId(buttonContainer.hashCode());
        buttonContainer.setOrientation(LinearLayout.HORIZONTAL);
        buttonContainer.setPadding(getPixelWith750(20), getPixelWith750(20), getPixelWith750(20), getPixelWith750(20));
        lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The buttons are pinned to the card's bottom, and the scroll view fills the space between
        // the title and this row, so long text scrolls while the buttons stay visible.
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        contentLayout.addView(buttonContainer, lp);

        // The outline button, kept in confirmButton, carries the reject label; the solid one, kept
        // in cancelButton, carries the agree label. onClick acts on the fields, not the labels.
        confirmButton = PrizeCard.createOutlineButton(c, getPixelWith750(35), LocaleStrings.disagree, DimenUtils.scaleSize(26));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, getPixelWith750(70));
        layoutParams.weight = 1;
        layoutParams.leftMargin = getPixelWith750(20);
        layoutParams.rightMargin = getPixelWith750(10);
        buttonContainer.addView(confirmButton, layoutParams);

        cancelButton = PrizeCard.createSolidButton(c, getPixelWith750(35), LocaleStrings.agree, DimenUtils.scaleSize(26));
        layoutParams = new LinearLayout.LayoutParams(0, getPixelWith750(70));
        layoutParams.weight = 1;
        layoutParams.leftMargin = getPixelWith750(10);
        layoutParams.rightMargin = getPixelWith750(20);
        buttonContainer.addView(cancelButton, layoutParams);

        ScrollView scrollView = new ScrollView(c);
        lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.BELOW, titleView.getId());
        lp.addRule(RelativeLayout.ABOVE, buttonContainer.getId());

        contentLayout.addView(scrollView, lp);

        LinearLayout layout = new LinearLayout(c);
        layout.setPadding(getPixelWith750(40), getPixelWith750(0), getPixelWith750(40), getPixelWith750(0));
        layout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(layout, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        TextView tv = new TextView(c);
        tv.setTextColor(Color.BLACK);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixelWith750(26));
        tv.setLineSpacing(0, 1.2f);
        String s = LocaleStrings.permissionContentFormat;
        String bd = AccountHelper.getDisplayName();
        String shortAppName = AccountHelper.getShortAppName();
        // The format string gets the display name first and the short app name second and is then
        // rendered as HTML; links are coloured 0xFF3CD279 and report to ShareTextListener
        // along with the short app name.
        tv.setText(Html.fromHtml(String.format(s, bd, shortAppName)));
        LinkSpanUtil.applyLinks(tv, 0xFF3CD279, false, new ShareTextListener(this, shortAppName));
        layout.addView(tv);

        tv = new TextView(c);
        tv.setTextColor(0xFF757575);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixelWith750(22));
        tv.setLineSpacing(0, 1.2f);
        layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = getPixelWith750(30);
        layout.addView(tv, layoutParams);
        tv.setText(LocaleStrings.permissionIntro);

        layout.addView(buildItem(c, "ic_device", LocaleStrings.deviceInfo, LocaleStrings.deviceInfoReason));
        layout.addView(buildItem(c, "ic_mic", LocaleStrings.microphone, LocaleStrings.microphoneReason));
        layout.addView(buildItem(c, "ic_store", LocaleStrings.storage, LocaleStrings.storageReason));
    }

    public final void show(PermissionCallback listener) {
        this.listener = listener;
        if (dialog == null) {
            dialog = new CutoutDialog(getContext());
            // Not cancelable, so back presses and outside touches leave it open; in this code only
            // a cancelButton click dismisses it.
            dialog.setCancelable(false);
            dialog.show();
            // The dialog is shown before setContentView so this view replaces its default content;
            // later calls reuse the built dialog and only show it again.
            dialog.setContentView(this, new LinearLayout.LayoutParams(isLandscape ? getPixelWith750(800) : getPixelWith750(622), isLandscape ? getPixelWith750(640) : getPixelWith750(1050)));
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            dialog.getWindow().setGravity(Gravity.CENTER);

            dialog.getWindow().setDimAmount(0.4f);
        } else {
            dialog.show();
        }
    }

    @Override
    protected final void fillData(Context c) {
        // The callbacks object is kept in configCallbacks so onDetachedFromWindow can unregister
        // the same instance.
        getContext().registerComponentCallbacks(configCallbacks = new ConfigCallbacks(this));
    }

    /**
     * Needs an Activity context; any other Context makes the cast throw.
     */
    @Override
    protected final void applyTheme(Context c) {
        ((Activity) c).setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public final void onClick(View v) {
        // cancelButton calls onConfirm when a callback is set and then closes the dialog;
        // confirmButton keeps this dialog open and opens a new ServicePolicyView on each tap.
        if (v == cancelButton) {
            if (listener != null) {
                listener.onGranted();
            }
            dialog.dismiss();
        } else if (v == confirmButton) {
            new ServicePolicyView(getContext()).show();
        }
    }

    @Override
    protected final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // isLandscape is read again from DimenUtils before resizing, so the size follows the new
        // orientation.
        isLandscape = DimenUtils.isLandscape();
        updateSize(isLandscape);
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Skipped when fillData never registered callbacks.
        if (configCallbacks != null) {
            getContext().unregisterComponentCallbacks(configCallbacks);
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        // Every focus gain after the first one is passed on to the host activity.
        if (!firstFocus) {
            if (hasFocus) {
                ((Activity) getContext()).onWindowFocusChanged(hasFocus);
            }
        }
        // Cleared after the first call, whatever hasFocus was. Example: calls with true, false,
        // true forward only the third; focus losses are never forwarded.
        firstFocus = false;
        super.onWindowFocusChanged(hasFocus);
    }

}
