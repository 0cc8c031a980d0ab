/*
 * The welfare panel's task page ("earn gold"): the server's daily tasks, achievement (level)
 * rewards and newbie tasks in three sections of TaskItemView rows. Each section is fed by a
 * TaskExpandAdapter of the row type 0, 1 or 2, which shows three rows until the section's expand
 * row is tapped; each section's full-height list redraws when the adapter is notified, as after a
 * claim. Pages a task opens go to the panel: in place (showPage(url)) or beside it (showPage(url, title)).
 */
package com.c3733.sdk.core.ui.welfare;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.a3733.speed_library.shadowhook.ShadowHookConfig;
import com.c3733.sdk.core.helper.MissionItem;
import com.c3733.sdk.core.net.AccountApi;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.BaseView;
import com.c3733.sdk.core.ui.PrizeCard;
import com.c3733.sdk.core.ui.floatview.view.FloatPageHost;
import com.c3733.sdk.core.ui.floatview.view.FloatTabView;
import com.c3733.sdk.core.widget.ExpandedListView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class TaskListView extends BaseView<FloatTabView> implements FloatPageHost {
    /** Response groups in the order of the row types 0, 1 and 2. */
    private static final String[] GROUPS = {"daily", "achievement", "newbie"};

    private FloatTabView host;
    private LinearLayout sections;

    public TaskListView(Context context, FloatTabView host) {
        super(context, host);
    }

    @Override
    protected void initArgs(Object[] args) {
        host = (FloatTabView) args[0];
    }

    @Override
    protected void initViews(Context context) {
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFF5F6F8);
        ScrollView scroll = new ScrollView(context);
        sections = new LinearLayout(context);
        sections.setOrientation(VERTICAL);
        scroll.addView(sections);
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void initData(Context context) {
        AccountApi.getTasks(new ApiCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                if (response.isSuccess()) {
                    showTasks(response);
                } else {
                    ShadowHookConfig.showToast(response.getMessage());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ShadowHookConfig.showToast(msg);
            }
        });
    }

    void showTasks(ApiResponse response) {
        sections.removeAllViews();
        String[] titles = {LocaleStrings.doTasksForGold, LocaleStrings.achievementTasks, LocaleStrings.newbieTasks};
        for (int type = 0; type < GROUPS.length; type++) {
            JSONArray array = response.getArray(GROUPS[type]);
            List<MissionItem> tasks = new ArrayList<>();
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject task = array.optJSONObject(i);
                tasks.add(new MissionItem(task, task.optString("group_value"), task.optString("tag")));
            }
            if (!tasks.isEmpty()) {
                addSection(titles[type], new TaskExpandAdapter(getContext(), type, this, tasks), tasks.size() > 3);
            }
        }
    }

    private void addSection(String title, final TaskExpandAdapter adapter, boolean expandable) {
        TextView titleView = PrizeCard.createPxTextView(getContext(), title, 0xFF191B1F, scaleSize(30));
        titleView.setGravity(Gravity.LEFT);
        titleView.setPadding(scaleSize(24), scaleSize(28), scaleSize(24), scaleSize(8));
        sections.addView(titleView);
        // a full-height list inside the page's scroll view, redrawn when the adapter is notified
        ExpandedListView rows = new ExpandedListView(getContext());
        rows.setAdapter(adapter);
        sections.addView(rows);
        if (expandable) {
            final TextView more = PrizeCard.createPxTextViewWithGravity(getContext(), LocaleStrings.expandForMore,
                    0xFF93999F, Gravity.CENTER, false, scaleSize(24));
            more.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter.setExpanded(!adapter.isExpanded());
                    more.setText(adapter.isExpanded() ? LocaleStrings.collapse : LocaleStrings.expandForMore);
                }
            });
            sections.addView(more, new LayoutParams(LayoutParams.MATCH_PARENT, scaleSize(72)));
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void showPage(String url) {
        host.showPage(url);
    }

    @Override
    public void showPage(String url, String title) {
        host.showSubPage(url, title);
    }
}
