package mobi.ixtero.alert.classes;

import android.telephony.CellSignalStrength;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.CellSignalStrengthLteBuilder;
import org.robolectric.shadows.SignalStrengthBuilder;

import java.util.Collections;
import java.util.List;

import mobi.ixtero.alert.Phone;

import static mobi.ixtero.alert.Phone.app;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TelephonyInfoTest {

    @Test
    public void eachSignalChangeStoresTheWordForItsLevel() {
        Phone.freshTelephonyInfo();
        TelephonyInfo.getInstance(app());
        // LTE RSRP at or above -115, -105, -95 and -85 dBm gives levels 1 to 4.
        int[] rsrp = {-110, -100, -90, -80, -130};
        String[] words = {"Poor", "Moderate", "Good", "Great", "None"};

        for (int i = 0; i < rsrp.length; i++) {
            List<CellSignalStrength> cells = Collections.singletonList(CellSignalStrengthLteBuilder.newBuilder().setRsrp(rsrp[i]).build());
            shadowOf(app().getSystemService(TelephonyManager.class)).setSignalStrength(SignalStrengthBuilder.newBuilder().setCellSignalStrengths(cells).build());
            assertEquals(words[i], NetworkAlertPreference.getSignalStrength(NetworkAlertPreference.SignalStrength, app()));
        }
    }
}
