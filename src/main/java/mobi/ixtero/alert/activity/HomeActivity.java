/*
 * Launcher screen that initialises FastSave with the application context and then gives each of
 * its two tiles a click listener. The monitors tile starts ServicesActivity and the tools tile
 * starts AppSettingsActivity. Nothing is kept between taps, and every tap starts a new activity.
 */
package mobi.ixtero.alert.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;

import com.appizona.yehiahd.fastsave.FastSave;

import mobi.ixtero.alert.R;

/**
 * The launcher screen: one tile opens the monitors, the other the tools.
 */
public class HomeActivity extends AppCompatActivity {

    RelativeLayout relativeLayoutMonitors, relativeLayoutTools;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every screen reads FastSave, so it is set up before anything else.
        FastSave.init(getApplicationContext());
        setContentView(R.layout.activity_home);

        relativeLayoutMonitors = findViewById(R.id.relativelayout_monitors);
        relativeLayoutTools = findViewById(R.id.relativelayout_tools);

        // HomeActivity.this is needed inside the anonymous listener, where a plain this is the
        // listener and not a Context.
        relativeLayoutMonitors.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(HomeActivity.this, ServicesActivity.class);
                startActivity(i);
            }
        });

        relativeLayoutTools.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(HomeActivity.this, AppSettingsActivity.class);
                startActivity(i);
            }
        });
    }
}
