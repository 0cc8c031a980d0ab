/*
 * Custom view that draws sign-in progress as a horizontal track with one icon per PrizeCard day.
 * Sizes are scaled from a 750-unit design width to the shorter screen side. onDraw first draws the
 * full base line, then draws highlighted segments over it from the left while successive days have
 * non-zero status. Last, it places each day's icon, chosen from its status and display state, with
 * a VIP badge beneath days that have a positive vipOtherPrize.
 */
package com.c3733.sdk.core.ui.gift;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.View;

import com.c3733.sdk.core.helper.ResourceUtil;
import com.c3733.sdk.core.ui.PrizeCard;

import java.util.LinkedList;
import java.util.List;

/* 签到进度条的View */
public final class SignProgressView extends View {
    private Paint paint = new Paint();
    private List<PrizeCard> signDays = new LinkedList<>();
    private DisplayMetrics metrics;
    /**
     * Shorter side of the display, so scaling gives the same result in portrait and landscape.
     */
    private int screenWidth;

    public SignProgressView(Context context, List<PrizeCard> days) {
        super(context);
        this.signDays = days;

        metrics = getResources().getDisplayMetrics();
        screenWidth = Math.min(metrics.widthPixels, metrics.heightPixels);
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    /**
     * Converts a value on a 750-unit design width to pixels: with a shorter side of 1080,
     * scale(80) is (int)(1080 * 80 / 750) = 115. Positive values never round below 1, and zero or
     * negative input gives 0.
     */
    private int scale(int px) {
        if (px > 0) {
            if (screenWidth != 750) {
                px = (int) (screenWidth * (px / 750.0f));
                if (px <= 0) {
                    px = 1;
                }
            }
        } else {
            px = 0;
        }
        return px;
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (canvas != null && signDays != null && !signDays.isEmpty()) {
            int days = signDays.size();
            int width = getWidth();
            getHeight();
            float daySize = scale(80);
            // Gap between icons is the width left after the side margins and all icons, split over
            // days - 1 gaps: with width 1000, scale(32) = 40 and daySize 100, five days give (1000
            // - 40 - 500) / 4 = 115.
            float whiteLine = (width - scale(16 + 16) - days * daySize)
                / (days - 1);

            // 线
            paint.setColor(0xffffded6);
            paint.setStrokeWidth(scale(4));
            // The base line spans the width between the side margins, at the icons' vertical
            // centre plus scale(2); the highlighted segments use the same y.
            canvas.drawLine(scale(16), daySize / 2f + scale(2),
                width - scale(16), daySize / 2f + scale(2), paint);

            // 当前天数
            float sx = scale(16);
            // Colours one segment per step while the next day's status is non-zero. The loop ends
            // after the last of the days - 1 segments, or once status 0 is found.
            for (int i = 0; ; i++) {
                try {
                    if (i >= days - 1 || signDays.get(i + 1).status == 0) {
                        break;
                    }
                    paint.setColor(0xffff6c5b);
                    canvas.drawLine(sx, daySize / 2f + scale(2),
                        sx + daySize + whiteLine, daySize / 2f + scale(2), paint);
                    sx += daySize + whiteLine;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // 点
            float dx = scale(16);
            for (int i = 0; i < days; i++) {
                try {
                    Bitmap bitmap = null;
                    // Status 0 is checked before display state, and a day whose display state is
                    // neither 1 nor 2 gets no icon.
                    if (signDays.get(i).status == 0) {
                        bitmap = ResourceUtil.getBitmap("gfit_sign_not_sign");
                    } else if (signDays.get(i).getDisplayState() == 1) {
                        bitmap = ResourceUtil.getBitmap("gfit_sign_collected");
                    } else if (signDays.get(i).getDisplayState() == 2) {
                        bitmap = ResourceUtil.getBitmap("gfit_sign_sign");
                    }
                    if (bitmap != null) {
                        float scaleBit = daySize / bitmap.getWidth();
                        Matrix m = new Matrix();
                        m.postScale(scaleBit, scaleBit);
                        // Each icon is scaled to daySize wide and drawn at the top; the VIP badge
                        // is scaled the same way and placed scale(60) lower.
                        m.postTranslate(dx, 0);
                        canvas.drawBitmap(bitmap, m, paint);

                        if (signDays.get(i).vipOtherPrize > 0) {
                            bitmap = ResourceUtil.getBitmap("gift_sign_vip");
                            scaleBit = daySize / bitmap.getWidth();
                            m = new Matrix();
                            m.postScale(scaleBit, scaleBit);
                            m.postTranslate(dx, scale(60));
                            canvas.drawBitmap(bitmap, m, paint);
                        }

                        dx += daySize + whiteLine;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
