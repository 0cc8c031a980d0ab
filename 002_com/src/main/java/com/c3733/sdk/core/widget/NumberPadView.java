/*
 * Draws a 4x4 numeric keypad on a canvas and reports taps to a NumberPadListener. Digits 1–9 fill
 * columns 0–2 of rows 0–2, a wide 0 key spans three columns of row 3, delete sits at row 0 column
 * 3, and a tall confirm key covers column 3 of rows 1–3. onMeasure derives the key size from the
 * width, and onSizeChanged turns it into rectangles. onDraw and onTouchEvent both read those
 * rectangles, so nothing is drawn or hit until the view has a size. Keys fire on ACTION_UP only.
 */
package com.c3733.sdk.core.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public final class NumberPadView extends View {

  private Paint               bgPaint;
  private Paint               keyPaint;
  private Paint               textPaint;
  private Paint               confirmPaint;
  private Paint               bitmapPaint; // 用于绘制位图的画笔

  private int                 bgColor          = Color.parseColor("#F7F8FA");
  private int                 keyColor         = 0xFFFFFFFF;
  private int                 textColor        = Color.parseColor("#191B1F");
  private int                 confirmActiveColor = Color.parseColor("#1CCE94");
  private int                 confirmInactiveColor = Color.parseColor("#E3E5E8");

  // 尺寸（px）
  private float               padding;                                   // 整体内边距(px)
  private float               keyGap;                                    // 键间间距(px)
  private float               keyHeight;                                 // 单键高度(px)
  private float               keyWidth;                                  // 单键宽度（根据宽计算）
  /**
   * Key width divided by key height; 2.0 makes each key twice as wide as it is tall.
   */
  private float               keyRatio         = 2.0f;                    // 长宽比

  // 键位内容
  private String[][]          keyLabels        = {{"1","2","3","⌫"},
                                                  {"4","5","6",""},
                                                  {"7","8","9",""},
                                                  {"0","","",""}};
  /**
   * Filled in onSizeChanged. Cells covered by the zero key or the confirm key stay null, and
   * onDraw and onTouchEvent rely on that to skip them.
   */
  private RectF               keyRects[][]     = new RectF[4][4];         // 每个键的矩形区域

  // 合并0键
  private RectF               zeroKeyRect;
  
  // 完成键（覆盖3行）
  private RectF               confirmRect;

  private float               cornerRadius;                              // 圆角半径(px)

  // 布局边距等
  private float               contentLeft, contentTop, contentRight, contentBottom, contentWidth, contentHeight;

  private NumberPadListener   listener;
  private Bitmap              deleteIcon;                             // 删除键图片
  
  /**
   * Only picks the confirm key's fill and text colour. onTouchEvent calls onConfirm whether or not
   * it is set.
   */
  private boolean             confirmEnabled   = false;                // 确认键是否可用（控制颜色）

  private float               density;

  public NumberPadView(Context context) {
    this(context, null);
  }

  private NumberPadView(Context context, AttributeSet attrs) {
    this(context, null, 0);
  }

  private NumberPadView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, 0);

    // 获取屏幕密度
    density = context.getResources().getDisplayMetrics().density;

    bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    bgPaint.setStyle(Paint.Style.FILL);
    bgPaint.setColor(bgColor);

    keyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    keyPaint.setStyle(Paint.Style.FILL);
    keyPaint.setColor(keyColor);

    textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    textPaint.setStyle(Paint.Style.FILL);
    textPaint.setColor(textColor);
    textPaint.setTextAlign(Paint.Align.CENTER);
    textPaint.setFakeBoldText(true); // 使文本加粗

    confirmPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    confirmPaint.setStyle(Paint.Style.FILL);
    confirmPaint.setColor(confirmEnabled ? confirmActiveColor : confirmInactiveColor);
    
    // 初始化位图绘制画笔
    bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    bitmapPaint.setFilterBitmap(true);

    // 初始化默认尺寸，而更多尺寸需要在onSizeChanged调整
    keyHeight = 42.0f * density;
    // These defaults give keys 42dp high and 84dp wide. onMeasure reads them only when the width
    // is not EXACTLY, and onSizeChanged replaces them.
    keyWidth = keyHeight * keyRatio;
    keyGap = 8.0f * density;
    padding = 8.0f * density;
    cornerRadius = 5.0f * density;
    // Digits are drawn at 45% of the key height. onMeasure and onSizeChanged reapply this ratio
    // whenever the key height changes.
    textPaint.setTextSize(keyHeight * 0.45f);

    requestLayout(); // 请求重布局
  }

  /**
   * A null bitmap keeps any earlier icon but still triggers a redraw. onDraw falls back to the
   * text glyph whenever no usable icon exists.
   */
  public final void setDeleteIcon(Bitmap bitmap) {
    if (bitmap != null) {
      this.deleteIcon = bitmap;
      Log.d("NumberPadView", "删除键图片已设置，大小: " + bitmap.getWidth() + "x" + bitmap.getHeight());
    } else {
      Log.d("NumberPadView", "删除键图片为null");
    }
    this.invalidate();
  }

  public final void setListener(NumberPadListener listener) {
    this.listener = listener;
  }
  
  public final void setConfirmEnabled(boolean enabled) {
    this.confirmEnabled = enabled;
    confirmPaint.setColor(enabled ? confirmActiveColor : confirmInactiveColor);
    invalidate();
  }
  
  public final boolean isConfirmEnabled() {
    return confirmEnabled;
  }

  @Override
  protected final void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // 绘制背景
    canvas.drawRect(0, 0, getWidth(), getHeight(), bgPaint);
    int rows = 4;
    int cols = 4;

    // 绘制每个按钮背景
    for (int r = 0; r < rows; r++) {
      for (int c = 0; c < cols; c++) {
        RectF rect = keyRects[r][c];
        if (rect != null) {
          canvas.drawRoundRect(rect, cornerRadius, cornerRadius, keyPaint);
        }
      }
    }

    // 绘制合并的0键
    if (zeroKeyRect != null) {
      canvas.drawRoundRect(zeroKeyRect, cornerRadius, cornerRadius, keyPaint);
    }
    
    // 绘制确认键背景
    if (confirmRect != null) {
      canvas.drawRoundRect(confirmRect, cornerRadius, cornerRadius, confirmPaint);
    }

    // 绘制按键文字
    for (int r = 0; r < rows; r++) {
      for (int c = 0; c < cols; c++) {
        String label = keyLabels[r][c];
        // 合并0键的特殊处理
        RectF rect;
        // The label grid and the rectangle grid differ in two places. The zero key's label sits at
        // [3][0] but its rectangle is zeroKeyRect. Column 3 below row 0 belongs to the confirm
        // key, which is drawn after this loop.
        if (r == 3 && c == 0) {
          // 4行1列是0键，使用合并后的矩形
          rect = zeroKeyRect;
        } else if (c == 3 && r > 0) {
          // 确认键覆盖了第4列的2-4行，跳过这些位置
          continue;
        } else {
          rect = keyRects[r][c];
        }
        
        // This check also skips [3][1] and [3][2], which have empty labels and null rectangles.
        if (rect == null || label == null || label.isEmpty()) {
          continue;
        }

        if (r == 0 && c == 3) { // 删除键
          // 有可用图片时用图片绘制删除键
          if (deleteIcon != null && !deleteIcon.isRecycled()) {
            try {
              // 按键较短边的40%缩放图片
              float scaleX = rect.width() * 0.4f / Math.min(deleteIcon.getWidth(), deleteIcon.getHeight());
              float scaleY = rect.height() * 0.4f / Math.min(deleteIcon.getWidth(), deleteIcon.getHeight());
              float scale = Math.min(scaleX, scaleY); // 保持宽高比例一致

              // 创建缩放矩阵
              Matrix matrix = new Matrix();
              matrix.setScale(scale, scale);

              // 计算居中位置
              float x = rect.centerX() - (deleteIcon.getWidth() * scale) / 2;
              float y = rect.centerY() - (deleteIcon.getHeight() * scale) / 2;

              // 应用矩阵变换
              matrix.postTranslate(x, y);

              // 绘制图片
              canvas.drawBitmap(deleteIcon, matrix, bitmapPaint);
              Log.d("NumberPadView", "删除键图片绘制成功，位置: " + x + "," + y + " 缩放: " + scale);
            } catch (Exception e) {
              Log.e("NumberPadView", "绘制删除键图片异常", e);
              e.printStackTrace();
              // 绘制失败时回退到文字
              drawDeleteText(canvas, rect);
            }
          } else {
            if (deleteIcon == null) {
              Log.d("NumberPadView", "删除键图片为null，使用文字显示");
            } else if (deleteIcon.isRecycled()) {
              Log.d("NumberPadView", "删除键图片已被回收，使用文字显示");
            }
            // 没有可用图片时使用文字
            drawDeleteText(canvas, rect);
          }
        } else {
          // 数字键，计算文字基线位置实现垂直居中
          Paint.FontMetrics fm = textPaint.getFontMetrics();
          // ascent is negative, so (descent - ascent) / 2 - descent puts the text's vertical
          // middle on centerY. With ascent -16 and descent 4, the baseline sits 6px below the
          // centre.
          float baseline = rect.centerY() + (fm.descent - fm.ascent) / 2 - fm.descent;
          canvas.drawText(label, rect.centerX(), baseline, textPaint);
        }
      }
    }
    
    // 绘制确认键文字
    if (confirmRect != null) {
      // 保存原始设置
      int originalColor = textPaint.getColor();
      // textPaint is shared with the digit keys. Its size and colour are saved here and restored
      // afterwards; otherwise the next frame would draw the digits at 80% size in the confirm
      // colour.
      float originalSize = textPaint.getTextSize();
      
      // 设置确认键专用的文字样式 - 使用较小字号和更明显的颜色区分
      textPaint.setTextSize(originalSize * 0.8f);
      textPaint.setColor(confirmEnabled ? Color.WHITE : Color.parseColor("#93999F")); // 禁用时文字颜色更明显
      
      // 计算文字位置实现垂直居中
      Paint.FontMetrics fm = textPaint.getFontMetrics();
      float baseline = confirmRect.centerY() + (fm.descent - fm.ascent) / 2 - fm.descent;
      canvas.drawText("完成", confirmRect.centerX(), baseline, textPaint);
      
      // 恢复原始设置
      textPaint.setTextSize(originalSize);
      textPaint.setColor(originalColor);
    }
  }

  // 根据宽度计算键位尺寸和整体高度
  @Override
  protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int desiredWidth;
    int desiredHeight;
    int widthMode = MeasureSpec.getMode(widthMeasureSpec);
    int widthSize = MeasureSpec.getSize(widthMeasureSpec);
    
    // With an EXACTLY width, the key width is the width minus two paddings and three gaps, divided
    // by four. At density 1, 360px gives (360 - 16 - 24) / 4 = 80px wide keys that are 40px high,
    // and a desired height of 4 × 40 + 24 + 16 = 200px.
    if (widthMode == MeasureSpec.EXACTLY) {
      // 按照传入的宽度计算键位
      float availableWidth = widthSize - padding * 2 - keyGap * 3;
      keyWidth = availableWidth / 4;
      keyHeight = keyWidth / keyRatio;
      
      // 设置文字大小
      textPaint.setTextSize(keyHeight * 0.45f);
      desiredWidth = widthSize;
      desiredHeight = (int) (keyHeight * 4 + keyGap * 3 + padding * 2);
    } else {
      // 如果父布局没有指定确切的宽度，使用计算得到的宽度
      desiredWidth = (int) (keyWidth * 4 + keyGap * 3 + padding * 2);
      if (widthMode == MeasureSpec.AT_MOST) {
        desiredWidth = Math.min(desiredWidth, widthSize);
      }
      desiredHeight = (int) (keyHeight * 4 + keyGap * 3 + padding * 2);
    }
    
    int heightMode = MeasureSpec.getMode(heightMeasureSpec);
    int heightSize = MeasureSpec.getSize(heightMeasureSpec);
    int height;

    // Height follows the parent's spec, but key size comes from the width alone. A taller exact
    // height leaves empty space below the keys.
    if (heightMode == MeasureSpec.EXACTLY) {
      height = heightSize; // 必须精确值
    } else if (heightMode == MeasureSpec.AT_MOST) {
      height = Math.min(heightSize, desiredHeight); // 不能超过最大值
    } else {
      height = desiredHeight; // UNSPECIFIED
    }

    setMeasuredDimension(desiredWidth, height);
  }

  // 宽度已变化时重新计算按钮位置和大小
  @Override
  protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // 计算内容区域末边界
    contentLeft = padding;
    contentTop = padding;
    contentRight = w - padding;
    contentBottom = h - padding;
    contentWidth = contentRight - contentLeft;
    contentHeight = contentBottom - contentTop;
    
    // 重新计算键宽
    float totalKeyGapWidth = keyGap * (4 - 1);
    // Uses the same formula as onMeasure on the actual width, so both agree when the view receives
    // the width it measured. h does not affect key size.
    keyWidth = (contentWidth - totalKeyGapWidth) / 4;
    keyHeight = keyWidth / keyRatio;
    textPaint.setTextSize(keyHeight * 0.45f);

    // 清空按键区域
    for (int row = 0; row < 4; row++) {
      for (int col = 0; col < 4; col++) {
        // Every cell is cleared first, so a resize keeps no rectangle from an earlier size and
        // merged cells stay null.
        keyRects[row][col] = null;
      }
    }
    
    // 合并0键
    zeroKeyRect = null;
    
    // 确认键
    confirmRect = null;

    // 计算每个按钮位置
    for (int row = 0; row < 4; row++) {
      for (int col = 0; col < 4; col++) {
        // In the 360x200 example, cell (1,2) runs horizontally from 8 + 2 × 88 = 184 to 264 and
        // vertically from 8 + 48 = 56 to 96.
        float left = contentLeft + col * (keyWidth + keyGap);
        float right = left + keyWidth;
        float top = contentTop + row * (keyHeight + keyGap);
        float bottom = top + keyHeight;
        
        // 特殊处理0键：4行1列是0键，将其合并了
        if (row == 3 && col == 0) {
          // 创建合并的0键，大小为3个普通键加上2个间隔
          float zeroKeyRight = left + keyWidth * 3 + keyGap * 2;
          // In the example, the zero key spans 8 to 8 + 240 + 16 = 264. col += 2 plus the loop's
          // increment lands on column 3, where the confirm branch leaves row 3 without a
          // rectangle.
          zeroKeyRect = new RectF(left, top, zeroKeyRight, bottom);
          // 跳过这个为作为特殊键处理
          col += 2; // 跳过后面2列
        } else if (col == 3 && row > 0) {
          // 最后一列除第一行外，其他行都是确认键的一部分(row=1/2/3)
          // 确认键合并第2至4行
          if (row == 1) {
            // 创建确认键矩形，合并下方三行和中间的间隔
            float confirmTop = contentTop + 1 * (keyHeight + keyGap);
            // confirmBottom equals the bottom of row 3, so the key covers rows 1–3 and the two
            // gaps between them: 56 to 8 + 160 + 24 = 192 in the example.
            float confirmBottom = contentTop + 4 * keyHeight + 3 * keyGap;
            confirmRect = new RectF(left, confirmTop, right, confirmBottom);
          }
          // 跳过行2,3
        } else {
          // 普通网格单元
          keyRects[row][col] = new RectF(left, top, right, bottom);
        }
      }
    }
  }

  @Override
  public final boolean onTouchEvent(MotionEvent event) {
    // Every event returns true, including ACTION_DOWN, so the gesture keeps coming to this view
    // and the ACTION_UP arrives. Only the release position is tested.
    if (event.getAction() == MotionEvent.ACTION_UP) {
      float x = event.getX();
      float y = event.getY();

      // 特殊处理合并的0键
      if (zeroKeyRect != null && zeroKeyRect.contains(x, y)) {
        if (listener != null) {
          listener.onKey("0");
        }
        return true;
      }
      
      // 特殊处理确认键
      if (confirmRect != null && confirmRect.contains(x, y)) {
        if (listener != null) {
          listener.onConfirm();
        }
        return true;
      }

      // 特殊处理删除键
      if (keyRects[0][3] != null && keyRects[0][3].contains(x, y)) {
        if (listener != null) listener.onDelete();
        return true;
      }

      // 其他普通键
      for (int r = 0; r < 4; r++) {
        for (int c = 0; c < 4; c++) {
          // 跳过删除键区域、确认键区域和0键
          if ((r == 0 && c == 3) || (c == 3 && r > 0) || (r == 3 && c == 0)) {
            continue;
          }
          
          RectF rect = keyRects[r][c];
          if (rect != null && rect.contains(x, y)) {
            String label = keyLabels[r][c];
            if (label != null && !label.isEmpty()) {
              if (listener != null) {
                listener.onKey(label);
              }
            }
            return true;
          }
        }
      }
    }
    // Up events that miss every key, and all other actions, are also consumed, without any
    // callback.
    return true;
  }

  /**
   * 绘制删除键文字
   */
  private void drawDeleteText(Canvas canvas, RectF rect) {
    // 保存原始设置
    float originalSize = textPaint.getTextSize();
    // Draws the delete glyph at 54% of the key height (0.45 × 1.2) in the base text colour, then
    // restores the shared textPaint so the digit keys are unaffected.
    int originalColor = textPaint.getColor();
    
    // 设置删除键专用样式
    textPaint.setTextSize(rect.height() * 0.45f * 1.2f);
    textPaint.setColor(textColor);
    
    // 计算文字位置实现垂直居中
    Paint.FontMetrics fm = textPaint.getFontMetrics();
    float baseline = rect.centerY() + (fm.descent - fm.ascent) / 2 - fm.descent;
    
    // 绘制删除图标 - 使用Unicode字符
    canvas.drawText("⌫", rect.centerX(), baseline, textPaint);
    
    // 恢复原始设置
    textPaint.setTextSize(originalSize);
    textPaint.setColor(originalColor);
    
    Log.d("NumberPadView", "删除键文字绘制成功");
  }
}
