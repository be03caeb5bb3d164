/*
 * Checks that each signal reading passed through Phone.signal stores a level word in the
 * SignalStrength preference. Worked example: -100 dBm is at or above -105 but below -95, so it is
 * level 2, "Moderate". -130 falls below -115 and stores "None".
 */
package mobi.ixtero.alert.classes;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import mobi.ixtero.alert.Phone;

import static mobi.ixtero.alert.Phone.app;
import static org.junit.Assert.assertEquals;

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
            Phone.signal(rsrp[i]);
            assertEquals(words[i], NetworkAlertPreference.getSignalStrength(NetworkAlertPreference.SignalStrength, app()));
        }
    }
}
