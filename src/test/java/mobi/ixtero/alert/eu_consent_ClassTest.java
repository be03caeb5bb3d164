/*
 * Checks that isOnline is true with the default active network and false once the active network
 * is set to null.
 */
package mobi.ixtero.alert;

import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static mobi.ixtero.alert.Phone.app;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class eu_consent_ClassTest {

    @Test
    public void onlineOnlyWithAConnectedNetwork() {
        assertTrue(eu_consent_Class.isOnline(app()));
        shadowOf(app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertFalse(eu_consent_Class.isOnline(app()));
    }
}
