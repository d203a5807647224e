/*
 * Adapter with exactly one row: the switch for biometric login. Its checked state is read from
 * FingerprintHelper's stored status on every bind. Turning it off clears the stored login. Turning
 * it on either opens BiometricPermissionActivity or, if fingerprint is unavailable, resets the row
 * and shows a dialog. A lifecycle observer rebinds the row on each resume, so the switch reflects
 * whatever enrolment stored.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.norraren.main.R;
import com.norraren.main.view.activity.BiometricPermissionActivity;
import com.norraren.main.view.activity.BiometricSettingActivity;

/**
 * The biometric login switch: on opens enrolment, off clears the stored biometric login.
 */
public class BiometricSettingAdapter extends RecyclerView.Adapter<BiometricSettingAdapter.ViewHolder> {
    public final Activity activity;

    public BiometricSettingAdapter(Activity activity) {
        this.activity = activity;
        // Rebinds when the screen comes back from enrolment, so the switch shows the stored status.
        ((LifecycleOwner) activity).getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> {
            if (event == Lifecycle.Event.ON_RESUME) {
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.biometric_setting_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The listener is removed before setChecked; otherwise restoring the stored state would
        // fire the handler below and start enrolment or clear the login.
        holder.toggle.setOnCheckedChangeListener(null);
        holder.toggle.setChecked(FingerprintHelper.getFingerprintStatus() == BiometricPermissionActivity.fingerprintStatusEnabled);
        holder.toggle.setOnCheckedChangeListener((button, isChecked) -> {
            if (!isChecked) {
                LoginProfileStore.clearBiometricLogin(activity);
            } else if (FingerprintHelper.isFingerprintAvailable(activity)) {
                activity.startActivity(new Intent(activity, BiometricPermissionActivity.class));
            } else {
                // Rebinding the row sets the switch back from the stored status, undoing the check
                // the user just made.
                notifyItemChanged(holder.getAdapterPosition());
                BiometricSettingActivity.builder.setMessage(R.string.biometricNotAvailable).setPositiveButton(R.string.btnOk, null);
                // The shown dialog is kept in the activity's static field, together with its
                // shared builder.
                BiometricSettingActivity.alert = BiometricSettingActivity.builder.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Always 1: the single switch row.
        return 1;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final SwitchCompat toggle;

        public ViewHolder(View v) {
            super(v);
            toggle = v.findViewById(R.id.switchBiometric);
        }
    }
}
