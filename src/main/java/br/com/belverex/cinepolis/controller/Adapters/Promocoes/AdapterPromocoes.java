/*
 * Shows each promotion as a card in a RecyclerView and opens its detail screen on tap.
 * onCreateViewHolder inflates the card layout. MyViewHolder attaches a click listener that looks
 * up the tapped promotion in the shared list and starts PromocaoDetalhadaActivity with its code
 * and a shared-image transition. onBindViewHolder shows a shimmer placeholder while Picasso loads
 * the promotion image, and swaps the image in on success. The list and context given to the
 * constructor are read by both the holder and the binding code.
 */
package br.com.belverex.cinepolis.controller.Adapters.Promocoes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.com.belverex.cinepolis.R;
import br.com.belverex.cinepolis.model.Promocoes;
import br.com.belverex.cinepolis.view.view.activity.PromocaoDetalhadaActivity;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import io.supercharge.shimmerlayout.ShimmerLayout;

import java.util.ArrayList;

/**
 * Adapter responsavel pela visualizacao das promocoes em um cardview em um RecyclerView
 */

public class AdapterPromocoes extends RecyclerView.Adapter<AdapterPromocoes.MyViewHolder> {

    /**
     * Kept by reference, not copied; binding, clicks and item count all read it, so positions
     * refer to whatever list the caller passed in.
     */
    private ArrayList<Promocoes> promos;
    /**
     * Used for Picasso, the Intent and the transition; the click handler casts it to Activity, so
     * it has to be one.
     */
    private Context context;

    public AdapterPromocoes(Context context, ArrayList<Promocoes> objects) {
        this.promos = objects;
        this.context = context;
    }

    /**
     * An inner class rather than a static one, so its click listener can read the adapter's promos
     * and context.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView destaque;
        public ProgressBar pgbar;
        public TextView txtTexto;
        public ShimmerLayout shimmerLayout;

        public MyViewHolder(final View v) {
            super(v);
            destaque = v.findViewById(R.id.imgDestaquePromocao);
            shimmerLayout = v.findViewById(R.id.shimmer_promo);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A recycled or removed holder can report NO_POSITION (-1); the check keeps
                    // promos.get from failing on it.
                    int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                                Promocoes clickedDataItem = promos.get(position);
                                Intent i = new Intent(context, PromocaoDetalhadaActivity.class);
                                i.putExtra("cod_promo", clickedDataItem.getCodigo());
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // The cast throws ClassCastException for a non-Activity context;
                                // the promotion image is shared under the transition name
                                // imgPromo.
                                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context,
                                        destaque, "imgPromo");
                                context.startActivity(i, options.toBundle());
                        }
                }
            });


        }
    }


    @Override
    public AdapterPromocoes.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.lv_item_promocoes, parent, false);

        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // - get data from your itemsList at this position
        // - replace the contents of the view with that element

        final Promocoes promocoes = promos.get(position);
        // Holders are reused, so every bind first resets the card to its loading state; otherwise
        // a recycled card would briefly show the previous promotion's image.
        holder.shimmerLayout.setVisibility(View.VISIBLE);
        holder.shimmerLayout.setShimmerColor(Color.rgb(235,235,235));
        holder.shimmerLayout.startShimmerAnimation();
        holder.destaque.setVisibility(View.INVISIBLE);

        Picasso.with(context).load(promocoes.getImagem())
                .into(holder.destaque, new Callback() {
                    @Override
                    public void onSuccess() {
                        // Picasso calls back on the main thread, so the views can be changed
                        // directly here.
                        holder.shimmerLayout.setVisibility(View.INVISIBLE);
                        holder.shimmerLayout.stopShimmerAnimation();
                        holder.destaque.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError() {
                        // On failure only a warning is logged, so the shimmer keeps running and
                        // the image stays hidden.
                        Log.w("deu ruim", "vish");
                    }
                });

    }

    @Override
    public int getItemCount() {
        return promos.size();
    }
}
