/*
 * Lists one row per room and language combination of a film on a given date, with the film's
 * showtimes nested in each row. getView turns the language code into a version label and shows
 * either a 3D tag or a room logo. It then queries the local database for the matching sessions and
 * hands them to an AdapterHorariosCinema in the row's grid. The `sessoes` field is shared by all
 * rows and is overwritten on every getView call.
 */
package br.com.belverex.cinepolis.controller.Adapters.Cinemas;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.belverex.cinepolis.R;
import br.com.belverex.cinepolis.controller.Database.DB_Programacao_Por_Cinema;
import br.com.belverex.cinepolis.controller.ExpandableHeightGridView;
import br.com.belverex.cinepolis.model.ProgramacaoPorCinema;
import br.com.belverex.cinepolis.model.SalasEspeciaisList;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AdapterCinemaTipoSala extends BaseAdapter {

    private Context c;
    private ArrayList<ProgramacaoPorCinema> programacao, sessoes, tipo_legenda;
    private DB_Programacao_Por_Cinema db_programacao;
    private String data;

    /**
     * The list is kept by reference, so changes to it show after notifyDataSetChanged. One
     * database helper is created here and reused by every getView call.
     */
    public AdapterCinemaTipoSala(Context c, ArrayList<ProgramacaoPorCinema> programacao, String data){
        this.c = c;
        this.programacao = programacao;
        this.data = data;
        db_programacao = new DB_Programacao_Por_Cinema(c);
    }

    @Override
    public int getCount() {
        return programacao.size();
    }

    @Override
    public Object getItem(int position) {
        return programacao.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids are not stable across changes to the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        // A recycled row is reused as is, so every branch below must set visibility explicitly or
        // values from an earlier row stay on screen.
        if (convertView == null){
            convertView = LayoutInflater.from(c).inflate(R.layout.filme_lv_item_tipo_sala, parent, false);
        }

        final ProgramacaoPorCinema prog_model = programacao.get(position);

        Log.d("tipo_recebido", prog_model.getTipo_legenda());

        ImageView imgTipoSala = convertView.findViewById(R.id.imgTipoSala);
        TextView txtVersaoFilme = convertView.findViewById(R.id.txtVersaoFilme);
        TextView txtDadoSala = convertView.findViewById(R.id.txtDadoSala);
        ExpandableHeightGridView exgvHorarios = convertView.findViewById(R.id.exgv_horarios);

        String tipo_sala = prog_model.getTipo_legenda();
        String versao_filme = "";
        String dados_sala = prog_model.getTipo_sessao();

        // A code outside these six cases leaves the label empty, and a null code throws
        // NullPointerException because a switch on a null String does. Example: "SA_L" becomes
        // "SESSÃO AZUL - LEG".
        switch (tipo_sala){
            case "N":
                versao_filme = "NAC";
                break;
            case "L":
                versao_filme = "LEG";
                break;
            case "D":
                versao_filme = "DUB";
                break;
            case "SA_D":
                versao_filme = "SESSÃO AZUL - DUB";
                break;
            case "SA_L":
                versao_filme = "SESSÃO AZUL - LEG";
                break;
            case "SA_N":
                versao_filme = "SESSÃO AZUL - NAC";
                break;
        }

        // The logo URL depends on the session type, not the language code; an empty result means
        // the room has no logo (see the check below).
        String imgTipoSalaURL = SalasEspeciaisList.getLogoSala(dados_sala);

        // Checks run in this order, so a type containing both 3D and 2D is shown as 3D. Views are
        // recycled, so a type matching none hides the 3D marker left by an earlier row.
        if (dados_sala.contains("3D")){
            txtDadoSala.setVisibility(View.VISIBLE);
            txtDadoSala.setText("3D");
        }
        else if (dados_sala.contains("2D")){
            txtDadoSala.setVisibility(View.GONE);
            imgTipoSala.setVisibility(View.GONE);
        }
        else if (dados_sala.contains("Normal")){
            txtDadoSala.setVisibility(View.GONE);
            imgTipoSala.setVisibility(View.GONE);
        }
        else {
            txtDadoSala.setVisibility(View.GONE);
        }

        // Runs after the 2D and Normal checks, so a logo found for those types still shows the
        // image, and a type without a logo hides it. getLogoSala must not return null here.
        if (!imgTipoSalaURL.equals("")){
            imgTipoSala.setVisibility(View.VISIBLE);
            Picasso.with(c).load(imgTipoSalaURL).into(imgTipoSala);
        } else {
            imgTipoSala.setVisibility(View.GONE);
        }


        txtVersaoFilme.setText(versao_filme);

        // Sessions are filtered by film code (turned into a String by concatenation), session
        // type, language code and the date given to this adapter. So each row lists only the times
        // for its own combination.
        sessoes = db_programacao.selectSessoes(prog_model.getCod_filme()+"", prog_model.getTipo_sessao(), prog_model.getTipo_legenda(), data);

        // A new child adapter is built on every bind, so a recycled row never keeps the times of
        // the row it replaced.
        AdapterHorariosCinema adapter = new AdapterHorariosCinema(c, sessoes);

        exgvHorarios.setAdapter(adapter);
        exgvHorarios.setExpanded(true);
        adapter.notifyDataSetChanged();

        return convertView;
    }
}
