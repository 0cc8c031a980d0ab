/*
 * Builds a rounded card with a row of equal-width tab labels, a small sliding bar under them, and
 * a pager that holds one page for each enabled login mode. initView reads AuthState flags to
 * decide the tab list, and the constructor then builds one page per key in the same order, so tab
 * index, page index and label tag always agree. Taps, showAccountTab and showDefaultTab all go
 * through moveIndicator, which hands the index to pager.setCurrentItem. This view is passed to
 * pager.addOnPageChangeListener in initListener, and its onPageScrolled and onPageSelected slide
 * the bar and recolour the labels.
 */
package com.c3733.sdk.core.ui.account2;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.c3733.sdk.core.AuthState;
import com.c3733.sdk.core.adapter.PageAdapter;
import com.c3733.sdk.core.ui.BaseView;
import com.c3733.sdk.core.helper.DrawableUtils;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.login.Host;
import com.c3733.sdk.core.ui.account.LoginView;

import java.util.ArrayList;
import java.util.List;

public class LoginTabView extends BaseView implements ViewPager.OnPageChangeListener {

  /**
   * Tab labels in display order; the show methods find a tab with indexOf on these strings, which
   * gives -1 when that mode is turned off.
   */
  private List<String> tabKeys;
  /**
   * Pages kept parallel to tabKeys; onPageSelected reads the page at the selected index.
   */
  private List<View> tabPages;

  private Host callback;

  View indicator;
  TextView[] tabViews;
  ViewPager pager;
  private PageAdapter adapter;
  private boolean initialized = true;
  private RelativeLayout tabContainer;

  private void postIndicatorUpdate() {
    indicator.postDelayed(new IndicatorUpdater(this), 100);
  }

  /**
   * Passes the index to pager.setCurrentItem only when it is at least 0 and below adapter.a(), so a
   * -1 from indexOf or any stale index is dropped silently.
   */
  private void moveIndicator(int indexTab) {
    if (adapter != null && pager != null) {
      if (indexTab >= 0 && indexTab < adapter.a()) {
        pager.setCurrentItem(indexTab);
      }
    }
  }

  @Override
  protected final void initListener() {
    pager.addOnPageChangeListener(this);
  }

  /**
   * Puts the bar's left edge at the centre of the current tab minus scale(16), which is half the
   * bar's scale(32) width, plus the scroll fraction of one tab width. Example: width 300, position
   * 1, offset 0.5 gives 150 + 300 + 150 - 16 = 584, taking scale(16) as 16.
   */
  @Override
  public final void onPageScrolled(int position, float offset, int positionOffsetPixels) {
    // All tabs share one width because each has width 0 and weight 1.
    int tabWidth = tabViews[0].getWidth();
    // centre the indicator under the tab, shifted by the scroll offset
    float left = tabWidth * offset + (tabWidth * position + tabWidth / 2 - scale(16));
    indicator.setTranslationX(left);
  }

  @TargetApi(21)
  @SuppressLint("ResourceAsColor")
  @Override
  protected final void initView(Context context) {
    setOrientation(LinearLayout.VERTICAL);
    setBackgroundDrawable(DrawableUtils.roundRect(Color.WHITE, scale(24)));

    tabContainer = new RelativeLayout(context);
    LayoutParams lParams =
        new LayoutParams(LayoutParams.MATCH_PARENT, scale(108));
    lParams.leftMargin = scale(40);
    lParams.rightMargin = scale(40);
    addView(tabContainer, lParams);

    // The lists are created here if absent because the constructor loop reads them later; clearing
    // them keeps a rebuild from duplicating entries.
    if (tabPages == null) {
      tabPages = new ArrayList<View>();
    }
    if (tabKeys == null) {
      tabKeys = new ArrayList<String>();
    }
    tabKeys.clear();
    tabPages.clear();

    // The order of these checks fixes the tab order: phone, account, register. A status other than
    // 1, or a false flag, leaves that tab out.
    if (AuthState.getInstance().phoneLoginStatus == 1) {
      tabKeys.add(LocaleStrings.phoneLogin);
    }
    if (AuthState.getInstance().accountLoginStatus == 1) {
      tabKeys.add(LocaleStrings.accountLogin);
    }
    if (AuthState.getInstance().registerEnabled) {
      tabKeys.add(LocaleStrings.accountRegister);
    }

    LinearLayout tabs = new LinearLayout(context);
    tabs.setOrientation(LinearLayout.HORIZONTAL);
    RelativeLayout.LayoutParams rParams =
        new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    tabContainer.addView(tabs, rParams);

    tabViews = new TextView[tabKeys.size()];
    for (int i = 0; i < tabKeys.size(); i++) {
      TextView tab = new TextView(context);
      // The tag holds the tab index that onClick reads back.
      tab.setTag(i);
      tab.setTextColor(Color.BLACK);
      tab.setGravity(Gravity.CENTER);
      tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(28));
      tab.getPaint().setFakeBoldText(true);
      tab.setText(tabKeys.get(i));
      tab.setOnClickListener(this);
      LinearLayout.LayoutParams tParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
      tParams.weight = 1;
      tabViews[i] = tab;
      tabs.addView(tab, tParams);
    }

    indicator = new View(context);
    indicator.setBackgroundColor(0xFF3CD279);
    rParams =
        new RelativeLayout.LayoutParams(scale(32), scale(8));
    rParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    tabContainer.addView(indicator, rParams);
    // With a single tab the bar has nothing to move between, so it is hidden.
    if (tabViews.length == 1) {
      indicator.setVisibility(View.GONE);
    }

    pager = new ViewPager(context);
    LayoutParams pParams = new LayoutParams(LayoutParams.MATCH_PARENT, scale(590));
    addView(pager, pParams);
  }

  @SuppressLint("ResourceAsColor")
  @Override
  public final void onPageSelected(int position) {
    moveIndicator(position);
    initialized = false;
    // Resets every label to black, then gives the selected one the bar's colour.
    for (TextView tab : tabViews) {
      tab.setTextColor(Color.BLACK);
    }
    tabViews[position].setTextColor(0xFF3CD279);

    // The register page runs checkNameAndFetch every time it is selected.
    if (tabPages.get(position) instanceof RegisterView) {
      ((RegisterView) tabPages.get(position)).checkNameAndFetch();
    }
  }

  @Override
  public final void onPageScrollStateChanged(int state) {
  }

  public final void showAccountTab() {
    moveIndicator(tabKeys.indexOf(LocaleStrings.accountLogin));
  }

  public final void selectRegister() {
    moveIndicator(tabKeys.indexOf(LocaleStrings.accountRegister));
  }

  @Override
  protected final void initData(Context context) {

  }

  /**
   * Always moves to the phone tab first, then to the account tab when loginAndRegister is set, or
   * to phone again otherwise. If the chosen tab is absent, its -1 index is ignored and the earlier
   * move stands.
   */
  public final void showDefaultTab() {
    moveIndicator(tabKeys.indexOf(LocaleStrings.phoneLogin));

    if (AuthState.getInstance().loginAndRegister) {
      moveIndicator(tabKeys.indexOf(LocaleStrings.accountLogin));
    } else {
      moveIndicator(tabKeys.indexOf(LocaleStrings.phoneLogin));
    }
  }

  @Override
  public void onClick(View v) {
    // The tag is the Integer index set in initView.
    int tag = (Integer) v.getTag();
    moveIndicator(tag);
  }

  @Override
  protected void onConfigurationChanged(Configuration newConfig) {
    // Schedules IndicatorUpdater 100 ms later, before the superclass handles the change.
    postIndicatorUpdate();
    super.onConfigurationChanged(newConfig);
  }

  public LoginTabView(Host callback, Context context) {
    super(context);

    this.callback = callback;

    // Relies on initView having already filled tabKeys and created pager. The account tab gets
    // LoginView when loginAndRegister is set and AccountInputView otherwise.
    Context context1 = getContext();
    for (String key: tabKeys) {
      if (key.equals(LocaleStrings.phoneLogin)) {
        tabPages.add(new PhoneLoginView(callback, context1));
      } else if (key.equals(LocaleStrings.accountLogin)) {
        if (AuthState.getInstance().loginAndRegister) {
          tabPages.add(new LoginView(callback, context1));
        } else {
          tabPages.add(new AccountInputView(callback, context1));
        }
      } else if (key.equals(LocaleStrings.accountRegister)) {
        RegisterView registerView = new RegisterView(callback, context1);
        // restoreInput runs before the page joins the list.
        registerView.restoreInput();
        tabPages.add(registerView);
      }
    }
    // The adapter wraps the finished page list, so every page must be added before this point.
    adapter = new PageAdapter(tabPages);
    pager.setAdapter(adapter);

    postIndicatorUpdate();
  }
}
