/*
 * Turns numbers, coordinates, dates and timestamps into display strings and parses date strings
 * back into Date values. Language and locale come from AppSessionManager, so most output follows
 * the session language. The DecimalFormat fields are static and shared, and the RoundingMode.DOWN
 * that several methods set stays on them for later callers. distanceText produces the " m" or "
 * km" text that formatDistanceText strips, and the relative-time methods fall back to
 * formatDateTime or formatDateSlash for older dates.
 */
package unnamed;

import com.norraren.main.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class FormatUtils {

    /**
     * The "RM " prefix is literal text, and two decimals always show, so 1234.5 prints as "RM
     * 1,234.50" when the default locale groups with commas.
     */
    public static final DecimalFormat rmCurrencyFormat = new DecimalFormat("RM ###,###,###,###,###,##0.00");
    private static final DecimalFormat distanceFormat = new DecimalFormat("#0.00");
    public static final DecimalFormat amountFormat = new DecimalFormat("###,###,###,###,###,##0.00");
    public static final DecimalFormat integerFormat = new DecimalFormat("0");
    public static final DecimalFormat twoDecimalFormat = new DecimalFormat("0.00");
    public static final DecimalFormat fourDecimalFormat = new DecimalFormat("###,###,##0.0000");
    public static final DecimalFormat amountFormatAlt = new DecimalFormat("###,###,###,###,###,##0.00");
    public static final DecimalFormat rmWholeFormat = new DecimalFormat("RM###,###,###,###,###,##0");

    /**
     * String.valueOf gives BigDecimal the double's shortest decimal text and DOWN drops the
     * fraction, so 12.99 yields "RM12"; on failure the result is "0", without the prefix.
     */
    public static String formatRmTruncated(double value) {
        try {
            BigDecimal decimal = new BigDecimal(String.valueOf(value));
            rmWholeFormat.setRoundingMode(RoundingMode.DOWN);
            return rmWholeFormat.format(decimal);
        } catch (Exception ex) {
            return "0";
        }
    }

    /**
     * In EN the unit suffix is stripped, the number is parsed as a float and pluralised only above
     * 1, so "2.5 km" gives "2.5 kilometers" and "1 km" gives "1.0 kilometer". Other languages only
     * swap the unit word, so "500 m" becomes "500 meter". In EN the text must be numeric once the
     * suffix is gone, otherwise Float.parseFloat throws.
     */
    public static String formatDistanceText(String distance) {
        String result;
        float dVal;

        if (AppSessionManager.getLanguageCode().equals("EN")) {
            // Checked before the metre case because "km" also contains "m".
            if (distance.contains("km")) {
                result = distance.replace(" km", "");
                dVal = Float.parseFloat(result);
                if (dVal > 1) {
                    return dVal + " kilometers";
                } else {
                    return dVal + " kilometer";
                }
            } else {
                result = distance.replace(" m", "");
                dVal = Float.parseFloat(result);
                if (dVal > 1) {
                    return dVal + " meters";
                } else {
                    return dVal + " meter";
                }
            }
        } else {
            if (distance.contains("km")) {
                return distance.replace("km", "kilometer");
            } else {
                return distance.replace("m", "meter");
            }
        }
    }

    public static String formatDateLong(Date dateOfBirth) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy", AppSessionManager.getLocale());
        return simpleDateFormat.format(dateOfBirth);
    }

    public static String formatYearMonth(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM", AppSessionManager.getLocale());
        return simpleDateFormat.format(date);
    }

    /**
     * The double itself is rounded down, so 1234.567 gives "1,234.56"; formatLargeAmount later
     * sees this DOWN mode on the shared amountFormat.
     */
    public static String formatAmount(double amount) {
        try {
            amountFormat.setRoundingMode(RoundingMode.DOWN);
            return amountFormat.format(amount);
        } catch (Exception ambapply) {
            return "0.00";
        }
    }

    public static String formatDateSlash(Date dateOfBirth) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", AppSessionManager.getLocale());
        return simpleDateFormat.format(dateOfBirth);
    }

    public static String formatDateTime(Date date) {

        DateFormat formatter = new SimpleDateFormat("dd/MM/yyyy hh:mm a", AppSessionManager.getLocale());

        // Language 0 keeps the formatter's AM/PM, and any other language rewrites them to "PG" and
        // "PTG", which matches only when the locale emits "AM" and "PM".
        if (AppSessionManager.language == 0) {
            return formatter.format(date);
        } else {
            String data = formatter.format(date);
            String changedata = data.replaceAll("AM", "PG");
            changedata = changedata.replaceAll("PM", "PTG");
            return changedata;
        }
    }

    /**
     * Uses the spherical law of cosines between the current position and the point given by
     * latitude and longitude.
     */
    public static String distanceText(double latitude, double longitude, double currentLatitude, double currentLongitude) {

        // The point (0,0) is taken to mean no location and yields an empty string.
        if ((latitude == 0) && (longitude == 0)) {
            return "";
        }

        double theta = longitude - currentLongitude;
        double distance = Math.sin(toRadians(latitude)) * Math.sin(toRadians(currentLatitude)) + Math.cos(toRadians(latitude)) * Math.cos(toRadians(currentLatitude)) * Math
                .cos(toRadians(theta));

        // Rounding can push the cosine just past ±1, for example for two identical points, where
        // Math.acos would return NaN, so the value is clamped first.
        distance = Math.acos(Math.min(1.0, Math.max(-1.0, distance)));
        distance = toDegrees(distance);
        // Arc degrees times 60 give nautical miles, times 1.1515 statute miles, and the next line
        // converts miles to kilometres.
        distance = distance * 60 * 1.1515;
        distance = distance * 1.609344;

        // Under one kilometre the distance shows as whole metres, so 0.4567 km prints "457 m";
        // otherwise it has two decimals, such as "3.20 km".
        if (distance < 1) {
            return integerFormat.format(distance * 1000) + " m";
        } else {
            return twoDecimalFormat.format(distance) + " km";
        }
    }

    /**
     * Same calculation as distanceText, but it returns raw kilometres, with 0 for the (0,0) point.
     */
    public static double computeDistanceKm(double latitude, double longitude, double currentLatitude, double currentLongitude) {

        if ((latitude == 0) && (longitude == 0)) {
            return 0;
        }

        double theta = longitude - currentLongitude;
        double distance = Math.sin(toRadians(latitude)) * Math.sin(toRadians(currentLatitude)) + Math.cos(toRadians(latitude)) * Math.cos(toRadians(currentLatitude)) * Math
                .cos(toRadians(theta));

        distance = Math.acos(Math.min(1.0, Math.max(-1.0, distance)));
        distance = toDegrees(distance);
        distance = distance * 60 * 1.1515;
        distance = distance * 1.609344;

        return distance;
    }

    public static double toRadians(double deg) {
        return (deg * Math.PI / 180.0);
    }

    public static double toDegrees(double rad) {
        return (rad * 180.0 / Math.PI);
    }

    /**
     * Parses with the device default locale and returns null instead of throwing when the text
     * does not match formatStr.
     */
    public static Date parseDate(String dateStr, String formatStr) {
        DateFormat format = new SimpleDateFormat(formatStr);
        Date date = null;
        try {
            date = format.parse(dateStr);
        } catch (ParseException ignored) {
        }
        return date;
    }

    /**
     * Unparseable text returns null here, while formatRelativeTime turns a null Date into an empty
     * string.
     */
    public static String formatIsoRelative(String dateStr) {
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZ");
        Date date;
        try {
            date = format.parse(dateStr);
        } catch (ParseException ignored) {
            return null;
        }
        return formatRelativeTime(date);
    }

    public static Date parseDateTime(String dateStr) {
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SS");
        Date date = null;
        try {
            date = format.parse(dateStr);
        } catch (ParseException ignored) {
        }
        return date;
    }

    public static Date parseDateOnly(String dateStr) {
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = format.parse(dateStr);
        } catch (ParseException ignored) {
        }
        return date;
    }

    /**
     * A null input gives "", but non-numeric text throws NumberFormatException because nothing is
     * caught; "1234.56789" gives "1,234.5679".
     */
    public static String formatFourDecimals(String text) {
        if (text != null) {
            BigDecimal bigDecimal = new BigDecimal(text);
            return fourDecimalFormat.format(bigDecimal);
        } else {
            return "";
        }
    }

    /**
     * 1234.567 gives "RM 1,234.56" because DOWN truncates; any exception gives "RM 0.00".
     */
    public static String formatRmAmount(double value) {
        try {
            BigDecimal decimal = new BigDecimal(String.valueOf(value));
            rmCurrencyFormat.setRoundingMode(RoundingMode.DOWN);
            return rmCurrencyFormat.format(decimal);
        } catch (Exception ex) {
            return "RM 0.00";
        }
    }

    /**
     * Values above 999999 are shown in millions, with %.2f rounding half up, so "1234567" becomes
     * "1.23" plus the localised million word. Smaller values use the shared amountFormat, whose
     * rounding is whatever formatAmount last left on it. Null or unparseable input returns "".
     */
    public static String formatLargeAmount(String amount) {
        String result = "";
        if (amount != null) {
            try {
                BigDecimal amountDec = new BigDecimal(amount);

                if (amountDec.compareTo(new BigDecimal("999999")) > 0) {
                    double dAmount = Double.parseDouble(amount) / 1000000;
                    result = String.format(Locale.getDefault(), "%.2f", dAmount) + " " + AppSessionManager.getStringRes(R.string.million);
                } else {
                    result = amountFormat.format(amountDec);
                }
            } catch (Exception e) {
                result = "";
            }
        }
        return result;
    }

    /**
     * "12.345" gives "12.34%"; null or non-numeric input is caught and gives "0.00%".
     */
    public static String formatPercent(String rate) {
        try {
            BigDecimal rateBig = new BigDecimal(rate);
            amountFormatAlt.setRoundingMode(RoundingMode.DOWN);
            return amountFormatAlt.format(rateBig) + "%";
        } catch (Exception ambapply) {
            return "0.00%";
        }
    }

    public static String formatRelativeTime(Date date) {
        if (date == null) {
            return "";
        }
        Calendar pastDate = Calendar.getInstance();
        pastDate.setTime(date);
        Calendar currentDate = Calendar.getInstance();

        long diffMillis = currentDate.getTimeInMillis() - pastDate.getTimeInMillis();
        // Both counts come from integer division. 48 hours or more shows the full date and time,
        // 24 to 47 hours the one-day string, 2 to 23 hours "N" plus the hours string, and 90
        // minutes "1" plus the one-hour string. Under an hour the minutes string is used, and
        // under a minute, including future dates, the one-minute string.
        long diffHrs = diffMillis / (60 * 60 * 1000);
        long diffMin = diffMillis / (60 * 1000);
        if (diffHrs >= 48) {
            return formatDateTime(date);
        } else if (diffHrs >= 24) {
            return AppSessionManager.getStringRes(R.string.a_d_ago);
        } else if (diffHrs >= 2) {
            return String.format("%s %s", diffHrs, AppSessionManager.getStringRes(R.string.hrs_ago));
        } else if (diffHrs >= 1) {
            return String.format("%s %s", diffHrs, AppSessionManager.getStringRes(R.string.an_hr_ago));
        } else if (diffMin >= 1) {
            return String.format("%s %s", diffMin, AppSessionManager.getStringRes(R.string.mins_ago));
        } else {
            return AppSessionManager.getStringRes(R.string.a_min_ago);
        }
    }

    public static String formatRelativeOrDate(Date date) {
        if (date == null) {
            return "";
        }
        Calendar pastDate = Calendar.getInstance();
        pastDate.setTime(date);
        Calendar currentDate = Calendar.getInstance();

        long diffMillis = currentDate.getTimeInMillis() - pastDate.getTimeInMillis();
        long diffHrs = diffMillis / (60 * 60 * 1000);
        long diffMin = diffMillis / (60 * 1000);
        // Same buckets as formatRelativeTime, but older dates show only dd/MM/yyyy.
        if (diffHrs >= 48) {
            return FormatUtils.formatDateSlash(date);
        } else if (diffHrs >= 24) {
            return AppSessionManager.getStringRes(R.string.a_d_ago);
        } else if (diffHrs >= 2) {
            return String.format("%s %s", diffHrs, AppSessionManager.getStringRes(R.string.hrs_ago));
        } else if (diffHrs >= 1) {
            return String.format("%s %s", diffHrs, AppSessionManager.getStringRes(R.string.an_hr_ago));
        } else if (diffMin >= 1) {
            return String.format("%s %s", diffMin, AppSessionManager.getStringRes(R.string.mins_ago));
        } else {
            return AppSessionManager.getStringRes(R.string.a_min_ago);
        }
    }

    public static String formatDayRelative(Date date) {
        if (date == null) {
            return "";
        }
        Calendar pastDate = Calendar.getInstance();
        pastDate.setTime(date);
        Calendar currentDate = Calendar.getInstance();

        long diffMillis = currentDate.getTimeInMillis() - pastDate.getTimeInMillis();
        // Counts whole 24-hour spans, not calendar days, so 23 hours ago reads as today even if it
        // was yesterday evening, and 30 hours ago as one day ago. Dates less than a day ahead also
        // give 0.
        long diffDays = diffMillis / (24 * 60 * 60 * 1000);
        if (diffDays == 0) {
            return AppSessionManager.getStringRes(R.string.DateToday);
        } else if (diffDays == 1) {
            return AppSessionManager.getStringRes(R.string.a_d_ago);
        } else {
            return formatDateSlash(date);
        }
    }

    public static String formatMonthName(int monthNumber) {
        // The month is zero-based as in Calendar.MONTH, so 0 is January; values outside 0..11 give
        // "".
        if ((monthNumber < 0) || (monthNumber > 11)) {
            return "";
        }

        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.MONTH, monthNumber);
        // Pinning the day to 1 keeps today's day of month from pushing a short month forward, as
        // day 31 would roll February into March.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        return MonthFormats.formats.get(AppSessionManager.language).format(cal.getTime());
    }

    public static String toTitleCase(String str) {
        if (str == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder(str.length());
        // Each word gets an upper-case first character and a lower-cased rest, using the default
        // locale.
        String[] parts = str.split(" ");
        for (String part : parts) {
            if (!part.isEmpty()) {
                builder.append(part.substring(0, 1).toUpperCase());
                builder.append(part.substring(1).toLowerCase());
            }
            // A space is added only while the builder is shorter than the input, so runs of spaces
            // survive and no space is added at the end: "hello  WORLD" becomes "Hello  World".
            if (builder.length() != str.length()) {
                builder.append(" ");
            }
        }
        return builder.toString();
    }

    public static String formatTime12h(Long millis) {
        if (millis != null) {
            // Always English 12-hour time regardless of the session language; a null timestamp
            // gives "".
            DateFormat formatter = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
            return formatter.format(new Date(millis));
        } else {
            return "";
        }
    }

    public static String formatDateLongMillis(Long timestampMillis) {
        if (timestampMillis != null) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy", AppSessionManager.getLocale());
            return simpleDateFormat.format(new Date(timestampMillis));
        } else {
            return "";
        }
    }

    public static String formatDateDashMillis(Long timestampMillis) {
        if (timestampMillis != null) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy", AppSessionManager.getLocale());
            return simpleDateFormat.format(new Date(timestampMillis));
        } else {
            return "";
        }
    }
}
