/*
 * Holds one day's prize read from a JSON object, works out the state its card shows, and gathers
 * static factories that build styled Android views in code. The constructor reads each field with
 * optInt/optString, so a missing key becomes 0 or an empty string instead of throwing;
 * getDisplayState and getSpecialType then interpret those raw values. Cards compare and hash by
 * prizeId alone. Each view factory creates a view, sets its id from the view's own hashCode and
 * styles it; most of the remaining names are thin aliases that route to a few builders, which
 * differ mainly in whether text size is read as sp or px.
 */
package com.c3733.sdk.core.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.c3733.sdk.core.helper.DimenUtils;
import com.c3733.sdk.core.helper.DrawableUtils;
import com.c3733.sdk.core.helper.ResourceUtil;
import com.c3733.sdk.core.ui.view.CustomImageView;
import com.c3733.sdk.core.widget.RoundedWebView;
import com.c3733.sdk.core.widget.SafeTouchLayout;

import java.util.Objects;

import org.json.JSONObject;

/**
 * Widget代码
 */
@SuppressLint("ResourceAsColor")
public class PrizeCard {
    /**
     * The card's sole identity: equals and hashCode look at this field and no other.
     */
    public int prizeId;

    private int siId;

    public int day;
    /**
     * Raw card text that getSpecialType parses; optString leaves it as an empty string when the
     * key is absent.
     */
    private String card;
    /**
     * hasOtherPrize tests this for > 0, so 0 and negative values both mean there is no second
     * prize.
     */
    public int vipOtherPrize;
    public String img;
    public String info;
    public String buttonText;
    public String vipButtonText;
    /**
     * Raw codes for the normal prize and, in vipStatus, the second prize; getDisplayState folds 1
     * and 3 together and passes unknown codes through.
     */
    public int status;
    public int vipStatus;

    /**
     * Every read falls back to 0 or an empty string, so a sparse or mistyped object still yields a
     * card, with defaults in the fields it lacks.
     */
    public PrizeCard(JSONObject data) {
        prizeId = data.optInt("id");
        siId = data.optInt("si_id");
        day = data.optInt("day");
        card = data.optString("card");
        vipOtherPrize = data.optInt("vip_other_prize");
        img = data.optString("img");
        info = data.optString("info");
        buttonText = data.optString("button_text");
        vipButtonText = data.optString("vip_button_text");
        status = data.optInt("status");
        vipStatus = data.optInt("vip_status");
    }

    public boolean hasOtherPrize() {
        return vipOtherPrize > 0;
    }

    /** The card kind of this day's prize as a number (1 marks the special day); 0 when it has none. */
    public int getSpecialType() {
        try {
            // trim lets padded text such as " 2 " parse to 2; empty or non-numeric text, including
            // the empty string left by a missing key, throws NumberFormatException and yields 0,
            // and a null card is caught the same way.
            return Integer.parseInt(card.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    /**
     * Checks in a fixed order: status 0 first, then the combined rules that apply only with a
     * second prize, then status on its own.
     */
    public int getDisplayState() {
        int displayState;
        if (status == 0) {
            displayState = 0;
        } else if (hasOtherPrize() && (status == 1 || status == 3) && (vipStatus == 1 || vipStatus == 3)) {
            displayState = 1;
        } else if (hasOtherPrize() && (status == 2 || vipStatus == 2)) {
            displayState = 2;
        } else if (status == 1 || status == 3) {
            displayState = 1;
        } else if (status == 2) {
            displayState = 2;
        } else {
            // Any other code, for example 4 or -1, is returned unchanged.
            displayState = status;
        }
        return displayState;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        else {
            boolean flag;
            // Comparing getClass instead of using instanceof means an instance of a subclass never
            // equals a plain PrizeCard, which keeps equality symmetric.
            if (obj != null && this.getClass() == obj.getClass()) {
                PrizeCard other = (PrizeCard) obj;
                flag = this.prizeId == other.prizeId;
            } else {
                flag = false;
            }

            return flag;
        }
    }

    @Override
    public int hashCode() {
        // Hashes only prizeId, which matches equals; for id 7, Objects.hash gives 31 + 7 = 38.
        return Objects.hash(this.prizeId);
    }

    // White while pressed, the given color otherwise.
    private static ColorStateList createPressedTextColors(int pressedColor, int normalColor) {
        // The empty state set matches every state, so it has to come after the pressed entry or
        // the pressed colour would never be chosen.
        return new ColorStateList(new int[][]{{android.R.attr.state_pressed}, new int[0]},
                new int[]{-1, normalColor});
    }

    public static ColorStateList createTabTextColors(int selectedColor, int pressedColor, int normalColor) {
        // ColorStateList returns the colour of the first state set the view matches, so a view
        // that is both selected and pressed gets selectedColor; the empty set at the end covers
        // all other states.
        return new ColorStateList(new int[][]{{android.R.attr.state_selected}, {android.R.attr.state_pressed},
                new int[0]}, new int[]{selectedColor, pressedColor, normalColor});
    }

    public static LayerDrawable createProgressDrawable(int backgroundColor, int progressColor, float radius,
                                                       int orientation) {
        // Clip orientation 1 is ClipDrawable.HORIZONTAL, so with Gravity.LEFT horizontal bars fill
        // from left to right.
        int gravity = Gravity.LEFT;
        int clipOrientation;
        // Any value other than Orientation.VERTICAL, including 0 or an unknown number, produces a
        // horizontal bar.
        if (orientation == Orientation.VERTICAL) {
            // ClipDrawable.VERTICAL with Gravity.BOTTOM fills from the bottom up.
            clipOrientation = 2;
            gravity = Gravity.BOTTOM;
        } else {
            clipOrientation = 1;
        }

        Drawable background = DrawableUtils.createRoundRect(backgroundColor, radius);
        Drawable progress = DrawableUtils.createRoundRect(progressColor, radius);
        // The ClipDrawable shows only a part of the progress shape set by its level, from 0 to
        // 10000, which ProgressBar updates from its progress value; the background layer is never
        // clipped.
        ClipDrawable clip = new ClipDrawable(progress, gravity, clipOrientation);
        LayerDrawable layers = new LayerDrawable(new Drawable[]{background, clip});
        // ProgressBar finds the layer to fill through android.R.id.progress, so these ids must
        // match the array order above: index 0 is the background, index 1 the clip.
        layers.setId(0, android.R.id.background);
        layers.setId(1, android.R.id.progress);
        return layers;
    }

    /**
     * Applies the same WebView setup as createWebView to a RoundedWebView given cornerRadius, so a
     * change to the shared settings has to be made in both methods.
     */
    public static WebView createRoundedWebView(Context context, int cornerRadius, boolean reserved) {
        RoundedWebView webView = new RoundedWebView(context);
        webView.setCornerRadius(cornerRadius);
        // Views built in code have no resource id, so each factory uses the object's hashCode as
        // one, which lets layout rules and findViewById refer to the view.
        webView.setId(webView.hashCode());
        WebSettings settings = webView.getSettings();
        webView.setBackgroundColor(-1);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        // A wide viewport with overview mode fits the page to the view width, SINGLE_COLUMN lays
        // the text out in one column, and the text zoom is fixed at 100 percent.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setTextZoom(100);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // The mixed-content setting is applied only from API level 22, and Safe Browsing is
        // switched off only from level 26, where its setter exists.
        if (Build.VERSION.SDK_INT > 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= 26) {
            settings.setSafeBrowsingEnabled(false);
        }
        return webView;
    }

    public static WebView createWebView(Context context, boolean reserved) {
        // A plain WebView with the same settings as createRoundedWebView but without corner
        // rounding.
        WebView webView = new WebView(context);
        webView.setId(webView.hashCode());
        WebSettings settings = webView.getSettings();
        webView.setBackgroundColor(-1);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setTextZoom(100);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        if (Build.VERSION.SDK_INT > 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        if (Build.VERSION.SDK_INT >= 26) {
            settings.setSafeBrowsingEnabled(false);
        }

        return webView;
    }

    public static Button createButton(Context context, float radius, String text) {
        // The default size goes through createSizedButton, which applies it in px, not in sp.
        return createSizedButton(context, radius, text, DimenUtils.scale(32));
    }

    /**
     * The base for the solid buttons: createGradientButtonWithSize starts from it and then
     * replaces the text colour and the background it sets here.
     */
    public static Button createSizedButton(Context context, float radius, String text, float textSize) {
        Button button = new Button(context);
        button.setId(button.hashCode());
        button.setText(text);
        button.setPadding(0, 0, 0, 0);
        // Padding is cleared first so the text centres in the full button.
        button.setGravity(Gravity.CENTER);
        button.setTextColor(-1);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // The fill comes from createButtonBackground; callers that want another look set their own
        // background afterwards.
        button.setBackgroundDrawable(DrawableUtils.createButtonBackground(radius));

        return button;
    }

    public static Button createStateButton(Context context, int normalColor, int accentColor, int pressedColor,
                                           float radius, String text) {
        // Same as createSizedStateButton, with the text size fixed at DimenUtils.scale(30) in px.
        return createSizedStateButton(context, normalColor, accentColor, pressedColor, radius, text,
                DimenUtils.scale(30));
    }

    public static Button createSizedStateButton(Context context, int normalColor, int accentColor,
                                                int pressedColor, float radius, String text, float textSize) {
        Button button = new Button(context);
        button.setId(button.hashCode());
        button.setText(text);
        button.setPadding(0, 0, 0, 0);
        button.setGravity(Gravity.CENTER);
        // The text colour follows the press state through createPressedTextColors, and the
        // background comes from createStateRoundRect built from the three given colours.
        button.setTextColor(createPressedTextColors(-1, accentColor));
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        button.setBackgroundDrawable(DrawableUtils.createStateRoundRect(normalColor, accentColor, pressedColor,
                radius));

        return button;
    }

    public static EditText createEditText(Context context, String hint) {
        EditText editText = new EditText(context);
        editText.setId(editText.hashCode());
        // Pads only the top and bottom, so the text starts at the left edge, unlike
        // createPaddedEditText, which also pads both sides by DimenUtils.scale(32).
        editText.setPadding(0, DimenUtils.scale(10), 0, DimenUtils.scale(10));
        editText.setSingleLine();
        editText.setHintTextColor(-5131855);
        editText.setTextColor(-16777216);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.scale(26));
        editText.setHint(hint);
        // Resource id 0 clears the default EditText background.
        editText.setBackgroundResource(0);

        editText.setGravity(Gravity.CENTER_VERTICAL);
        return editText;
    }

    public static EditText createPaddedEditText(Context context, String hint, boolean withBackground) {
        EditText editText = new EditText(context);
        editText.setId(editText.hashCode());
        editText.setPadding(DimenUtils.scale(32), DimenUtils.scale(10), DimenUtils.scale(32),
                DimenUtils.scale(10));
        editText.setSingleLine();
        editText.setHintTextColor(-5131855);
        editText.setTextColor(-16777216);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.scale(26));
        // With false the background is null, so no box is drawn; with true a rounded fill is drawn
        // with corner radius DimenUtils.scale(12).
        if (withBackground) {
            editText.setBackgroundDrawable(DrawableUtils.createRoundRect(-723724, (float) DimenUtils.scale(12)));
        } else {
            editText.setBackgroundDrawable(null);
        }

        editText.setHint(hint);
        editText.setGravity(Gravity.CENTER_VERTICAL);
        return editText;
    }

    public static ImageView createCustomImageView(Context context, int cornerRadius) {
        CustomImageView imageView = new CustomImageView(context);
        imageView.setCornerRadius(cornerRadius);
        imageView.setId(imageView.hashCode());
        return imageView;
    }

    public static ProgressBar createProgressBar(Context context, int backgroundColor, int progressColor,
                                                float radius, int orientation) {
        // The horizontal style gives a determinate bar, and that bar draws the layered drawable
        // set below according to its progress value.
        ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setId(progressBar.hashCode());
        Drawable drawable = createProgressDrawable(backgroundColor, progressColor, radius, orientation);
        progressBar.setProgressDrawable(drawable);
        return progressBar;
    }

    public static TextView createTextView(Context context, String text, int color, float size) {
        // Goes through createCenteredTextView to createSpTextView: centred (17 is Gravity.CENTER),
        // not bold, with the size in sp.
        return createCenteredTextView(context, text, color, 17, size);
    }

    private static TextView createCenteredTextView(Context context, String text, int color, int gravity,
                                                   float size) {
        return createSpTextView(context, text, color, 17, false, size);
    }

    // Text size in sp.
    public static TextView createSpTextView(Context context, String text, int color, int gravity, boolean bold,
                                            float size) {
        TextView textView = new TextView(context);
        textView.setId(textView.hashCode());
        textView.setText(text);
        textView.setTextColor(color);
        // setTextSize(float) reads the size as sp, so it follows the user's font scale;
        // createPxTextViewWithGravity is the px counterpart.
        textView.setTextSize(size);
        textView.setGravity(gravity);
        if (bold) {
            // Fake bold thickens the strokes on the paint itself, so bold works with any typeface
            // without loading a bold font.
            textView.getPaint().setFakeBoldText(true);
        }

        return textView;
    }

    public static TextView createCenteredPxTextView(Context context, String text, int color, boolean bold,
                                                    float size) {
        // 17 is Gravity.CENTER, and the size stays in px.
        return createPxTextViewWithGravity(context, text, color, 17, bold, size);
    }

    public static androidx.swiperefreshlayout.widget.SwipeRefreshLayout createSafeTouchLayout(Context context) {
        // Returned as a SwipeRefreshLayout, whose refresh spinner cycles through these four
        // colours.
        SafeTouchLayout layout = new SafeTouchLayout(context);
        layout.setId(layout.hashCode());
        layout.setColorSchemeColors(Color.parseColor("#F25022"), Color.parseColor("#7FBA00"),
                Color.parseColor("#00A4EF"), Color.parseColor("#FFB900"));
        return layout;
    }

    public static boolean containsShortfall(String text) {
        // The emptiness test runs first, so null or empty text returns false instead of reaching
        // contains and throwing.
        boolean empty = TextUtils.isEmpty(text);
        boolean result = false;
        if (!empty && text.contains("还差")) {
            result = true;
        }
        return result;
    }

    public static Button createGreyButton(Context context, float radius, String text, float textSize) {
        // Built like createSizedButton, but with a fixed text colour and a flat rounded fill in
        // place of createButtonBackground.
        Button button = new Button(context);
        button.setId(button.hashCode());
        button.setText(text);
        button.setPadding(0, 0, 0, 0);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(-8553091);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        button.setBackgroundDrawable(DrawableUtils.createRoundRect(-855310, radius));

        return button;
    }

    public static ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        // With view bounds adjusted, a side set to wrap_content resizes to keep the image's aspect
        // ratio.
        imageView.setAdjustViewBounds(true);
        imageView.setId(imageView.hashCode());
        return imageView;
    }

    public static ImageView createFitXyImageView(Context context, String imageName) {
        ImageView imageView = new ImageView(context);
        imageView.setId(imageView.hashCode());
        // FIT_XY stretches the bitmap over both dimensions and ignores its aspect ratio, unlike
        // createBitmapImageView, which adjusts the view bounds instead.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageBitmap(ResourceUtil.getBitmap(imageName));
        return imageView;
    }

    public static TextView createPxTextView(Context context, String text, int color, float size) {
        return createCenteredPxTextView(context, text, color, false, size);
    }

    // Text size in px.
    public static TextView createPxTextViewWithGravity(Context context, String text, int color, int gravity,
                                                       boolean bold, float size) {
        TextView textView = new TextView(context);
        textView.setId(textView.hashCode());
        textView.setText(text);
        textView.setTextColor(color);
        // COMPLEX_UNIT_PX takes the size as raw pixels, unaffected by the font scale;
        // createSpTextView is the sp counterpart.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        textView.setGravity(gravity);
        if (bold) {
            textView.getPaint().setFakeBoldText(true);
        }

        return textView;
    }

    public static Button createLightButton(Context context, float radius, String text, float textSize) {
        Button button = new Button(context);
        button.setId(button.hashCode());
        button.setText(text);
        button.setPadding(0, 0, 0, 0);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(-13421773);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // The outlined look comes from createStrokeRoundRect, which is given the same colour value
        // for both of its colour arguments.
        button.setBackgroundDrawable(DrawableUtils.createStrokeRoundRect(-1710619, -1710619, radius));

        return button;
    }

    public static ImageView createBitmapImageView(Context context, String imageName) {
        ImageView imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        imageView.setId(imageView.hashCode());
        imageView.setImageBitmap(ResourceUtil.getBitmap(imageName));
        return imageView;
    }

    public static ProgressBar createDefaultProgressBar(Context context) {
        // A horizontal bar with corner radius 0, so both layers are drawn as square-cornered
        // rectangles.
        return createProgressBar(context, -1, -12791175, 0.0F, Orientation.HORIZONTAL);
    }

    public static Button createSmallButton(Context context, String text) {
        // Uses corner radius DimenUtils.scale(12) together with createButton's default text size.
        return createButton(context, DimenUtils.scale(12), text);
    }

    // The factory under the other names its callers use.

    // Text size in px.
    public static TextView createGravityTextView(Context context, String text, int color, int gravity, boolean bold,
                                                 float size) {
        return createPxTextViewWithGravity(context, text, color, gravity, bold, size);
    }

    public static TextView createText(Context context, String text, int color, int gravity, boolean bold,
                                      float size) {
        return createPxTextViewWithGravity(context, text, color, gravity, bold, size);
    }

    public static TextView createTitleView(Context context, String text, int color, int gravity, boolean bold,
                                           float size) {
        return createPxTextViewWithGravity(context, text, color, gravity, bold, size);
    }

    public static TextView createTitle(Context context, String text, int color, int gravity, boolean bold,
                                       float size) {
        return createPxTextViewWithGravity(context, text, color, gravity, bold, size);
    }

    public static TextView createStyledText(Context context, String text, int color, int gravity, boolean bold,
                                            float size) {
        return createPxTextViewWithGravity(context, text, color, gravity, bold, size);
    }

    public static TextView createTextView(Context context, String text, int color, int gravity, boolean bold,
                                          float size) {
        return createPxTextViewWithGravity(context, text, color, gravity, bold, size);
    }

    // Text size in sp.
    public static TextView createFullTextView(Context context, String text, int color, int gravity, boolean bold,
                                              float size) {
        return createSpTextView(context, text, color, gravity, bold, size);
    }

    // Size in sp, centred.
    public static TextView createText(Context context, String text, int color, float size) {
        return createTextView(context, text, color, size);
    }

    // Centred, size in px.
    public static TextView createPlainTextView(Context context, String text, int color, float size) {
        return createPxTextView(context, text, color, size);
    }

    public static TextView createLabel(Context context, String text, int color, float size) {
        return createPxTextView(context, text, color, size);
    }

    public static TextView createColoredTextView(Context context, String text, int color, float size) {
        return createPxTextView(context, text, color, size);
    }

    public static TextView createBoldTextView(Context context, String text, int color, boolean bold, float size) {
        return createCenteredPxTextView(context, text, color, bold, size);
    }

    public static TextView createLabel(Context context, String text, int color, boolean bold, float size) {
        return createCenteredPxTextView(context, text, color, bold, size);
    }

    /**
     * Unlike the four-argument createTextView, which sizes in sp, this overload centres the text
     * and reads the size in px.
     */
    public static TextView createTextView(Context context, String text, int color, boolean bold, float size) {
        return createCenteredPxTextView(context, text, color, bold, size);
    }

    public static ImageView createScaledImageView(Context context, String imageName) {
        return createFitXyImageView(context, imageName);
    }

    public static ImageView createImageView(Context context, String imageName) {
        return createBitmapImageView(context, imageName);
    }

    public static ImageView createImage(Context context, String imageName) {
        return createBitmapImageView(context, imageName);
    }

    public static ImageView createIcon(Context context, String imageName) {
        return createBitmapImageView(context, imageName);
    }

    public static ImageView createAdjustingImageView(Context context) {
        return createImageView(context);
    }

    public static EditText createBorderedEditText(Context context, String hint, boolean withBackground) {
        return createPaddedEditText(context, hint, withBackground);
    }

    public static Button createDefaultButton(Context context, String text) {
        return createSmallButton(context, text);
    }

    public static Button createButton(Context context, String text) {
        return createSmallButton(context, text);
    }

    // Green button, size in px.
    public static Button createSolidButton(Context context, float radius, String text, float textSize) {
        return createSizedButton(context, radius, text, textSize);
    }

    public static Button createPrimaryButton(Context context, float radius, String text, float textSize) {
        return createSizedButton(context, radius, text, textSize);
    }

    // Grey button, size in px.
    public static Button createAccentButton(Context context, float radius, String text, float textSize) {
        return createGreyButton(context, radius, text, textSize);
    }

    public static Button createSecondaryButton(Context context, float radius, String text, float textSize) {
        return createGreyButton(context, radius, text, textSize);
    }

    // Outlined button, size in px.
    public static Button createOutlineButton(Context context, float radius, String text, float textSize) {
        return createLightButton(context, radius, text, textSize);
    }

    /** A button on a left-to-right gradient with the given text colour; size in px. */
    public static Button createGradientButtonWithSize(Context context, int startColor, int endColor, int textColor,
                                                      float radius, String text, float textSize) {
        // createSizedButton supplies the id, padding, gravity and px text size; the two calls
        // after it then replace its white text and its createButtonBackground fill with textColor
        // and the gradient.
        Button button = createSizedButton(context, radius, text, textSize);
        button.setTextColor(textColor);
        button.setBackgroundDrawable(DrawableUtils.gradientRoundRect(startColor, endColor, radius));
        return button;
    }

    public static Button createButton(Context context, int startColor, int endColor, int textColor, float radius,
                                      String text, float textSize) {
        return createGradientButtonWithSize(context, startColor, endColor, textColor, radius, text, textSize);
    }

    public static Button createGradientButton(Context context, int startColor, int endColor, int textColor,
                                              float radius, String text) {
        // The text size is fixed at DimenUtils.scale(30) in px, the same default createStateButton
        // uses.
        return createGradientButtonWithSize(context, startColor, endColor, textColor, radius, text,
                DimenUtils.scale(30));
    }

    public static Button createColorButton(Context context, int startColor, int endColor, int textColor,
                                           float radius, String text) {
        return createGradientButton(context, startColor, endColor, textColor, radius, text);
    }

    public static WebView createCustomWebView(Context context, int cornerRadius, boolean reserved) {
        return createRoundedWebView(context, cornerRadius, reserved);
    }

    public static androidx.swiperefreshlayout.widget.SwipeRefreshLayout createRefreshLayout(Context context) {
        return createSafeTouchLayout(context);
    }

    public static LayerDrawable progressDrawable(int backgroundColor, int progressColor, float radius,
                                                 int orientation) {
        return createProgressDrawable(backgroundColor, progressColor, radius, orientation);
    }

    public static ColorStateList selectedColorList(int selectedColor, int pressedColor, int normalColor) {
        return createTabTextColors(selectedColor, pressedColor, normalColor);
    }

    /**
     * Same test as containsShortfall, so null or empty text gives false.
     */
    public static boolean containsMarker(String text) {
        return containsShortfall(text);
    }
}
