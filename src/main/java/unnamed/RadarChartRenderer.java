/*
 * Draws a RadarChart on a Canvas: one closed path per visible data set, value labels and icons,
 * the web of spokes and rings, and highlight circles. Each position comes from tb1.r given the
 * chart center, a value scaled by getFactor and an angle built from getSliceAngle and
 * getRotationAngle, written into a pb1 whose c and d fields then serve as x and y. fillPath,
 * linePath, webPaint and highlightPaint are reused across calls and are reset or reconfigured
 * before each use.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.data.RadarEntry;

import java.util.List;

public class RadarChartRenderer extends ab1 {

  public Path fillPath = new Path();
  public Path linePath = new Path();
  public Paint highlightPaint;
  public RadarChart chart;

  public Paint webPaint;

  public RadarChartRenderer(RadarChart chart, ChartAnimator animator,
                            ub1 viewPortHandler) {
    super(animator, viewPortHandler);

    this.chart = chart;

    d = new Paint(Paint.ANTI_ALIAS_FLAG);
    d.setStyle(Paint.Style.STROKE);
    d.setStrokeWidth(2f);
    d.setColor(Color.rgb(255, 187, 115));

    webPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    webPaint.setStyle(Paint.Style.STROKE);

    highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  }

  @Override
  public void g() {
  }

  @Override
  public void b(Canvas c) {

    a91 radarData = (i91) chart.getData();

    int mostEntries = ((ma1) radarData.l())
        .s0();

    for (ma1 set : (List<ma1>) radarData.g()) {

      if (set.isVisible()) {
        drawDataSet(c, set, mostEntries);
      }
    }
  }

  /**
   * Traces the set's points into the shared linePath, reset first so the previous set's points do
   * not carry over, then fills and/or strokes it. For value 50, getYChartMin 0, factor 2 and
   * phaseY 1, tb1.r gets 100; slice angle 72, j = 2, phaseX 1 and rotation 270 give 414 as its
   * angle.
   */
  public void drawDataSet(Canvas c, ma1 dataSet, int mostEntries) {

    float phaseX = b.getPhaseX();
    float phaseY = b.getPhaseY();

    float sliceangle = chart.getSliceAngle();

    // calculate the factor that is needed for transforming the value to
    // pixels
    float factor = chart.getFactor();

    pb1 center = chart.getCenterOffsets();
    pb1 pOut = pb1.c(0, 0);
    Path surface = linePath;
    surface.reset();

    boolean hasMovedToPoint = false;

    for (int j = 0; j < dataSet.s0(); j++) {

      this.c.setColor(dataSet.O(j));

      RadarEntry e = dataSet.I(j);

      tb1.r(
          center,
          (e.c() - chart.getYChartMin()) * factor
              * phaseY,
          sliceangle * j * phaseX + chart.getRotationAngle(), pOut);

      // A NaN x skips the entry; the first non-NaN point starts the path with moveTo, so no
      // segment runs in from an earlier position.
      if (!Float.isNaN(pOut.c)) {
        if (!hasMovedToPoint) {
          surface.moveTo(pOut.c, pOut.d);
          hasMovedToPoint = true;
        } else
          surface.lineTo(pOut.c, pOut.d);
      }
    }

    if (dataSet.s0() > mostEntries) {
      surface.lineTo(center.c, center.d);
    }

    surface.close();

    if (dataSet.K()) {

      final Drawable drawable = dataSet.D();
      if (drawable != null) {
        n(c, surface, drawable);
      } else {
        m(c, surface, dataSet.getFillColor(), dataSet.f());
      }
    }

    this.c.setStrokeWidth(dataSet.m());
    this.c.setStyle(Paint.Style.STROKE);

    // draw the line (only if filled is disabled or alpha is below 255)
    if (!dataSet.K() || dataSet.f() < 255)
      c.drawPath(surface, this.c);

    // center and pOut go to pb1.e only after their last use and must not be read afterwards.
    pb1.e(center);
    pb1.e(pOut);
  }

  /**
   * Draws labels and icons at the same positions as the shapes. Sets failing j() are skipped, and
   * a(dataSet) runs before that set's entries are drawn.
   */
  @Override
  public void f(Canvas c) {

    float phaseX = b.getPhaseX();
    float phaseY = b.getPhaseY();

    float sliceangle = chart.getSliceAngle();

    // calculate the factor that is needed for transforming the value to
    // pixels
    float factor = chart.getFactor();

    pb1 center = chart.getCenterOffsets();
    pb1 pOut = pb1.c(0,0);
    pb1 pIcon = pb1.c(0,0);

    // Subtracted from each label's y so the label sits above its point, as canvas y grows
    // downward.
    float yoffset = tb1.e(5f);

    for (int i = 0; i < chart.getData().f(); i++) {

      ha1 dataSet = (ma1) chart.getData().e(i);

      if (!j(dataSet))
        continue;

      a(dataSet);

      pb1 iconsOffset = pb1.d(dataSet.t0());
      iconsOffset.c = tb1.e(iconsOffset.c);
      iconsOffset.d = tb1.e(iconsOffset.d);

      for (int j = 0; j < dataSet.s0(); j++) {

        RadarEntry entry = (RadarEntry) dataSet.I(j);

        float r = (entry.c() - chart.getYChartMin()) * factor
            * phaseY;
        tb1.r(center, r, sliceangle * j * phaseX + chart.getRotationAngle(), pOut);

        if (dataSet.m0()) {
          e(
              c,
              dataSet.F(),
              entry.c(),
              entry,
              i,
              pOut.c,
              pOut.d - yoffset,
              dataSet.W(j));
        }

        // Icons need a drawable on the entry and s() true on the set, and are drawn at pIcon's
        // truncated integer coordinates with the drawable's intrinsic size.
        if (entry.b() != null && dataSet.s()) {
          Drawable icon = entry.b();
          tb1.r(center, (entry.c()) * factor * phaseY + iconsOffset.d,
              sliceangle * j * phaseX + chart.getRotationAngle(), pIcon);

          pIcon.d += iconsOffset.c;

          tb1.f(
              c,
              icon,
              (int)pIcon.c,
              (int)pIcon.d,
              icon.getIntrinsicWidth(),
              icon.getIntrinsicHeight());
        }
      }

      pb1.e(iconsOffset);
    }

    pb1.e(center);
    pb1.e(pOut);
    pb1.e(pIcon);
  }

  @Override
  public void c(Canvas c) {
    drawWeb(c);
  }

  /**
   * Draws spokes from the center, then rings, each with its own width and colour on the shared
   * webPaint. With getSkipWebLineCount 1 and an s0() of 6, xIncrements is 2 and spokes are drawn
   * for i = 0, 2 and 4.
   */
  public void drawWeb(Canvas c) {

    float sliceangle = chart.getSliceAngle();

    // calculate the factor that is needed for transforming the value to
    // pixels
    float factor = chart.getFactor();
    float rotationangle = chart.getRotationAngle();

    pb1 center = chart.getCenterOffsets();

    // draw the web lines that come from the center
    webPaint.setStrokeWidth(chart.getWebLineWidth());
    webPaint.setColor(chart.getWebColor());
    webPaint.setAlpha(chart.getWebAlpha());

    final int xIncrements = 1 + chart.getSkipWebLineCount();
    int maxEntryCount = chart.getData().l().s0();

    pb1 p = pb1.c(0,0);
    for (int i = 0; i < maxEntryCount; i += xIncrements) {
      tb1.r(center, chart.getYRange() * factor,
          sliceangle * i + rotationangle, p);

      c.drawLine(center.c, center.d, p.c, p.d, webPaint);
    }
    pb1.e(p);

    // draw the inner-web
    webPaint.setStrokeWidth(chart.getWebLineWidthInner());
    webPaint.setColor(chart.getWebColorInner());
    webPaint.setAlpha(chart.getWebAlpha());

    int labelCount = chart.getYAxis().n;

    pb1 p1out = pb1.c(0,0);
    pb1 p2out = pb1.c(0,0);
    // Each j below labelCount draws a ring at the Y axis value l[j] as h() straight segments from
    // slice i to slice i + 1; with slice angle 72 and h() of 5 they span 0–72 up to 288–360, each
    // plus rotationangle.
    for (int j = 0; j < labelCount; j++) {

      for (int i = 0; i < chart.getData().h(); i++) {
        float r = (chart.getYAxis().l[j] - chart.getYChartMin()) * factor;

        tb1.r(center, r, sliceangle * i + rotationangle, p1out);
        tb1.r(center, r, sliceangle * (i + 1) + rotationangle, p2out);

        c.drawLine(p1out.c, p1out.d, p2out.c, p2out.d, webPaint);
      }
    }
    pb1.e(p1out);
    pb1.e(p2out);
  }

  /**
   * Each index selects a set by c() and an entry by g(); null sets, sets failing v0() and entries
   * failing i() are skipped. The computed position is stored into the index with k before drawing,
   * so code holding the index can read it.
   */
  @Override
  public void d(Canvas c, t91[] indices) {

    float sliceangle = chart.getSliceAngle();

    // calculate the factor that is needed for transforming the value to
    // pixels
    float factor = chart.getFactor();

    pb1 center = chart.getCenterOffsets();
    pb1 pOut = pb1.c(0,0);

    a91 radarData = (i91) chart.getData();

    for (t91 high : indices) {

      ma1 set = (ma1) radarData.e(high.c());

      if (set == null || !set.v0())
        continue;

      RadarEntry e = set.I((int) high.g());

      if (!i(e, set))
        continue;

      float y = (e.c() - chart.getYChartMin());
      tb1.r(center, y * factor * b.getPhaseY(),
          sliceangle * high.g() * b.getPhaseX() + chart.getRotationAngle(), pOut);

      high.k(pOut.c, pOut.d);

      k(c, pOut.c, pOut.d, set);
      if (set.q()) {
        if(!Float.isNaN(pOut.c) && !Float.isNaN(pOut.d)){
          // The marker value falls back to the set's first colour O(0); when g() is below 255,
          // lb1.a combines it with the colour.
          int strokeColor = set.l();
          // 1122867 marks a color that is not set
          if (strokeColor == 1122867) {
            strokeColor = set.O(0);
          }
          if (set.g() < 255) {
            // Set stroke color alpha
            strokeColor = lb1.a(strokeColor, set.g());
          }

          drawHighlightCircle(
              c,
              pOut,
              set.e(),
              set.z(),
              set.c(),
              strokeColor,
              set.a());
        }

      }
    }
    pb1.e(center);
    pb1.e(pOut);
  }

  /**
   * Draws the highlight circle
   *
   * @param position the position on the canvas in which to place the circle
   * @param innerRadius the inner radius of the circle-fill
   * @param outerRadius the radius of the highlight circle
   */
  public void drawHighlightCircle(Canvas c, pb1 position, float innerRadius, float outerRadius, int fillColor, int strokeColor, float strokeWidth) {
    c.save();

    outerRadius = tb1.e(outerRadius);
    innerRadius = tb1.e(innerRadius);

    // fillPath is reset because it is shared. The inner circle runs counter-clockwise against the
    // clockwise outer one, so Path's default winding fill leaves the middle empty and paints a
    // ring; an innerRadius of 0 or less gives a solid disc.
    if (fillColor != 1122867) {
      Path p = fillPath;
      p.reset();
      p.addCircle(position.c, position.d, outerRadius, Path.Direction.CW);
      if (innerRadius > 0) {
        p.addCircle(position.c, position.d, innerRadius, Path.Direction.CCW);
      }
      highlightPaint.setColor(fillColor);
      highlightPaint.setStyle(Paint.Style.FILL);

      c.drawPath(p, highlightPaint);
    }

    // Only the outer circle is stroked; fill and stroke are each skipped on their own when their
    // colour equals the marker.
    if (strokeColor != 1122867) {
      highlightPaint.setColor(strokeColor);
      highlightPaint.setStyle(Paint.Style.STROKE);
      highlightPaint.setStrokeWidth(tb1.e(strokeWidth));

      c.drawCircle(position.c, position.d, outerRadius, highlightPaint);
    }

    c.restore();
  }
}
