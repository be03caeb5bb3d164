/*
 * Sends a sticky battery broadcast with fixed values, walks from the launcher through the tools
 * screen to the battery screen, and checks each text it shows. The two tests differ only in status
 * and health.
 */
package mobi.ixtero.alert.activity;

import android.content.Intent;
import android.os.BatteryManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mobi.ixtero.alert.R;

import static mobi.ixtero.alert.Phone.app;
import static mobi.ixtero.alert.Phone.launch;
import static mobi.ixtero.alert.Phone.tap;
import static mobi.ixtero.alert.Phone.text;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BatteryInfoActivityTest {

    /**
     * Level 42 of 100, 312 tenths of a degree and 4012 mV are fixed; only status and health come
     * from the caller.
     */
    private static BatteryInfoActivity openWithBattery(int status, int health) {
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 42)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, status)
                .putExtra(BatteryManager.EXTRA_HEALTH, health)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 312)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 4012)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion");
        // Must be sent before the screen opens, since BatteryInfoActivity reads the sticky intent
        // once in onCreate.
        app().sendStickyBroadcast(battery);
        AppSettingsActivity tools = tap(launch(), R.id.relativelayout_tools, AppSettingsActivity.class);
        return tap(tools, R.id.relativelayout_batteryinfo, BatteryInfoActivity.class);
    }

    @Test
    public void showsTheBatteryFromItsBroadcast() {
        BatteryInfoActivity screen = openWithBattery(BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_HEALTH_GOOD);

        // 42 * 100 / 100.0 = 42.0, which the cast turns into 42.
        assertEquals("42%", text(screen, R.id.battery_level));
        assertEquals("Charging", text(screen, R.id.battery_status));
        assertEquals("Good", text(screen, R.id.battery_health));
        // 312 / 10.0 = 31.2, printed with one decimal place.
        assertEquals("31.2 °C", text(screen, R.id.battery_temperature));
        assertEquals("4012 mV", text(screen, R.id.battery_voltage));
        assertEquals("Li-ion", text(screen, R.id.battery_technology));
    }

    @Test
    public void namesADischargingOverheatedBattery() {
        BatteryInfoActivity screen = openWithBattery(BatteryManager.BATTERY_STATUS_DISCHARGING, BatteryManager.BATTERY_HEALTH_OVERHEAT);

        assertEquals("Discharging", text(screen, R.id.battery_status));
        assertEquals("Overheat", text(screen, R.id.battery_health));
    }
}
