/*
 * Abstract base activity whose onCreate only forwards to AppCompatActivity and adds nothing else.
 */
package beready.echelon.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public abstract class CustomActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
