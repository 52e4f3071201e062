package minodex.vl.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the repeating alarm and hands the work to VLService.
 */
public class RunServiceReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        VLService.enqueueWork(context, intent);
    }
}
