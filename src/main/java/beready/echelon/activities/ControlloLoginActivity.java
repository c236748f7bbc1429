/*
 * Shows a screen with a single button that opens LoginActivity; inheriting from DrawerActivity
 * gives it the same base as the other screens.
 */
package beready.echelon.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import beready.echelon.R;

public class ControlloLoginActivity extends DrawerActivity{

    private Button goToLoginBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_controllo_login);

        goToLoginBtn = findViewById(R.id.loginControlButton);
        goToLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToLogin();
            }
        });
    }

    /**
     * This activity stays on the back stack, so pressing back from login returns to this screen.
     */
    private void goToLogin(){
        Intent loginIntent = new Intent(this, LoginActivity.class);
        startActivity(loginIntent);
    }
}
