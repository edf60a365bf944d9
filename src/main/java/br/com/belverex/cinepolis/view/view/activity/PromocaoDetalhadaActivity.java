/*
 * Shows one promotion found in the local database by the "cod_promo" extra, with its image loaded
 * by Picasso, its title, and its HTML text rendered in a WebView under a fixed style. A progress
 * bar stays visible until the WebView reports the page finished. Back leads to the main screen on
 * the promotions tab.
 */
package br.com.belverex.cinepolis.view.view.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.com.belverex.cinepolis.R;
import br.com.belverex.cinepolis.controller.Database.DB_Promocoes;
import br.com.belverex.cinepolis.model.Promocoes;

import com.squareup.picasso.Picasso;

public class PromocaoDetalhadaActivity extends AppCompatActivity{

    private int COD_PROMO;
    private WebView wv;
    private ProgressBar pbLoading;
    private ImageView imgPromo;
    private TextView txtTitulo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promocao_detalhada);

        // The extras bundle must be present, or getExtras returns null and this line throws. A
        // missing "cod_promo" key yields 0.
        COD_PROMO = getIntent().getExtras().getInt("cod_promo");
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        wv = findViewById(R.id.wvTexto);
        pbLoading = findViewById(R.id.pbLoading);
        imgPromo = findViewById(R.id.imgPromo);
        txtTitulo = findViewById(R.id.txtTitulo);

        // The only WebViewClient callback overridden is page finish, which hides the loading bar.
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                pbLoading.setVisibility(View.GONE);
            }
        });

        // The promotion code is turned into a string because selectByCodigo takes text.
        Promocoes promocoes = new DB_Promocoes(this).selectByCodigo("" + COD_PROMO);
        Picasso.with(this)
                .load(promocoes.getImagem())
                .into(imgPromo);
        txtTitulo.setText(promocoes.getNome_promo());

        wv.setScrollbarFadingEnabled(true);
        // Every backslash is removed from the stored text, so an escaped quote such as \" becomes
        // ".
        String texto = promocoes.getTexto().replace("\\", "");
        // Html.fromHtml parses the text into a Spanned. Joining it to a String keeps only its
        // plain characters, so the WebView gets the style block followed by the text without its
        // original tags. The style block forces one size, color and font on every element.
        wv.loadDataWithBaseURL(null, "<style> html * {font-size: 11.0pt !important;color: #383838 !important;font-family: Helvetica !important;} </style>" + Html.fromHtml(texto), "text/html", "utf-8", null);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent in = new Intent(this,MainActivity.class);
        // "promocoes" matches MainActivity's promotions tag, so the main screen opens on that tab.
        in.putExtra("fragSelecionado","promocoes");
        // CLEAR_TOP clears the stack back to the main screen, which starts again on the tab, instead
        // of adding another one.
        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(in);
    }
}
