/*
 * Abstract base for pay screens that puts a white title bar (back arrow, centred title, menu
 * button and bottom divider) above a content area. The addView and setPadding overrides send
 * subclass children and padding to that content area. Only init uses super.addView, to
 * attach the bar and the content layout themselves, so those overrides need init to have
 * run. The back button asks interceptBack and, if it is not intercepted, calls host.goBack. The
 * menu button opens a PopupMenu whose selections come back through onItemSelected.
 */
package com.c3733.sdk.core.ui.h.webpay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.pay.PayHost;
import com.c3733.sdk.core.ui.BaseView2;
import com.c3733.sdk.core.ui.PrizeCard;
import com.c3733.sdk.core.widget.MenuItem;
import com.c3733.sdk.core.widget.MenuItemListener;
import com.c3733.sdk.core.widget.PopupMenu;

@SuppressLint("ResourceAsColor")
public abstract class TitleBarView extends BaseView2 implements MenuItemListener {
    /**
     * Assigned only by the PayHost constructor; the Context constructor leaves it null.
     */
    protected PayHost host;
    private RelativeLayout contentLayout;
    private RelativeLayout titleBar;

    private TextView titleView;
    private ImageView menuButton;
    private ImageView backButton;

    /**
     * Created in init and anchored to the menu button; setMenuListener adds items to it.
     */
    PopupMenu menuHelper;

    public TitleBarView(Context context) {
        super(context);
    }

    public TitleBarView(PayHost host) {
        super(host.getHostContext());
        this.host = host;
    }

    /**
     * Item 被点击的回调函数
     *
     * @param itemId 被点击的Item ID
     */
    @Override
    public void onItemSelected(int itemId) {
        // override it as you wish.
    }

    /**
     * 添加自定义菜单项
     *
     * @param helper 菜单项
     */
    protected final void setMenuListener(MenuItem helper) {
        // Items can be added only after init has created menuHelper.
        menuHelper.addItem(helper);
    }

    @Override
    public void addView(View child) {
        // Child views of subclasses go into the content area below the title bar, not next to it.
        contentLayout.addView(child);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        contentLayout.addView(child, params);
    }

    @Override
    protected final void init(Context context) {
        //工具栏
        titleBar = new RelativeLayout(context);
        // Its hashCode is used as its id so that contentLayout's BELOW rule can refer to it.
        titleBar.setId(titleBar.hashCode());
        titleBar.setBackgroundColor(Color.WHITE);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, getPixelWith750(100));
        // super.addView is used here because this class's own addView would send the bar into
        // contentLayout.
        super.addView(titleBar, params);

        //返回按钮
        backButton = PrizeCard.createScaledImageView(context, "arrow_left_black");
        backButton.setPadding(getPixelWith750(29), getPixelWith750(20), getPixelWith750(29), getPixelWith750(20));
        params = new LayoutParams(getPixelWith750(79), getPixelWith750(79));
        params.addRule(CENTER_VERTICAL);
        titleBar.addView(backButton, params);

        //标题 36
        titleView = PrizeCard.createPlainTextView(context, LocaleStrings.rechargeCenter, 0xff000000, getPixelWith750(36));
        // The one-argument setTextSize takes sp units, so the title is set to 18 sp.
        titleView.setTextSize(18);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        titleBar.addView(titleView, params);

        //菜单按钮
        menuButton = PrizeCard.createScaledImageView(context, "pay_menu");
        menuButton.setPadding(getPixelWith750(25), getPixelWith750(27), getPixelWith750(25), getPixelWith750(27));
        params = new LayoutParams(getPixelWith750(80), getPixelWith750(80));
        params.addRule(ALIGN_PARENT_RIGHT);
        params.addRule(CENTER_VERTICAL);
        params.rightMargin = getPixelWith750(4);
        titleBar.addView(menuButton, params);

        //分隔线
        View line = new View(context);
        line.setBackgroundColor(0xffe5e5e5);
        params = new LayoutParams(LayoutParams.MATCH_PARENT, getPixelWith750(1));
        params.addRule(ALIGN_PARENT_BOTTOM);
        titleBar.addView(line, params);

        //内容
        contentLayout = new RelativeLayout(context);
        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The content fills the width and the height left under the 100-unit bar.
        params.addRule(BELOW, titleBar.getId());
        super.addView(contentLayout, params);

        // Listeners are attached last, once every view they refer to exists.
        backButton.setOnClickListener(new BackClickListener(this));
        menuButton.setOnClickListener(new MenuClickListener(this));

        menuHelper = new PopupMenu(menuButton);
        // This view receives menu selections through onItemSelected, which subclasses may
        // override.
        menuHelper.setOnItemSelectedListener(this);
    }

    public final void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * 判断何时拦截返回键
     *
     * @return 如果你希望拦截返回键，请返回{@code true},默认返回{@code false}，
     * 意味着不拦截
     */
    public boolean interceptBack() {
        // Subclasses return true to handle back themselves; BackClickListener then does not call
        // host.goBack.
        return false;
    }

    public final void hideTitleBar() {
        titleBar.setVisibility(GONE);
    }

    public final void hideMenuButton() {
        // INVISIBLE keeps the button's space in the bar instead of removing it as GONE would.
        menuButton.setVisibility(INVISIBLE);
    }

    /** Called by PayHost when its activity pauses. */
    public void onPause() {
    }

    /** Called by PayHost when the page is closed or the pay activity ends. */
    public void onDestroy() {
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // Padding goes to the content area only, so the title bar stays full width.
        contentLayout.setPadding(left, top, right, bottom);
    }
}
