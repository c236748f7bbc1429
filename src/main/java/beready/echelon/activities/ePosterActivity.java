/*
 * Displays the page named by the path_eposter string resource in a WebView and decides where
 * tapped links open. initViews enables script, DOM storage and file access, then attaches a chrome
 * client that sends page console output to Logcat and a view client that prints each URL passing
 * through it. Links ending in a PDF or MP4 suffix are handed to an external app with an
 * ACTION_VIEW intent, with a dialog when no app accepts them; every other link loads in the same
 * WebView. A failure of the page itself hides the WebView and shows a red connection-error label.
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

import beready.echelon.R;

public class ePosterActivity extends DrawerActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shares the activity_video layout, which supplies both webViewPoster and
        // errorePosterLabel.
        setContentView(R.layout.activity_video);
        initViews();
    }

    private void initViews() {
        final WebView mWebview = findViewById(R.id.webViewPoster);
        // Script and DOM storage are turned on so the page can run its JavaScript and keep
        // localStorage data.
        mWebview.getSettings().setJavaScriptEnabled(true); // enable javascript
        mWebview.getSettings().setDomStorageEnabled(true);
        mWebview.getSettings().setPluginState(WebSettings.PluginState.ON);
        mWebview.getSettings().setAllowFileAccess(true);
        mWebview.canGoBack();
        mWebview.setWebChromeClient(new WebChromeClient() {
            // Returning true marks each console message as handled, so the WebView does not log it
            // a second time; the Logcat line combines message, line number and source.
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

            // Returning true at the end means the WebView never navigates by itself: every link is
            // either given to another app or loaded explicitly below. The suffix tests are
            // case-sensitive and check the full string, so "poster.pdf?x=1" or "talk.MP4" is not
            // matched and opens in the WebView.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                System.out.println("url: "+url);

                if(url.endsWith(".pdf")){
                    System.out.println("apro file pdf");
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // A fixed PDF MIME type lets the system offer any installed PDF viewer for the
                    // URL.
                    intent.setDataAndType(Uri.parse(url), "application/pdf");
                    try{
                        startActivity(intent);
                    }

                    catch (ActivityNotFoundException e) {
                        // Raised when no installed app handles the intent; the dialog replaces
                        // what would otherwise be an uncaught exception.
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
                    // Since the method returns true, this call is what keeps ordinary navigation
                    // inside the WebView.
                    view.loadUrl(url);
                }


                return true;
            }

            // Builds a one-button dialog from string resources; the empty listener means a tap
            // just dismisses it.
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
                // itself hides the page behind the red label.
                if (!request.isForMainFrame()) return;
                // The label sits in the activity layout, outside the WebView; setting the WebView
                // GONE leaves the label as the visible content.
                final TextView erroreConnessioneT = findViewById(R.id.errorePosterLabel);
                erroreConnessioneT.setText(R.string.erroreConnessione);
                erroreConnessioneT.setTextColor(Color.RED);
                erroreConnessioneT.setVisibility(View.VISIBLE);
                mWebview.setVisibility(View.GONE);
            }


        });

        String url= getString(R.string.path_eposter);

        // Called after both clients are attached, so the first page's URL logging and error
        // handling already apply.
        mWebview.loadUrl(url);


    }
}
