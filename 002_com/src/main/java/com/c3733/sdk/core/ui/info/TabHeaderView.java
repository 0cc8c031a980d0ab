/*
 * Builds a rebate page header: a title bar with back and rule buttons, a divider, a two-tab strip
 * with a sliding indicator, and pager filling the rest of the height. initViews creates the views,
 * and setListeners hooks up the buttons and passes this view to pager.addOnPageChangeListener. The
 * overrides onPageScrolled and onPageSelected move the indicator and restyle the tabs from the
 * values they receive. Tapping a tab passes its index, stored as its tag, to pager.setCurrentItem.
 * After a configuration change, TabIndicatorTask reapplies the indicator position and the
 * highlight.
 */
package com.c3733.sdk.core.ui.info;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.c3733.sdk.core.ui.BaseView;
import com.c3733.sdk.core.ui.PrizeCard;
import com.c3733.sdk.core.net.AppConfig;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.popup2.PopupView;

/**
 * <div>描述: 返利页面头部，含标题栏、两个标签和分页视图
 */
@SuppressLint({"ResourceAsColor"})
public final class TabHeaderView extends BaseView implements ViewPager.OnPageChangeListener {

    private ImageView backButton;
    private RelativeLayout tabContainer;
    private TextView titleView, ruleButton;
    private String[] tabTitles;
    // Package-visible so TabIndicatorTask can read tab widths and restyle the current tab. Its
    // length always equals tabTitles.length.
    TextView[] tabViews;
    // Shared with TabIndicatorTask, which sets its translation directly.
    View indicator;
    ViewPager pager;

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void initViews(Context context) {
        this.setBackgroundColor(-657931);
        this.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout header = new RelativeLayout(this.getContext());
        // The title spans the full header width and centres its text. The rule button and back
        // button are added after it, so they are drawn over its right and left edges.
        titleView = PrizeCard.createGravityTextView(context, LocaleStrings.rebate,
                Color.BLACK, Gravity.CENTER, true,
                getPixel(32));
        titleView.setBackgroundColor(Color.WHITE);
        header.addView(titleView, ViewGroup.LayoutParams.MATCH_PARENT, getPixel(92));
        ruleButton = PrizeCard.createPlainTextView(context, LocaleStrings.rebateGuide,
                -12791175, getPixel(26));
        ruleButton.setPadding(getPixel(24), 0, getPixel(24), 0);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                getPixel(92));
        // Pins the rule button to the right edge. The back button has no rule, so it sits at the
        // left.
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        header.addView(ruleButton, params);
        backButton = PrizeCard.createScaledImageView(context, "arrow_left_black");
        backButton.setPadding(getPixel(28), getPixel(27), getPixel(28), getPixel(27));
        header.addView(backButton, getPixel(77), getPixel(92));
        header.setGravity(Gravity.CENTER_VERTICAL);
        this.addView(header);
        View divider = new View(context);
        divider.setId(divider.hashCode());
        divider.setBackgroundColor(-1710619);
        this.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getPixel(1)));
        tabContainer = new RelativeLayout(context);
        tabContainer.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getPixel(88));
        this.addView(tabContainer, params2);
        // The loop below builds one tab per title, so adding a title here adds a tab and a
        // tabViews slot.
        tabTitles = new String[]{LocaleStrings.rebateApplication, LocaleStrings.applicationRecords};
        LinearLayout buttonContainer = new LinearLayout(context);
        buttonContainer.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        tabContainer.addView(buttonContainer, buttonParams);
        tabViews = new TextView[tabTitles.length];
        for (int i = 0; i < tabTitles.length; i++) {
            TextView button = new TextView(context);
            // onClick casts this tag back to an int and passes it to pager.setCurrentItem, so the
            // tag must equal the tab's index in tabViews.
            button.setTag(i);
            button.setTextColor(0xff60666c);
            button.setGravity(Gravity.CENTER);
            button.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) getPixel(26));
            button.setText(tabTitles[i]);
            // Tabs share this view's listener and reach the last branch of onClick, because they
            // are neither backButton nor ruleButton.
            button.setOnClickListener(this);
            LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // Zero width with weight 1 splits the strip evenly. Every tab is therefore as wide as
            // tabViews[0], which the indicator maths relies on.
            buttonLayoutParams.weight = 1;
            tabViews[i] = button;
            buttonContainer.addView(button, buttonLayoutParams);
        }
        indicator = new View(context);
        indicator.setBackgroundColor(-12791175);
        // The indicator is 32 units wide. The getPixel(16) subtracted in the translation maths is
        // half of that, which centres it under a tab.
        RelativeLayout.LayoutParams indicatorParams = new RelativeLayout.LayoutParams(
                getPixel(32), getPixel(8));
        indicatorParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        tabContainer.addView(indicator, indicatorParams);
        pager = new ViewPager(context);
        pager.setBackgroundColor(-1710619);
        pager.setOffscreenPageLimit(4);
        LinearLayout.LayoutParams pagerParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.addView(pager, pagerParams);
    }

    @Override
    protected void setListeners() {
        backButton.setOnClickListener(this);
        ruleButton.setOnClickListener(this);
        pager.addOnPageChangeListener(this);
    }

    @Override
    protected void initData(Context context) {

    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        // Deferred by 100 ms instead of running at once. TabIndicatorTask reads tab widths, so it
        // needs the layout that follows the change.
        indicator.postDelayed(new TabIndicatorTask(this), 100);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onClick(View view) {
        if (view == backButton) {
            // The back button has no action in this view.
        } else if (view == ruleButton) {
            PopupView dlgWeb = null;
            // The guide opens in the PopupView whose page stack holds this header.
            for (ViewParent parent = getParent(); dlgWeb == null && parent != null; parent = parent.getParent()) {
                if (parent instanceof PopupView) dlgWeb = (PopupView) parent;
            }
            StringBuilder urlBuilder = new StringBuilder();
            String url = urlBuilder.append(AppConfig.getInstance().getBaseUrl()).append("float.php/float/box/rebate_guide.html").toString();
            if (dlgWeb != null) dlgWeb.showMessage(url, LocaleStrings.rebateGuide);
        } else {
            // Only the tab views carry an Integer tag, set in initViews, that unboxes to their
            // index.
            int index = (int) view.getTag();
            pager.setCurrentItem(index);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Example with 300 px tabs and getPixel(16) = 16: position 0 and offset 0.5 give left = 0
        // + 150 - 16 = 134 and a translation of 134 + 150 = 284. That is halfway between the
        // centre of tab 0 (134) and the centre of tab 1 (434).
        int tabWidth = tabViews[0].getWidth();
        int left = tabWidth * position + tabWidth / 2 - getPixel(16);
        indicator.setTranslationX(left + tabWidth * positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
        // Every tab is reset to the normal colour and regular weight first, so only position stays
        // highlighted. position must be a valid index into tabViews.
        for (TextView textView : tabViews) {
            textView.setTextColor(0xff60666c);
            textView.getPaint().setFakeBoldText(false);
        }
        tabViews[position].setTextColor(-15131873);
        tabViews[position].getPaint().setFakeBoldText(true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    protected TabHeaderView() {
        super(null);
    }

}
