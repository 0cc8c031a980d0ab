/*
 * Dropdown list in a PopupWindow. addItem appends MenuItems, MenuAdapter shows them in a ListView,
 * and a tap closes the popup and passes the item's value to a MenuItemListener. The constructor
 * builds the whole view once from the anchor's context, and show places it under that same anchor.
 */
package com.c3733.sdk.core.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.c3733.sdk.core.adapter.MenuAdapter;
import com.c3733.sdk.core.helper.DimenUtils;
import com.c3733.sdk.core.helper.DrawableUtils;
import com.c3733.sdk.core.helper.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹出列表框
 */
public final class PopupMenu extends PopupWindow implements AdapterView.OnItemClickListener {

  private MenuAdapter		       adapter;
  private ListView		         listView;

  private int			           menuWidth;

  /**
   * Handed to MenuAdapter at construction. addItem appends here and notifies the adapter, and
   * onItemClick looks items up by the clicked position.
   */
  private List<MenuItem>	   items = new ArrayList<>();
  private MenuItemListener	 itemSelectListener;

  private View			         anchor;

  public PopupMenu(View anchor) {
    this.anchor = anchor;
    this.menuWidth = DimenUtils.dp(170);
    Context ctx = anchor.getContext();

    this.listView = new ListView(ctx);
    this.listView.setPadding(0, DimenUtils.dp(16), 0, 0);
    this.listView.setBackgroundDrawable(ResourceUtil.loadDrawable("bg_pay_popmenu"));
    this.listView.setDivider(DrawableUtils.solidDrawable(Color.WHITE));

    this.listView.setCacheColorHint(0x00000000);

    // Pressed rows get a translucent orange rounded fill. Any other state matches the empty state
    // set and draws transparent.
    StateListDrawable ssd = new StateListDrawable();
    ssd.addState(new int[]{android.R.attr.state_pressed}, DrawableUtils.roundDrawable(0x55FF6905, DimenUtils.dpFloat(3.0f)) );
    ssd.addState(new int[]{},                             DrawableUtils.roundDrawable(0x00000000, 0) );
    this.listView.setSelector(ssd);

    this.adapter = new MenuAdapter(ctx, this.items);
    this.listView.setAdapter(this.adapter);
    this.listView.setOnItemClickListener(this);

    this.setContentView(this.listView);

    this.setWidth(this.menuWidth);
    this.setHeight(DimenUtils.dp(136));
    this.setFocusable(true);
    this.setOutsideTouchable(true);
  }

  public final void show() {
    // Shifts the popup left by two thirds of its width. With menuWidth 340px, xOffset = -340 + 113
    // = -227, so only the right third lies past the anchor's left edge.
    int xOffset = -this.menuWidth + this.menuWidth / 3;
    this.showAsDropDown(this.anchor, xOffset, 0);
  }

  public final void addItem(MenuItem item) {
    if (item != null) {
      this.items.add(item);
      this.adapter.notifyDataSetChanged();
    }
  }

  public final void setOnItemSelectedListener(MenuItemListener listener) {
    this.itemSelectListener = listener;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
    // The popup is dismissed before the listener is notified, so the listener runs with the menu
    // already closed.
    this.dismiss();

    if (this.itemSelectListener != null) {
      this.itemSelectListener.onItemSelected(this.items.get(pos).value);
    }
  }
}
