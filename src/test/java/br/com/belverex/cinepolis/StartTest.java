/*
 * Runs the start screen PermissoesActivity through Dispositivo.abreApp, with or without location
 * permission, at fixed coordinates and a city name for the geocoder shadow. It then checks the
 * screen that opens next, the stored location and the rows the load wrote to each local table. The
 * @Before empties the static special-room list, so the count of 3 comes from this run's load, and
 * readies the web service through Dispositivo.webservice. A failed load is simulated by pointing
 * the webservice.url property at a refusing address.
 */
package br.com.belverex.cinepolis;

import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.belverex.cinepolis.controller.Database.DB_Cinemas;
import br.com.belverex.cinepolis.controller.Database.DB_Destaques;
import br.com.belverex.cinepolis.controller.Database.DB_DestaquesHomeSalasEspeciais;
import br.com.belverex.cinepolis.controller.Database.DB_Filmes;
import br.com.belverex.cinepolis.controller.Database.DB_Promocoes;
import br.com.belverex.cinepolis.controller.Database.DB_StatusFilmes;
import br.com.belverex.cinepolis.model.Cinema;
import br.com.belverex.cinepolis.model.DadosGeolocalizacao;
import br.com.belverex.cinepolis.model.SalasEspeciaisList;
import br.com.belverex.cinepolis.view.view.activity.MainActivity;
import br.com.belverex.cinepolis.view.view.activity.PermissoesActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The start (J1): PermissoesActivity loads the stand-in's data into the database and opens the home. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Dispositivo.GeocoderConhecido.class)
public class StartTest {

    @Before
    public void semSalasAnteriores() throws Exception {
        // SalasEspeciaisList keeps its rooms statically, so an earlier test's rooms would
        // otherwise remain.
        SalasEspeciaisList.setListSalasEspeciais(new ArrayList<>());
        Dispositivo.webservice();
    }

    private static Intent abre(boolean permite) throws Exception {
        // Passes the permission choice, latitude, longitude and the city the geocoder answers, and
        // returns the intent the start screen launches next.
        return Dispositivo.proximaTela(Dispositivo.abreApp(permite, -23.5505, -46.6333, "São Paulo"));
    }

    @Test
    public void comPermissaoGuardaLocalCidadeEDadosEAbreAHome() throws Exception {
        Intent home = abre(true);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("home", home.getStringExtra("fragSelecionado"));

        // The user's city is held both statically and in the state a new DadosGeolocalizacao reads
        // back; the latitude comes back as a string.
        assertTrue(DadosGeolocalizacao.getTem_local());
        assertEquals("São Paulo", DadosGeolocalizacao.getCidade_usuario());
        assertEquals("São Paulo", new DadosGeolocalizacao(RuntimeEnvironment.getApplication()).getCidade());
        assertEquals("-23.5505", new DadosGeolocalizacao(RuntimeEnvironment.getApplication()).getLatitude());

        android.content.Context c = RuntimeEnvironment.getApplication();
        // The load must fill every table: five films, five status groups, two promotions, three
        // highlights and three special rooms.
        assertEquals(5, new DB_Filmes(c).selectAll().size());
        assertEquals(5, new DB_StatusFilmes(c).selectStatusGroup().size());
        assertEquals(2, new DB_Promocoes(c).selectAll().size());
        assertEquals(3, new DB_Destaques(c).selectAll().size());
        // The special-room highlights point at film 105 in their third slot.
        assertEquals("105", new DB_DestaquesHomeSalasEspeciais(c).selectDestaques().get(0).getCodigo3());
        assertEquals(3, SalasEspeciaisList.getListSalasEspeciais().size());
        ArrayList<Cinema> cinemas = new DB_Cinemas(c).selectAll();
        // The first cinema carries its distance formatted with a decimal comma, the same "2,6 km"
        // the showtimes list prints.
        assertEquals("Cinema Paulista", cinemas.get(0).getNome());
        assertEquals("2,6 km", cinemas.get(0).getDistancia());
        assertEquals("Barra Cine", cinemas.get(2).getNome());
    }

    @Test
    public void enderecoSemCidadeAbreAHomeNaCidadePadrao() throws Exception {
        Intent home = Dispositivo.proximaTela(Dispositivo.abreApp(true, -23.5505, -46.6333, null));
        // A geocoder answer with no city leaves the user city empty, yet the home still preselects
        // "São Paulo - SP".
        assertEquals("", DadosGeolocalizacao.getCidade_usuario());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        assertEquals("São Paulo - SP", ((TextView) ((Spinner) main.findViewById(R.id.spCidade)).getSelectedView()).getText().toString());
    }

    @Test
    public void semPermissaoCarregaSemLocalEAbreAHome() throws Exception {
        Intent home = abre(false);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Without permission there is no location and no stored city; all three cinemas still
        // load, each with an empty distance.
        assertFalse(DadosGeolocalizacao.getTem_local());
        assertEquals("", new DadosGeolocalizacao(RuntimeEnvironment.getApplication()).getCidade());
        ArrayList<Cinema> cinemas = new DB_Cinemas(RuntimeEnvironment.getApplication()).selectAll();
        assertEquals(3, cinemas.size());
        assertEquals("", cinemas.get(0).getDistancia());
    }

    @Test
    public void falhaNaCargaMostraOAvisoENaoAbreAHome() throws Exception {
        // The load has nothing to reach, so the test waits for the toast. No next screen may open
        // and the films table must stay empty.
        System.setProperty("webservice.url", "http://127.0.0.1:1");
        PermissoesActivity permissoes = Dispositivo.abreApp(true, -23.5505, -46.6333, "São Paulo");
        Dispositivo.espera(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Erro ao carregar dados, verifique a conexão com a Internet.", ShadowToast.getTextOfLatestToast());
        assertNull(Dispositivo.proximaTela(permissoes));
        assertTrue(new DB_Filmes(RuntimeEnvironment.getApplication()).selectAll().isEmpty());
    }
}
