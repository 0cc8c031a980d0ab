/*
 * Shows a prompt card with a title, a bordered action button and a blue switch link, all sized
 * through getPixelWith750. A tap on the action button opens a privacy dialog when
 * AuthState.shouldShowPrivacy() is true, and otherwise calls listener.proceed() directly. The
 * switch link calls listener.switchTo(0). The same ItemCallback is handed to the dialog, so the
 * host gets its callbacks through either path.
 */
package com.c3733.sdk.core.ui.account2;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.core.AuthState;
import com.c3733.sdk.core.ui.BaseView2;
import com.c3733.sdk.core.ui.PrizeCard;
import com.c3733.sdk.core.helper.DrawableUtils;
import com.c3733.sdk.core.helper.ResourceUtil;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.login.ItemCallback;
import com.c3733.sdk.core.ui.popup.PrivacyDialog;

public final class LoginHintView extends BaseView2 {

  private TextView title;
  private TextView switchButton;
  private LinearLayout actionButton;

  private PrivacyDialog dialog;
  private ItemCallback listener;

  public LoginHintView(Context context, ItemCallback listener) {
    super(context);
    this.listener = listener;
  }

  @Override
  protected final void initListener() {
    actionButton.setOnClickListener(this);
    switchButton.setOnClickListener(this);
  }

  @Override
  protected final void initView(Context context) {
    applySpacing(20);

    title = PrizeCard.createPlainTextView(context, LocaleStrings.mainAccountNote, 0xFF3CD279, getPixelWith750(24));
    // The title keeps its natural size at the top-left of
    // the relative layout.
    addView(title, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    LinearLayout mainContainer = new LinearLayout(context);
    mainContainer.setOrientation(LinearLayout.VERTICAL);
    mainContainer.setGravity(Gravity.CENTER_HORIZONTAL);
    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    // Centring the column in the parent keeps the button and the link in the middle, whatever the
    // title above is doing.
    lp.addRule(RelativeLayout.CENTER_IN_PARENT);
    addView(mainContainer, lp);

    actionButton = new LinearLayout(context);
    actionButton.setGravity(Gravity.CENTER);
    actionButton.setBackgroundDrawable(DrawableUtils.strokedRoundRect(-1, getPixelWith750(10), getPixelWith750(2), 0xFFE5E5E5));
    mainContainer.addView(actionButton, getPixelWith750(580), getPixelWith750(80));
    TextView actionLabel = PrizeCard.createPlainTextView(context, LocaleStrings.loginDirectlyNotRecommended, 0xFF666666, getPixelWith750(30));
    // The action icon is loaded by name plus extension and tinted with the label's grey so the two
    // match; the switch icon below keeps its own colours.
    Drawable icon = ResourceUtil.loadDrawable("ic_double_arrow_right", ".png");
    icon.setBounds(0, 0, getPixelWith750(20), getPixelWith750(20));
    if (icon != null) {
      icon.setColorFilter(0xFF666666, PorterDuff.Mode.SRC_ATOP);
    }
    actionLabel.setCompoundDrawablePadding(getPixelWith750(20));
    actionLabel.setCompoundDrawables(null, null, icon, null);
    actionButton.addView(actionLabel, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    switchButton = PrizeCard.createPlainTextView(context, LocaleStrings.loginWithSubAccount, 0xFF31AAFF, getPixelWith750(30));
    icon = ResourceUtil.getDrawable("ic_double_arrow_right");
    icon.setBounds(0, 0, getPixelWith750(20), getPixelWith750(20));
    switchButton.setCompoundDrawablePadding(getPixelWith750(20));
    switchButton.setCompoundDrawables(null, null, icon, null);
    // Top padding spaces the link below the button without needing a separate margin.
    switchButton.setPadding(0, getPixelWith750(40), 0, 0);
    mainContainer.addView(switchButton, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
  }

  @Override
  protected final void initData(Context context) {

  }

  @Override
  public final void onClick(View v) {
    if (v == actionButton) {
      if (AuthState.shouldShowPrivacy()) {
        // The dialog is created on the first tap and reused after that.
        if (dialog == null) {
          dialog = new PrivacyDialog(getContext(), listener);
        }
        dialog.showDialog();
      } else {
        listener.proceed();
      }
    } else if (v == switchButton) {
      listener.switchTo(0);
    }
  }
}
