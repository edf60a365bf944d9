/*
 * Checks the cinemas tab and a cinema's detail screen under Robolectric, with the app fed by the
 * webservice stub through Dispositivo. Each test starts from Dispositivo's helpers, which reset
 * the location, answer the permission request and open the home. Lists are forced through measure
 * and layout so their view holders exist and can be read. The tests compare shown texts, whether
 * showtimes are enabled, and the intents that clicks start.
 */
package br.com.belverex.cinepolis;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.belverex.cinepolis.controller.Database.DB_Cinemas;
import br.com.belverex.cinepolis.model.Cinema;
import br.com.belverex.cinepolis.model.Filme.Filme;
import br.com.belverex.cinepolis.view.view.activity.CinemasDetalhadoActivity;
import br.com.belverex.cinepolis.view.view.activity.FilmeActivity;
import br.com.belverex.cinepolis.view.view.activity.MainActivity;
import br.com.belverex.cinepolis.view.view.activity.WebviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The cinemas tab (J6) and a cinema's detail screen (J7), on the stand-in's data. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Dispositivo.GeocoderConhecido.class)
public class CinemasTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static List<String> cartoes(RecyclerView rv) {
        // Laying out at 1000 by 4000 pixels binds every card. findViewHolderForAdapterPosition
        // returns null for a position not laid out, so a list taller than that would throw here.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 4000);
        List<String> l = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View card = rv.findViewHolderForAdapterPosition(i).itemView;
            TextView distancia = card.findViewById(R.id.txtDistancia);
            // A hidden distance leaves just the name; a visible one is appended after a space.
            l.add(((TextView) card.findViewById(R.id.txtNomeCinema)).getText()
                    + (distancia.getVisibility() == View.VISIBLE ? " " + distancia.getText() : ""));
        }
        return l;
    }

    @Test
    public void listaPorPosicaoComLocalEPorNomeSemLocal() throws Exception {
        MainActivity main = Dispositivo.abreHome("cinemas");
        RecyclerView rv = main.findViewById(R.id.rv_cinemas);
        // With the São Paulo location every card shows its distance, and the expected order runs
        // nearest first.
        assertEquals("[Cinema Paulista 2,6 km, Cinema Tatuapé 6,0 km, Barra Cine 339,4 km]", cartoes(rv).toString());

        // The second card, Cinema Tatuapé, must open the detail screen with code 202.
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detalhe = shadowOf(app).getNextStartedActivity();
        assertEquals(CinemasDetalhadoActivity.class.getName(), detalhe.getComponent().getClassName());
        assertEquals(202, detalhe.getIntExtra("cod_cinema", 0));

        // Runs the start again with the permission denied. proximaTela waits until the permission
        // screen moves on, and its intent is dropped because the home is built with a new one.
        Dispositivo.proximaTela(Dispositivo.abreApp(false, -23.5505, -46.6333, "São Paulo"));
        MainActivity semLocal = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("fragSelecionado", "cinemas")).setup().get();
        // Without a location no distance is visible and the cards come in name order.
        assertEquals("[Barra Cine, Cinema Paulista, Cinema Tatuapé]", cartoes(semLocal.findViewById(R.id.rv_cinemas)).toString());
    }

    @Test
    public void cinemaSemCepNemAvisoFicaSemEles() {
        DB_Cinemas db = new DB_Cinemas(app);
        for (int codigo = 1; codigo <= 2; codigo++) {
            Cinema cinema = new Cinema();
            cinema.setCodigo(codigo);
            cinema.setCodigoClaquete(900 + codigo);
            cinema.setNome("Cine " + codigo);
            cinema.setCidade("Santos");
            db.inserir(cinema);
        }
        // the second one is stored while the table already has a row
        Cinema guardado = db.selectCinemaByCodigo(902).get(0);
        assertEquals("Cine 2", guardado.getNome());
        // Fields never set must come back from the database as null, not as text.
        assertNull(guardado.getCep());
        assertNull(guardado.getAviso());
    }

    /** The first showtime of the first film's first session group: its label and whether it is enabled. */
    private static String primeiroHorario(RecyclerView rv) {
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 8000);
        // imgSala holds the card's session types. Each row and its showtimes grid are built
        // through their adapters with no recycled view, down to the first showtime TextView.
        ListView tipos = rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgSala);
        GridView horarios = tipos.getAdapter().getView(0, null, tipos).findViewById(R.id.exgv_horarios);
        TextView horario = (TextView) horarios.getAdapter().getView(0, null, horarios);
        return horario.getText() + " " + horario.isEnabled();
    }

    @Test
    public void detalheMostraOsFilmesDoDiaComTiposEHorarios() throws Exception {
        // Opening the home first starts the stub and the cinemas tab before the detail screen
        // reads cinema 201 from DB_Cinemas.
        Dispositivo.abreHome("cinemas");
        Intent intent = new Intent(app, CinemasDetalhadoActivity.class).putExtra("cod_cinema", 201).putExtra("distancia", "2,6 km");
        CinemasDetalhadoActivity detalhe = Robolectric.buildActivity(CinemasDetalhadoActivity.class, intent).setup().get();
        assertEquals("Cinema Paulista", ((TextView) detalhe.findViewById(R.id.txtNomeCinema)).getText().toString());
        assertEquals("Av. Paulista, 1000\nBela Vista", ((TextView) detalhe.findViewById(R.id.txtEndereco)).getText().toString());
        assertEquals("2,6 km", ((TextView) detalhe.findViewById(R.id.txtDistancia)).getText().toString());

        Spinner datas = detalhe.findViewById(R.id.spDatas);
        // The spinner fills only after the download's onPostExecute, so the test polls for it.
        Dispositivo.espera(() -> datas.getCount() > 0);
        assertEquals(3, datas.getCount());
        RecyclerView rv = detalhe.findViewById(R.id.rvProgramacao);
        Dispositivo.espera(() -> rv.getAdapter() != null);
        // today's 00:00 session has started: greyed out and disabled; tomorrow's is enabled
        assertEquals("00:00 false", primeiroHorario(rv));
        RecyclerView.Adapter<?> hoje = rv.getAdapter();
        datas.setSelection(1);
        // A new adapter instance shows that index 1 has been applied.
        Dispositivo.espera(() -> rv.getAdapter() != hoje);
        assertEquals("00:00 true", primeiroHorario(rv));

        // tomorrow: film 101 in 2D and IMAX 3D, film 102 Normal, film 103 in a blue session
        List<String> filmes = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View card = rv.findViewHolderForAdapterPosition(i).itemView;
            ListView tipos = card.findViewById(R.id.imgSala);
            StringBuilder s = new StringBuilder(((TextView) card.findViewById(R.id.txtTitulo)).getText());
            // Each type adds its label and its count of showtimes, e.g. "LEG 3" for a type with
            // three times.
            for (int t = 0; t < tipos.getAdapter().getCount(); t++) {
                View tipo = tipos.getAdapter().getView(t, null, tipos);
                GridView horarios = tipo.findViewById(R.id.exgv_horarios);
                s.append(" | ").append(((TextView) tipo.findViewById(R.id.txtVersaoFilme)).getText())
                        .append(" ").append(horarios.getAdapter().getCount());
            }
            filmes.add(s.toString());
        }
        assertEquals("[A Última Estrela | LEG 3 | LEG 2, Rota de Fuga | DUB 2, O Jardim Secreto | SESSÃO AZUL - DUB 1]", filmes.toString());

        View card = rv.findViewHolderForAdapterPosition(0).itemView;
        ListView tipos = card.findViewById(R.id.imgSala);
        GridView horarios = tipos.getAdapter().getView(0, null, tipos).findViewById(R.id.exgv_horarios);
        // The second showtime of the first film's first type must open WebviewActivity with a
        // checkout link whose path starts with cinema 201 and film 101.
        horarios.getAdapter().getView(1, null, horarios).performClick();
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(true, web.getStringExtra("url").startsWith("https://checkout.cinema-app.example/sessao/201-101-"));

        // The poster must open FilmeActivity with the film passed whole as a serialized Filme.
        card.findViewById(R.id.imgCartaz).performClick();
        Intent filme = shadowOf(app).getNextStartedActivity();
        assertEquals(FilmeActivity.class.getName(), filme.getComponent().getClassName());
        assertEquals("A Última Estrela", ((Filme) filme.getSerializableExtra("filme")).getNome());
    }
}
