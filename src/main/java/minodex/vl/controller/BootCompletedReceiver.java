package minodex.vl.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import minodex.vl.preferences.SettingsFragment;

/**
 * Enabled only while reminders are on; arms the repeating alarm again after a reboot.
 */
public class BootCompletedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            SettingsFragment.setAlarm(context);
        }
    }
}
