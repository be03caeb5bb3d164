/*
 * Shows a one-time snapshot of the battery when the screen is created. It fetches the latest
 * battery-changed intent, reads its extras and writes them into six text views. No receiver is
 * registered, so the values are not refreshed while the screen stays open. Status and health codes
 * go through two switch helpers, and each helper turns any code it doesn't list into "Unknown".
 */
package mobi.ixtero.alert.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import mobi.ixtero.alert.R;

public class BatteryInfoActivity extends AppCompatActivity {

    /**
     * Bound in onCreate after setContentView; calling findViewById before the layout is set would
     * return null.
     */
    TextView textBatteryLevel, textBatteryStatus, textBatteryHealth, textBatteryTemperature, textBatteryVoltage, textBatteryTechnology;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battery_info);

        textBatteryLevel = findViewById(R.id.battery_level);
        textBatteryStatus = findViewById(R.id.battery_status);
        textBatteryHealth = findViewById(R.id.battery_health);
        textBatteryTemperature = findViewById(R.id.battery_temperature);
        textBatteryVoltage = findViewById(R.id.battery_voltage);
        textBatteryTechnology = findViewById(R.id.battery_technology);

        // The battery broadcast is sticky, so registering no receiver returns the latest one.
        Intent battery = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // Level is a count out of scale, not a percentage; -1 is what a missing extra gives.
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        int temperature = battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);

        // Multiplies before dividing and truncates with the cast: level 7 of scale 15 gives 700 /
        // 15.0 = 46.67, shown as "46%".
        textBatteryLevel.setText((int) (level * 100 / (float) scale) + "%");
        textBatteryStatus.setText(getStatus(battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1)));
        textBatteryHealth.setText(getHealth(battery.getIntExtra(BatteryManager.EXTRA_HEALTH, -1)));
        // The temperature comes in tenths of a degree Celsius.
        textBatteryTemperature.setText(String.format("%.1f", temperature / 10.0) + " °C");
        // Voltage is shown as the raw integer in millivolts, so 4012 becomes "4012 mV", and a
        // missing extra shows "0 mV".
        textBatteryVoltage.setText(battery.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0) + " mV");
        textBatteryTechnology.setText(battery.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY));
    }

    /**
     * Maps a BatteryManager status code to a label; -1 from a missing extra and any unlisted code
     * give "Unknown".
     */
    private String getStatus(int status) {
        switch (status) {
            case BatteryManager.BATTERY_STATUS_CHARGING:
                return "Charging";
            case BatteryManager.BATTERY_STATUS_DISCHARGING:
                return "Discharging";
            case BatteryManager.BATTERY_STATUS_FULL:
                return "Full";
            case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                return "Not charging";
            default:
                return "Unknown";
        }
    }

    /**
     * Same kind of mapping for health; codes not listed here, including the -1 default, show as
     * "Unknown".
     */
    private String getHealth(int health) {
        switch (health) {
            case BatteryManager.BATTERY_HEALTH_GOOD:
                return "Good";
            case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                return "Overheat";
            case BatteryManager.BATTERY_HEALTH_DEAD:
                return "Dead";
            case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                return "Over voltage";
            case BatteryManager.BATTERY_HEALTH_COLD:
                return "Cold";
            default:
                return "Unknown";
        }
    }
}
