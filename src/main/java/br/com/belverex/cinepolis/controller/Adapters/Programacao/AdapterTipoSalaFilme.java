/*
 * Lists session types for one cinema and film, one row per Programacao, each showing its
 * tipo_sessao in the lv_horarios layout. While binding a row, it also queries DB_Programacao for
 * the sessions matching that row's cinema, film, session type, subtitle type and the date given at
 * construction. The result goes into the sessoes field, which the next bind overwrites.
 */
package br.com.belverex.cinepolis.controller.Adapters.Programacao;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.com.belverex.cinepolis.R;
import br.com.belverex.cinepolis.controller.Database.DB_Programacao;
import br.com.belverex.cinepolis.model.Programacao;

import java.util.ArrayList;

public class AdapterTipoSalaFilme extends BaseAdapter {
    private Context c;
    private ArrayList<Programacao> programacao;
    private ArrayList<Programacao> sessoes;
    /**
     * Date text passed on by the creating adapter and reused unchanged in every query.
     */
    private String data;
    private DB_Programacao db_programacao;
    public AdapterTipoSalaFilme(Context c, ArrayList<Programacao> prog, String data){
        this.c = c;
        programacao = prog;
        this.data = data;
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

        // Only a null convertView inflates a new row; a recycled one has its label replaced.
        if(convertView == null){
            convertView = LayoutInflater.from(c).inflate(R.layout.lv_horarios, parent, false);
        }

        // This local shadows the list field of the same name, which is read through
        // this.programacao.
        Programacao programacao = this.programacao.get(position);

        TextView txtTipoSala = convertView.findViewById(R.id.txtVersao);

        txtTipoSala.setText(programacao.getTipo_sessao());

        db_programacao = new DB_Programacao(c);
        // A new DB_Programacao is created per row, and the integer codes are made into strings
        // with "" for the query.
        sessoes = db_programacao.selectSessoesByLegenda(""+programacao.getCod_cinema(), ""+programacao.getCod_filme(), programacao.getTipo_sessao(), data, programacao.getTipo_legenda());

        return convertView;
    }
}
