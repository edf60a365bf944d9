/*
 * Fills a grid of film posters from a list of Filme objects, loading each poster image with
 * Picasso from the film's getCartaz() value. Tapping a cell first checks for an active network
 * connection. If one exists, it opens FilmeActivity with the tapped Filme passed as the "filme"
 * extra; otherwise it shows a long Toast asking the user to check the connection.
 */
package br.com.belverex.cinepolis.controller.Adapters.DestaquesHome;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import br.com.belverex.cinepolis.R;
import br.com.belverex.cinepolis.controller.Database.DB_Filmes;
import br.com.belverex.cinepolis.model.Filme.Filme;
import br.com.belverex.cinepolis.view.view.activity.FilmeActivity;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AdapterPostersHome extends BaseAdapter {

    private DB_Filmes db_filmes;
    private ArrayList<Filme> filme;
    private Context c;

    public AdapterPostersHome(Context c, ArrayList<Filme> filme) {
        this.c = c;
        this.filme = filme;
    }

    @Override
    public int getCount() {
        return filme.size();
    }

    @Override
    public Object getItem(int position) {
        return filme.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A cell is inflated only when the grid hands over no recycled one; the poster and click
        // listener below are reassigned on every call, so a reused cell does not keep the previous
        // film.
        if (convertView == null) {
            convertView = LayoutInflater.from(c).inflate(R.layout.gv_item_poster, parent, false);
        }

        // Declared final so the click listener created below can capture the film for this exact
        // position.
        final Filme model = filme.get(position);

        ImageView imgPoster = convertView.findViewById(R.id.imgPoster);
        Picasso.with(c).load(model.getCartaz()).into(imgPoster);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(isConnected(c)) {
                    Intent intent_poster = new Intent(c, FilmeActivity.class);
                    intent_poster.putExtra("filme", model);
                    c.startActivity(intent_poster);
                }else{
                    Toast.makeText(c, "Erro ao carregar filme, verifique a conexão com a Internet.", Toast.LENGTH_LONG).show();
                }

            }
        });


        return convertView;
    }

    /**
     * Returns true only when an active network exists and reports itself connected. A null from
     * getActiveNetworkInfo, meaning no network, short-circuits to false before isConnected is
     * called on it.
     */
    public boolean isConnected(Context c){
        ConnectivityManager con_manager = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        return con_manager.getActiveNetworkInfo()!=null && con_manager.getActiveNetworkInfo().isConnected();
    }
}
