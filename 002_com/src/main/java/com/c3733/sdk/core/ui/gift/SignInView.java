/*
 * Builds the sign-in section of the gift panel from a list of PrizeCard days. setSignInDays stores
 * the days and rebuilds the layout, while loadSignInDays fetches them through AccountApi with
 * SignInDataCallback. The layout is a vertical stack of title, reward and action rows. updateRows
 * rebuilds dayRow and rewardRow for a selected day index and skips whichever of the two is still
 * null.
 */
package com.c3733.sdk.core.ui.gift;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.c3733.sdk.core.helper.ViewBuilder;
import com.c3733.sdk.core.helper.ViewFactory;
import com.c3733.sdk.core.net.AccountApi;
import com.c3733.sdk.core.ui.BaseView;
import com.c3733.sdk.core.ui.PrizeCard;
import com.c3733.sdk.core.widget.ProgressContainer;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class SignInView extends BaseView {

    List<PrizeCard> signInDays = new LinkedList<>();
    int signedCount;
    /**
     * Number of days visible at once; if it is still 0 at layout time it defaults to 5 in
     * landscape and 6 in portrait.
     */
    int totalDays;

    LinearLayout rewardRow;
    Action signHeader;
    ProgressContainer progress;
    LinearLayout dayRow;

    public SignInView(Context context) {
        super(context);
    }

    @Override
    public final void onClick(View v) {
        //nothing
    }

    @Override
    protected final void initViews(final Context context) {
    }

    @Override
    protected final void refreshViews(final Context context) {
        // Existing children are removed first, so an empty list or a list in which every day is
        // claimed leaves the section blank.
        removeAllViews();
        if (signInDays == null || signInDays.isEmpty()) {
            return;
        }

        // The section is hidden when every day has display state 1; a single day in any other
        // state keeps it visible.
        boolean isReceiveClosed = true;
        Iterator<PrizeCard> iter = signInDays.iterator();
        while (iter.hasNext()) {
            PrizeCard prizeCard = iter.next();
            if (prizeCard.getDisplayState() != 1 /*已签到*/) {
                isReceiveClosed = false;
                break;
            }
        }

        if (isReceiveClosed) {
            return;
        }

        // signedCount holds the total number of days and is compared with totalDays in updateRows.
        signedCount = signInDays.size();

        if (totalDays == 0) {
            if (isLandscape) {
                totalDays = 5;
            } else {
                totalDays = 6;
            }
        }

        ViewFactory[] mainRows = new ViewFactory[3];
        mainRows[0] = new SignInTitleRow(this, context);
        mainRows[1] = new SignInRewardRow(this, context);
        mainRows[2] = new SignInActionRow(this, context);
        LinearLayout main = ViewBuilder.createLinear(context, LinearLayout.VERTICAL, mainRows);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = scale(32);
        lp.leftMargin = scale(24);
        lp.rightMargin = scale(24);
        addView(main, lp);

    }

    @Override
    protected final void initData() {
        //nothing
    }

    public final void updateRows(Context context, int index) {
        if (dayRow != null) {
            // The progress offset moves only when there are more days than fit: with 6 visible
            // days, index 2 gives 2.5 / 6 - 0.5, about -0.083, and index 0 gives about -0.417.
            if (progress != null && signedCount - totalDays > 0) {
                progress.setOffset(((index + 0.5f) * (1.0f / totalDays)) - 0.5f);
            }
            dayRow.removeAllViews();
            // Day bars sit at even slots with spacers between them, so n days need 2n - 1 slots;
            // with 3 days the bars fill slots 0, 2 and 4 and the spacers fill 1 and 3. A single
            // day gets two slots: a bar and a trailing spacer.
            ViewFactory[] pageBarArray = new ViewFactory[(signInDays.size() << 1) - (signInDays.size() > 1 ? 1 : 0)];

            for (int i = 0; i < signInDays.size(); i++) {
                pageBarArray[i << 1] = new PageBarFactory(this, context, i, index);
                if (signInDays.size() > 1 && i == signInDays.size() - 1) {
                    continue;
                }
                pageBarArray[(i << 1) + 1] = new SpacerFactory(this, context);
            }

            ViewBuilder.addViews(dayRow, pageBarArray);
        }

        if (rewardRow != null) {
            rewardRow.removeAllViews();

            ViewFactory[] rewardArray = new ViewFactory[] { new SignInVipRewardRow(this, context, index)
                };

            ViewBuilder.addViews(rewardRow, rewardArray);
        }
    }

    public final void setSignInDays(List<PrizeCard> signInDays) {
        /* 设置签到天数 */
        this.signInDays = signInDays;
        refreshViews(getContext());
    }

    public final void loadSignInDays() {
        AccountApi.querySignIn(1, new SignInDataCallback(this));
    }
}
