package unnamed;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public abstract class FilledDataSet<T extends Entry> extends LinePointDataSet<T> implements LineFillDataSet<T>
{

  /**
   * the color that is used for filling the line surface area
   */
  public int fillColor = Color.rgb(140, 234, 255);

  /**
   * transparency used for filling line surface
   */
  public int fillAlpha = 85;

  /**
   * the drawable to be used for filling the line surface
   */
  public Drawable fillDrawable;
  /**
   * This default is stored unscaled, unlike values set through setLineWidth.
   */
  public float lineWidth = 2.5f;

  public boolean drawFilled = false;

  public FilledDataSet(List<T> yVals, String label)
  {
    super(yVals, label);
  }



  @Override
  public Drawable getFillDrawable()
  {
    return fillDrawable;
  }

  @Override
  public boolean isDrawFilled()
  {
    return drawFilled;
  }

  /**
   * set the line width of the LineChart (min = 0.0, max = 10.0)
   */
  public void setLineWidth(float width)
  {
    // Width is clamped to 0..10 before scaling: 12 becomes 10 and -1 becomes 0. getLineWidth then
    // returns the scaled value, not the argument.
    if (width < 0f)
      width = 0f;
    if (width > 10f)
      width = 10f;
    lineWidth = Utils.scaleSize(width);
  }


  @Override
  public int getFillAlpha() {
    return fillAlpha;
  }

  @Override
  public int getFillColor()
  {
    return fillColor;
  }

  @Override
  public float getLineWidth()
  {
    return lineWidth;
  }
}
