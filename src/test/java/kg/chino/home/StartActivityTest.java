/*
 * Robolectric tests check StartActivity's permission gate. With both permissions already granted,
 * it starts MainActivity right away; otherwise it requests both with code 15, and only a result
 * that grants both starts MainActivity. The answer helper plays the system dialog closing, pausing
 * and resuming the activity around the delivered result.
 */
package kg.chino.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The start and its permission gate. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    /**
     * The order must match the request, because assertArrayEquals compares position by position.
     */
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

    /** The permission dialog closes with these answers, and the screen resumes. */
    private static void answer(ActivityController<StartActivity> controller, Intent dialog,
                               int... results) {
        // The pause and resume bracket the result as the dialog covering and then uncovering the
        // screen, so anything the activity does on resume happens after the answer.
        controller.pause();
        // The names and results extras carry the answers the way the permission dialog's reply
        // does.
        shadowOf(controller.get()).receiveResult(dialog, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, BOTH)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        controller.resume();
    }

    @Test
    public void notGrantedAsksForBothAndStartsMainOnlyWhenBothAreGranted() {
        ActivityController<StartActivity> controller =
                Robolectric.buildActivity(StartActivity.class).setup();
        StartActivity start = controller.get();
        ShadowActivity shadow = shadowOf(start);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(15, request.requestCode);
        assertArrayEquals(BOTH, request.requestedPermissions);
        // The system's permission dialog is the only activity started so far.
        Intent dialog = shadow.getNextStartedActivity();
        // The dialog is recognised by the package that Robolectric's permission request uses.
        assertEquals("org.robolectric.permissioncontroller", dialog.getPackage());
        assertNull(shadow.getNextStartedActivity());

        // Called directly, a partial denial, an empty result array, as for a cancelled request,
        // and a different request code all start nothing.
        start.onRequestPermissionsResult(15, BOTH, new int[]{DENIED, GRANTED});
        start.onRequestPermissionsResult(15, BOTH, new int[0]);
        start.onRequestPermissionsResult(16, BOTH, new int[]{GRANTED, GRANTED});
        assertNull(shadow.getNextStartedActivity());
        // A denial in the dialog starts nothing, and the screen does not ask again at once.
        answer(controller, dialog, GRANTED, DENIED);
        assertNull(shadow.getNextStartedActivity());

        // Back on this screen later, it asks again; this time both are granted.
        controller.pause().resume();
        dialog = shadow.getNextStartedActivity();
        assertEquals("org.robolectric.permissioncontroller", dialog.getPackage());
        // Granting in the shadow too makes any later permission check agree with the answer.
        shadowOf(Phone.app()).grantPermissions(BOTH);
        answer(controller, dialog, GRANTED, GRANTED);
        assertEquals(MainActivity.class.getName(),
                shadow.getNextStartedActivity().getComponent().getClassName());
        // Exactly one MainActivity start follows.
        assertNull(shadow.getNextStartedActivity());
    }
}
