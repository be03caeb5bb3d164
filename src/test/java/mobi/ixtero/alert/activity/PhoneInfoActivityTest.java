/*
 * Robolectric tests for the phone details screen. One sets fake build fields, storage, memory and
 * two cameras, then checks every text. Another swaps in a camera shadow whose open fails and
 * checks that the screen still opens. The last calls formatFileSize directly to pin down its unit
 * boundaries.
 */
package mobi.ixtero.alert.activity;

import android.Manifest;
import android.app.ActivityManager;
import android.hardware.Camera;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowStatFs;

import mobi.ixtero.alert.R;

import static mobi.ixtero.alert.Phone.app;
import static mobi.ixtero.alert.Phone.grant;
import static mobi.ixtero.alert.Phone.launch;
import static mobi.ixtero.alert.Phone.tap;
import static mobi.ixtero.alert.Phone.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhoneInfoActivityTest {

    /**
     * Registers a camera's facing, then opens it once to store its picture sizes as the
     * comma-separated "picture-size-values" parameter. It releases the camera afterwards so the
     * screen can open it later.
     */
    private static void camera(int id, int facing, String pictureSizes) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        ShadowCamera.addCameraInfo(id, info);
        Camera camera = Camera.open(id);
        Camera.Parameters parameters = camera.getParameters();
        parameters.set("picture-size-values", pictureSizes);
        camera.setParameters(parameters);
        camera.release();
    }

    @Test
    public void showsModelStorageRamAndCameras() {
        ShadowBuild.setManufacturer("Google");
        ShadowBuild.setModel("Pixel 3");
        ShadowBuild.setVersionRelease("9");
        // 4096-byte blocks: 64 GB in all, 16 GB available.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 16777216, 4194304, 4194304);
        // 4294967296 bytes is 4 GiB total and 2147483648 is 2 GiB available, shown as "4.00 GB"
        // and "2.00 GB".
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 4294967296L;
        memory.availMem = 2147483648L;
        shadowOf(app().getSystemService(ActivityManager.class)).setMemoryInfo(memory);
        camera(0, Camera.CameraInfo.CAMERA_FACING_BACK, "1920x1080,4000x3000,640x480");
        camera(1, Camera.CameraInfo.CAMERA_FACING_FRONT, "1600x1200,640x480");
        // Granted before the tap, so the phone tile opens the screen without a prompt.
        grant(Manifest.permission.CAMERA);

        AppSettingsActivity tools = tap(launch(), R.id.relativelayout_tools, AppSettingsActivity.class);
        PhoneInfoActivity screen = tap(tools, R.id.relativelayout_phonedetail, PhoneInfoActivity.class);

        assertEquals("Google Pixel 3", text(screen, R.id.phone_name));
        assertEquals("9", text(screen, R.id.phone_release));
        assertEquals("64.00 GB", text(screen, R.id.phone_total_storage));
        assertEquals("16.00 GB", text(screen, R.id.phone_free_storage));
        // Used space is total minus free: 64 - 16 = 48 GB.
        assertEquals("48.00 GB", text(screen, R.id.phone_used_storage));
        assertEquals("4.00 GB", text(screen, R.id.phone_total_ram));
        assertEquals("2.00 GB", text(screen, R.id.phone_available_ram));
        // The largest back size, 4000x3000, is 12,000,000 pixels; the front 1600x1200 is 1,920,000
        // pixels, shown as "2 MP".
        assertEquals("12 MP", text(screen, R.id.phone_back_camera_info));
        assertEquals("2 MP", text(screen, R.id.phone_front_camera_info));
    }

    /** A camera that another app holds: opening it fails, as it does on a phone. */
    @Implements(Camera.class)
    public static class ShadowBusyCamera extends ShadowCamera {
        /**
         * Replaces the static Camera.open, so any id fails like a camera held by another app.
         */
        @Implementation
        protected static Camera open(int cameraId) {
            throw new RuntimeException("Fail to connect to camera service");
        }
    }

    @Test
    @Config(shadows = ShadowBusyCamera.class)
    public void aBusyCameraIsSkippedAndTheScreenStillOpens() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Only the camera info is registered; no parameters are set, since open never succeeds.
        ShadowCamera.addCameraInfo(0, info);
        grant(Manifest.permission.CAMERA);

        AppSettingsActivity tools = tap(launch(), R.id.relativelayout_tools, AppSettingsActivity.class);
        PhoneInfoActivity screen = tap(tools, R.id.relativelayout_phonedetail, PhoneInfoActivity.class);

        // The failed open leaves -1 as the megapixel value instead of crashing the screen.
        assertEquals("-1 MP", text(screen, R.id.phone_back_camera_info));
    }

    @Test
    public void fileSizesTakeTheLargestUnitAboveOne() {
        // 3L << 40 is 3 TiB, since the units step by 1024.
        assertEquals("3.00 TB", PhoneInfoActivity.formatFileSize(3L << 40));
        assertEquals("5.00 MB", PhoneInfoActivity.formatFileSize(5L << 20));
        assertEquals("2.00 KB", PhoneInfoActivity.formatFileSize(2048));
        // Exactly 1024 stays in Bytes, so a larger unit is used only when the value is strictly
        // above one of it.
        assertEquals("1024.00 Bytes", PhoneInfoActivity.formatFileSize(1024));
        assertEquals("512.00 Bytes", PhoneInfoActivity.formatFileSize(512));
    }
}
