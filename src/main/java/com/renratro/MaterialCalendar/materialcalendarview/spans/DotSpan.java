package com.renratro.MaterialCalendar.materialcalendarview.spans;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.LineBackgroundSpan;

/** Span used to attach a colored dot under text. */
public class DotSpan implements LineBackgroundSpan {

  public static final float DEFAULT_RADIUS = 3f;
  private final float radius;
  private final int color;

  /** Creates a dot span with default size that keeps the paint's color */
  public DotSpan() {
    this.radius = DEFAULT_RADIUS;
    color = 0;
  }

  /** @param color The color of the dot */
  public DotSpan(int color) {
    this.radius = DEFAULT_RADIUS;
    this.color = color;
  }

  /** @param radius The radius of the dot */
  public DotSpan(float radius) {
    this.radius = radius;
    color = 0;
  }

  /**
   * @param radius The radius of the dot
   * @param color The color of the dot
   */
  public DotSpan(float radius, int color) {
    this.radius = radius;
    this.color = color;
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
    if (color != 0) {
      p.setColor(color);
    }
    // A color of 0 means "keep the paint's color", so a fully transparent dot cannot be requested.
    c.drawCircle((left + right) / 2, bottom + radius, radius, p);
    // The paint is shared with the text, so its color is put back after drawing.
    p.setColor(oldColor);
  }
}
