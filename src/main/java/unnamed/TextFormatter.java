package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

public class TextFormatter {

    /** A dialog's custom title: the text in bold, padded like a standard title. */
    public static View formatTitle(Context context, String title) {
        TextView view = new TextView(context);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics());
        view.setPadding(pad, pad, pad, pad / 2);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        view.setTypeface(Typeface.DEFAULT_BOLD);
        view.setTextColor(Color.BLACK);
        view.setText(title);
        return view;
    }

    /** Turns an expand arrow over (pointing up) when expanded and back when collapsed. */
    public static void setArrowExpanded(boolean expanded, View arrow) {
        RotateAnimation animation = expanded
                ? new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
                : new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(200);
        animation.setFillAfter(true);
        arrow.startAnimation(animation);
    }

    /** Shows the first two and last two characters of a user id and masks the rest. */
    public static String maskUserId(String userId) {
        if (userId == null || userId.length() <= 4) {
            return userId;
        }
        StringBuilder masked = new StringBuilder(userId.substring(0, 2));
        for (int i = 2; i < userId.length() - 2; i++) {
            masked.append('*');
        }
        return masked.append(userId.substring(userId.length() - 2)).toString();
    }

    /**
     * Whether the member may transact in funds: both trxFlag answers read by InvHome (companies
     * and available funds) must allow it; otherwise AppState.trxNotice holds the notice to show.
     */
    public static boolean getInvTransFlag() {
        return AppState.companiesTrxAllowed && AppState.fundsTrxAllowed;
    }
}
