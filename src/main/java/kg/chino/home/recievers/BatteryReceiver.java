/*
 * Reads battery broadcasts and tells the listener whether the device is charging from AC, USB or
 * wireless power, passing the battery level as text when it is.
 */
package kg.chino.home.recievers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

public class BatteryReceiver extends BroadcastReceiver {
    public interface BatteryChangedListener {
        void onBatteryChanged(Boolean plugged, String percentage);
    }

    BatteryChangedListener listener;

    public BatteryReceiver (BatteryChangedListener listener){
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int plugState = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
        // A missing plug extra yields -1 and an unplugged device reports 0, so both take the else
        // branch and send an empty level.
        if (plugState == BatteryManager.BATTERY_PLUGGED_AC || plugState == BatteryManager.BATTERY_PLUGGED_USB || plugState == BatteryManager.BATTERY_PLUGGED_WIRELESS){
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            listener.onBatteryChanged(true, String.valueOf(level));
        } else {
            listener.onBatteryChanged(false, "");
        }
    }
}
