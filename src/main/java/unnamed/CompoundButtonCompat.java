/*
 * Each method checks the API level and uses the platform call when available. Otherwise,
 * getButtonDrawable reads CompoundButton's private drawable field by reflection below API 23. The
 * reflection result is cached in two static fields that every call shares.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.widget.CompoundButton;
import androidx.core.widget.TintableCompoundButton;

import java.lang.reflect.Field;

/**
 * Gets and sets a compound button's drawable and tint across API levels. Below API 21, tint works
 * only through TintableCompoundButton.
 */
public final class CompoundButtonCompat
{
    
    /**
     * Null when the lookup found no field, or after an access failure cleared it.
     */
    public static Field buttonDrawableField;
    
    /**
     * Set after the first lookup attempt whether or not it succeeded, so a missing field is not
     * searched for again.
     */
    public static boolean buttonDrawableFieldFetched;
    
    public static Drawable getButtonDrawable(CompoundButton button)
    {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
            return button.getButtonDrawable();
        // Older platforms have no getter, so the private field is read by reflection once.
        if (!buttonDrawableFieldFetched)
        {
            try
            {
                buttonDrawableField = CompoundButton.class.getDeclaredField("mButtonDrawable");
                buttonDrawableField.setAccessible(true);
            }
            catch (NoSuchFieldException e)
            {
                ;
            }
            buttonDrawableFieldFetched = true;
        }
        Field field = buttonDrawableField;
        if (field != null)
        {
            try
            {
                return (Drawable) field.get(button);
            }
            catch (IllegalAccessException e)
            {
                // Clearing the cached field while the fetched flag stays true makes every later
                // call return null without retrying.
                buttonDrawableField = null;
            }
        }
        return null;
    }
    
    /**
     * Returns null below API 21 for buttons that are not TintableCompoundButton.
     */
    public static ColorStateList getButtonTintList(CompoundButton button)
    {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
            return button.getButtonTintList();
        if (button instanceof TintableCompoundButton)
            return ((TintableCompoundButton) button).getSupportButtonTintList();
        return null;
    }
    
    public static void setButtonTintList(CompoundButton button, ColorStateList tint)
    {
        // Below API 21, buttons that are not TintableCompoundButton are left unchanged.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
            button.setButtonTintList(tint);
        else if (button instanceof TintableCompoundButton)
            ((TintableCompoundButton) button).setSupportButtonTintList(tint);
    }
    
    /**
     * Uses the same fallback as setButtonTintList: the platform call from API 21, the support
     * interface before that, and no change otherwise.
     */
    public static void setButtonTintMode(CompoundButton button, PorterDuff.Mode mode)
    {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
            button.setButtonTintMode(mode);
        else if (button instanceof TintableCompoundButton)
            ((TintableCompoundButton) button).setSupportButtonTintMode(mode);
    }
    
    public CompoundButtonCompat()
    {
    }
}
