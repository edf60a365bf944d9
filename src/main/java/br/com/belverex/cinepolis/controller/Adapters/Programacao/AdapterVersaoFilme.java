/*
 * Lists session versions for one cinema and film, one row per Programacao, each labelled with its
 * tipo_sessao in the lv_horarios layout. While binding, it queries DB_Programacao for the sessions
 * with that row's cinema, film and session type on the date given at construction. Unlike
 * AdapterTipoSalaFilme, the query does not filter by subtitle type. The result is stored in the
 * sessoes field and replaced on each bind.
 */
package br.com.belverex.cinepolis.controller.Adapters.Programacao;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.com.belverex.cinepolis.R;
import br.com.belverex.cinepolis.controller.Database.DB_Programacao;
import br.com.belverex.cinepolis.model.Programacao;

import java.util.ArrayList;

public class AdapterVersaoFilme extends BaseAdapter {
    private Context c;
    private ArrayList<Programacao> programacao;
    private ArrayList<Programacao> sessoes;
    /**
     * Selected date as text, held from construction and reused in each row's query.
     */
    private String data;
    private DB_Programacao db_programacao;

    public AdapterVersaoFilme(Context c, ArrayList<Programacao> prog, String data){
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

        // A recycled row is reused as is, and only its label text is replaced.
        if(convertView == null){
            convertView = LayoutInflater.from(c).inflate(R.layout.lv_horarios, parent, false);
        }

        Programacao programacao = this.programacao.get(position);
        TextView txtVersao = convertView.findViewById(R.id.txtVersao);
        txtVersao.setText(programacao.getTipo_sessao());

        db_programacao = new DB_Programacao(c);
        // The log tag joins cinema code, film code and session type with no separator.
        Log.w("sessoes", ""+programacao.getCod_cinema()+programacao.getCod_filme()+programacao.getTipo_sessao());
        // The codes are turned into strings with "" before being passed to selectSessoesByTipo
        // together with the stored date.
        sessoes = db_programacao.selectSessoesByTipo(""+programacao.getCod_cinema(), ""+programacao.getCod_filme(), programacao.getTipo_sessao(), data);

        return convertView;
    }
}
