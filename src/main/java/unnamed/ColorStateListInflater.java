package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.TypedValue;
import android.util.Xml;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class ColorStateListInflater {

    /**
     * Each thread gets its own TypedValue, so callers on different threads never share one buffer.
     */
    public static final ThreadLocal<TypedValue> sTypedValueCache =
            new ThreadLocal<TypedValue>();

    /**
     * Create a new ColorStateList from an XML document using given a set of
     * {@link Resources} and a {@link Resources.Theme}.
     */
    public static ColorStateList createFromXml(@NonNull Resources r,
                                               @NonNull XmlPullParser parser, @Nullable Resources.Theme theme)
            throws XmlPullParserException, IOException {
        final AttributeSet attrs = Xml.asAttributeSet(parser);

        int type;
        // This skips the prolog, text and comments. A document with no element ends in the
        // exception below.
        while ((type=parser.next()) != XmlPullParser.START_TAG &&
                type != XmlPullParser.END_DOCUMENT) {
            // Seek parser to start tag.
        }

        if (type != XmlPullParser.START_TAG) {
            throw new XmlPullParserException("No start tag found");
        }

        return createFromXmlInner(r, parser, attrs, theme);
    }

    /**
     * Create from inside an XML document. Called on a parser positioned at a
     * tag in an XML document, tries to create a ColorStateList from that tag.
     *
     * @throws XmlPullParserException if the current tag is not &lt;selector>
     * @return A new color state list for the current tag.
     */
    @NonNull
    public static ColorStateList createFromXmlInner(@NonNull Resources r,
                                                     @NonNull XmlPullParser parser, @NonNull AttributeSet attrs,
                                                     @Nullable Resources.Theme theme) throws XmlPullParserException, IOException {
        final String name = parser.getName();
        if (name.equals("selector")) {
            return parseSelector(r, parser, attrs, theme);
        }

        throw new XmlPullParserException(parser.getPositionDescription() +
                ": invalid color state list tag " + name);
    }

    /**
     * Returns the TypedValue cached for the current thread.
     */
    @NonNull
    public static TypedValue getTypedValue() {
        TypedValue tv = sTypedValueCache.get();
        if (tv == null) {
            tv = new TypedValue();
            sTypedValueCache.set(tv);
        }
        return tv;
    }
    /**
     * Create a ColorStateList object from a given resource id, or null if it
     * cannot be parsed.
     */
    @Nullable
    public static ColorStateList createFromResource(Resources r, int id, @Nullable Resources.Theme t) {
        try {
            // Any failure, including a missing resource or a parse error, yields null instead of
            // an exception.
            return createFromXml(r, r.getXml(id), t);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Parses a ColorStateList from an XML parser.
     *
     * @throws XmlPullParserException
     * @throws IOException
     */
    @NonNull
    public static ColorStateList parseSelector(@NonNull Resources r,
                                                @NonNull XmlPullParser parser, @NonNull AttributeSet attrs,
                                                @Nullable Resources.Theme theme) throws XmlPullParserException, IOException {
        // Items must be direct children of the selector, one level below it.
        final int innerDepth = parser.getDepth() + 1;
        int depth;
        int type;

        int defaultColor;

        int[][] stateSpecList = new int[20][];
        //noinspection MismatchedReadAndWriteOfArray
        int[] colorList = new int[20];
        int listSize = 0;

        // The loop ends at END_DOCUMENT or at the end tag that closes the selector, the first
        // END_TAG found above innerDepth.
        while ((type=parser.next()) != XmlPullParser.END_DOCUMENT
                && ((depth=parser.getDepth()) >= innerDepth
                || type != XmlPullParser.END_TAG)) {
            if (type != XmlPullParser.START_TAG) {
                continue;
            }

            // Deeper tags and non-item siblings are skipped, and their attributes are never read.
            if (depth > innerDepth || !parser.getName().equals("item")) {
                continue;
            }

            final TypedArray a = obtainAttributes(
                    r, theme, attrs, StyleableIds.ColorStateListItem);

            final int baseColor = a.getResourceId(
                    StyleableIds.ColorStateListItem_android_color, -1);

            // A color attribute pointing at a non-color resource, such as another selector file,
            // is inflated recursively and its default color is used. If that fails, the attribute
            // is read directly with 0xFFFF00FF as the fallback.
            if (baseColor != -1 && !isColorResource(r, baseColor)) {
                ColorStateList stateList;
                try {
                    stateList = createFromXml(r, r.getXml(baseColor), theme);

                    final int color = stateList.getDefaultColor();
                    defaultColor = color;
                } catch (Exception e) {
                    defaultColor = a.getColor(
                            StyleableIds.ColorStateListItem_android_color, 0xFFFF00FF);
                }
            } else {
                defaultColor = a.getColor(
                        StyleableIds.ColorStateListItem_android_color, 0xFFFF00FF);
            }

            // Alpha multiplier from android:alpha, else from the app alpha attribute.
            float alphaMod = 1.0f;
            // android:alpha wins when both alpha attributes are present.
            if (a.hasValue(StyleableIds.ColorStateListItem_android_alpha)) {
                alphaMod = a.getFloat(StyleableIds.ColorStateListItem_android_alpha, 1.0f);
            } else if (a.hasValue(StyleableIds.ColorStateListItem_alpha)) {
                alphaMod = a.getFloat(StyleableIds.ColorStateListItem_alpha, 1.0f);
            }

            // The TypedArray is recycled before the state loop and must not be read after this.
            a.recycle();

            // Parse all unrecognized attributes as state specifiers.
            final int attrCount = attrs.getAttributeCount();
            // The array is sized for every attribute, then trimmed to the i state entries actually
            // written.
            int[] stateSpec = new int[attrCount];
            int i = 0;
            for (int j = 0; j < attrCount; j++) {
                final int stateResId = attrs.getAttributeNameResource(j);
                switch (stateResId) {
                    case android.R.attr.color:
                    case android.R.attr.alpha:
                    case AttrIds.alpha:
                        // Recognized attribute, ignore.
                        break;
                    // A true attribute stores the positive resource id, meaning the state is
                    // required. A false one stores it negated, meaning the state must be absent.
                    default:
                        //noinspection deprecation
                        stateSpec[i++] = attrs.getAttributeBooleanValue(j, false)
                                ? stateResId : -stateResId;
                }
            }
            stateSpec = StateSet.trimStateSet(stateSpec, i);

            // Apply the alpha multiplier to the current color.
            defaultColor = modulateAlpha(defaultColor, alphaMod);

            // Return values are assigned back, so both lists hold the latest arrays and stay in
            // step with listSize.
            colorList = GrowingArrays.appendInt(colorList, listSize, defaultColor);
            stateSpecList = GrowingArrays.appendElement(stateSpecList, listSize, stateSpec);
            listSize++;
        }

        // Arrays are copied to exact length. A selector with no items yields a ColorStateList
        // built from zero-length arrays.
        final int[] colors = new int[listSize];
        final int[][] stateSpecs = new int[listSize][];
        System.arraycopy(colorList, 0, colors, 0, listSize);
        System.arraycopy(stateSpecList, 0, stateSpecs, 0, listSize);

        return new ColorStateList(stateSpecs, colors);
    }

    /**
     * Only the alpha byte is scaled and RGB is kept. Example: 0x80112233 with 0.5 gives alpha
     * round(128 * 0.5) = 64, so 0x40112233. There is no clamp: a dstAlpha of 300 keeps only its
     * low byte after the shift, giving alpha 0x2C.
     */
    public static int modulateAlpha(int color, float alphaMod) {
        final int srcAlpha = Color.alpha(color);
        final int dstAlpha = Math.round(srcAlpha * alphaMod);
        return (color & 0x00FFFFFF) |
                (dstAlpha << 24);
    }

    @NonNull
    public static TypedArray obtainAttributes(
            @NonNull Resources res, @Nullable Resources.Theme theme, @NonNull AttributeSet set, @NonNull int[] attrs) {
        // Without a theme, values resolve from resources alone. With a theme, theme attributes
        // also resolve, with no default style.
        if (theme == null) {
            return res.obtainAttributes(set, attrs);
        }
        return theme.obtainStyledAttributes(set, attrs, 0, 0);
    }
    /**
     * Returns whether the specified resource ID is a color resource (as opposed
     * to a file).
     *
     * @param id resource ID to check
     * @return true if the specified resource ID is a color resource
     */
    public static boolean isColorResource(@NonNull Resources r, int id) {
        // This shares the thread's cached TypedValue, so the result must be read before another
        // call on this thread. References are resolved to their final value.
        final TypedValue value = getTypedValue();
        r.getValue(id, value, true);
        return value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT;
    }
}
