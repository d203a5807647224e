/*
 * Text view that measures and lays out its text horizontally, then swaps the measured size and
 * draws the layout rotated a quarter turn. Bottom vertical gravity in the XML selects
 * counterclockwise reading.
 */
package com.norraren.main.utils.common;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * This class is to custom textview.
 */

public class VerticalTextView extends AppCompatTextView {
  public final boolean clockwise;

  public VerticalTextView(Context context, AttributeSet attrs) {
    super(context, attrs);

    final int gravity = getGravity();
    if (Gravity.isVertical(gravity) && (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
      setGravity((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) | Gravity.TOP);
      clockwise = false;
    } else {
      clockwise = true;
    }
  }

  @Override
  public void onDraw(Canvas canvas) {
    TextPaint textPaint = getPaint();
    textPaint.setColor(getCurrentTextColor());
    textPaint.drawableState = getDrawableState();

    canvas.save();

    // Clockwise moves the origin to the right edge and turns 90 degrees, so lines run top to
    // bottom. Otherwise the origin moves to the bottom edge and turns -90 degrees, so lines run
    // bottom to top.
    if (clockwise) {
      canvas.translate(getWidth(), 0);
      canvas.rotate(90);
    } else {
      canvas.translate(0, getHeight());
      canvas.rotate(-90);
    }

    canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());

    getLayout().draw(canvas);
    canvas.restore();
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Measuring with the specs swapped gives the size of the horizontal text. Swapping the result
    // back makes, for example, a layout 200 wide by 40 high occupy 40 wide by 200 high.
    super.onMeasure(heightMeasureSpec, widthMeasureSpec);
    setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
  }
}
