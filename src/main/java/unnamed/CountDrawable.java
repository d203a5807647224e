/*
 * Draws a count badge as a separate drawable over a menu icon. The constructor sets a red circle
 * paint and white bold, centred text at 10sp. setText and setColor change the state and call
 * invalidateSelf, which triggers a redraw. draw places a circle a quarter of the bounds' larger
 * side in radius in the top-right corner and centres the count in it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * Badge layer for a menu icon: a filled circle in the top right corner with the count in it.
 * Nothing is drawn for an empty count or "0".
 */
public class CountDrawable extends Drawable {
    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect textRect = new Rect();
    private String count = "";

    public CountDrawable(Context context) {
        badgePaint.setColor(Color.RED);
        textPaint.setColor(Color.WHITE);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        // scaledDensity converts 10 scaled pixels to device pixels, so the text follows the user's
        // font size setting.
        textPaint.setTextSize(10 * context.getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setColor(int color) {
        badgePaint.setColor(color);
        invalidateSelf();
    }

    public void setText(String count) {
        // A null count is stored as "", which draw treats as nothing to show.
        this.count = count == null ? "" : count;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        if (count.isEmpty() || count.equals("0")) return;
        Rect bounds = getBounds();
        // For 48x48 bounds: radius 12, centre (36, 12), so the circle spans the top-right 24x24
        // square.
        float radius = Math.max(bounds.width(), bounds.height()) / 4f;
        float cx = bounds.right - radius, cy = bounds.top + radius;
        canvas.drawCircle(cx, cy, radius, badgePaint);
        textPaint.getTextBounds(count, 0, count.length(), textRect);
        // drawText places the baseline, so adding half the text height lowers it enough to centre
        // the digits vertically on cy.
        canvas.drawText(count, cx, cy + textRect.height() / 2f, textPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        badgePaint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // The filter is applied only to the circle; the text keeps its colour.
        badgePaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Translucent because most of the bounds are left undrawn.
        return PixelFormat.TRANSLUCENT;
    }
}
