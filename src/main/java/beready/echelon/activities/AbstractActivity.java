/*
 * Shows an HTML text received in the intent extra "abstrac" as formatted, tappable-link text, or
 * an error message when the extra is missing or empty. onCreate reads the extra before initViews,
 * which picks one of the two branches from it.
 */
package beready.echelon.activities;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import beready.echelon.R;
import beready.echelon.utils.Utility;

public class AbstractActivity extends DrawerActivity {
    public TextView error;
    public String textHtml = " ";
    public TextView textHtmlText;


    /**
     * Needs the "abstrac" extra in the starting intent; without it textHtml is null and the error
     * branch runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_generali);

        // testo html dell'abstract passato dall'intent
        textHtml = getIntent().getStringExtra("abstrac");

        initViews();
    }

    private void initViews() {
        textHtmlText = findViewById(R.id.infoGeneraliLabel);
        error = findViewById(R.id.errorInfoGLabel);

        // Setta il testo html
        if (textHtml != null && !textHtml.isEmpty()) {
            textHtmlText.setVisibility(View.VISIBLE);
            // API 24 and later use the fromHtml overload that takes flags; earlier versions only
            // have the single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                textHtmlText.setText(Html.fromHtml(textHtml, Html.FROM_HTML_MODE_COMPACT | Html.FROM_HTML_MODE_LEGACY));
                // LinkMovementMethod lets taps on anchor spans open their links.
                textHtmlText.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                textHtmlText.setText(Html.fromHtml(textHtml));
                textHtmlText.setMovementMethod(LinkMovementMethod.getInstance());
            }

            textHtmlText.setMovementMethod(LinkMovementMethod.getInstance());


        } else {
            Utility.showErrorMessage(this, error,getResources().getString(R.string.infoNoElements));
            // INVISIBLE keeps the text view's layout space while the error label is shown.
            textHtmlText.setVisibility(View.INVISIBLE);

        }
    }

}
