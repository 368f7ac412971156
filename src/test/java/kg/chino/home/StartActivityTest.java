package kg.chino.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Job 1: the start and its permission gate. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    private static final String[] BOTH = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
    private static final int GRANTED = PackageManager.PERMISSION_GRANTED;
    private static final int DENIED = PackageManager.PERMISSION_DENIED;

    @Test
    public void bothGrantedStartsMain() {
        shadowOf(Phone.app()).grantPermissions(BOTH);
        StartActivity start = Robolectric.setupActivity(StartActivity.class);
        assertEquals(MainActivity.class.getName(),
                shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void notGrantedAsksForBothAndStartsMainOnlyWhenBothAreGranted() {
        StartActivity start = Robolectric.setupActivity(StartActivity.class);
        ShadowActivity shadow = shadowOf(start);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(15, request.requestCode);
        assertArrayEquals(BOTH, request.requestedPermissions);
        // The system's permission dialog is the only activity started so far.
        assertEquals("org.robolectric.permissioncontroller",
                shadow.getNextStartedActivity().getPackage());
        assertNull(shadow.getNextStartedActivity());

        start.onRequestPermissionsResult(15, BOTH, new int[]{GRANTED, DENIED});
        start.onRequestPermissionsResult(15, BOTH, new int[]{DENIED, GRANTED});
        start.onRequestPermissionsResult(15, BOTH, new int[0]);
        start.onRequestPermissionsResult(16, BOTH, new int[]{GRANTED, GRANTED});
        assertNull(shadow.getNextStartedActivity());

        start.onRequestPermissionsResult(15, BOTH, new int[]{GRANTED, GRANTED});
        assertEquals(MainActivity.class.getName(),
                shadow.getNextStartedActivity().getComponent().getClassName());
    }
}
