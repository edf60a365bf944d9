/*
 * Lists the cinemas that show a film on a chosen date, one card per ProgramacaoPorFilme entry.
 * Each card shows the cinema name, which opens CinemasDetalhadoActivity with the cinema code when
 * tapped. The distance is shown only when the constructor was told a location is known. Below the
 * name, a nested expanded list gets a fresh AdapterFilmeTipoSala, filled by a
 * DB_Programacao_Por_Filme query for that date and cinema, so room types are read from the
 * database on every bind.
 */
package br.com.belverex.cinepolis.controller.Adapters.Filmes;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.belverex.cinepolis.R;
import br.com.belverex.cinepolis.controller.Database.DB_Programacao_Por_Filme;
import br.com.belverex.cinepolis.controller.ExpandableHeightListView;
import br.com.belverex.cinepolis.model.Filme.ProgramacaoPorFilme;
import br.com.belverex.cinepolis.view.view.activity.CinemasDetalhadoActivity;

import java.util.ArrayList;

public class AdapterFilmeProg extends RecyclerView.Adapter<AdapterFilmeProg.MyViewHolder> {


    public class MyViewHolder extends RecyclerView.ViewHolder  {
        public ExpandableHeightListView lv_tipo_sala;
        public TextView txtCinema;
        public TextView txtDistancia;
        /**
         * The three views are looked up once per holder, so each bind only has to set their
         * contents.
         */
        public MyViewHolder(View view) {
            super(view);
            txtCinema = view.findViewById(R.id.txtCinema);
            txtDistancia = view.findViewById(R.id.txtDistancia);
            lv_tipo_sala = view.findViewById(R.id.imgSala);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getAdapterPosition();
                }
            });
        }
    }


    private Context c;
    private ArrayList<ProgramacaoPorFilme> programacao;
    private DB_Programacao_Por_Filme db_programacao_por_filme;
    private String data_selecionada;
    /**
     * Holds only the result of the latest bind; each row's nested adapter keeps its own reference
     * to the list it was given.
     */
    private ArrayList<ProgramacaoPorFilme> tipo_sala;
    /**
     * Set once at construction; when false, the distance text is hidden on every card.
     */
    private boolean tem_local;

    public AdapterFilmeProg(Context c, ArrayList<ProgramacaoPorFilme> programacao, String data_selecionada, boolean tem_local) {

        this.c = c;
        this.programacao = programacao;
        this.data_selecionada = data_selecionada;
        this.tem_local = tem_local;
        db_programacao_por_filme = new DB_Programacao_Por_Filme(c);
    }


    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.filme_lv_item_cinemas, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        final ProgramacaoPorFilme prog_model = programacao.get(position);
        holder.txtCinema.setText(prog_model.getNome());

        // The listener is replaced on each bind, so a recycled card opens the cinema it currently
        // shows, not the one it showed before.
        holder.txtCinema.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(c, CinemasDetalhadoActivity.class);
                intent.putExtra("cod_cinema",prog_model.getCod_cinema());
                // Lets the activity start even when c is not an Activity context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                c.startActivity(intent);
            }
        });
        if(tem_local) {
            holder.txtDistancia.setText(prog_model.getDistancia());
        }else{
            holder.txtDistancia.setVisibility(View.GONE);
        }

        tipo_sala = db_programacao_por_filme.selectTipoSala(data_selecionada,prog_model.getCod_cinema()+"");
        AdapterFilmeTipoSala afts = new AdapterFilmeTipoSala(c,tipo_sala,data_selecionada);
        holder.lv_tipo_sala.setAdapter(afts);
        holder.lv_tipo_sala.setExpanded(true);
        afts.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return programacao.size();
    }

}
