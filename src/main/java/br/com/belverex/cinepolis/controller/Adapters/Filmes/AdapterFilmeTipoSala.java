/*
 * Renders one row per room type and language version of a film at one cinema, nested inside
 * AdapterFilmeProg's cards. Each row turns the language code into a label and shows a 3D marker
 * and an optional room logo from SalasEspeciaisList. It then queries DB_Programacao_Por_Filme for
 * the sessions matching the row's cinema, session type, language code and date. Those sessions
 * feed a new AdapterHorarios in an expanded grid of time buttons, so each getView call runs one
 * database query.
 */
package br.com.belverex.cinepolis.controller.Adapters.Filmes;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.belverex.cinepolis.R;
import br.com.belverex.cinepolis.controller.Database.DB_Programacao_Por_Filme;
import br.com.belverex.cinepolis.controller.ExpandableHeightGridView;
import br.com.belverex.cinepolis.model.Filme.ProgramacaoPorFilme;
import br.com.belverex.cinepolis.model.SalasEspeciaisList;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AdapterFilmeTipoSala extends BaseAdapter {

    private Context c;
    private ArrayList<ProgramacaoPorFilme> programacao;
    private DB_Programacao_Por_Filme db_programacao;
    /**
     * The date string from AdapterFilmeProg, used only as the date filter of the session query.
     */
    private String data;
    private ArrayList<ProgramacaoPorFilme> sessoes;
    private ArrayList<ProgramacaoPorFilme> tipo_legenda;
    public AdapterFilmeTipoSala(Context c, ArrayList<ProgramacaoPorFilme> programacao, String data) {
        this.c = c;
        this.programacao = programacao;
        this.data = data;
        db_programacao = new DB_Programacao_Por_Filme(c);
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
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(c).inflate(R.layout.filme_lv_item_tipo_sala, parent, false);
        }

        final ProgramacaoPorFilme model = programacao.get(position);

        ImageView imgTipoSala = convertView.findViewById(R.id.imgTipoSala);
        TextView txtVersaoFilme = convertView.findViewById(R.id.txtVersaoFilme);
        TextView txtDadoSala = convertView.findViewById(R.id.txtDadoSala);

        // Grid that holds the session time buttons; it gets a new adapter each time the row is
        // bound.
        ExpandableHeightGridView exgvHorarios = convertView.findViewById(R.id.exgv_horarios);

        // Codes that match no case leave the label empty, so the version text is blanked rather
        // than kept from a recycled row.
        String legenda = "";
        String tipo = model.getTipo_legenda();
        // A switch on a String throws NullPointerException if getTipo_legenda() returns null.
        switch (tipo){
            case "D":
                legenda = "DUB";
                break;
            case "L":
                legenda = "LEG";
                break;
            case "N":
                legenda = "NAC";
                break;
            // Codes with the SA_ prefix map to the same DUB, LEG or NAC suffix, placed under the
            // SESSÃO AZUL label.
            case "SA_D":
                legenda = "SESSÃO AZUL - DUB";
                break;
            case "SA_L":
                legenda = "SESSÃO AZUL - LEG";
                break;
            case "SA_N":
                legenda = "SESSÃO AZUL - NAC";
        }



        Log.d("sala/cine",model.getSala()+"_"+model.getCod_cinema());
            String tipo_sessao = model.getTipo_sessao();
            // The room logo is looked up with the "3D " prefix removed, so "3D X" is looked up as
            // "X". Empty means the room type has no logo, and the image stays hidden.
            String logo = SalasEspeciaisList.getLogoSala(tipo_sessao.replace("3D ", ""));

            // For 3D sessions the "3D" marker is shown.
            if(tipo_sessao.contains("3D")){
                txtDadoSala.setVisibility(View.VISIBLE);
                txtDadoSala.setText("3D");
                // The image is hidden first and shown again only when a logo exists, so a recycled
                // row does not keep an earlier logo visible.
                imgTipoSala.setVisibility(View.GONE);
                if(!logo.equals("")) {
                    imgTipoSala.setVisibility(View.VISIBLE);
                    Picasso.with(c).load(logo).into(imgTipoSala);
                }
            }else if(tipo_sessao.contains("2D") || tipo_sessao.contains("Normal")){
                txtDadoSala.setVisibility(View.GONE);
                imgTipoSala.setVisibility(View.GONE);
                if(!logo.equals("")) {
                    imgTipoSala.setVisibility(View.VISIBLE);
                    Picasso.with(c).load(logo).into(imgTipoSala);
                }
            }


        txtVersaoFilme.setText(legenda);
        // The query uses the row's raw tipo_legenda code, not the display label built above.
        sessoes = db_programacao.selectSessoes(model.getCod_cinema()+"",model.getTipo_sessao(),model.getTipo_legenda(),data);
        AdapterHorarios ah = new AdapterHorarios(c,sessoes);
        exgvHorarios.setAdapter(ah);
        exgvHorarios.setExpanded(true);
        ah.notifyDataSetChanged();

        return convertView;
    }
}
