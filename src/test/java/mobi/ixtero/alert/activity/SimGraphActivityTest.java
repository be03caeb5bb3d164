/*
 * Robolectric tests for the SIM signal graph screen, opened through the tools screen. The setup
 * registers two active SIMs, marks only slot 0 as ready and supplies one LTE cell at -95 dBm. A
 * test may override these before opening the screen. Graph updates are driven by idling the main
 * looper for set spans of time. line() then reads back the y values of each graph's first series,
 * in order, as a list.
 */
package mobi.ixtero.alert.activity;

import android.Manifest;
import android.telephony.CellInfo;
import android.telephony.TelephonyManager;
import android.view.View;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.series.DataPointInterface;
import com.jjoe64.graphview.series.Series;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.CellInfoLteBuilder;
import org.robolectric.shadows.CellInfoWcdmaBuilder;
import org.robolectric.shadows.CellSignalStrengthLteBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import mobi.ixtero.alert.Phone;
import mobi.ixtero.alert.R;

import static mobi.ixtero.alert.Phone.activeSims;
import static mobi.ixtero.alert.Phone.app;
import static mobi.ixtero.alert.Phone.grant;
import static mobi.ixtero.alert.Phone.launch;
import static mobi.ixtero.alert.Phone.sim;
import static mobi.ixtero.alert.Phone.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SimGraphActivityTest {

    ShadowTelephonyManager telephony;

    @Before
    public void phone() {
        Phone.freshTelephonyInfo();
        grant(Manifest.permission.READ_PHONE_STATE);
        activeSims(sim(0).setCarrierName("Airtel").setMcc("404").buildSubscriptionInfo(),
                sim(1).setCarrierName("Jio").setMcc("405").buildSubscriptionInfo());
        telephony = shadowOf(app().getSystemService(TelephonyManager.class));
        telephony.setSimState(0, TelephonyManager.SIM_STATE_READY);
        // Default cell list: one LTE cell at -95 dBm, enough for the single ready SIM.
        telephony.setAllCellInfo(Collections.singletonList(lte(-95)));
    }

    /**
     * Builds an LTE CellInfo whose signal strength carries only the given RSRP.
     */
    private static CellInfo lte(int rsrp) {
        return CellInfoLteBuilder.newBuilder()
                .setCellSignalStrength(CellSignalStrengthLteBuilder.newBuilder().setRsrp(rsrp).build()).build();
    }

    private SimGraphActivity open() {
        AppSettingsActivity tools = tap(launch(), R.id.relativelayout_tools, AppSettingsActivity.class);
        return tap(tools, R.id.relativelayout_simgraph, SimGraphActivity.class);
    }

    private static List<Double> line(SimGraphActivity screen, int graphId) {
        Series<?> series = ((GraphView) screen.findViewById(graphId)).getSeries().get(0);
        List<Double> dbm = new ArrayList<>();
        // Infinite bounds on both ends return every point in the series.
        Iterator<? extends DataPointInterface> points = series.getValues(Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY);
        while (points.hasNext()) {
            dbm.add(points.next().getY());
        }
        return dbm;
    }

    @Test
    public void eachTickAddsEachReadySimsOwnDbmPastA3gCell() {
        telephony.setSimState(1, TelephonyManager.SIM_STATE_READY);
        // A WCDMA cell comes first, then LTE cells at -95 and -105. The expected lines put -95 on
        // SIM 1 and -105 on SIM 2, so the 3G cell is passed over rather than taken by SIM 1.
        telephony.setAllCellInfo(Arrays.asList(CellInfoWcdmaBuilder.newBuilder().build(), lte(-95), lte(-105)));
        SimGraphActivity screen = open();

        // After 5 seconds each graph holds one point. One more second adds a second point, so
        // get(1) below is the newest reading.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertEquals(2, line(screen, R.id.graph_sim1).size());
        assertEquals(-95.0, line(screen, R.id.graph_sim1).get(1), 0);
        assertEquals(2, line(screen, R.id.graph_sim2).size());
        assertEquals(-105.0, line(screen, R.id.graph_sim2).get(1), 0);
    }

    @Test
    public void onlyTheFirstSimReadyHidesAndLeavesTheSecondGraphEmpty() {
        SimGraphActivity screen = open();

        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);

        assertEquals(1, line(screen, R.id.graph_sim1).size());
        // With slot 1 not ready, its graph gets no points and its layout is hidden.
        assertEquals(0, line(screen, R.id.graph_sim2).size());
        assertEquals(View.GONE, screen.findViewById(R.id.linearlayout_sim2).getVisibility());
    }
}
