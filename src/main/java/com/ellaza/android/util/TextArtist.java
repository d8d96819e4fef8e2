/*
 * Lays out the setting's text into lines once, in the constructor, then draws them with their span
 * colours around the reference point. Later changes to the text, width or line limit don't rebuild
 * the lines. Draw reads the paint, align and spans again on every call. Set the reference point
 * before draw, because it starts at (0, 0).
 */
package com.ellaza.android.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.text.TextPaint;

import java.util.ArrayList;
import java.util.List;

/**
 * 按{@link TextArtistSetting}排版并绘制文字：按外宽折行、限制行数(末行放不下时以"…"结尾)、
 * 分段着色，并以参考点对齐整块文字。
 * <p>
 * 对齐方式 1-9 按列编号：1 左上、2 左中、3 左下、4 中上、5 居中、6 中下、7 右上、8 右中、9 右下；
 * 参考点即文字块上的这个位置。
 */
public class TextArtist {

	private static final String ELLIPSIS = "…";

	private final TextArtistSetting setting;
	private final List<String> lines = new ArrayList<String>();
	/** 每行首字符在全文中的位置 */
	private final List<Integer> lineStarts = new ArrayList<Integer>();
	private final Point referencePoint = new Point();

	public TextArtist(TextArtistSetting setting) {
		this.setting = setting;
		layout();
	}

	private void layout() {
		TextPaint paint = setting.textPaint;
		String text = setting.text.toString();
		// A width of 0 or less turns off wrapping.
		int width = setting.outerWidth > 0 ? setting.outerWidth : Integer.MAX_VALUE;
		int start = 0;
		while (start < text.length() && (setting.maxLineCount <= 0 || lines.size() < setting.maxLineCount)) {
			// At least one character is taken per line, so a character wider than the width still
			// moves start forward and the loop ends.
			int count = Math.max(1, paint.breakText(text, start, text.length(), true, width, null));
			int end = start + count;
			// True only on the last allowed line. For example, with maxLineCount 2 it is true once
			// one line has been stored.
			boolean last = setting.maxLineCount > 0 && lines.size() == setting.maxLineCount - 1;
			String line = text.substring(start, end);
			// Text is left after the last line, so characters are dropped one at a time until the
			// line plus "…" fits. This can go down to "…" alone.
			if (last && end < text.length()) {
				while (line.length() > 0 && paint.measureText(line + ELLIPSIS) > width) {
					line = line.substring(0, line.length() - 1);
				}
				line = line + ELLIPSIS;
			}
			lines.add(line);
			// The start offset is kept because span ends count positions in the full text, not in
			// the line.
			lineStarts.add(start);
			start = end;
		}
	}

	public void setAlignReferencePoint(Point point) {
		referencePoint.set(point.x, point.y);
	}

	public void draw(Canvas canvas) {
		TextPaint paint = setting.textPaint;
		Paint.FontMetrics fm = paint.getFontMetrics();
		float lineHeight = fm.descent - fm.ascent;
		float blockWidth = 0;
		for (String line : lines) {
			blockWidth = Math.max(blockWidth, paint.measureText(line));
		}
		float blockHeight = lineHeight * lines.size();
		// Any align outside 1 to 9 is treated as 1, top-left.
		int align = setting.align < 1 || setting.align > 9 ? 1 : setting.align;
		int column = (align - 1) / 3;
		int row = (align - 1) % 3;
		// With align 6, column is 1 and row is 2. The block then starts half its width left of the
		// point and a full height above it.
		float left = referencePoint.x - blockWidth * column / 2f;
		float top = referencePoint.y - blockHeight * row / 2f;
		int defaultColor = paint.getColor();
		for (int i = 0; i < lines.size(); i++) {
			String line = lines.get(i);
			// Each line moves inside the block by the same fraction. That gives left alignment in
			// column 0, centring in column 1 and right alignment in column 2.
			float lineLeft = left + (blockWidth - paint.measureText(line)) * column / 2f;
			// fm.ascent is negative, so subtracting it puts the tops of the glyphs at the top of
			// line i.
			float baseline = top + lineHeight * i - fm.ascent;
			int offset = lineStarts.get(i);
			int pos = 0;
			while (pos < line.length()) {
				int spanIndex = setting.spanIndexAt(offset + pos);
				int spanEnd = spanIndex < 0 ? Integer.MAX_VALUE : setting.spanEnds.get(spanIndex);
				// A segment runs from pos to the end of the span covering it, cut at the end of
				// the line. With a line offset of 10 and span ends {12, 20}, the first segment is
				// characters 0 to 2, and the next starts in span 1.
				int segEnd = (int) Math.min(line.length(), Math.max(pos + 1, (long) spanEnd - offset));
				paint.setColor(spanIndex < 0 ? defaultColor : setting.spanColors.get(spanIndex));
				// The x position adds the width of the characters already drawn, so the segments
				// join up without gaps.
				canvas.drawText(line, pos, segEnd, lineLeft + paint.measureText(line, 0, pos), baseline, paint);
				pos = segEnd;
			}
		}
		// The paint belongs to the setting, so its colour is put back after drawing.
		paint.setColor(defaultColor);
	}

	/**
	 * 排版参数和带颜色的文字
	 */
	public static class TextArtistSetting {

		private TextPaint textPaint;
		private int outerWidth;
		private int maxLineCount;
		/**
		 * The default align of 1 puts the reference point at the top-left of the block.
		 */
		private int align = 1;
		private final StringBuilder text = new StringBuilder();
		/** 着色段的结束位置(不含)，升序；每段从上一段结束处开始 */
		private final List<Integer> spanEnds = new ArrayList<Integer>();
		private final List<Integer> spanColors = new ArrayList<Integer>();

		public TextArtistSetting(TextPaint textPaint) {
			this.textPaint = textPaint;
		}

		public void setTextPaint(TextPaint textPaint) {
			this.textPaint = textPaint;
		}

		public void setOuterWidth(int outerWidth) {
			this.outerWidth = outerWidth;
		}

		/**
		 * @param maxLineCount 最多行数，0 为不限
		 */
		public void setMaxLineCount(int maxLineCount) {
			this.maxLineCount = maxLineCount;
		}

		public void setAlign(int align) {
			this.align = align;
		}

		/**
		 * 追加文字
		 * @return 追加后文字的长度，即下一段文字的开始位置
		 */
		public int append(String str) {
			if (str != null) {
				text.append(str);
			}
			// Calling append("ab") and then append("cd") returns 4. That number is the end to pass
			// to appendColor for the colour of "cd".
			return text.length();
		}

		/**
		 * 把上一着色段结束处到 end 的文字设为 color
		 */
		public void appendColor(int end, int color) {
			// Ends have to be added in ascending order, because spanIndexAt takes the first end
			// greater than the position. Text after the last end keeps the paint colour.
			spanEnds.add(end);
			spanColors.add(color);
		}

		public void clearTextAndSpan() {
			text.setLength(0);
			spanEnds.clear();
			spanColors.clear();
		}

		/**
		 * Linear scan that returns -1 when the position lies past every span end.
		 */
		private int spanIndexAt(int index) {
			for (int i = 0; i < spanEnds.size(); i++) {
				if (index < spanEnds.get(i)) {
					return i;
				}
			}
			return -1;
		}
	}
}
