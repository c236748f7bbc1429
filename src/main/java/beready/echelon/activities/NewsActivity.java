/*
 * Shows a remote news page in a WebView and keeps navigation inside it, except for PDF and MP4
 * links. onCreate enables JavaScript, DOM storage and file access. It then installs a Chrome
 * client that copies page console output to the log. It also installs a view client that logs each
 * URL, hides the progress views when a page finishes, and passes PDF or MP4 links to an external
 * app through an ACTION_VIEW intent. If no installed app accepts that intent, a dialog asks the
 * user to get one. The first load starts only after both clients are in place, so its callbacks
 * reach them.
 */
package beready.echelon.activities;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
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
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import beready.echelon.R;

import io.realm.Realm;

public class NewsActivity extends DrawerActivity {
    /**
     * Kept in a field because the view client's error handler hides it after onCreate has
     * returned.
     */
    private WebView webViewNews;
    private ProgressBar progressBarNews;

    private LinearLayout containerProgress;
    public static Realm realm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);

        containerProgress = findViewById(R.id.containerProgress);
        progressBarNews = findViewById(R.id.progressBarNews);
        webViewNews = findViewById(R.id.webViewNews);
        // These settings are applied before the loadUrl at the end of onCreate, so the first page
        // already runs with them.
        webViewNews.getSettings().setJavaScriptEnabled(true);
        webViewNews.getSettings().setDomStorageEnabled(true);
        webViewNews.getSettings().setAllowFileAccess(true);
        webViewNews.canGoBack();

        webViewNews.setWebChromeClient(new WebChromeClient() {
            public boolean onConsoleMessage(ConsoleMessage cm) {
                Log.d("MyApplication", cm.message() + " -- From line "
                        + cm.lineNumber() + " of "
                        + cm.sourceId());
                // Returning true marks the console message as handled by this logger.
                return true;
            }

            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                System.out.println("url on create window: ");
                // Delegates to the default, which creates no window, so a page asking for a new
                // window gets none.
                return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
            }

        });

        webViewNews.setWebViewClient(new WebViewClient() {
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
                super.onPageFinished(view, url);
                // Both progress views are hidden once any page finishes, and nothing here makes
                // them visible again for later in-place navigation.
                progressBarNews.setVisibility(View.INVISIBLE);
                containerProgress.setVisibility(View.GONE);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(final WebView view, WebResourceRequest request) {
                System.out.println("url: " + request.getUrl());
                // The default returns null, so the WebView still loads every request itself and
                // this override only logs.
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                System.out.println("url: " + url);
                // The suffix test covers the whole URL, so "a/doc.pdf" opens a viewer while
                // "a/doc.pdf?x=1" falls through to the in-place load.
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

            private void showAppRequestAlert(View view) {
                // The dialog's only button has an empty listener, so pressing it just dismisses
                // the dialog.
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

            // This overload is called for any failed request, including subresources. Only a
            // failure of the page itself hides the WebView and the progress views and shows the
            // connection error label.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (!request.isForMainFrame()) return;
                TextView erroreConnessione = findViewById(R.id.erroreConnessioneNews);
                erroreConnessione.setText(R.string.erroreConnessione);
                erroreConnessione.setTextColor(getResources().getColor(R.color.redError));
                erroreConnessione.setVisibility(View.VISIBLE);
                containerProgress.setVisibility(View.GONE);
                webViewNews.setVisibility(View.GONE);
                progressBarNews.setVisibility(View.INVISIBLE);
            }
        });

        // The starting URL comes from a string resource, and later pages pass through
        // shouldOverrideUrlLoading.
        webViewNews.loadUrl(getString(R.string.path_news));
    }

}
