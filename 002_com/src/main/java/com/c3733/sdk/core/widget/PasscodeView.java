/*
 * Passcode input that draws itself as a row of digitCount rounded boxes instead of normal TextView
 * text. Every text change, whether from appendInput, reset or any setText, goes through
 * onTextChanged. That method copies the text into code, moves the cursor to the end, shows the
 * newest character for 500 ms and reports whether all boxes are filled. Other typed characters are
 * drawn as dots. onMeasure derives boxSize, textSize and dotSize, and onDraw then uses them, so a
 * draw before the first measure uses the field defaults and a dot size of 0. While the view is
 * attached, a Timer toggles the cursor every 400 ms. highlightedIndices is shared with
 * HighlightRemovalTask, which runs on the main looper.
 */
package com.c3733.sdk.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

import com.c3733.sdk.core.helper.DimenUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 验证码输入框组件（原生绘制）
 *
 */
public final class PasscodeView extends TextView {
    private Context context;

    private int borderColor = Color.LTGRAY;      // 边框颜色
    private float borderWidth = 2;               // 边框宽度
    private float cornerRadius = DimenUtils.scale(10);// 圆角半径
    private int digitCount = 6;                  // 验证码位数
    private int textColor = 0xFF333333;               // 验证码字体颜色

    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);    // 画笔（画文字）
    private Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);     // 画笔（画框）
    private Paint cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);  // 画笔（画光标）
    /**
     * Default box size, which onMeasure replaces. The value from the previous measure pass is kept
     * and reused by the AT_MOST and unspecified width cases.
     */
    private float boxSize = DimenUtils.scale(96);    // 框大小
    private float spacing = DimenUtils.scale(20);     // 框间隔
    private float textSize = DimenUtils.scale(32);   // 文字大小
    /**
     * Dot diameter, 0 until onMeasure derives it from textSize.
     */
    private float dotSize = 0;
    /**
     * Dot diameter as a fraction of textSize.
     */
    private float dotScale = 0.5f;

    private Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF boxRect;                  // 框方位

    // 光标相关
    private float cursorWidth = 4;
    /**
     * Package-visible because CursorBlinkTask flips it from the Timer thread.
     */
    boolean cursorVisible;           // 初始隐藏

    private boolean hidden = false;              // 是否隐藏输入
    private String code = "";                    // 验证码原文
    /**
     * Index of the first empty box; onTextChanged sets it to the text length.
     */
    private int cursorPosition = 0;              // 当前下一个字符输入位置（光标位置）
    /**
     * Bound to the main looper, so highlight-removal tasks run on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Indices drawn as their character instead of a dot; each is removed by its
     * HighlightRemovalTask.
     */
    List<Integer> highlightedIndices = new ArrayList<>();
    /**
     * Removal tasks still posted on the handler, kept so that they can be removed before they run.
     */
    private List<Runnable> pendingRunnables = new ArrayList<>();
    /**
     * Text length seen by the previous onTextChanged call, compared with the new length to tell
     * additions from deletions.
     */
    private int previousLength = 0;

    private PasscodeListener listener;

    public PasscodeView(Context context) {
        super(context);
        this.context = context;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(null);
        } else {
            setBackgroundColor(Color.TRANSPARENT);
        }
        setPadding(0, 0, 0, 0); // 去除默认边距

        boxPaint.setStrokeWidth(borderWidth);
        boxPaint.setColor(borderColor);
        // onDraw overrides this paint's colour and style for every box.
        boxPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        boxPaint.setAntiAlias(true); // 抗锯齿

        cursorPaint.setColor(textColor);
        cursorPaint.setStrokeWidth(cursorWidth);

        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);

        dotPaint.setColor(textColor);
        dotPaint.setStyle(Paint.Style.FILL);

        boxRect = new RectF();
    }

    // 取消所有待处理的高亮移除任务并清空高亮
    private void cancelPendingRemovals() {
        // The null check covers calls made before this class's field initializers have run, which
        // can happen when the TextView constructor sets text.
        if (pendingRunnables != null) {
            for (Runnable r : pendingRunnables) {
                handler.removeCallbacks(r);
            }
            pendingRunnables.clear();
            // Highlights are cleared together with their tasks, because a cancelled task would
            // otherwise leave its index shown as plain text.
            highlightedIndices.clear(); // 清空当前高亮，防止残留
        }
    }

    /**
     * 获取验证码
     *
     * @return 验证码
     */
    public final String getCode() {
        return code;
    }

    public final void setOnInputListener(PasscodeListener listener) {
        this.listener = listener;
    }

    /**
     * 输入字符
     *
     * @param ch 字符
     */
    public final void appendInput(String ch) {
        // Null or empty input is ignored.
        if (!TextUtils.isEmpty(ch)) {
            String currentText = getText() == null ? "" : getText().toString();
            // Once the text holds digitCount characters, further input is dropped; for example, a
            // seventh digit is ignored when digitCount is 6.
            if (!TextUtils.isEmpty(currentText) && currentText.length() >= digitCount)
                return;
            // append fires onTextChanged, which updates code, the cursor and the highlight.
            append(ch);
        }
    }

    public final void reset() {
        // Counters are cleared before setText, so the resulting onTextChanged sees no addition,
        // adds no highlight and reports not filled.
        code = "";
        cursorPosition = 0;
        previousLength = 0;
        cancelPendingRemovals(); // 确保重置时取消任务
        setText("");
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 启动闪烁定时任务
        if (blinkTimer == null) {
            // A new task is created with each new Timer, because a TimerTask that has been
            // scheduled cannot be scheduled again.
            blinkTask = new CursorBlinkTask(this);
            blinkTimer = new Timer();
        }
        // Starts immediately and toggles every 400 ms, so one full visible-and-hidden cycle takes
        // 800 ms.
        blinkTimer.scheduleAtFixedRate(blinkTask, 0, 400); // 每隔400毫秒切换一次
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 关闭闪烁定时任务
        if (blinkTimer != null) {
            blinkTimer.cancel();
            // Nulling the timer makes the next attach build a fresh Timer and task.
            blinkTimer = null;
        }
        // 移除所有待处理任务
        cancelPendingRemovals();
    }

    private TimerTask blinkTask;
    private Timer blinkTimer;

    @Override
    protected void onDraw(Canvas canvas) {
        float height = getHeight();
        float width = getWidth();

        // Width of the whole row. For example, 6 boxes of 96 with spacing 20 give 576 + 100 = 676,
        // so a view 720 wide starts the row at x = 22.
        float totalWidth = digitCount * boxSize + (digitCount - 1) * spacing;
        float startX = (width - totalWidth) / 2f;
        float startY = (height - boxSize) / 2f;

        // When the row is wider or taller than the view, it starts at the edge and overflows
        // instead of being centred.
        if (startX < 0) startX = 0;
        if (startY < 0) startY = 0;

        float xPos = startX;
        for (int i = 0; i < digitCount; i++) {
            // Every box is filled with the same light colour, and the style is set again on each
            // pass.
            boxPaint.setColor(0xFFF7F8FA);
            boxPaint.setStyle(Paint.Style.FILL);
            boxRect.set(xPos, startY, xPos + boxSize, startY + boxSize);
            canvas.drawRoundRect(boxRect, cornerRadius, cornerRadius, boxPaint);
            xPos += boxSize + spacing;
        }

        boxPaint.setStyle(Paint.Style.FILL);

        if (code != null && !code.isEmpty()) {
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            float baseline = startY + boxSize / 2f;
            for (int i = 0; i < code.length() && i < digitCount; i++) {
                // Horizontal centre of box i.
                float x = startX + i * (boxSize + spacing) + boxSize / 2f;
                // Shifting the baseline by half of ascent plus descent centres the glyphs on the
                // box middle. For example, ascent -30 and descent 8 place the baseline 11 below
                // the middle.
                float y = baseline - (fm.ascent + fm.descent) / 2f;
                // contains autoboxes i and compares by value. Only highlighted indices show their
                // character; all others show a dot of diameter dotSize.
                if (highlightedIndices.contains(i)) {
                    canvas.drawText(code.substring(i, i + 1), x, y, textPaint);
                } else {
                    canvas.drawCircle(x, baseline, dotSize / 2f, dotPaint);
                }
            }
        }

        // The cursor is drawn in the first empty box only during the visible blink phase and only
        // while focused. It is hidden once every box is filled.
        if (cursorPosition < digitCount && cursorVisible && hasFocus()) {
            float cursorX = startX + cursorPosition * (boxSize + spacing) + boxSize / 2f;
            // The cursor is centred vertically in the box and is textSize long.
            float cursorStartY = startY + (boxSize - textSize) / 2f;
            float cursorEndY = cursorStartY + textSize;
            canvas.drawLine(cursorX, cursorStartY, cursorX, cursorEndY, cursorPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desiredWidth;
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        float minBoxSize = DimenUtils.scale(60);

        // Width of the row at the smallest box size, used to tell whether the offered width is too
        // narrow.
        float minTotalWidth = digitCount * minBoxSize + (digitCount - 1) * spacing;

        if (widthMode == MeasureSpec.EXACTLY) {
            // An exact width below the minimum keeps the minimum box size, and the row overflows
            // the view.
            if (widthSize < minTotalWidth) {
                boxSize = minBoxSize;
                desiredWidth = widthSize;
            } else {
                // Otherwise the boxes share the width after spacing. For example, 720 px with
                // spacing 20 and 6 digits gives (720 - 100) / 6 ≈ 103.3, which is then capped at
                // scale(100).
                boxSize = (widthSize - (digitCount - 1) * spacing) / digitCount;
                float maxBoxSize = DimenUtils.scale(100);
                if (boxSize > maxBoxSize) boxSize = maxBoxSize;
                desiredWidth = widthSize;
            }
        } else if (widthMode == MeasureSpec.AT_MOST) {
            if (widthSize < minTotalWidth) {
                // An AT_MOST width below the minimum shrinks the boxes to fit; the later floor may
                // enlarge them again.
                boxSize = (widthSize - (digitCount - 1) * spacing) / digitCount;
                desiredWidth = widthSize;
            } else {
                // A roomy AT_MOST width keeps the current boxSize and wraps the row.
                desiredWidth = (int) (digitCount * boxSize + (digitCount - 1) * spacing);
            }
        } else {
            desiredWidth = (int) (digitCount * boxSize + (digitCount - 1) * spacing);
        }

        int desiredHeight;
        if (heightMode == MeasureSpec.EXACTLY) {
            // A short exact height shrinks the box to the height minus padding; the constructor
            // sets the padding to 0.
            if (heightSize < boxSize) {
                boxSize = heightSize - getPaddingTop() - getPaddingBottom();
            }
            desiredHeight = heightSize;
        } else {
            desiredHeight = (int) boxSize + getPaddingTop() + getPaddingBottom();
            // A wrapped height larger than an AT_MOST limit is cut to the limit, and the box
            // shrinks with it.
            if (heightMode == MeasureSpec.AT_MOST && desiredHeight > heightSize) {
                boxSize = heightSize - getPaddingTop() - getPaddingBottom();
                desiredHeight = heightSize;
            }
        }

        // The floor is applied last, so the minimum box size wins over a shorter width or height.
        if (boxSize < minBoxSize) boxSize = minBoxSize;

        // 文字大小为框大小的40%
        textSize = boxSize * 0.4f;
        textPaint.setTextSize(textSize);

        // 圆点大小为文字大小乘以比例
        dotSize = textSize * dotScale;

        setMeasuredDimension(desiredWidth, desiredHeight);
    }


    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);

        // 更新code
        String newText = text != null ? text.toString() : "";
        int newLength = newText.length();
        boolean isAdding = newLength > previousLength; // 判断是添加还是删除
        code = newText;

        // 取消之前的任务以避免冲突
        cancelPendingRemovals();

        // 只有在添加时高亮最新的输入字符
        if (isAdding && newLength > 0 && newLength <= digitCount) {
            int newIndex = newLength - 1; // 新字符位置
            cancelPendingRemovals(); // 取消前一个移除任务（确保单一高亮）
            highlightedIndices.add(newIndex);
            Runnable removeTask = new HighlightRemovalTask(this, newIndex);
            pendingRunnables.add(removeTask); // 跟踪任务以便取消
            // After 500 ms the task removes the highlight, and the character turns into a dot.
            handler.postDelayed(removeTask, 500); // 延迟移除，实现“瞬间高亮”的视觉效果
        }

        previousLength = newLength; // 更新长度

        // The listener is called on every text change, not only when the filled state flips. For
        // example, deleting from 5 characters to 4 reports false again.
        if (listener != null)
            listener.onFilledChanged(code.length() >= digitCount);

        // 更新cursorPosition
        cursorPosition = code.length();
        postInvalidate(); // 重绘
    }
}
