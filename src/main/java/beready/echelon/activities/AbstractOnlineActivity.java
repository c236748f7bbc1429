/*
 * Displays a fixed PDF in a WebView through an online document viewer, and adds a drawer button
 * that hands the same PDF address to another app. onCreate sets pdf_url before the WebView load
 * and before setDownloadBtn, and the click listener reads that field each time it is clicked.
 */
package beready.echelon.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import beready.echelon.R;

import io.realm.Realm;

public class AbstractOnlineActivity extends DrawerActivity {
    public static Realm realm;
    private ConstraintLayout containerProgress;
    private ProgressBar progressBar;
    String pdf_url = "";

    /**
     * Web view per la lettura del pdf
     */
    private WebView pdfView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_abstract_online);
        pdf_url="http://docs-host.example/file/32/libro-abstract.pdf";

        // pdfVIew setting
        pdfView = findViewById(R.id.webview);

        // il pdf viene mostrato tramite il visualizzatore di Google Drive
        pdfView.getSettings().setJavaScriptEnabled(true);
        // The PDF address is appended as the viewer's url query parameter as it is, without URL
        // encoding.
        pdfView.loadUrl("https://drive.google.com/viewerng/viewer?embedded=true&url=" + pdf_url);

        pdfView.setVisibility(View.VISIBLE);

        setDownloadBtn();

    }


    /**
     * img_download and fullLayout are fields inherited from DrawerActivity; the button is found
     * inside the drawer content and made visible here.
     */
    private void setDownloadBtn () {
      LinearLayout content = fullLayout.findViewById(R.id.drawer_content);

      img_download = content.findViewById(R.id.img_download_abstract);
      img_download.setVisibility(View.VISIBLE);
      img_download.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              // ACTION_VIEW with an http Uri lets the system choose an app to open the PDF;
              // startActivity throws ActivityNotFoundException when no installed app handles it.
              Intent pdfViewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(pdf_url));
              startActivity(pdfViewIntent);
          }
      });
    }
}
