/*
 * Opens the address from the "url" extra in a WebView with JavaScript on. Four exact special-room
 * page addresses get "?app=true" appended first. File access is allowed only when the address
 * itself uses the file scheme. HTML5 storage and app-cache settings are applied through
 * reflection, so a missing method is logged instead of failing the screen.
 */
package br.com.belverex.cinepolis.view.view.activity;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import br.com.belverex.cinepolis.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class WebviewActivity extends AppCompatActivity {

    private WebView wv;
    private String URL = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        // The extras bundle and its "url" string must be present, since the string is used without
        // a null check.
        URL = getIntent().getExtras().getString("url");

        wv = findViewById(R.id.webview);

        //as páginas das salas especiais recebem o parâmetro que indica acesso pelo app
        if(URL.equals("http://www.rede-cinemas.example/salas/4dx.html")
                || URL.equals("http://www.rede-cinemas.example/imax.html")
                || URL.equals("http://www.rede-cinemas.example/macroxe.html")
                || URL.equals("http://www.rede-cinemas.example/vip.html")){
            // Only exact matches are extended. An address that already has a query string or a
            // trailing slash is loaded unchanged.
            URL = URL + "?app=true";
        }

        WebSettings webSettings = wv.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess("file".equalsIgnoreCase(Uri.parse(URL).getScheme()));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Even a file page cannot read other file URLs or reach other origins through scripts.
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
            try {
                Log.d("webview", "Enabling HTML5-Features");
                // All six calls share one try block, so the first method that getMethod cannot
                // find skips every setting after it.
                Method m1 = WebSettings.class.getMethod("setDomStorageEnabled", Boolean.TYPE);
                m1.invoke(webSettings, Boolean.TRUE);

                Method m2 = WebSettings.class.getMethod("setDatabaseEnabled", Boolean.TYPE);
                m2.invoke(webSettings, Boolean.TRUE);

                Method m3 = WebSettings.class.getMethod("setDatabasePath", String.class);
                // The database path is built from the package name under the app's data folder.
                m3.invoke(webSettings, "/data/data/" + getPackageName() + "/databases/");

                Method m4 = WebSettings.class.getMethod("setAppCacheMaxSize", Long.TYPE);
                // 1024*1024*8 is 8388608 bytes, or 8 MiB. The boxed int is widened to the long
                // parameter by Method.invoke.
                m4.invoke(webSettings, 1024*1024*8);

                Method m5 = WebSettings.class.getMethod("setAppCachePath", String.class);
                m5.invoke(webSettings, "/data/data/" + getPackageName() + "/cache/");

                Method m6 = WebSettings.class.getMethod("setAppCacheEnabled", Boolean.TYPE);
                m6.invoke(webSettings, Boolean.TRUE);

                Log.d("webview", "Enabled HTML5-Features");
            }
            catch (NoSuchMethodException e) {
                Log.e("webview", "Reflection fail", e);
            }
            catch (InvocationTargetException e) {
                Log.e("webview", "Reflection fail", e);
            }
            catch (IllegalAccessException e) {
                Log.e("webview", "Reflection fail", e);
            }
        }

        // The final address is logged, including any "?app=true" suffix.
        Log.w("url", URL);

        wv.loadUrl(URL);

    }
}
