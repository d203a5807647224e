/*
 * Builds an AlertDialog around two NumberPicker wheels: a zero-based month wheel with localized
 * short names and a year wheel. The Builder gathers the starting values, year bounds and optional
 * per-wheel listeners, and build() assembles the views once. Wheel listeners fire on every step of
 * a wheel. The OnDateSetListener gets the final month and year only when OK is tapped, and Cancel
 * just dismisses.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;

import com.norraren.main.R;

/** A dialog with a month wheel and a year wheel; OK reports the pair to the listener. */
public class MonthYearPicker {

    /**
     * Receives the zero-based month, 0 for January, and the full year.
     */
    public interface OnDateSetListener {
        void onDateSet(int selectedMonth, int selectedYear);
    }

    /**
     * Called with each new month value while the wheel moves, before any confirmation.
     */
    public interface OnMonthChangedListener {
        void onMonthChanged(int selectedMonth);
    }

    public interface OnYearChangedListener {
        void onYearChanged(int selectedYear);
    }

    /**
     * Created only by Builder.build(), which is the sole caller of the private constructor.
     */
    private final AlertDialog dialog;

    private MonthYearPicker(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        dialog.show();
    }

    public static class Builder {
        private final Context context;
        private final OnDateSetListener listener;
        private int month;
        private int year;
        private int minYear;
        private int maxYear;
        private OnMonthChangedListener monthListener;
        private OnYearChangedListener yearListener;

        /** month is zero-based, as in Calendar.MONTH. */
        public Builder(Context context, OnDateSetListener listener, int year, int month) {
            this.context = context;
            this.listener = listener;
            this.year = year;
            this.month = month;
            // The default range is ten years either side of the starting year, so a starting year
            // Y gives Y-10 to Y+10. setMinYear and setMaxYear replace it.
            minYear = year - 10;
            maxYear = year + 10;
        }

        /**
         * Setters only change Builder fields. Their values take effect in build(), so they must be
         * called before it.
         */
        public Builder setSelectedMonth(int month) {
            this.month = month;
            return this;
        }

        public Builder setSelectedYear(int year) {
            this.year = year;
            return this;
        }

        public Builder setMinYear(int minYear) {
            this.minYear = minYear;
            return this;
        }

        public Builder setMaxYear(int maxYear) {
            this.maxYear = maxYear;
            return this;
        }

        public Builder setOnMonthChangedListener(OnMonthChangedListener monthListener) {
            this.monthListener = monthListener;
            return this;
        }

        public Builder setOnYearChangedListener(OnYearChangedListener yearListener) {
            this.yearListener = yearListener;
            return this;
        }

        public MonthYearPicker build() {
            NumberPicker months = new NumberPicker(context);
            String[] names = new String[12];
            for (int i = 0; i < 12; i++) {
                // Labels come from FormatUtils for indices 0 to 11. This matches the wheel's value
                // range, so each label lines up with its value.
                names[i] = FormatUtils.formatMonthName(i);
            }
            months.setMinValue(0);
            months.setMaxValue(11);
            months.setDisplayedValues(names);
            months.setValue(month);
            NumberPicker years = new NumberPicker(context);
            years.setMinValue(minYear);
            years.setMaxValue(maxYear);
            years.setValue(year);
            // Each wheel gets a value listener only when one was set, so without one, moving the
            // wheel reports nothing until OK.
            if (monthListener != null) {
                months.setOnValueChangedListener((picker, oldVal, newVal) -> monthListener.onMonthChanged(newVal));
            }
            if (yearListener != null) {
                years.setOnValueChangedListener((picker, oldVal, newVal) -> yearListener.onYearChanged(newVal));
            }
            LinearLayout wheels = new LinearLayout(context);
            wheels.setGravity(Gravity.CENTER);
            wheels.addView(months);
            wheels.addView(years);
            AlertDialog dialog = new AlertDialog.Builder(context)
                    .setView(wheels)
                    .setPositiveButton(R.string.btnOk, (d, which) -> listener.onDateSet(months.getValue(), years.getValue()))
                    .setNegativeButton(R.string.btnCancel, null)
                    .create();
            return new MonthYearPicker(dialog);
        }
    }
}
