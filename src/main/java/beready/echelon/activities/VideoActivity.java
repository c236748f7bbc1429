/*
 * Shows a web page in a WebView and routes the links tapped in it. The page URL comes from a path
 * string resource formatted with the app code from the build config. initViews turns on script and
 * storage, attaches a chrome client that forwards page console output to Logcat and a view client
 * that prints each URL it handles, then starts the load. Links ending in a PDF or MP4 suffix go to
 * an external app through an ACTION_VIEW intent, other links load in the same WebView, and a
 * failed page load swaps the WebView for a red error label.
 */
package beready.echelon.activities;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import beready.echelon.BuildConfig;
import beready.echelon.R;

public class VideoActivity extends DrawerActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        initViews();
    }

    /**
     * Runs once from onCreate after setContentView, because every findViewById here needs the
     * activity_video layout in place.
     */
    private void initViews() {
        final WebView mWebview = findViewById(R.id.webViewPoster);
        // Script and DOM storage are enabled so the loaded pages can run their JavaScript and keep
        // localStorage data.
        mWebview.getSettings().setJavaScriptEnabled(true); // enable javascript
        mWebview.getSettings().setDomStorageEnabled(true);
        mWebview.getSettings().setPluginState(WebSettings.PluginState.ON);
        mWebview.getSettings().setAllowFileAccess(true);
        mWebview.canGoBack();
        mWebview.setWebChromeClient(new WebChromeClient() {
            // Returning true marks each console message as handled, so the WebView does not log it
            // again itself; the Logcat line joins the message, its line number and its source.
            public boolean onConsoleMessage(ConsoleMessage cmsg) {
                Log.d("MyApplication", cmsg.message() + " -- From line "
                        + cmsg.lineNumber() + " of "
                        + cmsg.sourceId() );
                return true;
            }

            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                System.out.println("url on create window: ");
                return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
            }
        });
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                System.out.println("url: "+url);
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                System.out.println("url: "+url);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                System.out.println("url: "+url);
                super.onPageFinished(view, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                System.out.println("url: "+request.getUrl());
                return super.shouldInterceptRequest(view, request);
            }

            // The final return of true means the WebView never loads a tapped URL on its own: each
            // link is either handed to another app or loaded explicitly in the else branch. The
            // suffix checks are case-sensitive and test the whole string, so links such as
            // "report.pdf?v=2" or "clip.MP4" fall through and open inside the WebView.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                System.out.println("url: "+url);

                if(url.endsWith(".pdf")){
                    System.out.println("apro file pdf");
                    // ACTION_VIEW with an explicit PDF MIME type lets the system choose any
                    // installed PDF viewer for this URL.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.parse(url), "application/pdf");
                    try{
                        startActivity(intent);
                    }

                    catch (ActivityNotFoundException e) {
                        // No installed app accepts the intent, so a dialog is shown instead of
                        // letting the exception end the activity.
                        showAppRequestAlert(view);
                    }


                }
                else if(url.endsWith(".mp4") || url.endsWith(".mp4/")){
                    System.out.println("apro file mp4");
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.parse(url), "video/*");
                    try{
                        startActivity(intent);
                    }

                    catch (ActivityNotFoundException e) {
                        showAppRequestAlert(view);
                    }
                }
                else{
                    // Because the method returns true, this explicit call is what keeps ordinary
                    // in-page navigation working.
                    view.loadUrl(url);
                }


                return true;
            }

            // One-button dialog built from string resources; the button listener is empty, so a
            // tap only dismisses it.
            private void showAppRequestAlert(View view){
                AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                builder.setTitle(getString(R.string.apprequest_title));
                builder.setMessage(getString(R.string.apprequest_description));

                builder.setIcon(R.drawable.ic_launcher);
                builder.setPositiveButton(getString(R.string.apprequest_button), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {

                    }
                });


                AlertDialog alert = builder.create();
                alert.show();

            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // This callback also fires for failed subresources, so only a failure of the page
                // itself replaces the whole page with the red label.
                if (!request.isForMainFrame()) return;
                // The label belongs to the activity layout, outside the WebView; hiding the
                // WebView with GONE leaves only the label visible.
                final TextView erroreConnessioneT = findViewById(R.id.errorePosterLabel);
                erroreConnessioneT.setText(R.string.erroreConnessione);
                erroreConnessioneT.setTextColor(Color.RED);
                erroreConnessioneT.setVisibility(View.VISIBLE);
                mWebview.setVisibility(View.GONE);
            }


        });

        // The path resource takes one format argument, the app code "32".
        String url= getString(R.string.path_welcome, BuildConfig.CODICE_APP);

        // Loading starts only after both clients are attached, so the first page's URLs and errors
        // also pass through them.
        mWebview.loadUrl(url);


    }
}
