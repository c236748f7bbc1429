/*
 * Home screen that, on Android 13 and later, asks for permission to post notifications when it has
 * not been granted yet, then loads its layout. The permission result is ignored, and initViews has
 * no body, so the view fields are never bound.
 */
package beready.echelon.activities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import beready.echelon.R;

public class HomeActivity extends DrawerActivity
{

    TextView pointsTextView;
    ConstraintLayout pointsSection;
    ConstraintLayout nextAppointmentSection;
    TextView nextAppointmentDayTextView;
    TextView nextAppointmentMonthTextView;
    ImageView notificationsButton;
    ImageView couponButton;
    ImageView productsButton;
    TextView welcomeMsgTextView;
    /**
     * registerForActivityResult must be called before the activity reaches the STARTED state,
     * which a field initializer guarantees. The callback is empty, so a denial changes nothing on
     * screen.
     */
    private ActivityResultLauncher<String> requestPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
            });

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // The POST_NOTIFICATIONS runtime permission only exists from API 33 (TIRAMISU), so older
        // devices skip the request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if( !notificationsGranted() ) {
               requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
            }
        }

        initViews();
    }

    private boolean notificationsGranted(){
        return ContextCompat.checkSelfPermission(HomeActivity.this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
    }

    private void initViews(){

    }
}
