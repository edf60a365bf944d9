/*
 * Binds each Programacao entry to a RecyclerView row with the film's poster, its title and a
 * nested list of session types. For each bind, the film comes from DB_Filmes and the schedule rows
 * for that cinema, film and selected date from DB_Programacao. Those rows feed a new
 * AdapterTipoSalaFilme placed in the row's ExpandableHeightListView. The database helpers live in
 * adapter fields that MyViewHolder's constructor fills, and binding relies on them. RecyclerView
 * creates a holder before binding it, so these fields are set before the first bind runs.
 */
package br.com.belverex.cinepolis.controller.Adapters.Programacao;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class AdapterRVProgramacao extends RecyclerView.Adapter<AdapterRVProgramacao.MyViewHolder> {
    private Context c;
    private ArrayList<Programacao> prog;
    /**
     * Passed unchanged to both the database query and the nested adapter as the selected date.
     */
    private String data_selecionada;
    private DB_Programacao db_programacao;
    /**
     * Overwritten on every bind; each row's nested adapter receives the list current at that
     * moment.
     */
    private ArrayList<Programacao> prog_por_sala;
    private Filme filme;
    private DB_Filmes db_filmes;

    public AdapterRVProgramacao(Context c, ArrayList<Programacao> prog, String data){
        this.c = c;
        this.prog = prog;
        this.data_selecionada = data;
    }


    @Override
    public AdapterRVProgramacao.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.lv_programacao, parent, false);

        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(AdapterRVProgramacao.MyViewHolder holder, int position) {
        Programacao programacao = prog.get(position);
        // db_filmes is the helper assigned in MyViewHolder's constructor, not one created here.
        filme = db_filmes.selectByCodigo(programacao.getCod_filme());


        //busca a programacao do filme no cinema para a data selecionada
        prog_por_sala = db_programacao.selectByCinemaFilme(""+programacao.getCod_cinema(), ""+programacao.getCod_filme(),data_selecionada);

        // Integer codes are joined with "" into strings because selectByCinemaFilme takes text
        // arguments.
        Log.w("prog adapter", programacao.getCod_cinema()+"__"+programacao.getCod_filme());
        // A new nested adapter is built on every bind, so each row lists only its own cinema and
        // film entries.
        AdapterTipoSalaFilme lstSalas = new AdapterTipoSalaFilme(c, prog_por_sala, data_selecionada);
        holder.lv_TipoSala.setAdapter(lstSalas);
        holder.lv_TipoSala.setExpanded(true);
        lstSalas.notifyDataSetChanged();



        // The poster address is built from the code of the film loaded from the database, as in
        // AdapterProgramacao.
        final String foto = "https://www.claquete.com/fotos/filmes/poster/"+filme.getCodigo()+"_grande.jpg";
        Picasso.with(c).load(foto).into(holder.imgCartaz, new Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError() {
                Log.w("deu ruim", "vish");
            }
        });

        holder.txtTitulo.setText(filme.getNome());

        // With recycling turned off, RecyclerView does not reuse this holder for another position,
        // so its nested list and image stay tied to this entry.
        holder.setIsRecyclable(false);

    }

    @Override
    public int getItemCount() {
        return prog.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgCartaz;
        public TextView txtTitulo;
        public ExpandableHeightListView lv_TipoSala;

        /**
         * Each holder construction also replaces the adapter-wide db_filmes and db_programacao
         * fields that every bind reads.
         */
        public MyViewHolder(View itemView) {
            super(itemView);

            db_filmes = new DB_Filmes(c);
            db_programacao = new DB_Programacao(c);
            imgCartaz = itemView.findViewById(R.id.imgCartaz);
            txtTitulo = itemView.findViewById(R.id.txtTitulo);
            lv_TipoSala = itemView.findViewById(R.id.lv_horarios);

        }
    }

}
