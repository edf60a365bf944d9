/*
 * Exercises the home tab of MainActivity: the slider, the three special-room images, the poster
 * grid filtered by status and by city, the bottom navigation and the toast shown without a
 * network. Each test opens the home through Dispositivo.abreHome. filmeAberto takes the next
 * started activity, checks that it is FilmeActivity and returns the film it carries. posters waits
 * until the grid's adapter holds rows, since the grid fills in the background.
 */
package br.com.belverex.cinepolis;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.belverex.cinepolis.model.Filme.Filme;
import br.com.belverex.cinepolis.view.view.activity.FilmeActivity;
import br.com.belverex.cinepolis.view.view.activity.MainActivity;
import br.com.belverex.cinepolis.view.view.activity.PromocaoDetalhadaActivity;
import br.com.belverex.cinepolis.view.view.fragments.CinemasFragment;
import br.com.belverex.cinepolis.view.view.fragments.PostersFragment;
import br.com.belverex.cinepolis.view.view.fragments.PromocoesFragment;

import com.daimajia.slider.library.SliderAdapter;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab (J2 to J5), after the start has filled the database from the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Dispositivo.GeocoderConhecido.class)
public class HomeTest {

    private Application app;
    private MainActivity main;

    @Before
    public void abreHome() throws Exception {
        app = RuntimeEnvironment.getApplication();
        main = Dispositivo.abreHome("home");
    }

    private RecyclerView posters() throws InterruptedException {
        RecyclerView rv = main.findViewById(R.id.rv_posters);
        // Waits until an adapter is set and has at least one row.
        Dispositivo.espera(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        return rv;
    }

    private Filme filmeAberto() {
        Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals(FilmeActivity.class.getName(), i.getComponent().getClassName());
        // The film travels serialized under the "filme" extra.
        return (Filme) i.getSerializableExtra("filme");
    }

    @Test
    public void slideDeFilmeAbreOFilmeESlideDePromocaoAbreAPromocao() throws Exception {
        // The slider's adapter is read by reflection from its private field mSliderAdapter.
        SliderAdapter slides = ReflectionHelpers.getField(main.findViewById(R.id.slider), "mSliderAdapter");
        assertEquals(3, slides.getCount());
        List<String> abertos = new ArrayList<>();
        for (int i = 0; i < slides.getCount(); i++) {
            BaseSliderView slide = slides.getSliderView(i);
            slide.getView().performClick();
            Intent aberto = shadowOf(app).getNextStartedActivity();
            if (aberto.getComponent().getClassName().equals(PromocaoDetalhadaActivity.class.getName())) {
                // Each slide's bundle "extra" holds its index, so every entry records which slide
                // opened what: a promotion code or a film name.
                abertos.add(slide.getBundle().getString("extra") + ":promo " + aberto.getIntExtra("cod_promo", 0));
            } else {
                abertos.add(slide.getBundle().getString("extra") + ":filme " + ((Filme) aberto.getSerializableExtra("filme")).getNome());
            }
        }
        // Sorting by that index prefix makes the check independent of slide order; for example
        // "2:filme ..." always sorts last.
        java.util.Collections.sort(abertos);
        assertEquals("[0:filme A Última Estrela, 1:promo 1, 2:filme Rota de Fuga]", abertos.toString());
    }

    @Test
    public void cadaSalaEspecialAbreOSeuFilme() throws Exception {
        // The three images map by index to the three expected film names.
        int[] imagens = {R.id.imgDestaque1, R.id.imgDestaque2, R.id.imgDestaque3};
        String[] nomes = {"A Última Estrela", "Rota de Fuga", "Clássico de Volta"};
        for (int i = 0; i < 3; i++) {
            main.findViewById(imagens[i]).performClick();
            assertEquals(nomes[i], filmeAberto().getNome());
        }
    }

    @Test
    public void statusEscolhidoFiltraOsPostersEUmPosterAbreOFilme() throws Exception {
        Spinner status = main.findViewById(R.id.spStatusFilme);
        List<String> rotulos = new ArrayList<>();
        for (int i = 0; i < status.getCount(); i++) rotulos.add((String) status.getItemAtPosition(i));
        assertEquals("[Todos filmes, Estréias, Relançamentos, Pré-estreias, Em Cartaz, Pré-Venda]", rotulos.toString());
        assertEquals(4, posters().getAdapter().getItemCount());

        // Index 5 is "Pré-Venda", which leaves a single poster out of four.
        status.setSelection(5);
        RecyclerView rv = main.findViewById(R.id.rv_posters);
        Dispositivo.espera(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals(1, rv.getAdapter().getItemCount());
        RecyclerView.ViewHolder poster = rv.findViewHolderForAdapterPosition(0);
        assertEquals("Pré-Venda", ((TextView) poster.itemView.findViewById(R.id.txtStatusFilme)).getText().toString());

        poster.itemView.performClick();
        Filme filme = filmeAberto();
        assertEquals("Noite de Estreia", filme.getNome());
        assertEquals("Comédia", filme.getGenero());
    }

    @Test
    public void cidadeEscolhidaPedeOsPostersDessaCidade() throws Exception {
        Spinner cidades = main.findViewById(R.id.spCidade);
        assertEquals(2, cidades.getCount());
        assertEquals("São Paulo - SP", ((TextView) cidades.getSelectedView()).getText().toString());
        assertEquals(4, posters().getAdapter().getItemCount());

        // Index 0 is the other city, which must show two posters.
        cidades.setSelection(0);
        RecyclerView rv = main.findViewById(R.id.rv_posters);
        Dispositivo.espera(() -> rv.getAdapter().getItemCount() == 2);
        // Laying out makes holders for both rows so their status labels can be read.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 4000);
        List<String> status = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            status.add(((TextView) rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.txtStatusFilme)).getText().toString());
        }
        assertEquals("[Em Cartaz, Relançamentos]", status.toString());
    }

    @Test
    public void navegacaoETelaInicialPeloExtra() throws Exception {
        BottomNavigationView nav = main.findViewById(R.id.navigation_main);
        nav.setSelectedItemId(R.id.navigation_cinemas);
        Dispositivo.espera(() -> true);
        assertTrue(aba(main) instanceof CinemasFragment);
        nav.setSelectedItemId(R.id.navigation_promocoes);
        Dispositivo.espera(() -> true);
        assertTrue(aba(main) instanceof PromocoesFragment);
        nav.setSelectedItemId(R.id.navigation_home);
        Dispositivo.espera(() -> true);
        assertTrue(aba(main) instanceof PostersFragment);

        // The fragSelecionado extra picks the starting tab of a newly built MainActivity.
        Intent promocoes = new Intent(app, MainActivity.class).putExtra("fragSelecionado", "promocoes");
        assertTrue(aba(Robolectric.buildActivity(MainActivity.class, promocoes).setup().get()) instanceof PromocoesFragment);
        Intent cinemas = new Intent(app, MainActivity.class).putExtra("fragSelecionado", "cinemas");
        assertTrue(aba(Robolectric.buildActivity(MainActivity.class, cinemas).setup().get()) instanceof CinemasFragment);
        // other extras without the tab's: the tab stays
        Intent outro = new Intent(app, MainActivity.class).putExtra("outro", "x");
        // The expected tab here is the cinemas tab that the previous build ended on, not the home
        // tab.
        assertTrue(aba(Robolectric.buildActivity(MainActivity.class, outro).setup().get()) instanceof CinemasFragment);
    }

    private static Fragment aba(MainActivity activity) {
        // The fragment in R.id.frame is the tab on screen.
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    @Test
    public void semConexaoUmToqueMostraOAviso() throws Exception {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        main.findViewById(R.id.imgDestaque1).performClick();
        // Without a network, the tap starts nothing and only shows the toast.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("Erro ao carregar filme, verifique a conexão com a Internet.", ShadowToast.getTextOfLatestToast());
    }
}
