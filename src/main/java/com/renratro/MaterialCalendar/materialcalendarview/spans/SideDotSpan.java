/*
 * Draws a filled circle with an outlined ring of the same radius below the text line, shifted
 * toward the right edge, as a line background. The fill uses the supplied paint, temporarily
 * recolored, and the ring uses its own stroke paint.
 */
package com.renratro.MaterialCalendar.materialcalendarview.spans;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.style.LineBackgroundSpan;

/** Span used to attach a colored dot with a stroke under the right side of text. */
public class SideDotSpan implements LineBackgroundSpan {

  public static final float DEFAULT_RADIUS = 5f;
  private final int colorCircle;
  private final int colorStroke;
  private final float radius;

  /** Creates a red dot span with a white stroke and default size */
  public SideDotSpan() {
    this.colorCircle = Color.RED;
    this.colorStroke = Color.WHITE;
    this.radius = DEFAULT_RADIUS;
  }

  public SideDotSpan(int colorCircle) {
    this.colorCircle = colorCircle;
    this.colorStroke = Color.WHITE;
    this.radius = DEFAULT_RADIUS;
  }

  public SideDotSpan(float radius) {
    this.colorCircle = Color.RED;
    this.colorStroke = Color.WHITE;
    this.radius = radius;
  }

  public SideDotSpan(int colorCircle, int colorStroke, float radius) {
    this.colorCircle = colorCircle;
    this.colorStroke = colorStroke;
    this.radius = radius;
  }

  @Override
  public void drawBackground(
      Canvas c,
      Paint p,
      int left,
      int right,
      int top,
      int baseline,
      int bottom,
      CharSequence charSequence,
      int start,
      int end,
      int lnum) {
    int oldColor = p.getColor();
    p.setColor(colorCircle);
    // The division runs in int before widening to float: left 0, right 100 gives 100 - 25 = 75;
    // left 20, right 100 gives 100 - 30 = 70.
    float xAxis = right-(left + right) / 4;
    c.drawCircle(xAxis, bottom + radius, radius, p);

    // The caller's paint color is restored before the ring is drawn, and the ring uses a fresh
    // Paint, so the passed paint's style and width are never changed.
    p.setColor(oldColor);
    Paint strokePaint = new Paint();
    strokePaint.setColor(colorStroke);
    strokePaint.setStyle(Paint.Style.STROKE);
    // The ring width scales with the dot: the default radius 5 gives a width of 1.25.
    strokePaint.setStrokeWidth(radius / 4);
    c.drawCircle(xAxis, bottom + radius, radius, strokePaint);
  }
}
