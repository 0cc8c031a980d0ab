/*
 * Builds a static login-success banner: a rounded card holding a success icon beside the user name
 * and a success hint. The card sits at a fixed offset from the top, and an empty filler view takes
 * the rest of the space. There is no click handling or data loading. The name is set once, in the
 * constructor, and not changed afterwards by this class.
 */
package com.c3733.sdk.core.ui.account2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.core.helper.DrawableUtils;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.login.Host;
import com.c3733.sdk.core.ui.BaseView;
import com.c3733.sdk.core.ui.PrizeCard;

@SuppressLint("ResourceAsColor")
public final class LoginSuccessView extends BaseView {
    private TextView nameLabel;
    private ImageView avatar;
    private TextView hintLabel;
    private Host host;
    private String userName;

    public LoginSuccessView(Host host, Context context, String userName) {
        super(context);
        this.host = host;
        this.userName = userName;
        // nameLabel must already exist here, so the views have to be built during super(context);
        // otherwise this line throws.
        nameLabel.setText(userName);
    }


    @Override
    protected final void initListeners() {

    }

    @Override
    protected final void initViews(Context context) {
        setGravity(Gravity.CENTER);
        setOrientation(VERTICAL);

        RelativeLayout layout = new RelativeLayout(context);
        LayoutParams layoutLp = new LayoutParams(px(446), px(112));
        layoutLp.gravity = Gravity.CENTER_HORIZONTAL;
        layoutLp.topMargin = px(140);
        addView(layout, layoutLp);

        // Empty filler added after the card. With MATCH_PARENT it takes up the space below, so the
        // card stays near the top.
        addView(new View(context), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        layout.setBackgroundDrawable(DrawableUtils.roundRect(-1, px(22)));
        layout.setPadding(px(20), px(20), px(30), px(20));

        avatar = PrizeCard.createScaledImageView(context, "ic_login_sucess");
        RelativeLayout.LayoutParams avatarLp = new RelativeLayout.LayoutParams(px(72), px(72));
        layout.addView(avatar, avatarLp);

        LinearLayout textLayout = new LinearLayout(context);
        textLayout.setOrientation(VERTICAL);
        textLayout.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams textLayoutLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Places the text column to the right of the avatar by way of the avatar's id.
        textLayoutLp.addRule(RelativeLayout.RIGHT_OF, avatar.getId());
        textLayoutLp.leftMargin = px(20);
        layout.addView(textLayout, textLayoutLp);

        nameLabel = PrizeCard.createPlainTextView(context, "", 0xff000000, px(28));
        // Long names stay on one line and end in an ellipsis instead of widening the card.
        nameLabel.setSingleLine();
        nameLabel.setEllipsize(TextUtils.TruncateAt.END);
        textLayout.addView(nameLabel, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The success hint is green and set smaller than the name above it.
        hintLabel = PrizeCard.createPlainTextView(context, LocaleStrings.loginSuccess, 0xff3CD279, px(22));
        textLayout.addView(hintLabel, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }


    @Override
    protected final void initData(Context context) {
    }

    @Override
    public final void onClick(View v) {

    }


}
