/*
 * Builds ListView rows for a list of Programacao entries, each showing a film poster and title.
 * getView reuses the row it is passed when there is one, looks the film up in DB_Filmes by the
 * entry's film code, and builds a poster URL from that film's code for Picasso to load into the
 * row. Tapping the poster only writes a log entry.
 */
package br.com.belverex.cinepolis.controller.Adapters.Programacao;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.belverex.cinepolis.R;
import br.com.belverex.cinepolis.controller.Database.DB_Filmes;
import br.com.belverex.cinepolis.controller.Database.DB_Programacao;
import br.com.belverex.cinepolis.controller.ExpandableHeightListView;
import br.com.belverex.cinepolis.model.Filme.Filme;
import br.com.belverex.cinepolis.model.Programacao;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AdapterProgramacao extends BaseAdapter {
    private Context c;
    private ArrayList<Programacao> programacao;
    private DB_Programacao db_programacao;
    private ArrayList<Programacao> prog_filme;
    private Filme filme;
    private DB_Filmes db_filmes;

    public AdapterProgramacao(Context c, ArrayList<Programacao> prog){
        this.c = c;
        this.programacao = prog;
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A null convertView is the only case that inflates lv_programacao; otherwise the recycled
        // row is rebound in place.
        if(convertView == null){
            convertView = LayoutInflater.from(c).inflate(R.layout.lv_programacao, parent, false);
        }

        // This local shadows the list field of the same name, which the line reads through
        // this.programacao.
        Programacao programacao = this.programacao.get(position);
        ImageView imgCartaz = convertView.findViewById(R.id.imgCartaz);
        TextView txtTitulo = convertView.findViewById(R.id.txtTitulo);
        ExpandableHeightListView lv_TipoSala = convertView.findViewById(R.id.lv_horarios);

        db_programacao = new DB_Programacao(c);
        Log.w("prog_filme", programacao.getCod_cinema()+"__"+programacao.getCod_filme());

        int cod_filme = programacao.getCod_filme();

        //Obter dados do filme a partir do cod_filme
        db_filmes = new DB_Filmes(c);
        // The film is read from the local database on every getView call; nothing is cached
        // between rows.
        filme = db_filmes.selectByCodigo(cod_filme);

        Log.e("codigo_filme", ""+cod_filme);

        // The poster address comes from the code of the film returned by the database, not
        // directly from the schedule entry.
        final String foto = "https://www.claquete.com/fotos/filmes/poster/"+filme.getCodigo()+"_grande.jpg";
        // Both callbacks only affect logging: success does nothing, and a failure writes a
        // warning.
        Picasso.with(c).load(foto).into(imgCartaz, new Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError() {
                Log.w("deu ruim", "vish");
            }
        });

        txtTitulo.setText(filme.getNome());
        Log.e("titulo", filme.getNome());

        // The listener only logs the tap and starts no screen.
        imgCartaz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.w("click img","clicou cartaz");
            }
        });

        return convertView;
    }
}
