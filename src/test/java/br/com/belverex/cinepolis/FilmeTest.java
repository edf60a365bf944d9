/*
 * Drives the film screen (its showtimes and synopsis tabs), the web view and the promotion detail
 * under Robolectric, checking what each tap shows or launches. Each test starts from the home that
 * carrega opens through Dispositivo.abreHome. filme reads a film from the local database that the
 * start has filled, and abreFilme opens FilmeActivity with that film. aba then finds a tab's
 * fragment among those the activity holds. Network loss is simulated by clearing the
 * ConnectivityManager's active network, and conectada keeps the original so a test can put it
 * back. Background loads are awaited with Dispositivo.espera before views are read.
 */
package br.com.belverex.cinepolis;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.belverex.cinepolis.controller.Database.DB_Filmes;
import br.com.belverex.cinepolis.model.Filme.Filme;
import br.com.belverex.cinepolis.view.view.activity.CinemasDetalhadoActivity;
import br.com.belverex.cinepolis.view.view.activity.FilmeActivity;
import br.com.belverex.cinepolis.view.view.activity.MainActivity;
import br.com.belverex.cinepolis.view.view.activity.PromocaoDetalhadaActivity;
import br.com.belverex.cinepolis.view.view.activity.WebviewActivity;
import br.com.belverex.cinepolis.view.view.fragments.ProgramacaoFilmeFragment;
import br.com.belverex.cinepolis.view.view.fragments.SinopseFilmeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The film screen with its showtimes and synopsis (J9 to J11), the web view (J12) and the promotions (J8). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Dispositivo.GeocoderConhecido.class)
public class FilmeTest {

    /**
     * The Robolectric application whose started-activity queue, package manager and system
     * services the tests inspect and alter.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private ConnectivityManager rede;
    private NetworkInfo conectada;

    @Before
    public void carrega() throws Exception {
        Dispositivo.abreHome("home");
        // Drops the activities started while opening the home, so the first getNextStartedActivity
        // in a test returns only what that test triggered.
        shadowOf(app).clearNextStartedActivities();
        rede = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Captured before any test clears the network, so the retry test can hand the same
        // NetworkInfo back.
        conectada = rede.getActiveNetworkInfo();
    }

    private Filme filme(int codigo) {
        // Tests that change a film's fields fetch it here first and change only the returned
        // object before opening the screen.
        return new DB_Filmes(app).selectByCodigo(codigo);
    }

    private FilmeActivity abreFilme(Filme filme) {
        // setup runs create, start and resume, so both tabs and their fragments exist when this
        // returns; the film travels as the "filme" extra.
        return Robolectric.buildActivity(FilmeActivity.class, new Intent(app, FilmeActivity.class).putExtra("filme", filme)).setup().get();
    }

    /**
     * Returns the first attached fragment of the given class; if none matches, it throws
     * AssertionError naming the class, so a missing tab fails with a readable message.
     */
    private static <T extends Fragment> T aba(FilmeActivity a, Class<T> tipo) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (tipo.isInstance(f)) return tipo.cast(f);
        }
        throw new AssertionError(tipo.getSimpleName());
    }

    @Test
    public void telaDoFilmeComTabsTrailerEVolta() throws Exception {
        FilmeActivity a = abreFilme(filme(101));
        assertEquals("A Última Estrela", ((CollapsingToolbarLayout) a.findViewById(R.id.collapsing_toolbar)).getTitle().toString());
        TabLayout tabs = a.findViewById(R.id.tab_layout);
        assertEquals("HORÁRIOS", tabs.getTabAt(0).getText().toString());
        assertEquals("SINOPSE", tabs.getTabAt(1).getText().toString());
        // Selecting the second tab must move the ViewPager to page 1.
        tabs.getTabAt(1).select();
        assertEquals(1, ((ViewPager) a.findViewById(R.id.pager)).getCurrentItem());

        View play = a.findViewById(R.id.btnPlay);
        assertEquals(View.VISIBLE, play.getVisibility());
        // Activity checks are still off here, so the vnd.youtube intent is recorded as started
        // even though nothing handles it.
        play.performClick();
        assertEquals(Uri.parse("vnd.youtube:ultimaEstr1"), shadowOf(app).getNextStartedActivity().getData());

        // without the YouTube app the web address opens
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=ultimaEstr1"));
        ResolveInfo navegador = new ResolveInfo();
        navegador.activityInfo = new ActivityInfo();
        navegador.activityInfo.packageName = "navegador";
        navegador.activityInfo.name = "Navegador";
        // A browser is registered for the web address only, and checkActivities(true) then makes
        // the vnd.youtube intent unresolvable, which sends the next click to the web fallback.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, navegador);
        shadowOf(app).checkActivities(true);
        play.performClick();
        assertEquals(web.getData(), shadowOf(app).getNextStartedActivity().getData());

        // With no active network, the click shows the toast instead of starting any activity.
        shadowOf(rede).setActiveNetworkInfo(null);
        play.performClick();
        assertEquals("Erro ao carregar vídeo, verifique a conexão com a Internet.", ShadowToast.getTextOfLatestToast());

        // Back does not just finish: it starts MainActivity with the home tab named in
        // fragSelecionado.
        a.onBackPressed();
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("home", home.getStringExtra("fragSelecionado"));

        Filme semTrailer = filme(102);
        // An empty link hides the play button as INVISIBLE (not GONE), so it keeps its place in
        // the layout.
        semTrailer.setLink_youtube("");
        assertEquals(View.INVISIBLE, abreFilme(semTrailer).findViewById(R.id.btnPlay).getVisibility());
    }

    /** Lays the list out and reads each row: cinema and distance, [session type], time (x: disabled). */
    private static List<String> linhas(RecyclerView rv) {
        // Measuring and laying out into a 1000 by 8000 box gives every row a view holder; without
        // it findViewHolderForAdapterPosition returns null for rows that were never laid out. Rows
        // are told apart by shape: a bare TextView is a showtime, a row with txtTipo is a session
        // type, anything else is a cinema header.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 8000);
        List<String> linhas = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View item = rv.findViewHolderForAdapterPosition(i).itemView;
            if (item instanceof TextView) {
                linhas.add(((TextView) item).getText() + (item.isEnabled() ? "" : "x"));
            } else if (item.findViewById(R.id.txtTipo) != null) {
                linhas.add("[" + ((TextView) item.findViewById(R.id.txtTipo)).getText() + "]");
            } else {
                linhas.add(((TextView) item.findViewById(R.id.txtNomeCinema)).getText() + " "
                        + ((TextView) item.findViewById(R.id.txtDistancia)).getText());
            }
        }
        return linhas;
    }

    @Test
    public void horariosPorCidadeEDataComCinemasTiposESessoes() throws Exception {
        FilmeActivity a = abreFilme(filme(101));
        View v = aba(a, ProgramacaoFilmeFragment.class).getView();
        RecyclerView rv = v.findViewById(R.id.rvProg);
        // The adapter is set only after the background load, so reading rows earlier would see no
        // adapter.
        Dispositivo.espera(() -> rv.getAdapter() != null);
        Spinner cidades = v.findViewById(R.id.spCidades);
        assertEquals(2, cidades.getCount());
        // Two cities are offered and the user's city is preselected.
        assertEquals("São Paulo - SP", ((TextView) cidades.getSelectedView()).getText().toString());
        assertEquals(3, ((Spinner) v.findViewById(R.id.spDatas)).getCount());

        // In the assertion below, the regex strips the x only from times 15:00 to 22:30 that end
        // in :00 or :30, so the result does not depend on the clock. For example at 19:00,
        // "15:00x" and "18:00x" lose the x and "21:30" is unchanged. "00:00x" does not match the
        // pattern, so it must stay disabled, and "23:59" must always come out enabled.
        List<String> linhas = linhas(rv);
        // today: the 00:00 session is past, so its button is disabled (x), and 23:59 is not; the
        // others depend on the hour
        assertEquals("[Cinema Paulista 2,6 km, [2D LEG], 00:00x, 15:00, 21:30, [ 3D LEG], 18:00, 23:59, "
                + "Cinema Tatuapé 6,0 km, [3D DUB], 16:30, 22:00, Barra Cine 339,4 km, [ 3D DUB], 17:00, 21:00]",
                linhas.toString().replaceAll("(1[5-9]|2[0-2]):(00|30)x", "$1:$2"));
        // a new bind, as after scrolling back, shows the same rows
        rv.getAdapter().notifyDataSetChanged();
        // Rebinding every holder must give identical rows, so a disabled flag set on one holder
        // does not stick when that holder is reused for another time.
        assertEquals(linhas, linhas(rv));

        // Counting from 0, position 7 is the 23:59 showtime of the first cinema. Its URL must
        // carry cinema 201, film 101, today and 2359.
        rv.findViewHolderForAdapterPosition(7).itemView.performClick();
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
        // Today is taken in the America/Sao_Paulo zone and formatted as BASIC_ISO_DATE (yyyyMMdd),
        // so the expected fragment does not depend on the machine's zone.
        String hoje = LocalDate.now(ZoneId.of("America/Sao_Paulo")).format(DateTimeFormatter.BASIC_ISO_DATE);
        assertTrue(web.getStringExtra("url"), web.getStringExtra("url").contains("#/adicionar/201-101-" + hoje + "2359/"));

        // Position 8 is the second cinema's header, and tapping it opens that cinema's detail with
        // code 202.
        rv.findViewHolderForAdapterPosition(8).itemView.performClick();
        Intent cinema = shadowOf(app).getNextStartedActivity();
        assertEquals(CinemasDetalhadoActivity.class.getName(), cinema.getComponent().getClassName());
        assertEquals(202, cinema.getIntExtra("cod_cinema", 0));

        // the day after tomorrow: no session at the second cinema
        ((Spinner) v.findViewById(R.id.spDatas)).setSelection(2);
        // 16 rows minus the second cinema's four (header, one type, two times) leaves 12.
        Dispositivo.espera(() -> rv.getAdapter().getItemCount() == 12);
        assertEquals(12, rv.getAdapter().getItemCount());
    }

    @Test
    public void semDatasMostraOAvisoESemConexaoOBotaoDeNovaTentativa() throws Exception {
        // Film 105 has no dates in the preselected city, so the notice shows and the date spinner
        // is INVISIBLE.
        View v = aba(abreFilme(filme(105)), ProgramacaoFilmeFragment.class).getView();
        Dispositivo.espera(() -> v.findViewById(R.id.txtAvisoProgIndisponivel).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, v.findViewById(R.id.txtAvisoProgIndisponivel).getVisibility());
        assertEquals(View.INVISIBLE, v.findViewById(R.id.spDatas).getVisibility());
        ((Spinner) v.findViewById(R.id.spCidades)).setSelection(0);
        // After choosing the city at position 0, that city's two dates must load.
        Spinner datasNoRio = v.findViewById(R.id.spDatas);
        Dispositivo.espera(() -> datasNoRio.getCount() == 2);
        assertEquals(2, datasNoRio.getCount());

        // The network is cut before the screen opens, so the first load fails at once with the
        // toast and shows the retry button.
        shadowOf(rede).setActiveNetworkInfo(null);
        View off = aba(abreFilme(filme(101)), ProgramacaoFilmeFragment.class).getView();
        assertEquals("Erro ao carregar filme, verifique a conexão com a Internet.", ShadowToast.getTextOfLatestToast());
        View retry = off.findViewById(R.id.btnTentarNovamente);
        assertEquals(View.VISIBLE, retry.getVisibility());

        shadowOf(rede).setActiveNetworkInfo(conectada);
        // With the network back, retry loads the three dates and hides itself again.
        retry.performClick();
        Spinner datas = off.findViewById(R.id.spDatas);
        Dispositivo.espera(() -> datas.getCount() == 3);
        assertEquals(3, datas.getCount());
        assertEquals(View.INVISIBLE, retry.getVisibility());

        // another day's sessions can't be had: the notice, not the last day's sessions
        RecyclerView rv = off.findViewById(R.id.rvProg);
        Dispositivo.espera(() -> rv.getAdapter() != null);
        // Points the web service at a port the test expects to refuse connections, so loading
        // another day fails. The adapter must then be removed and the notice shown, rather than
        // the previous day's rows being kept.
        System.setProperty("webservice.url", "http://127.0.0.1:1");
        datas.setSelection(1);
        Dispositivo.espera(() -> rv.getAdapter() == null);
        assertEquals(View.VISIBLE, off.findViewById(R.id.txtAvisoProgIndisponivel).getVisibility());
    }

    @Test
    public void saindoDaTelaAntesDosHorariosChegaremNadaQuebra() throws Exception {
        // The controller is kept, not just the activity, so the test can drive pause, stop and
        // destroy itself.
        ActivityController<FilmeActivity> tela = Robolectric.buildActivity(FilmeActivity.class,
                new Intent(app, FilmeActivity.class).putExtra("filme", filme(101))).setup();
        View v = aba(tela.get(), ProgramacaoFilmeFragment.class).getView();
        Dispositivo.espera(() -> ((RecyclerView) v.findViewById(R.id.rvProg)).getAdapter() != null);
        // ServerSocket(0) binds any free port and plays a slow server: it accepts the request but
        // answers only after the screen is gone. The 10 s timeout makes accept fail instead of
        // hanging when no request arrives.
        try (ServerSocket lento = new ServerSocket(0)) {
            lento.setSoTimeout(10000);
            System.setProperty("webservice.url", "http://127.0.0.1:" + lento.getLocalPort());
            ((Spinner) v.findViewById(R.id.spDatas)).setSelection(1);
            // Running the main looper lets the spinner's selection listener fire and start the
            // request that accept waits for.
            shadowOf(Looper.getMainLooper()).idle();
            try (Socket pedido = lento.accept()) {
                // the sessions are on their way when the user leaves
                tela.pause().stop().destroy();
                // A minimal HTTP/1.0 reply with an empty JSON array body; closing the socket at
                // the end of the try ends the response.
                pedido.getOutputStream().write("HTTP/1.0 200 OK\r\n\r\n[]".getBytes(StandardCharsets.US_ASCII));
            }
        }
        ThreadPoolExecutor tarefas = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // The test ends only once no AsyncTask is running, so handling of the late reply after
        // destroy happens inside this test.
        Dispositivo.espera(() -> tarefas.getActiveCount() == 0);
    }

    @Test
    public void sinopseEscondeOsCamposVazios() throws Exception {
        Filme f = filme(103);
        f.setDuracao("");
        f.setGenero("");
        f.setCensura("");
        f.setSinopse("");
        f.setElenco("");
        f.setRoteiro("");
        View v = aba(abreFilme(f), SinopseFilmeFragment.class).getView();
        // With duration, genre and rating all empty, the whole first data card is GONE. Cast and
        // screenplay lose their titles too, while director and production stay filled.
        assertEquals(View.GONE, v.findViewById(R.id.cv_dados_filme1).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.txtAtores).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.txtAtoresTitle).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.txtRoteiroTitle).getVisibility());
        assertEquals("Karen Alves", ((TextView) v.findViewById(R.id.txtDiretor)).getText().toString());
        assertEquals("Casa Animada", ((TextView) v.findViewById(R.id.txtProducao)).getText().toString());

        // With only the duration empty, the first card stays visible and just the duration icon is
        // GONE.
        Filme cheio = filme(103);
        cheio.setDuracao("");
        View v2 = aba(abreFilme(cheio), SinopseFilmeFragment.class).getView();
        assertEquals(View.VISIBLE, v2.findViewById(R.id.cv_dados_filme1).getVisibility());
        assertEquals(View.GONE, v2.findViewById(R.id.imgDuracao).getVisibility());
        assertEquals("Animação", ((TextView) v2.findViewById(R.id.txtGenero)).getText().toString());
        assertEquals(View.VISIBLE, v2.findViewById(R.id.cv_dados_filme2).getVisibility());
    }

    @Test
    public void webviewAbreOLinkEAsSalasEspeciaisRecebemOParametroDoApp() {
        // The first link must load unchanged, while the second must be loaded with "?app=true"
        // appended, as abertos lists side by side.
        String[] links = {"https://checkout.cinema-app.example/sessao/1", "http://www.rede-cinemas.example/imax.html"};
        String[] abertos = {"https://checkout.cinema-app.example/sessao/1", "http://www.rede-cinemas.example/imax.html?app=true"};
        for (int i = 0; i < links.length; i++) {
            WebviewActivity w = Robolectric.buildActivity(WebviewActivity.class,
                    new Intent(app, WebviewActivity.class).putExtra("url", links[i])).setup().get();
            // getLastLoadedUrl reads the URL the WebView's loadUrl received.
            assertEquals(abertos[i], shadowOf((WebView) w.findViewById(R.id.webview)).getLastLoadedUrl());
        }
    }

    @Test
    public void promocoesListadasAbremODetalheEVoltam() throws Exception {
        // Opening the home with the promocoes extra shows the promotion list, which must hold two
        // items.
        MainActivity main = Dispositivo.abreHome("promocoes");
        RecyclerView rv = main.findViewById(R.id.rv_cinemas);
        assertEquals(2, rv.getAdapter().getItemCount());
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        // The second row must open the detail for promotion code 2.
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals(PromocaoDetalhadaActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(2, i.getIntExtra("cod_promo", 0));

        PromocaoDetalhadaActivity p = Robolectric.buildActivity(PromocaoDetalhadaActivity.class, i).setup().get();
        assertEquals("Combo pipoca", ((TextView) p.findViewById(R.id.txtTitulo)).getText().toString());
        // The image carries the transition name "imgPromo" used for the shared-element transition.
        assertEquals("imgPromo", p.findViewById(R.id.imgPromo).getTransitionName());
        // The promotion text is loaded as HTML through loadDataWithBaseURL, so its body is read
        // from the shadow's last call.
        String html = shadowOf((WebView) p.findViewById(R.id.wvTexto)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("Pipoca grande e refrigerante com 20% de desconto."));
        // Back returns to MainActivity on the promocoes tab, not the home tab.
        p.onBackPressed();
        assertEquals("promocoes", shadowOf(app).getNextStartedActivity().getStringExtra("fragSelecionado"));
    }
}
