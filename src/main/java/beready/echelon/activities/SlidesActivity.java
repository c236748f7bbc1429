/*
 * Loads a remote page, built from a string resource and the app code, into a WebView with
 * JavaScript, DOM storage, plugins and file access enabled. initViews installs a Chrome client
 * that copies page console output to the log. It also installs a view client that logs every URL,
 * sends links ending in .pdf or .mp4 to an external app through ACTION_VIEW, and loads any other
 * link in place. When the main page fails, the view client replaces the WebView with a red error
 * label. If no app can open a file link, a dialog asks the user to get one.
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

public class SlidesActivity extends DrawerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slides);

        initViews();
    }

    private void initViews() {
        // Declared final because the error handler below hides it after initViews has returned.
        final WebView webview = findViewById(R.id.webViewSlides);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDomStorageEnabled(true);
        // Plugin support and file access are set together with JavaScript and DOM storage before
        // the first load.
        webview.getSettings().setPluginState(WebSettings.PluginState.ON);
        webview.getSettings().setAllowFileAccess(true);
        webview.canGoBack();

        webview.setWebChromeClient(new WebChromeClient() {
            public boolean onConsoleMessage(ConsoleMessage cm) {
                Log.d("MyApplication", cm.message() + " -- From line "
                        + cm.lineNumber() + " of "
                        + cm.sourceId());
                // Returning true marks the console message as handled.
                return true;
            }

            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                System.out.println("url on create window: ");
                // The default creates no window, so a page asking for a new window gets none.
                return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
            }

        });

        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                System.out.println("url: " + url);
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageStarted(final WebView view, String url, Bitmap icon) {
                System.out.println("url: " + url);
                super.onPageStarted(view, url, icon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                System.out.println("url: " + url);
                // Only logs; a finished page changes no view here.
                super.onPageFinished(view, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(final WebView view, WebResourceRequest request) {
                System.out.println("url: " + request.getUrl());
                // Returns the default null, so the WebView loads every request itself.
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                System.out.println("url: " + url);
                // The suffix test covers the whole URL, so "x/slides.pdf" goes to a PDF viewer
                // while "x/slides.pdf?v=2" is loaded in place.
                if (url.endsWith(".pdf") == true) {
                    System.out.println("apro file pdf");
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.parse(url), "application/pdf");
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException ex) {
                        showAppRequestAlert(view);
                    }
                } else if ((url.endsWith(".mp4") == true) || (url.endsWith(".mp4/") == true)) {
                    System.out.println("apro file mp4");
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.parse(url), "video/*");
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException ex) {
                        showAppRequestAlert(view);
                    }
                }else{
                    view.loadUrl(url);
                }

                // Every branch has already handled the URL, so returning true stops the WebView
                // from loading it again.
                return true;
            }

            private void showAppRequestAlert(View view){
                // The dialog's single button has an empty listener and only dismisses the dialog.
                AlertDialog.Builder dlg = new AlertDialog.Builder(view.getContext());
                dlg.setTitle(getString(R.string.apprequest_title));
                dlg.setMessage(getString(R.string.apprequest_description));
                dlg.setIcon(R.drawable.ic_launcher);

                dlg.setPositiveButton(getString(R.string.apprequest_button),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                            }
                        });

                AlertDialog dialog = dlg.create();
                dialog.show();
            }

            // A failed request of the page itself, not of its subresources, hides the whole
            // WebView and shows the red error label.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (!request.isForMainFrame()) return;
                TextView erroreConnessione = findViewById(R.id.erroreSlidesLabel);
                erroreConnessione.setText(R.string.erroreConnessione);
                erroreConnessione.setTextColor(Color.RED);
                erroreConnessione.setVisibility(View.VISIBLE);
                // Nothing in this activity makes the WebView visible again after a failure.
                webview.setVisibility(View.GONE);
            }
        });

        // The app code "32" is the format argument of path_abstract. Both clients are set before
        // this first load.
        webview.loadUrl(getString(R.string.path_abstract, BuildConfig.CODICE_APP));

    }

}
