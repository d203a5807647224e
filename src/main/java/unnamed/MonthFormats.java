package unnamed;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** Per app language (0 English, 1 Malay): its locale and its short month-name format. */
public class MonthFormats {
    public static final List<Locale> locales = Arrays.asList(Locale.ENGLISH, new Locale("ms", "MY"));
    public static final List<SimpleDateFormat> formats = Arrays.asList(
            new SimpleDateFormat("MMM", locales.get(0)), new SimpleDateFormat("MMM", locales.get(1)));
}
