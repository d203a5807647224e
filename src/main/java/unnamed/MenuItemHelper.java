package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.os.Build;
import android.view.MenuItem;
import androidx.core.internal.view.SupportMenuItem;
import androidx.core.view.ActionProvider;

/** Helper for accessing features in {@link MenuItem} */
public final class MenuItemHelper {

    /**
     * Hands the action provider to the menu item when it is a {@link SupportMenuItem}.
     *
     * @param actionProviderHolder The action provider for this menu item.
     * @return the item returned by the wrapper, or the given item otherwise.
     */
    public static MenuItem wrapMenuItem(MenuItem menuItem, ActionProvider actionProviderHolder) {
        // Only a SupportMenuItem accepts the holder. Any other item is returned unchanged and the
        // holder is ignored.
        if (menuItem instanceof SupportMenuItem) {
            return ((SupportMenuItem) menuItem).setSupportActionProvider(actionProviderHolder);
        } else {
            return menuItem;
        }
    }

    /**
     * Sets the alphabetic shortcut character.
     *
     * <p>This method may no-op if called before Android's {@link
     * android.os.Build.VERSION_CODES#O}.
     *
     * @param menuItem The menu item to update.
     * @param alphaChar The alphabetic shortcut character.
     * @param modifiers The modifier keys for the shortcut.
     */
    public static void setAlphabeticShortcutCompat(
            MenuItem menuItem, char alphaChar, int modifiers) {
        // The wrapper check comes first, so wrappers get the shortcut at any SDK level. Plain
        // items below O are left unchanged.
        if (menuItem instanceof SupportMenuItem) {
            ((SupportMenuItem) menuItem).setAlphabeticShortcut(alphaChar, modifiers);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            menuItem.setAlphabeticShortcut(alphaChar, modifiers);
        }
    }

    /**
     * Sets the content description.
     *
     * <p>This method may no-op if called before Android's {@link
     * android.os.Build.VERSION_CODES#O}.
     *
     * @param menuItem The menu item to update.
     * @param contentDescription The content description for this action.
     */
    public static void setContentDescriptionCompat(
            MenuItem menuItem, CharSequence contentDescription) {
        // Wrappers take the description at any SDK level. Plain items only from O.
        if (menuItem instanceof SupportMenuItem) {
            ((SupportMenuItem) menuItem).setContentDescription(contentDescription);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            menuItem.setContentDescription(contentDescription);
        }
    }

    /**
     * Sets the tint applied to the icon.
     *
     * <p>This method may no-op if called before Android's {@link
     * android.os.Build.VERSION_CODES#O}.
     *
     * @param menuItem The menu item to update.
     * @param iconTintList The tint to apply.
     */
    public static void setIconTintListCompat(MenuItem menuItem, ColorStateList iconTintList) {
        // Wrappers take the tint at any SDK level. Plain items below O keep their tint.
        if (menuItem instanceof SupportMenuItem) {
            ((SupportMenuItem) menuItem).setIconTintList(iconTintList);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            menuItem.setIconTintList(iconTintList);
        }
    }

    /**
     * Specifies the {@link PorterDuff.Mode} used to apply the icon tint.
     *
     * <p>This method may no-op if called before Android's {@link
     * android.os.Build.VERSION_CODES#O}.
     */
    public static void setIconTintModeCompat(MenuItem menuItem, PorterDuff.Mode iconTintMode) {
        // Wrappers take the mode at any SDK level. Plain items only from O.
        if (menuItem instanceof SupportMenuItem) {
            ((SupportMenuItem) menuItem).setIconTintMode(iconTintMode);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            menuItem.setIconTintMode(iconTintMode);
        }
    }

    /**
     * Sets the numeric shortcut character.
     *
     * <p>This method may no-op if called before Android's {@link
     * android.os.Build.VERSION_CODES#O}.
     *
     * @param menuItem The menu item to update.
     * @param numericChar The numeric shortcut character.
     * @param modifiers The modifier keys for the shortcut.
     */
    public static void setNumericShortcutCompat(
            MenuItem menuItem, char numericChar, int modifiers) {
        // Same dispatch as the alphabetic shortcut: the wrapper comes first, then plain items from
        // O only.
        if (menuItem instanceof SupportMenuItem) {
            ((SupportMenuItem) menuItem).setNumericShortcut(numericChar, modifiers);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            menuItem.setNumericShortcut(numericChar, modifiers);
        }
    }

    /**
     * Sets the tooltip text.
     *
     * <p>This method may no-op if called before Android's {@link
     * android.os.Build.VERSION_CODES#O}.
     *
     * @param menuItem The menu item to update.
     * @param tooltipText The tooltip text for this action.
     */
    public static void setTooltipTextCompat(MenuItem menuItem, CharSequence tooltipText) {
        // Wrappers take the tooltip at any SDK level. Plain items below O get none.
        if (menuItem instanceof SupportMenuItem) {
            ((SupportMenuItem) menuItem).setTooltipText(tooltipText);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            menuItem.setTooltipText(tooltipText);
        }
    }
}
