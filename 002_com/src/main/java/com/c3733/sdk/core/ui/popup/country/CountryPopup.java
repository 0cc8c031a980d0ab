/*
 * Parses the embedded region list into CountryInfo objects once, in the constructor, and puts them
 * in a ListView that is this window's content. show() then sizes the window to the phone field and
 * drops it below. RowAdapter and onItemClick both index the same items list, so a tapped position
 * always matches the row drawn there. If the JSON fails to parse, the error is only printed. The
 * list keeps the entries read before the bad one, and the window height follows that count.
 */
package com.c3733.sdk.core.ui.popup.country;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.c3733.sdk.core.adapter.ItemsAdapter;
import com.c3733.sdk.core.helper.DimenUtils;
import com.c3733.sdk.core.helper.DrawableUtils;
import com.c3733.sdk.core.net.CountryInfo;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down under a phone field that lists the countries and regions whose dialling codes the
 * login and bind pages accept. A row tap hands the {@link CountryInfo} to the
 * {@link CountrySelectCallback} and closes the list; at most five rows show at a time.
 */
public final class CountryPopup extends PopupWindow implements AdapterView.OnItemClickListener {

    /** The selectable regions, in the server's country-info form. */
    private static final String COUNTRIES = "["
            + "{\"z_country\":\"中国大陆\",\"e_country\":\"China\",\"code\":\"86\",\"mark\":\"CN\"},"
            + "{\"z_country\":\"中国香港\",\"e_country\":\"Hong Kong\",\"code\":\"852\",\"mark\":\"HK\"},"
            + "{\"z_country\":\"中国澳门\",\"e_country\":\"Macau\",\"code\":\"853\",\"mark\":\"MO\"},"
            + "{\"z_country\":\"中国台湾\",\"e_country\":\"Taiwan\",\"code\":\"886\",\"mark\":\"TW\"},"
            + "{\"z_country\":\"新加坡\",\"e_country\":\"Singapore\",\"code\":\"65\",\"mark\":\"SG\"},"
            + "{\"z_country\":\"马来西亚\",\"e_country\":\"Malaysia\",\"code\":\"60\",\"mark\":\"MY\"},"
            + "{\"z_country\":\"日本\",\"e_country\":\"Japan\",\"code\":\"81\",\"mark\":\"JP\"},"
            + "{\"z_country\":\"韩国\",\"e_country\":\"Korea\",\"code\":\"82\",\"mark\":\"KR\"},"
            + "{\"z_country\":\"美国/加拿大\",\"e_country\":\"United States/Canada\",\"code\":\"1\",\"mark\":\"US\"},"
            + "{\"z_country\":\"英国\",\"e_country\":\"United Kingdom\",\"code\":\"44\",\"mark\":\"GB\"}"
            + "]";

    /**
     * The field the list drops under. Its width is read on each show(), not when the popup is
     * built.
     */
    private final View anchorView;
    /**
     * Filled only in the constructor. RowAdapter hands this same list to ItemsAdapter, and
     * onItemClick reads it by position.
     */
    private final List<CountryInfo> items = new ArrayList<>();
    private CountrySelectCallback selectCallback;

    public CountryPopup(View anchorView) {
        this.anchorView = anchorView;
        Context context = anchorView.getContext();
        // On a JSONException, the entries parsed before the bad one stay in the list and the rest
        // are left out.
        try {
            JSONArray array = new JSONArray(COUNTRIES);
            for (int i = 0; i < array.length(); i++) {
                items.add(new CountryInfo(array.getJSONObject(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The window is focusable, so it takes input while open. It is outside-touchable, so
        // touches outside its bounds are delivered to it.
        setFocusable(true);
        setOutsideTouchable(true);
        ListView listView = new ListView(context);
        listView.setBackgroundDrawable(DrawableUtils.strokeRoundRect(Color.WHITE, DimenUtils.toPx(10), DimenUtils.toPx(1), Color.LTGRAY));
        listView.setDividerHeight(0);
        listView.setCacheColorHint(Color.TRANSPARENT);
        listView.setAdapter(new RowAdapter());
        listView.setOnItemClickListener(this);
        setContentView(listView);
        // The height is the row count times the 90-unit row height, capped at five rows. With the
        // ten entries above it is 5 × toPx(90) and the other five scroll. If no entries were
        // parsed the height is zero.
        setHeight(DimenUtils.toPx(90) * Math.min(5, items.size()));
    }

    public void setSelectCallback(CountrySelectCallback callback) {
        this.selectCallback = callback;
    }

    public void show() {
        // Reading the width here picks up the anchor's laid-out size. In the constructor it can
        // still be zero.
        setWidth(anchorView.getWidth());
        showAsDropDown(anchorView, 0, 0);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With no callback set, a tap only closes the list.
        if (selectCallback != null) {
            selectCallback.onSelect(items.get(position));
        }
        dismiss();
    }

    private final class RowAdapter extends ItemsAdapter<CountryInfo> {

        RowAdapter() {
            super(CountryPopup.this.items);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled TextView is reused. Layout and style are set again on every call, and
            // only the text differs between positions.
            TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            row.setLayoutParams(new ListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.toPx(90)));
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(DimenUtils.toPx(30), 0, DimenUtils.toPx(30), 0);
            row.setSingleLine(true);
            row.setEllipsize(TextUtils.TruncateAt.END);
            row.setTextColor(0xFF333333);
            row.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.toPx(28));
            CountryInfo info = items.get(position);
            // Shows the zCountry field, two spaces, then the dialling code with a plus sign, for
            // example "+852" for the Hong Kong entry.
            row.setText(info.zCountry + "  +" + info.code);
            return row;
        }
    }
}
