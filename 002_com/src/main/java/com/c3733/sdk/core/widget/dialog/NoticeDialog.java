/*
 * Shows an announcement popup that pages through at most three activity items. Each item is
 * rendered in its own UrlWebView inside a ViewPager, and a row of dots marks the current page.
 * initView builds the card, the title row, the pager and the bottom bar. initData loads items
 * through loadItems() and fills the pager and the dots. initListener hooks up the buttons and a
 * PageChangeListener, which recolours the shared dotViews through updateDot. show() puts the view
 * in an AlertDialog that is created on first use. OK, cancel, close and the back key all dismiss
 * it, and OK and close also report a boolean to the SelectionListener.
 */
package com.c3733.sdk.core.widget.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.c3733.sdk.core.adapter.PageAdapter;
import com.c3733.sdk.core.bean.DataManager;
import com.c3733.sdk.core.bean.FilterItem;
import com.c3733.sdk.core.helper.DrawableUtils;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.BaseView2;
import com.c3733.sdk.core.ui.PrizeCard;
import com.c3733.sdk.core.ui.floatview.view.UrlWebView;
import com.c3733.sdk.core.widget.CheckableTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 公告弹窗
 *
 */
@SuppressLint({"ResourceAsColor", "JavascriptInterface", "NewApi"})
public class NoticeDialog extends BaseView2 implements DialogInterface.OnKeyListener {

    // Optional; when it is null the buttons still dismiss the dialog but report nothing.
    private SelectionListener listener;
    // Created by the first show() and reused on later calls.
    private Dialog dialog;

    private RelativeLayout contentLayout;
    private TextView titleView;
    private ImageView closeButton;

    private RelativeLayout bottomBar;
    private CheckableTextView agreeBox;
    private Button okButton;
    private Button cancelButton;

    private LinearLayout dotLayout;
    // Holds one dot per page in pager order; package-private so that PageChangeListener can
    // recolour the dots.
    List<ImageView> dotViews;

    private ViewPager pager;

    // The items behind the pages, capped at three by initData.
    private List<FilterItem> noticeItems;

    public NoticeDialog(Context context) {
        super(context);
    }

    @Override
    protected final void initListener() {
        // These views come from initView, which must already have run.
        closeButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        pager.addOnPageChangeListener(new PageChangeListener(this));
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected final void initView(Context context) {
        RelativeLayout roundRelativeLayout = new RelativeLayout(context);
        // The 10-unit padding equals the 10-unit stroke width passed below.
        roundRelativeLayout.setPadding(getPixelWith750(10), getPixelWith750(10), getPixelWith750(10), getPixelWith750(10));
        roundRelativeLayout.setBackgroundDrawable(DrawableUtils.createStrokedRoundRect(Color.WHITE,
                getPixelWith750(30),
                getPixelWith750(10),
                0xFFFFC281));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Leaves room above the card for the header image. The image is 142 tall and the card
        // starts at 128, so the image overlaps the card's top edge by 14.
        layoutParams.topMargin = getPixelWith750(128);
        addView(roundRelativeLayout, layoutParams);

        ImageView centerImageView = PrizeCard.createScaledImageView(context, "ic_notice_bg_top");
        centerImageView.setId(centerImageView.hashCode());
        RelativeLayout.LayoutParams centerImageViewParams = new RelativeLayout.LayoutParams(getPixelWith750(616), getPixelWith750(142));
        centerImageViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Added after the card, so it draws over the card's top border.
        addView(centerImageView, centerImageViewParams);

        contentLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        roundRelativeLayout.addView(contentLayout, contentLayoutParams);

        RelativeLayout titleRelativeLayout = new RelativeLayout(context);
        // Given an id so that the pager can be placed BELOW it.
        titleRelativeLayout.setId(titleRelativeLayout.hashCode());
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getPixelWith750(100));
        contentLayout.addView(titleRelativeLayout, layoutParams2);

        titleView = PrizeCard.createGravityTextView(context, LocaleStrings.announcement, Color.BLACK,
                Gravity.CENTER, true, getPixelWith750(36));
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setPadding(getPixelWith750(80), 0, getPixelWith750(80), 0);
        RelativeLayout.LayoutParams textViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleRelativeLayout.addView(titleView, textViewParams);

        closeButton = PrizeCard.createScaledImageView(context, "close");
        closeButton.setPadding(getPixelWith750(25), getPixelWith750(27), getPixelWith750(25), getPixelWith750(27));
        RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(getPixelWith750(80), getPixelWith750(80));
        layoutParams4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams4.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams4.rightMargin = getPixelWith750(4);
        titleRelativeLayout.addView(closeButton, layoutParams4);
        // Kept hidden, so dismissal comes from OK, cancel or the back key.
        closeButton.setVisibility(View.GONE);

        View titleDividerView = new View(context);
        titleDividerView.setBackgroundColor(0xffe5e5e5);
        RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getPixelWith750(1));
        layoutParams5.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        titleRelativeLayout.addView(titleDividerView, layoutParams5);

        bottomBar = new RelativeLayout(context);
        // Needs an id for the pager's ABOVE rule.
        bottomBar.setId(bottomBar.hashCode());
        RelativeLayout.LayoutParams bottomBarLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bottomBarLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        contentLayout.addView(bottomBar, bottomBarLayoutParams);

        pager = new ViewPager(context);
        pager.setBackgroundColor(Color.WHITE);
        RelativeLayout.LayoutParams pagerLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pagerLayoutParams.addRule(RelativeLayout.BELOW, titleRelativeLayout.getId());
        // Together with the BELOW rule, this makes the pager fill the space between the title row
        // and the bottom bar.
        pagerLayoutParams.addRule(RelativeLayout.ABOVE, bottomBar.getId());
        contentLayout.addView(pager, pagerLayoutParams);

        View bottomDivideView = new View(context);
        bottomDivideView.setBackgroundColor(0xffe5e5e5);
        RelativeLayout.LayoutParams layoutParams7 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getPixelWith750(1));
        bottomBar.addView(bottomDivideView, layoutParams7);

        agreeBox = new CheckableTextView(context);
        agreeBox.setPadding(getPixelWith750(20), getPixelWith750(20), getPixelWith750(20), getPixelWith750(20));
        agreeBox.setSelected(false);
        agreeBox.setText(LocaleStrings.agree);
        RelativeLayout.LayoutParams layoutParams8 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams8.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bottomBar.addView(agreeBox, layoutParams8);
        // Also hidden; its selected state starts false, and that is the value the close branch of
        // onClick reports.
        agreeBox.setVisibility(View.GONE);

        okButton = new Button(context);
        // Needs an id because cancelButton is laid out LEFT_OF it.
        okButton.setId(okButton.hashCode());
        okButton.setPadding(getPixelWith750(15), getPixelWith750(5), getPixelWith750(15), getPixelWith750(5));
        okButton.setTextColor(0xff333333);
        okButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixelWith750(24));
        okButton.setText(LocaleStrings.agree);
        okButton.setGravity(Gravity.CENTER);
        okButton.setBackgroundDrawable(DrawableUtils.createButtonBackground(0xffE5E5E5, 0xffE5E5E5));
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        buttonParams.addRule(RelativeLayout.CENTER_VERTICAL);
        buttonParams.rightMargin = getPixelWith750(20);
        bottomBar.addView(okButton, buttonParams);

        cancelButton = new Button(context);
        cancelButton.setPadding(getPixelWith750(15), getPixelWith750(5), getPixelWith750(15), getPixelWith750(5));
        cancelButton.setTextColor(0xff333333);
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixelWith750(24));
        cancelButton.setText(LocaleStrings.cancel);
        cancelButton.setGravity(Gravity.CENTER);
        cancelButton.setBackgroundDrawable(DrawableUtils.createButtonBackground(0xffE5E5E5, 0xffE5E5E5));
        RelativeLayout.LayoutParams buttonParams2 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonParams2.addRule(RelativeLayout.LEFT_OF, okButton.getId());
        buttonParams2.addRule(RelativeLayout.CENTER_VERTICAL);
        // These margins give the wrap-content bar 15 units of space above and below the cancel
        // button.
        buttonParams2.topMargin = getPixelWith750(15);
        buttonParams2.bottomMargin = getPixelWith750(15);
        buttonParams2.rightMargin = getPixelWith750(20);
        bottomBar.addView(cancelButton, buttonParams2);

        dotLayout = new LinearLayout(context);
        dotLayout.setId(dotLayout.getId());
        RelativeLayout.LayoutParams dotLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The dots sit 50 units in from the left and are vertically centred, opposite the
        // right-aligned buttons.
        dotLayoutParams.leftMargin = getPixelWith750(50);
        dotLayout.setOrientation(LinearLayout.HORIZONTAL);
        dotLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        bottomBar.addView(dotLayout, dotLayoutParams);
    }

    // The first call builds and sizes the AlertDialog. Later calls only show it again and reapply
    // the keyboard settings, so the size fixed on the first call remains.
    public final void show() {
        if (dialog == null) {
            dialog = new AlertDialog.Builder(getContext()).create();
            dialog.setCancelable(false);
            dialog.setOnKeyListener(this);
            // show() comes before setContentView because an AlertDialog installs its own layout
            // when it is first shown, which would replace content set earlier.
            dialog.show();
            // Sizes come from getPixelWith720: 860 by 640 in landscape and 622 by 880 in portrait,
            // with isLandscape read only on this first call.
            RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(isLandscape ? getPixelWith720(860) : getPixelWith720(622), isLandscape ? getPixelWith720(640) : getPixelWith720(880));
            dialog.setContentView(this, layoutParam);
            // Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard appear for inputs inside the
            // pages, and ADJUST_PAN pans the window to keep the focused field visible.
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            dialog.getWindow()
                    .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            // Hides the status bar while the dialog window is shown.
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            dialog.getWindow().setGravity(Gravity.CENTER);
        } else {
            dialog.show();
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            dialog.getWindow()
                    .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
    }

    @Override
    protected final void initData(Context context) {
        // 取活动集合，最多3条
        dotViews = new ArrayList<>();
        boolean isFirst;
        ImageView dot;
        noticeItems = loadItems();
        // Keeps only the first three items; for example, five activities become items 0 to 2.
        // subList returns a view backed by the loaded list.
        if (noticeItems != null && noticeItems.size() > 3){
            noticeItems = noticeItems.subList(0, 3);
        }
        PageAdapter pageAdapter = new PageAdapter();
        // Each item produces one dot and one page at the same index, so dot i always tracks page
        // i.
        for (int i = 0; i < noticeItems.size(); i++) {
            isFirst = i == 0;

            dot = new ImageView(context);
            dot.setId(dot.hashCode());
            dot.setScaleType(ImageView.ScaleType.FIT_XY);
            // Only the first dot starts highlighted, matching the pager's initial page 0.
            updateDot(isFirst, dot);
            dotViews.add(dot);
            ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(
                    getPixelWith750(18), getPixelWith750(18));
            ((LinearLayout.LayoutParams) params).leftMargin = getPixelWith750(5);
            ((LinearLayout.LayoutParams) params).rightMargin = getPixelWith750(5);
            dotLayout.addView(dot, params);
            // The item's content string is handed to UrlWebView as the text it displays.
            String text = noticeItems.get(i).content;
            UrlWebView urlWebView = new UrlWebView(context, text);
            // Made transparent so that the pager's white background shows through.
            urlWebView.setBackgroundColor(0x00000000);
            pageAdapter.addPage(urlWebView);
        }

        // With zero or one item there is nothing to page between, so the dot row is hidden.
        if (noticeItems.size() <= 1) {
            dotLayout.setVisibility(View.GONE);
        } else {
            dotLayout.setVisibility(View.VISIBLE);
        }
        // The adapter is set only after every page has been added, so the pager starts with the
        // full page count.
        pager.setAdapter(pageAdapter);
    }

    /** The pages to show: the activities list. */
    List<FilterItem> loadItems() {
        return DataManager.getInstance().getActivities();
    }

    // A highlighted dot is filled and stroked with 0xff3CD279, and any other dot is white with a
    // 0xff666666 stroke. A 9-unit radius on the 18-unit dot makes it a circle.
    final void updateDot(boolean isFirst, ImageView dot) {
        dot.setBackgroundDrawable(DrawableUtils.createStrokedRoundRect(isFirst ? 0xff3CD279 : 0xffffffff, (float) getPixelWith750(9), getPixelWith750(1), isFirst ? 0xff3CD279 : 0xff666666));
    }

    // The null check covers a dismissal that happens before show() has ever run.
    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public final void onClick(View v) {
        if (v == closeButton) {
            // In both reporting branches the listener is called before the dialog is dismissed.
            if (listener != null) {
                listener.onResult(agreeBox.isSelected());
            }
            dismissDialog();
        } else if (v == cancelButton) {
            // Cancel dismisses without notifying the listener, so the caller receives no result.
            dismissDialog();
        } else if (v == okButton) {
            if (listener != null) {
                listener.onResult(true);
            }
            dismissDialog();
        }
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Back dismisses with no result, like cancel. Only the DOWN event acts, and returning true
        // stops the dialog's default key handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            dismissDialog();
            return true;
        }
        return false;
    }

    // Returns this so that the call can be chained between construction and show().
    public final NoticeDialog setListener(SelectionListener listener) {
        this.listener = listener;
        return this;
    }
}
