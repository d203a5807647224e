package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.MenuItem;

import com.norraren.main.R;

/**
 * Count badges on menu icons: the icon becomes a LayerDrawable whose ic_group_count layer is a
 * CountDrawable.
 */
public class BadgeUtils {

    public enum BadgeColor {
        RED(Color.RED);

        public final int color;

        BadgeColor(int color) {
            this.color = color;
        }
    }

    /**
     * Sets the icon with a badge layer in the given colour on the item; a null count shows no
     * number.
     */
    public static void setupBadge(Context context, MenuItem item, Drawable icon, BadgeColor color, Integer count) {
        CountDrawable badge = new CountDrawable(context);
        badge.setColor(color.color);
        LayerDrawable layers = new LayerDrawable(new Drawable[]{icon, badge});
        layers.setId(1, R.id.ic_group_count);
        item.setIcon(layers);
        setBadge(item, count);
    }

    /**
     * Shows the count on the item's badge layer; null or 0 hides it. An icon set up without a
     * badge layer is left as it is.
     */
    public static void setBadge(MenuItem item, Integer count) {
        Drawable icon = item.getIcon();
        if (icon instanceof LayerDrawable) {
            Drawable badge = ((LayerDrawable) icon).findDrawableByLayerId(R.id.ic_group_count);
            if (badge instanceof CountDrawable) {
                ((CountDrawable) badge).setText(count == null ? "" : String.valueOf(count));
            }
        }
    }
}
