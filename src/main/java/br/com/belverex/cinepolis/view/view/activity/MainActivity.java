/*
 * Hosts the bottom navigation and swaps a new fragment into R.id.frame for the home, cinemas or
 * promotions tab. The starting tab comes from the "fragSelecionado" extra, which other screens
 * send as "home" or "promocoes". Without that extra, the static CURRENT_TAG is kept. Selecting a
 * navigation item always builds a fresh fragment instance rather than reusing one.
 */
package br.com.belverex.cinepolis.view.view.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import br.com.belverex.cinepolis.R;
import br.com.belverex.cinepolis.view.view.fragments.CinemasFragment;
import br.com.belverex.cinepolis.view.view.fragments.PostersFragment;
import br.com.belverex.cinepolis.view.view.fragments.PromocoesFragment;

@SuppressWarnings({"UnusedDeclaration", "ConstantConditions"})

public class MainActivity extends AppCompatActivity {

    // This is static, so a tag read from one launch's extra stays in effect for later launches in
    // the same process that carry no extra.
    public static String CURRENT_TAG = MainActivity.TAG_HOME;

    //vars para o BottomNavigationView//
    BottomNavigationView bottomNavigation;
    // Shared by the navigation listener and the start-up switch. Whichever of them runs last
    // decides the fragment that the following replace uses.
    private Fragment selectedFragment = null;

    //Abaixo índice e tags das abas//
    public static int navItemIndex = 0;
    // Values sent in "fragSelecionado" must equal one of these strings to pick a tab.
    private static final String TAG_HOME = "home";
    private static final String TAG_CINEMAS = "cinemas";
    private static final String TAG_PROMOCOES = "promocoes";

    private Handler mHandler;
    private View viewLayout;
    private int[] bottomBarColors = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
        super.onCreate(savedInstanceState);

        bottomNavigation = findViewById(R.id.navigation_main);

        if (getIntent().getExtras() != null) {
            // The current tag is passed as the default, so an extras bundle without
            // "fragSelecionado" keeps the previous tab.
            CURRENT_TAG = getIntent().getExtras().getString("fragSelecionado", CURRENT_TAG);
        }

        Log.d("current_tag", CURRENT_TAG);

        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {

                // An item id outside these three leaves selectedFragment as whatever it held
                // before.
                switch (item.getItemId()) {
                    case R.id.navigation_home:
                        selectedFragment = PostersFragment.newInstance();
                        break;
                    case R.id.navigation_cinemas:
                        selectedFragment = CinemasFragment.newInstance();
                        break;
                    case R.id.navigation_promocoes:
                        selectedFragment = PromocoesFragment.newInstance();
                        break;
                }

                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.frame, selectedFragment);
                // commitAllowingStateLoss lets a tab switch go through even after the activity's
                // state was saved. If the activity is later restored from that state, this change
                // can be lost.
                transaction.commitAllowingStateLoss();

                return true;
            }
        });


        //Abaixo substitui o conteúdo do frameLayout de acordo com o fragment passado na CURRENT_TAG
        if(!CURRENT_TAG.equals("")) {
            if (CURRENT_TAG != null) {
                switch (CURRENT_TAG) {
                    case TAG_HOME:
                        selectedFragment = PostersFragment.newInstance();
                        // setSelectedItemId also runs the navigation listener above. As a result,
                        // the tab's fragment is created and swapped in there, and again by the
                        // transaction below.
                        bottomNavigation.setSelectedItemId(R.id.navigation_home);
                        break;
                    case TAG_PROMOCOES:
                        selectedFragment = PromocoesFragment.newInstance();
                        bottomNavigation.setSelectedItemId(R.id.navigation_promocoes);
                        break;
                    case TAG_CINEMAS:
                        selectedFragment = CinemasFragment.newInstance();
                        bottomNavigation.setSelectedItemId(R.id.navigation_cinemas);
                        break;
                }

                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.frame, selectedFragment);
                // A plain commit is used here because this still runs inside onCreate, before any
                // state is saved.
                transaction.commit();
            }
        }
    }
}
