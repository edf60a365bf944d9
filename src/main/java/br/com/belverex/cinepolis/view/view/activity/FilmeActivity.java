package br.com.belverex.cinepolis.view.view.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.graphics.Palette;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import br.com.belverex.cinepolis.R;
import br.com.belverex.cinepolis.model.Filme.Filme;
import br.com.belverex.cinepolis.view.view.fragments.ProgramacaoFilmeFragment;
import br.com.belverex.cinepolis.view.view.fragments.SinopseFilmeFragment;

import com.squareup.picasso.Picasso;

public class FilmeActivity extends AppCompatActivity implements ProgramacaoFilmeFragment.OnFragmentInteractionListener, SinopseFilmeFragment.OnFragmentInteractionListener  {

    private Filme filme;
    private Context context;
    private CollapsingToolbarLayout collapsingToolbarLayout;

    private String VIDEO_ID;
    private ImageView imgThumbYT;
    private ImageView btnPlay;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filme);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        context = this;

        filme = (Filme)getIntent().getSerializableExtra("filme");

        //CONFIGURA AS TABS DE HORÁRIOS E SINOPSE//
        final TabLayout tabLayout = findViewById(R.id.tab_layout);
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.amarelo));
        tabLayout.setSelectedTabIndicatorHeight(15);
        tabLayout.addTab(tabLayout.newTab().setText("HORÁRIOS"));
        tabLayout.addTab(tabLayout.newTab().setText("SINOPSE"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        //INSTANCIA VARIAVEIS DOS COMPONENTES//
        imgThumbYT = findViewById(R.id.imgThumbYT);
        btnPlay = findViewById(R.id.btnPlay);

        //INICIA A CONfIGURAÇÃO DO COLLAPSINGTOOLBAR//
        collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar);
        collapsingToolbarLayout.setTitleEnabled(true);
        collapsingToolbarLayout.setTitle(filme.getNome());

        //LINKA O VIEWPAGER AO TABLAYOUT//
        final ViewPager viewPager = findViewById(R.id.pager);
        viewPager.setAdapter(new PagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount(), filme));
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        //LISTENER QUE RECONHECE QUANDO UMA TAB É CLICADA//
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        //VALIDA SE O FILME PASSADO POSSUI ALGUM LINK DE TRAILER E FZ AS IVISUALIZAÇÕES APROPRIADAS//
        if(filme.getLink_youtube().equals("")){
            btnPlay.setVisibility(View.INVISIBLE);
        }else{
            btnPlay.setVisibility(View.VISIBLE);
            VIDEO_ID = filme.getLink_youtube().trim();
        }

        //LOADER DA IMAGEM DE TRAILER//
        if(isConnected(context)){
            Picasso.with(this)
                    .load("https://www.claquete.com/fotos/filmes/poster/" + filme.getCodigo() +  "_grande.jpg")
                    .into(imgThumbYT);
        }

        //EVENTO DE CLICK NO BOTÃO PLAY//
        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Abre vídeo se tiver conexão, senão exibe a mensagem de erro, o app do youtube tem preferencia sobre o navegador//
                if (isConnected(context)) {
                    Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + VIDEO_ID));
                    Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + VIDEO_ID));
                    try {
                        startActivity(appIntent);
                    } catch (ActivityNotFoundException ex) {
                        startActivity(webIntent);
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Erro ao carregar vídeo, verifique a conexão com a Internet.", Toast.LENGTH_LONG).show();
                }
            }
        });

        //DEFINE A COR DA COLLAPSINGTOOLBAR//
        dynamicToolbarColor();
    }

    //BOOLEAN PARA VALIDAR SE O APARELHO ESTÁ CONECTADO COU NÃO A INTERNET//
    public boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected());
    }

    //DEFINE A COR FIXA DA COLLAPSINGTOOLBAR QUANDO RECOLHIDA E DA STATUS BAR, APÓS GERAR A PALETA DO PLACEHOLDER//
    private void dynamicToolbarColor() {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.poster_horizontal_shimmer_placesholder);

        Palette.from(bitmap).generate(new Palette.PaletteAsyncListener() {
            @Override
            public void onGenerated(Palette palette) {
                collapsingToolbarLayout.setContentScrimColor(getResources().getColor(R.color.azulCinepolis));
                collapsingToolbarLayout.setStatusBarScrimColor(getResources().getColor(R.color.azulCinepolis));
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.filmes_menu, menu);
        return true;
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
    }

    @Override
    public void onBackPressed() {
        //VOLTA PARA A HOME//
        super.onBackPressed();
        Intent in = new Intent(this, MainActivity.class);
        in.putExtra("fragSelecionado", "home");
        // CLEAR_TOP clears the stack back to the main screen, which starts again on the tab, instead
        // of adding another one.
        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(in);
    }
}
