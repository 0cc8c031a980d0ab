/*
 * A TextView that, while collapsed, shortens text longer than maxLines lines. The last visible
 * line is cut to fit "..." and an expand icon. When expanded, it shows all of the text with a
 * collapse icon after it. Each icon is a single space carrying an ExpandSpan or CollapseSpan plus
 * a CenteredImageSpan, and LinkMovementMethod sends taps on it to expand or collapse. fullText
 * keeps the caller's text while the shown text is rebuilt from it. The rebuild needs a measured
 * width, so updateEllipsis runs again from onLayout, from onSizeChanged and from posted tasks.
 */
package com.c3733.sdk.core.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 *  可以展开的TextView
 *<p>
 * 图标显示在最后一行尾部。
 */
public final class ExpandableTextView extends TextView {

	private int maxLines = 3; // 折叠状态下显示的最大行数
	private boolean expanded;    // 是否展开

	private Drawable collapseIcon, expandIcon; // 状态图标
	/**
	 * The constructor overwrites these starting values with dp conversions. setExpandIcon and
	 * setCollapseIcon later replace iconWidth with pixel widths.
	 */
	private int iconWidth = 24, iconPadding = 8; // 图标和填充的宽度

	/**
	 * Stays null until the first setText, and updateEllipsis does nothing while it is null.
	 */
	private CharSequence fullText = null; // 完整文本
	private ExpandListener expandListener;

	public ExpandableTextView(Context ctx) {
		this(ctx, null);
	}

	private ExpandableTextView(Context ctx, AttributeSet attrs) {
		this(ctx, null, 0);
	}

	private ExpandableTextView(Context ctx, AttributeSet attrs, int defStyle) {
		super(ctx, attrs, 0);

		iconWidth = dpToPx(24);
		iconPadding = dpToPx(4);
		// ClickableSpans receive taps only when a LinkMovementMethod is installed, so the icons
		// need this to work.
		setMovementMethod(LinkMovementMethod.getInstance());
	}

	/**
	 * dp 转 px
	 */
	private int dpToPx(float dp) {
		// The +0.5f rounds to the nearest pixel instead of truncating. At density 1.5, 3dp gives
		// 4.5 + 0.5 = 5.0, which becomes 5px.
		return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * 更新展开或收起显示
	 */
	final void updateEllipsis() {
		if (fullText == null) {
			return;
		}
		// Before the first layout the width is 0. A visible view posts ViewLayoutTask to try again
		// after the layout pass. A hidden view waits for onLayout or onSizeChanged instead.
		if (getWidth() == 0) {
			if (getVisibility() == View.VISIBLE) {
				post(new ViewLayoutTask(this));
			}
			return;
		}

		// Collapsed text that fits within maxLines falls to the last branch and is shown plain,
		// with no icon.
		if (!expanded && exceedsMaxLines()) {
			showCollapsed();
		} else if (expanded) {
			showExpanded();
		} else {
			super.setText(fullText, BufferType.NORMAL);
		}
	}

	/**
	 * 检查文本行数是否超过最大限制
	 */
	private boolean exceedsMaxLines() {
		TextPaint textPaint = getPaint();
		int availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();

		// Zero or negative content width, for example when padding is as wide as the view, counts
		// as fitting.
		if (availableWidth <= 0) {
			return false;
		}

		StaticLayout layout = null;
		if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
			// The measurement uses the view's own paint, content width and line spacing, so the
			// line count matches what the TextView would draw.
			layout = new StaticLayout(fullText, textPaint,
					availableWidth, Layout.Alignment.ALIGN_NORMAL,
					getLineSpacingMultiplier(), getLineSpacingExtra(), false);
		}
		int lineCount = layout.getLineCount();

		return lineCount > maxLines;
	}
	
	/**
	 * 显示折叠状态
	 */
	private void showCollapsed() {
		TextPaint textPaint = getPaint();
		int availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();

		if (availableWidth <= 0 || fullText == null) {
			return;
		}
		
		StaticLayout layout = null;
		if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
			layout = new StaticLayout(fullText, textPaint, 
					availableWidth, Layout.Alignment.ALIGN_NORMAL,
					getLineSpacingMultiplier(), getLineSpacingExtra(), false);
		}
		int totalLineCount = layout.getLineCount();

		if (totalLineCount <= maxLines) {
			super.setText(fullText, BufferType.NORMAL);
			return;
		}

		// 获取折叠后最后一行的完整文本
		int thirdLineStart = layout.getLineStart(maxLines - 1);
		int thirdLineEnd = layout.getLineEnd(maxLines - 1);
		String fullThirdLine = fullText.toString().substring(thirdLineStart, Math.min(thirdLineEnd, fullText.length()));
		// Trailing line-break characters are dropped, so they are neither measured nor kept in
		// front of the ellipsis.
		while (fullThirdLine.endsWith("\n") || fullThirdLine.endsWith("\r")) {
			fullThirdLine = fullThirdLine.substring(0, fullThirdLine.length() - 1);
		}

		// 计算需要显示的文本
		float ellipsisWidth = textPaint.measureText("...");
		// Room left for text on that line. For example, 300px available, a 66px icon, 11px padding
		// and an 18px "..." leave 205px.
		float contentWidth = availableWidth - iconWidth - iconPadding - ellipsisWidth;

		String displayThirdLine = "";
		if (contentWidth > 0) {
			float accumulatedWidth = 0;
			int charCount = 0;

			// Greedy fit: characters are added one at a time until the next one would overflow.
			// With 10px characters and 205px of room, 20 characters are kept.
			for (int i = 0; i < fullThirdLine.length(); i++) {
				char c = fullThirdLine.charAt(i);
				float charWidth = textPaint.measureText(String.valueOf(c));

				if (accumulatedWidth + charWidth <= contentWidth) {
					accumulatedWidth += charWidth;
					charCount = i + 1;
				} else {
					break;
				}
			}
			displayThirdLine = fullThirdLine.substring(0, charCount);
		}

		// Every line before the last shown line is kept as it is. Only that last line is
		// shortened, and the ellipsis is appended to it.
		String displayText = fullText.toString().substring(0, thirdLineStart) + displayThirdLine + "...";
		float displayTextWidth = textPaint.measureText(displayThirdLine + "...");
		// Continuing the example: 300 - (200 + 18) - 66 - 11 leaves 5px. With a 4px space, that
		// adds one padding space, which pushes the icon toward the right edge.
		float remainingSpace = availableWidth - displayTextWidth - iconWidth - iconPadding;

		int spaceCount = 0;
		if (remainingSpace > 0) {
			float spaceWidth = textPaint.measureText(" ");
			spaceCount = (int) (remainingSpace / spaceWidth);
			// Padding is capped at 50 spaces, even when the measured gap would allow more.
			spaceCount = Math.min(spaceCount, 50);
		}

		SpannableStringBuilder builder = new SpannableStringBuilder();
		builder.append(displayText);

		for (int i = 0; i < spaceCount; i++) {
			builder.append(" ");
		}

		int iconStart = builder.length();
		// A single space is the anchor for both the click span and the image span, so a tap
		// anywhere on the icon reaches ExpandSpan.
		builder.append(" ");
		int iconEnd = builder.length();

		builder.setSpan(new ExpandSpan(this), iconStart, iconEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		if (expandIcon != null) {
			builder.setSpan(new CenteredImageSpan(expandIcon), iconStart, iconEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		super.setText(builder, BufferType.SPANNABLE);
		// Limits the view to maxLines lines, so nothing past the shortened line is drawn even if
		// the rebuilt text wraps further.
		setMaxLines(maxLines);
	}
	
	/**
	 * 展开状态
	 */
	private void showExpanded() {
		int availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		TextPaint textPaint = getPaint();

		StaticLayout layout = null;
		if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
			layout = new StaticLayout(fullText, textPaint, 
					availableWidth, Layout.Alignment.ALIGN_NORMAL,
					getLineSpacingMultiplier(), getLineSpacingExtra(), false);
		}
		int lineCount = layout.getLineCount();

		if (lineCount == 0) {
			super.setText(fullText, BufferType.NORMAL);
			return;
		}

		float lastLineWidth = layout.getLineWidth(lineCount - 1);
		// Padding spaces push the icon to the right edge of the last line. When the line is too
		// full, spaceCount stays 0 and the icon follows the text directly, possibly wrapping onto
		// a new line. Unlike the collapsed view, there is no 50-space cap here.
		float spaceForIcon = availableWidth - lastLineWidth - iconWidth - iconPadding;

		int spaceCount = 0;
		if (spaceForIcon > 0) {
			float spaceWidth = textPaint.measureText(" ");
			spaceCount = (int) (spaceForIcon / spaceWidth);
		}

		SpannableStringBuilder builder = new SpannableStringBuilder(fullText);

		for (int i = 0; i < spaceCount; i++) {
			builder.append(" ");
		}

		int iconStart = builder.length();
		builder.append(" ");
		int iconEnd = builder.length();

		builder.setSpan(new CollapseSpan(this), iconStart, iconEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		if (collapseIcon != null) {
			builder.setSpan(new CenteredImageSpan(collapseIcon), iconStart, iconEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		super.setText(builder, BufferType.SPANNABLE);
		setMaxLines(Integer.MAX_VALUE);
	}
	
	public final void expand() {
		// Acts and notifies the listener only on a real change, so repeat calls never fire
		// onExpandChanged(true) twice in a row.
		if (!expanded) {
			expanded = true;
			setMaxLines(Integer.MAX_VALUE);
			showExpanded();

			if (expandListener != null) {
				expandListener.onExpandChanged(true);
			}
		}
	}

	public final void setCollapsedLines(int lines) {
		// While the text is expanded, the new count is only stored, and it takes effect at the
		// next collapse.
		maxLines = lines;
		if (!expanded) {
			setMaxLines(lines);
			updateEllipsis();
		}
	}

	public final void setExpandIcon(Drawable icon, int width, int height) {
		if (icon == null) {
			return;
		}
		// iconWidth is shared by both icons, so whichever setter runs last decides the width used
		// in all layout calculations. The height only sets the drawable's bounds. A null icon is
		// ignored and changes nothing.
		iconWidth = width;
		expandIcon = icon;
		// The image span needs these bounds to know how large to draw the icon.
		expandIcon.setBounds(0, 0, width, height);
		updateEllipsis();
	}

	public final void setExpandListener(ExpandListener listener) {
		expandListener = listener;
	}

	public final void collapse() {
		if (expanded) {
			expanded = false;
			setMaxLines(maxLines);
			showCollapsed();

			if (expandListener != null) {
				expandListener.onExpandChanged(false);
			}
		}
	}

	public final void setCollapseIcon(Drawable icon, int width, int height) {
		if (icon == null) {
			return;
		}
		// iconWidth is shared by both icons, so whichever setter runs last decides the width used
		// in all layout calculations. The height only sets the drawable's bounds. A null icon is
		// ignored and changes nothing.
		iconWidth = width;
		collapseIcon = icon;
		collapseIcon.setBounds(0, 0, width, height);
		updateEllipsis();
	}

	@Override
	protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Recalculates only when the bounds actually changed and the width is known, which avoids
		// rebuilding the text on every layout pass.
		if (changed && getWidth() > 0) {
			updateEllipsis();
		}
	}

	@Override
	protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (w > 0 && w != oldw) {
			// Posting defers the rebuild until after the current layout pass, so it measures with
			// the new width. A height-only change does not trigger it.
			post(new SizeChangeTask(this));
		}
	}

	@Override
	public final void setText(CharSequence text, BufferType type) {
		fullText = text == null ? "" : text;
		expanded = false;
		setMaxLines(maxLines);
		super.setText(fullText, type);
		post(new TextRefreshTask(this));
	}
}
