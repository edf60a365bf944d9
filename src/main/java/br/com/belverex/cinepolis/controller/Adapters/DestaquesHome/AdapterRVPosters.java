/*
 * Binds a RecyclerView of film posters, each card showing a status text and a poster image that
 * Picasso loads from getCartaz(). While the image loads, a shimmer placeholder animates and the
 * poster stays invisible; Picasso's success callback fades the shimmer out and reveals the poster.
 * Tapping a card re-reads the film from DB_Filmes by its codigo and opens FilmeActivity with that
 * record as the "filme" extra, or shows a Toast when no network is connected. The view holders
 * read the adapter's list, context and database field directly, so every holder shares that state.
 */
package br.com.belverex.cinepolis.controller.Adapters.DestaquesHome;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import br.com.belverex.cinepolis.R;
import br.com.belverex.cinepolis.controller.Database.DB_Filmes;
import br.com.belverex.cinepolis.model.Filme.Filme;
import br.com.belverex.cinepolis.view.view.activity.FilmeActivity;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import io.supercharge.shimmerlayout.ShimmerLayout;

import java.util.ArrayList;

public class AdapterRVPosters extends RecyclerView.Adapter<AdapterRVPosters.MyViewHolder> {

    /**
     * Assigned in each new view holder's constructor, so all holders use whichever instance was
     * created last.
     */
    private DB_Filmes db_filmes;
    private ArrayList<Filme> moviesList;
    private Context c;

    public class MyViewHolder extends RecyclerView.ViewHolder  {
        public ImageView poster, placeholder;
        public TextView txtStatus;
        public ShimmerLayout shimmerLayout;

        public MyViewHolder(View view) {
            super(view);


            poster = view.findViewById(R.id.imgPoster);
            placeholder = view.findViewById(R.id.img_placeholder_poster);
            txtStatus = view.findViewById(R.id.txtStatusFilme);
            shimmerLayout = view.findViewById(R.id.shimmer_item_poster_home);
            db_filmes = new DB_Filmes(c);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured at bind, so it stays
                    // correct after items move. NO_POSITION means the holder is no longer tied to
                    // an item, and the tap is ignored.
                    int i = getAdapterPosition();
                    if(i!=RecyclerView.NO_POSITION) {
                        if (isConnected(c)) {
                            Filme model_f = moviesList.get(i);
                            // The film is looked up again by its code, so the activity receives
                            // the database record rather than the list entry.
                            Filme f = db_filmes.selectByCodigo(model_f.getCodigo());

                            Intent intent_poster = new Intent(c, FilmeActivity.class);
                            intent_poster.putExtra("filme", f);
                            // Lets startActivity work even when c is not an Activity context,
                            // which Android otherwise rejects.
                            intent_poster.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            c.startActivity(intent_poster);
                        } else {
                            Toast.makeText(c, "Erro ao carregar filme, verifique a conexão com a Internet.", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            });
        }
    }



    public AdapterRVPosters(Context c, ArrayList<Filme> moviesList) {

        this.moviesList = moviesList;
        this.c = c;
    }





    public boolean isConnected(Context c){
        ConnectivityManager con_manager = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        return con_manager.getActiveNetworkInfo()!=null && con_manager.getActiveNetworkInfo().isConnected();
    }

    /**
     * The layout is inflated with the parent's context, while the holder's click and database code
     * use the adapter's context c.
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.gv_item_poster, parent, false);
        

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {



        Filme model = moviesList.get(position);
        holder.txtStatus.setText(model.getStatus());
        // Set shimmer color (looks better to have the same color as your layout's background color)
        holder.shimmerLayout.setShimmerColor(Color.rgb(235,235,235));

        // Show the shimmer and hide the poster until it is loaded
        holder.shimmerLayout.animate().alpha(1);
        // INVISIBLE rather than GONE keeps the poster's space in the layout while the shimmer
        // plays over the card.
        holder.poster.setVisibility(View.INVISIBLE);
        holder.shimmerLayout.startShimmerAnimation();

        Log.d("PRINT",model.getCartaz());
        Picasso.with(c).load(model.getCartaz()).into(holder.poster, new Callback() {
            @Override
            public void onSuccess() {
                holder.shimmerLayout.animate().alpha(0);
                holder.poster.setVisibility(View.VISIBLE);
                holder.shimmerLayout.stopShimmerAnimation();

            }

            // On a load error, only a warning is logged; the shimmer keeps running and the poster
            // stays invisible, because only onSuccess reveals it.
            @Override
            public void onError() {
                Log.w("erro ao carregar filme", "verificar adapter");
            }
        });

    }

    @Override
    public int getItemCount() {
        return moviesList.size();
    }


}
