/*
 * Startup screen that checks two permissions, storage read and phone state, each time it resumes,
 * and opens MainActivity once both are granted. Below Android M runtime permissions don't exist,
 * so MainActivity opens directly. The permissionsRequested flag links checkAndGetPerms, onResume
 * and onRequestPermissionsResult: it is set just before the dialog and consumed by the next
 * resume.
 */
package kg.chino.home;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

public class StartActivity extends AppCompatActivity {

    public static final String TAG = "StartActivity";
    /**
     * Order matters, because index 0 and 1 are read in checkAndGetPerms and lined up with
     * grantResults in onRequestPermissionsResult.
     */
    String[] permissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };
    private boolean permissionsRequested;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume but the one that follows the permission dialog, whose answer
        // onRequestPermissionsResult takes, so a denial is not asked again at once.
        if (permissionsRequested) {
            permissionsRequested = false;
        } else {
            checkAndGetPerms();
        }
    }

    private void startMain() {
        // This activity is not finished here, so it stays in the back stack and its next resume
        // runs the check again.
        startActivity(new Intent(this, MainActivity.class));
    }

    private void checkAndGetPerms() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(permissions[0]) == PackageManager.PERMISSION_GRANTED &&
                    checkSelfPermission(permissions[1]) == PackageManager.PERMISSION_GRANTED) {
                startMain();
            } else {
                permissionsRequested = true;
                // 15 is the request code that onRequestPermissionsResult matches.
                requestPermissions(permissions, 15);
            }
        } else {
            startMain();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (requestCode == 15) {
            // The result array is empty when the dialog is interrupted. On a denial nothing
            // happens, and the screen stays until the next check.
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                        grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    Log.d(TAG, "onRequestPermissionsResult: permissions are granted");
                    startMain();
                }
            }
        }
    }
}
