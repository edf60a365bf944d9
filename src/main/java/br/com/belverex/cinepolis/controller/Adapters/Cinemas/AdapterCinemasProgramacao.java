/*
 * Lists the films showing at a cinema on the selected date, each with its title, poster and a
 * nested list of room types. Each bind queries the local database for the film's room types on
 * that date and gives them to an AdapterCinemaTipoSala built with the same date. That adapter
 * queries the sessions of each room type in turn, so a row takes two levels of database reads.
 * Tapping the title or the poster loads the film from DB_Filmes and opens FilmeActivity.
 */
package br.com.belverex.cinepolis.controller.Adapters.Cinemas;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.belverex.cinepolis.R;
import br.com.belverex.cinepolis.controller.Database.DB_Filmes;
import br.com.belverex.cinepolis.controller.Database.DB_Programacao_Por_Cinema;
import br.com.belverex.cinepolis.controller.ExpandableHeightListView;
import br.com.belverex.cinepolis.model.Filme.Filme;
import br.com.belverex.cinepolis.model.ProgramacaoPorCinema;
import br.com.belverex.cinepolis.view.view.activity.FilmeActivity;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AdapterCinemasProgramacao extends RecyclerView.Adapter<AdapterCinemasProgramacao.MyViewHolder> {

    /**
     * Holds one film row's views; the nested room list is found under the id imgSala.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView txtTituloFilme;
        public ImageView imgCartaz;
        public ExpandableHeightListView lv_tipo_sala;

        public MyViewHolder(View view) {
            super(view);
            txtTituloFilme = view.findViewById(R.id.txtTitulo);
            lv_tipo_sala = view.findViewById(R.id.imgSala);
            imgCartaz = view.findViewById(R.id.imgCartaz);
        }
    }

    private Context c;
    /**
     * `tipo_sala` is replaced on every bind and is only read within the same bind, so rows do not
     * depend on its earlier value.
     */
    private ArrayList<ProgramacaoPorCinema> programacao, tipo_sala;
    private DB_Programacao_Por_Cinema db_programacao_por_cinema;
    private String data_selecionada;

    /**
     * The selected date is stored once and passed to every nested adapter, so all rows and their
     * showtimes refer to the same day.
     */
    public AdapterCinemasProgramacao(Context c, ArrayList<ProgramacaoPorCinema> programacao, String data_selecionada){
        this.c = c;
        this.programacao = programacao;
        this.data_selecionada = data_selecionada;
        db_programacao_por_cinema = new DB_Programacao_Por_Cinema(c);
    }

    @Override
    public AdapterCinemasProgramacao.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cinema_lv_item_titulo_filme, parent, false);

        return new AdapterCinemasProgramacao.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(AdapterCinemasProgramacao.MyViewHolder holder, int position){
        final ProgramacaoPorCinema prog_model = programacao.get(position);

        holder.txtTituloFilme.setText(prog_model.getNome_filme());
        // The poster is loaded asynchronously from the URL held by the programme item.
        Picasso.with(c).load(prog_model.getCartaz()).into(holder.imgCartaz);

        // Note the argument order here: date first, then film code as a String. This differs from
        // selectSessoes, which takes the date last.
        tipo_sala = db_programacao_por_cinema.selectTipoSala(data_selecionada, prog_model.getCod_filme()+"");
        // A fresh nested adapter is created per bind, so a recycled row shows only the room types
        // of its current film.
        AdapterCinemaTipoSala adapter = new AdapterCinemaTipoSala(c, tipo_sala, data_selecionada);
        holder.lv_tipo_sala.setAdapter(adapter);
        holder.lv_tipo_sala.setExpanded(true);
        adapter.notifyDataSetChanged();

        // Title and poster both open the film screen with the Filme loaded from the local database.
        holder.txtTituloFilme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DB_Filmes db_filmes = new DB_Filmes(c);

                Filme filme = db_filmes.selectByCodigo(prog_model.getCod_filme());

                Intent i = new Intent(c, FilmeActivity.class);
                i.putExtra("filme", filme);
                i.putExtra("sinopse", 1);
                // setFlags replaces any flags already on the intent, so only the no-animation flag
                // is set when FilmeActivity starts.
                i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                c.startActivity(i);
            }
        });

        holder.imgCartaz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same lookup and launch as the title click, with the database helper created
                // inline.
                Filme filme = new DB_Filmes(c).selectByCodigo(prog_model.getCod_filme());

                Intent i = new Intent(c, FilmeActivity.class);
                i.putExtra("filme", filme);
                i.putExtra("sinopse", 1);
                i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                c.startActivity(i);
            }
        });

    }

    @Override
    public int getItemCount(){
        return this.programacao.size();
    }
}
