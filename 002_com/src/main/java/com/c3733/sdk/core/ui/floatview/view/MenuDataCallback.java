/*
 * Applies the menu-data response to FloatMenuView3 by writing directly into its package-private
 * lists, grids and welfare fields. A successful response fills, in order, the tool grid, the
 * welfare block with its ad grid, the function grid and the VIP panel. Each section is shown only
 * when data for it arrives. This class also acts as the ClickCallback for ad items, opening the
 * clicked action through Navigator.openAction, while function items go through MenuItemClickHandler.
 */
package com.c3733.sdk.core.ui.floatview.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;
import com.c3733.sdk.core.bean.ActionEntity;
import com.c3733.sdk.core.bean.ToolItem;
import com.c3733.sdk.core.config.SpeedConfig;
import com.c3733.sdk.core.network.image.ImageLoader;
import com.c3733.sdk.core.adapter.FunctionAdapter;
import com.c3733.sdk.core.ui.adapter2.ToolBoxAdapter;
import com.c3733.sdk.core.helper.DrawableUtils;
import com.c3733.sdk.core.helper.Logger;
import com.c3733.sdk.core.util.listener.ClickCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MenuDataCallback extends ApiCallback implements ClickCallback {

    final FloatMenuView3 owner;

    MenuDataCallback(FloatMenuView3 owner) {
        this.owner = owner;
    }

    public void openAction(ActionEntity entity) {
        com.c3733.sdk.core.helper.Navigator.openAction(owner.getContext(), entity, true);
    }

    @Override
    public void onItemClick(Object item) {
        openAction((ActionEntity) item);
    }

    @Override
    public final void onSuccess(ApiResponse response) {
        super.onSuccess(response);
        // A response that is not a success changes nothing in the view.
        if (response.isSuccess()) {
            JSONArray tools = response.getJSONArray("tool_list");
            Logger.log("tool_list ", tools == null ? "null" : tools.toString());
            // An absent or empty tool_list leaves the earlier items and the tool grid as they
            // were.
            if (tools != null && tools.length() > 0) {
                owner.toolItems.clear();
                ToolItem item;
                for (int i = 0; i < tools.length(); i++) {
                    item = new ToolItem(tools.optJSONObject(i));

                    // 54号工具仅在设备支持时显示
                    if (item.id == 54) {
                        // Tool 54 is the speed tool. The item is skipped when the view has no
                        // context or the speed engine does not load on this device.
                        Context context = owner.getContext();
                        if (context == null) continue;
                        if (!SpeedConfig.getInstance().isEnabled()) continue;
                    }

                    owner.toolItems.add(item);
                }

                // The column count depends on the item count after filtering. Sizes 1, 2 and 4
                // fall through to default with two columns, and every other size keeps three: 4
                // tools give a 2 by 2 grid, 5 give three columns. Size 0 hides the grid; the
                // welfare, function and VIP parts of this response are still applied.
                int columnCount = 3;
                switch (owner.toolItems.size()) {
                    case 0:
                        owner.toolGrid.setVisibility(View.GONE);
                        break;
                    case 1:
                        columnCount = 2;
                    case 2:
                        columnCount = 2;
                    case 4:
                        columnCount = 2;
                    default:
                        owner.toolGrid.setVisibility(View.VISIBLE);
                        owner.toolGrid.setNumColumns(columnCount);
                        owner.toolAdapter = new ToolBoxAdapter(owner.getContext(), owner.host, owner, owner.toolItems);
                        owner.toolGrid.setAdapter(owner.toolAdapter);
                        break;
                }
            }
            // fuli_list arrives as a string that holds JSON and is parsed here. A parse error is
            // printed, and the welfare block keeps the visibility it had.
            String fuliData = response.getString("fuli_list");
            if (!TextUtils.isEmpty(fuliData)) {
                try {
                    JSONObject data = new JSONObject(fuliData);
                    JSONObject action = data.optJSONObject("action");
                    if (action != null) {
                        owner.welfareAction = new ActionEntity(action);
                        // primaryText is rendered as HTML. An empty one hides the link.
                        if (!TextUtils.isEmpty(owner.welfareAction.primaryText)) {
                            owner.welfareText.setText(Html.fromHtml(owner.welfareAction.primaryText));
                            owner.welfareText.setVisibility(View.VISIBLE);
                        } else {
                            owner.welfareText.setVisibility(View.GONE);
                        }
                        Drawable drawable = DrawableUtils.createRoundedBackground(0xfff5f5f5, owner.getPixelWith750(24));
                        ImageLoader.getInstance().load(owner.welfareIcon, owner.welfareAction.iconUrl, drawable, drawable, null);
                    }
                    JSONArray sites = data.optJSONArray("ad_list");
                    if (sites != null && sites.length() > 0) {
                        owner.adItems.clear();
                        for (int i=0; i<sites.length(); i++) {
                            owner.adItems.add(new ActionEntity(sites.optJSONObject(i)));
                        }

                        // The column count is the number of ads, capped at three: 2 ads give 2
                        // columns, 7 ads give 3 columns over three rows. Passing this as the
                        // callback sends ad clicks to onItemClick.
                        int gridColumnCount = Math.min(owner.adItems.size(), 3);
                        owner.adGrid.setNumColumns(gridColumnCount);
                        owner.adAdapter = new FunctionAdapter(owner.getContext(), owner.adItems, this);
                        owner.adGrid.setAdapter(owner.adAdapter);
                    }
                    // The block is shown whenever fuli_list parses, even when it has no action or
                    // ads.
                    owner.welfareContainer.setVisibility(View.VISIBLE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            JSONArray functions = response.getJSONArray("function_list");
            if (functions != null && functions.length() > 0) {
                owner.functionItems.clear();
                ActionEntity item;
                for (int i=0; i<functions.length(); i++) {
                    item = new ActionEntity(functions.optJSONObject(i));
                    owner.functionItems.add(item);
                }
                // Function clicks go through MenuItemClickHandler, which maps action codes to
                // panel calls.
                owner.functionAdapter = new com.c3733.sdk.core.adapter.FunctionAdapter(owner.getContext(), owner.functionItems, new MenuItemClickHandler(this));
                owner.functionGrid.setAdapter(owner.functionAdapter);
                owner.functionGrid.setVisibility(View.VISIBLE);
            }

            JSONArray rights = response.getJSONArray("svip_right_list");
            if (rights != null && rights.length() > 0) {
                if (owner.vipRightsView != null) {
                    owner.vipRightsView.renderVipInfo(rights);
                }
            }
            JSONObject badge = response.getJSONObject("user_badge");
            String dayClaim = response.getString("day_claim");
            // The badge and day_claim are passed on even when absent, so the VIP panel gets
            // whatever the response returns for missing keys.
            if (owner.vipRightsView != null) {
                owner.vipRightsView.setBadgeIcon(badge);
                owner.vipRightsView.setDailyCoinText(dayClaim);
            }
        }
    }
}
