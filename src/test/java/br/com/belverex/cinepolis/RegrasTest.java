/*
 * Unit-level checks of three rules behind the showtimes. Special-room logo URLs are found by room
 * name in the static SalasEspeciaisList. TipoSessao drops the room name from a session type.
 * AdapterProgramacaoPorFilme disables a showtime button only when that time has already passed
 * today. Each test builds its own input directly, without going through any screen.
 */
package br.com.belverex.cinepolis;

import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.FrameLayout;

import br.com.belverex.cinepolis.controller.Adapters.Filmes.AdapterProgramacaoPorFilme;
import br.com.belverex.cinepolis.model.Filme.Sessoes;
import br.com.belverex.cinepolis.model.Filme.TipoSessao;
import br.com.belverex.cinepolis.model.SalasEspeciais;
import br.com.belverex.cinepolis.model.SalasEspeciaisList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The rules the showtimes rest on: room logos, session-type labels, past sessions. */
@RunWith(RobolectricTestRunner.class)
public class RegrasTest {

    @Test
    public void logoDaSalaPeloNomeSemVersaoEIdiomaENenhumParaNomeVazio() {
        ArrayList<SalasEspeciais> salas = new ArrayList<>();
        salas.add(new SalasEspeciais("IMAX", "http://img.example/imax.png", " 20260110 "));
        salas.add(new SalasEspeciais("4DX", "http://img.example/4dx.png", "20260111"));
        // The rooms live in SalasEspeciaisList's static list, so this call sets what every later
        // lookup sees.
        SalasEspeciaisList.setListSalasEspeciais(salas);

        // The lookup ignores case and surrounding spaces and matches the room name at the start of
        // the session name. The result switches the scheme to https and appends "?" plus the
        // room's third field, trimmed of its spaces.
        assertEquals("https://img.example/imax.png?20260110", SalasEspeciaisList.getLogoSala(" imax 3d leg "));
        assertEquals("https://img.example/4dx.png?20260111", SalasEspeciaisList.getLogoSala("4DX 2D DUB"));
        // A name with no matching room, a plain session type, and an empty name all give an empty
        // string.
        assertEquals("", SalasEspeciaisList.getLogoSala("VIP 2D LEG"));
        assertEquals("", SalasEspeciaisList.getLogoSala("2D LEG"));
        assertEquals("", SalasEspeciaisList.getLogoSala(""));
    }

    @Test
    public void tipoDeSessaoPerdeONomeDaSalaEspecial() {
        TipoSessao t = new TipoSessao("imax 3D LEG", null);
        // Only the room name is removed and the leading space is kept, so "imax 3D LEG" becomes "
        // 3D LEG". This is the form the showtime list shows as "[ 3D LEG]".
        t.removeTextoSalaEspecial();
        assertEquals(" 3D LEG", t.getTIPO_SESSAO());
        // A two-word room name is removed whole in the same way.
        t.setTIPO_SESSAO("MACRO XE 2D DUB");
        t.removeTextoSalaEspecial();
        assertEquals(" 2D DUB", t.getTIPO_SESSAO());
    }

    /** Binds each showtime of one session list and tells which buttons are enabled. */
    private static List<Boolean> habilitados(String data) {
        // One session list with a 00:00 and a 23:59 time; the other two lists run parallel to the
        // times, one entry each.
        Sessoes s = new Sessoes(new ArrayList<>(Arrays.asList("00:00", "23:59")),
                new ArrayList<>(Arrays.asList("a", "b")), new ArrayList<>(Arrays.asList("1", "1")));
        AdapterProgramacaoPorFilme adapter = new AdapterProgramacaoPorFilme(RuntimeEnvironment.getApplication(), data,
                new ArrayList<Object>(Arrays.asList(s, s)));
        FrameLayout pai = new FrameLayout(RuntimeEnvironment.getApplication());
        List<Boolean> l = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            // Each holder is created with TYPE_PROGRAMACAO and bound at position i, and the
            // enabled state of its btnHorario is recorded.
            RecyclerView.ViewHolder h = adapter.onCreateViewHolder(pai, AdapterProgramacaoPorFilme.TYPE_PROGRAMACAO);
            adapter.onBindViewHolder(h, i);
            l.add(((Button) h.itemView.findViewById(R.id.btnHorario)).isEnabled());
        }
        return l;
    }

    @Test
    public void sessaoPassadaSoDeHojeFicaDesabilitada() {
        // The date is today in the America/Sao_Paulo zone, in yyyy-MM-dd form. Today, 00:00 has
        // passed and 23:59 has not; tomorrow both stay enabled.
        LocalDate hoje = LocalDate.now(ZoneId.of("America/Sao_Paulo"));
        assertEquals("[false, true]", habilitados(hoje.toString()).toString());
        assertEquals("[true, true]", habilitados(hoje.plusDays(1).toString()).toString());
    }
}
