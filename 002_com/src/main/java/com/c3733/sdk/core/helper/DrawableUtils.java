/*
 * Builds Android background drawables in code. roundRect, cornerRect, createRadiiShape,
 * gradientRoundRect and gradient each create a new GradientDrawable per call, and strokeRoundRect
 * adds an outline to a roundRect. selector, createStateRoundRect and createSelector put fresh
 * shapes under view states in a StateListDrawable. Most of the remaining methods forward to one of
 * these builders, often with a fixed radius, stroke width or colour filled in, so a change to a
 * core builder reaches every name that forwards to it. Nothing is cached, so each caller gets its
 * own drawable and may change it. Radii and stroke widths are raw pixels unless the method
 * converts them through DimenUtils.
 */
package com.c3733.sdk.core.helper;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Shape backgrounds built in code: rounded fills, outlines, gradients and pressed-state selectors.
 */
public final class DrawableUtils {

    /** The SDK's green accent. */
    static final int THEME_COLOR = 0xFF3CD279;
    /**
     * Pressed partner of THEME_COLOR, used only by createButtonBackground(float) and the names
     * that forward to it. The flat theme fills, such as createFilledRound, use THEME_COLOR alone.
     */
    static final int THEME_PRESSED_COLOR = 0xFF2FB866;

    private DrawableUtils() {
    }

    /** A solid rounded rectangle. */
    public static GradientDrawable roundRect(int color, float radius) {
        // A new instance on every call, so a caller that later changes its colour or radius
        // affects only its own view.
        GradientDrawable drawable = new GradientDrawable();
        // Corner radii only take effect on a RECTANGLE shape. The radius is in pixels and applies
        // to all four corners, and 0 gives the square corners that the colour-only names rely on.
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    /** A rounded rectangle with an outline. */
    public static GradientDrawable strokeRoundRect(int fillColor, float radius, int strokeWidth, int strokeColor) {
        // Starting from roundRect keeps fill and corners the same as the plain shape. strokeWidth
        // is in raw pixels, so 2 on a density-3 screen is under 1 dp.
        GradientDrawable drawable = roundRect(fillColor, radius);
        drawable.setStroke(strokeWidth, strokeColor);
        return drawable;
    }

    /** A rounded rectangle filled from left to right with two colours. */
    public static GradientDrawable gradientRoundRect(int startColor, int endColor, float radius) {
        // The colour array runs from the left edge to the right edge, so the centre of the width
        // shows an even mix of the two colours.
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{startColor, endColor});
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    /** A rounded rectangle with the given radius at each corner (top-left, top-right, bottom-right, bottom-left). */
    public static GradientDrawable cornerRect(int color, float topLeft, float topRight, float bottomRight,
                                              float bottomLeft) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(color);
        // setCornerRadii takes an x and a y radius for each corner, clockwise from top-left, so
        // each value is written twice to keep the corners circular. For example, cornerRect(c, 20,
        // 20, 0, 0) gives {20,20,20,20,0,0,0,0}, which rounds only the top edge.
        drawable.setCornerRadii(new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight,
                bottomLeft, bottomLeft});
        return drawable;
    }

    /**
     * Single-radius overload that gives all four corners the same radius, exactly as roundRect
     * does.
     */
    public static GradientDrawable cornerRect(int color, float radius) {
        return roundRect(color, radius);
    }

    /** Pressed and normal states of one shape. */
    public static StateListDrawable selector(Drawable normal, Drawable pressed) {
        StateListDrawable drawable = new StateListDrawable();
        // StateListDrawable shows the first entry whose state set matches the view. The pressed
        // entry must therefore come before the empty set, which matches every state; with the
        // order reversed, the pressed drawable would never show.
        drawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
        // The empty state array is the fallback for any state not matched above, including
        // disabled, focused and selected.
        drawable.addState(new int[0], normal);
        return drawable;
    }

    /** Square-cornered selector: normalColor, pressedColor while pressed. */
    public static StateListDrawable selector(int normalColor, int pressedColor) {
        // Radius 0 gives square corners. Each state gets its own fresh roundRect from
        // stateRoundRect.
        return stateRoundRect(normalColor, pressedColor, 0);
    }

    /** Rounded selector: normal colour, darker colour while pressed. */
    public static StateListDrawable stateRoundRect(int normalColor, int pressedColor, float radius) {
        // Two separate roundRect instances with the same radius, so pressing changes only the
        // colour and never the corners.
        return selector(roundRect(normalColor, radius), roundRect(pressedColor, radius));
    }

    /** Rounded selector with a disabled colour, an enabled colour and a pressed colour. */
    public static StateListDrawable createStateRoundRect(int disabledColor, int enabledColor, int pressedColor,
                                                         float radius) {
        StateListDrawable drawable = new StateListDrawable();
        // The minus sign negates the state, so this entry matches while the view is not enabled.
        // Because it comes first it beats the pressed entry, and a disabled view never shows
        // pressedColor.
        drawable.addState(new int[]{-android.R.attr.state_enabled}, roundRect(disabledColor, radius));
        // Only enabled views reach this entry, because disabled ones already matched the line
        // above.
        drawable.addState(new int[]{android.R.attr.state_pressed}, roundRect(pressedColor, radius));
        // Fallback for enabled views that are not pressed.
        drawable.addState(new int[0], roundRect(enabledColor, radius));
        return drawable;
    }

    /** The green button background, darker while pressed. */
    public static StateListDrawable createButtonBackground(float radius) {
        // Every radius-only button name below ends here, among them createButtonDrawable(float),
        // primaryRoundRect, themeRoundRect and buttonBackground.
        return stateRoundRect(THEME_COLOR, THEME_PRESSED_COLOR, radius);
    }

    /** A square-cornered button background: normalColor, pressedColor while pressed. */
    public static StateListDrawable createButtonBackground(int normalColor, int pressedColor) {
        return stateRoundRect(normalColor, pressedColor, 0);
    }

    /** An outlined rounded rectangle: a 1 px stroke of strokeColor around fillColor. */
    public static GradientDrawable createStrokeRoundRect(int strokeColor, int fillColor, float radius) {
        // The arguments come stroke colour first, then fill colour, the reverse of
        // strokeRoundRect. The outline is a fixed 1 raw pixel, not 1 dp, so it stays one device
        // pixel thin on dense screens.
        return strokeRoundRect(fillColor, radius, 1, strokeColor);
    }

    /** A rounded rectangle with its own radius at each corner (top-left, top-right, bottom-right, bottom-left) and an outline. */
    public static GradientDrawable createStrokedRoundRect(int fillColor, float topLeft, float topRight,
                                                          float bottomRight, float bottomLeft, int strokeWidth,
                                                          int strokeColor) {
        // The corner radii come from cornerRect before the outline is added, so the stroke follows
        // the uneven corners.
        GradientDrawable drawable = cornerRect(fillColor, topLeft, topRight, bottomRight, bottomLeft);
        drawable.setStroke(strokeWidth, strokeColor);
        return drawable;
    }

    /** A rounded rectangle with the eight radii of GradientDrawable.setCornerRadii. */
    public static GradientDrawable createRadiiShape(int color, float[] radii) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(color);
        // The array goes to setCornerRadii unchanged, so it must hold eight pixel values: an x and
        // a y radius for each corner, clockwise from top-left. cornerRect builds such an array
        // from four radii.
        drawable.setCornerRadii(radii);
        return drawable;
    }

    /** A top-to-bottom gradient without corners. */
    public static GradientDrawable gradient(int topColor, int bottomColor) {
        // TOP_BOTTOM runs from topColor at the upper edge to bottomColor at the lower edge. No
        // radius is set, so the corners are square, unlike gradientRoundRect, which is rounded and
        // runs left to right.
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{topColor, bottomColor});
        drawable.setShape(GradientDrawable.RECTANGLE);
        return drawable;
    }

    /** A selector showing selectedColor while selected and normalColor otherwise. */
    public static StateListDrawable createSelector(int normalColor, int selectedColor) {
        StateListDrawable drawable = new StateListDrawable();
        // This entry reacts to the selected state rather than the pressed state. It sits before
        // the empty fallback so that it can match at all, and both shapes have square corners.
        drawable.addState(new int[]{android.R.attr.state_selected}, roundRect(selectedColor, 0));
        drawable.addState(new int[0], roundRect(normalColor, 0));
        return drawable;
    }

    /** A transparent rounded rectangle outlined in the colour. */
    public static GradientDrawable outlineRoundRectDrawable(int color, float radius) {
        // Fill colour 0 is fully transparent in ARGB, so only the outline shows. The outline is 1
        // dp through dp2px; at density 3 that is (int)(1*3+0.5) = 3 px.
        return strokeRoundRect(0, radius, DimenUtils.dp2px(1), color);
    }

    /** The green outlined pill of a task that is not started yet. */
    public static GradientDrawable strokeButton() {
        // The radius is 50 design pixels scaled to the screen's short side, so a 1080 px short
        // side gives 1080*50/750 = 72 px. The fill is transparent and the outline is 1 dp wide.
        return strokeRoundRect(0, DimenUtils.scale(50), DimenUtils.dp2px(1), 0xFF1CCE94);
    }

    /** The grey pill of a finished task. */
    public static GradientDrawable grayButton() {
        // Uses the same 50 design-pixel radius as strokeButton, so the two pill states have
        // matching corners; this one is filled and has no outline.
        return roundRect(0xFFE5E5E5, DimenUtils.scale(50));
    }

    // Other names of the shapes above, as their callers spell them.

    public static GradientDrawable createRoundRect(int color, float radius) {
        return roundRect(color, radius);
    }

    /**
     * This four-argument overload draws an outline exactly as strokeRoundRect does, while the
     * two-argument overload above has none.
     */
    public static GradientDrawable createRoundRect(int fillColor, float radius, int strokeWidth, int strokeColor) {
        return strokeRoundRect(fillColor, radius, strokeWidth, strokeColor);
    }

    public static GradientDrawable createRoundedDrawable(int color, float radius) {
        return roundRect(color, radius);
    }

    public static GradientDrawable createRoundedDrawable(int color, float topLeft, float topRight,
                                                         float bottomRight, float bottomLeft) {
        return cornerRect(color, topLeft, topRight, bottomRight, bottomLeft);
    }

    public static GradientDrawable createSolidRoundRect(int color, float radius) {
        return roundRect(color, radius);
    }

    public static GradientDrawable createRoundDrawable(int color, float radius) {
        return roundRect(color, radius);
    }

    public static GradientDrawable createRoundDrawable(int startColor, int endColor, float radius) {
        return gradientRoundRect(startColor, endColor, radius);
    }

    public static GradientDrawable roundedRect(int color, float radius) {
        return roundRect(color, radius);
    }

    public static GradientDrawable strokedRoundRect(int fillColor, float radius, int strokeWidth, int strokeColor) {
        return strokeRoundRect(fillColor, radius, strokeWidth, strokeColor);
    }

    /**
     * The colour-only names pass radius 0, which gives a solid rectangle with square corners.
     */
    public static GradientDrawable createColorDrawable(int color) {
        return roundRect(color, 0);
    }

    public static GradientDrawable colorDrawable(int color) {
        return roundRect(color, 0);
    }

    public static GradientDrawable solidDrawable(int color) {
        return roundRect(color, 0);
    }

    public static GradientDrawable createSolidDrawable(int color) {
        return roundRect(color, 0);
    }

    public static GradientDrawable solidButtonBg(int color, float radius) {
        return roundRect(color, radius);
    }

    public static GradientDrawable solidButton(int color, float radius) {
        return roundRect(color, radius);
    }

    public static GradientDrawable strokeRoundRectDrawable(int fillColor, float radius, int strokeWidth,
                                                           int strokeColor) {
        return strokeRoundRect(fillColor, radius, strokeWidth, strokeColor);
    }

    public static GradientDrawable createColorRoundDrawable(int color, float radius) {
        return roundRect(color, radius);
    }

    public static GradientDrawable createRoundShape(int color, float radius) {
        return roundRect(color, radius);
    }

    public static GradientDrawable createRound(int color, float radius) {
        return roundRect(color, radius);
    }

    public static GradientDrawable createRoundedBackground(int color, float radius) {
        return roundRect(color, radius);
    }

    public static GradientDrawable roundedSolid(int color, float radius) {
        return roundRect(color, radius);
    }

    public static GradientDrawable createFilledShape(int color, float radius) {
        return roundRect(color, radius);
    }

    public static GradientDrawable solidRoundRect(int color, float radius) {
        return roundRect(color, radius);
    }

    public static GradientDrawable roundDrawable(int color, float radius) {
        return roundRect(color, radius);
    }

    public static GradientDrawable roundedStroke(int fillColor, float radius, int strokeWidth, int strokeColor) {
        return strokeRoundRect(fillColor, radius, strokeWidth, strokeColor);
    }

    public static GradientDrawable strokeRect(int fillColor, float radius, int strokeWidth, int strokeColor) {
        return strokeRoundRect(fillColor, radius, strokeWidth, strokeColor);
    }

    public static GradientDrawable createRounded(int color, float radius) {
        return roundRect(color, radius);
    }

    public static GradientDrawable createStroked(int fillColor, float radius, int strokeWidth, int strokeColor) {
        return strokeRoundRect(fillColor, radius, strokeWidth, strokeColor);
    }

    public static GradientDrawable roundRectDrawable(int color, float radius) {
        return roundRect(color, radius);
    }

    public static GradientDrawable roundedDrawable(int color, float radius) {
        return roundRect(color, radius);
    }

    public static GradientDrawable buttonDrawable(int color, float radius) {
        return roundRect(color, radius);
    }

    public static GradientDrawable cardRect(int color, float radius) {
        return roundRect(color, radius);
    }

    public static GradientDrawable roundRectStroke(int fillColor, float radius, int strokeWidth, int strokeColor) {
        return strokeRoundRect(fillColor, radius, strokeWidth, strokeColor);
    }

    public static GradientDrawable createShape(int fillColor, float radius, int strokeWidth, int strokeColor) {
        return strokeRoundRect(fillColor, radius, strokeWidth, strokeColor);
    }

    public static GradientDrawable borderedRoundRectDrawable(int fillColor, float radius, int strokeWidth,
                                                             int strokeColor) {
        return strokeRoundRect(fillColor, radius, strokeWidth, strokeColor);
    }

    public static GradientDrawable progressDrawable(int fillColor, float radius, int strokeWidth, int strokeColor) {
        return strokeRoundRect(fillColor, radius, strokeWidth, strokeColor);
    }

    /**
     * This overload takes one radius for all four corners. The seven-argument
     * createStrokedRoundRect above takes one radius per corner.
     */
    public static GradientDrawable createStrokedRoundRect(int fillColor, float radius, int strokeWidth,
                                                          int strokeColor) {
        return strokeRoundRect(fillColor, radius, strokeWidth, strokeColor);
    }

    public static GradientDrawable rounded(int fillColor, float radius, int strokeWidth, int strokeColor) {
        return strokeRoundRect(fillColor, radius, strokeWidth, strokeColor);
    }

    public static GradientDrawable rounded(int color, float radius) {
        return roundRect(color, radius);
    }

    /** A plain outline: fill and stroke colours around a rounded rectangle, 1 px wide. */
    public static GradientDrawable createBorderedDrawable(int fillColor, int strokeColor, float radius) {
        // The arguments come fill, stroke, radius, while createStrokeRoundRect takes the stroke
        // before the fill. Both produce a 1 raw-pixel outline.
        return strokeRoundRect(fillColor, radius, 1, strokeColor);
    }

    public static GradientDrawable createStrokeDrawable(int fillColor, int strokeColor, float radius) {
        return strokeRoundRect(fillColor, radius, 1, strokeColor);
    }

    public static GradientDrawable createCornerDrawable(int color, float radius) {
        return roundRect(color, radius);
    }

    public static GradientDrawable createCornerDrawable(int color, float topLeft, float topRight,
                                                        float bottomRight, float bottomLeft) {
        return cornerRect(color, topLeft, topRight, bottomRight, bottomLeft);
    }

    public static GradientDrawable createCornerDrawable(int color, float topLeft, float topRight,
                                                        float bottomRight, float bottomLeft, int strokeWidth,
                                                        int strokeColor) {
        // Seven arguments select the per-corner createStrokedRoundRect, so each corner keeps its
        // own radius under the outline.
        return createStrokedRoundRect(color, topLeft, topRight, bottomRight, bottomLeft, strokeWidth, strokeColor);
    }

    public static GradientDrawable createPlaceholderDrawable(int color, float radius) {
        return roundRect(color, radius);
    }

    public static GradientDrawable gradientButtonBg(int startColor, int endColor, float radius) {
        return gradientRoundRect(startColor, endColor, radius);
    }

    public static GradientDrawable createGradientShape(int startColor, int endColor, float radius) {
        return gradientRoundRect(startColor, endColor, radius);
    }

    /**
     * This three-argument gradientDrawable is horizontal and rounded, while the two-argument
     * overload below is vertical and square.
     */
    public static GradientDrawable gradientDrawable(int startColor, int endColor, float radius) {
        return gradientRoundRect(startColor, endColor, radius);
    }

    public static GradientDrawable createGradientRound(int startColor, int endColor, float radius) {
        return gradientRoundRect(startColor, endColor, radius);
    }

    public static GradientDrawable createGradient(int startColor, int endColor, float radius) {
        return gradientRoundRect(startColor, endColor, radius);
    }

    public static GradientDrawable gradientDrawable(int topColor, int bottomColor) {
        return gradient(topColor, bottomColor);
    }

    public static GradientDrawable gradientRect(int topColor, int bottomColor) {
        return gradient(topColor, bottomColor);
    }

    public static StateListDrawable selectorRoundRect(int normalColor, int pressedColor, float radius) {
        return stateRoundRect(normalColor, pressedColor, radius);
    }

    public static StateListDrawable createStateRect(int disabledColor, int enabledColor, int pressedColor,
                                                    float radius) {
        // Keeps createStateRoundRect's argument order: disabled, enabled, pressed.
        return createStateRoundRect(disabledColor, enabledColor, pressedColor, radius);
    }

    public static StateListDrawable createStateDrawable(int disabledColor, int enabledColor, int pressedColor,
                                                        float radius) {
        return createStateRoundRect(disabledColor, enabledColor, pressedColor, radius);
    }

    public static StateListDrawable createRoundBackground(int disabledColor, int enabledColor, int pressedColor,
                                                          float radius) {
        return createStateRoundRect(disabledColor, enabledColor, pressedColor, radius);
    }

    /** Square-cornered button: normalColor, pressedColor while pressed. */
    public static StateListDrawable createButtonDrawable(int normalColor, int pressedColor) {
        // Uses radius 0. The one-argument overload below returns the rounded theme selector
        // instead, and a single int argument also widens to that float overload.
        return stateRoundRect(normalColor, pressedColor, 0);
    }

    public static StateListDrawable createButtonDrawable(float radius) {
        return createButtonBackground(radius);
    }

    public static StateListDrawable createFilledButtonBackground(float radius) {
        return createButtonBackground(radius);
    }

    public static StateListDrawable primaryRoundRect(float radius) {
        return createButtonBackground(radius);
    }

    public static StateListDrawable createPrimary(float radius) {
        return createButtonBackground(radius);
    }

    public static StateListDrawable createPrimaryBackground(float radius) {
        return createButtonBackground(radius);
    }

    public static StateListDrawable themeRoundRect(float radius) {
        return createButtonBackground(radius);
    }

    public static StateListDrawable createAccentDrawable(float radius) {
        return createButtonBackground(radius);
    }

    public static GradientDrawable createRoundRectDrawable(int color, float radius) {
        return roundRect(color, radius);
    }

    /** A white card. */
    public static GradientDrawable cardBackground(float radius) {
        return roundRect(0xFFFFFFFF, radius);
    }

    public static StateListDrawable buttonBackground(float radius) {
        return createButtonBackground(radius);
    }

    public static GradientDrawable createFilledRound(float radius) {
        // Gives a flat THEME_COLOR fill with no pressed state, unlike buttonBackground(float),
        // which returns the selector.
        return roundRect(THEME_COLOR, radius);
    }

    public static GradientDrawable createFilledRoundDrawable(float radius) {
        return roundRect(THEME_COLOR, radius);
    }

    public static GradientDrawable solidRoundRect(float radius) {
        // With a single argument the fill is always THEME_COLOR, whereas solidRoundRect(int,
        // float) takes the caller's colour.
        return roundRect(THEME_COLOR, radius);
    }

    public static GradientDrawable rounded(float radius) {
        // rounded(float) fills with the theme colour, while the two- and four-argument rounded
        // overloads take their colours from the caller.
        return roundRect(THEME_COLOR, radius);
    }
}
