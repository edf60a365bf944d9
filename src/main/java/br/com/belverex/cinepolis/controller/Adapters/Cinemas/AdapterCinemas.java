/*
 * Binds the list of cinemas: each card shows the name, the address rendered from HTML and, when a
 * location is known, the distance. Tapping a card starts CinemasDetalhadoActivity with the cinema
 * code and distance as extras. Whether distances are shown is read from a static flag on
 * DadosGeolocalizacao at bind time, not from a per-item value.
 */
package br.com.belverex.cinepolis.controller.Adapters.Cinemas;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.belverex.cinepolis.R;
import br.com.belverex.cinepolis.model.Cinema;
import br.com.belverex.cinepolis.model.DadosGeolocalizacao;
import br.com.belverex.cinepolis.view.view.activity.CinemasDetalhadoActivity;

import java.util.ArrayList;

public class AdapterCinemas extends RecyclerView.Adapter<AdapterCinemas.MyViewHolder> {
    private Context mContext;
    private ArrayList<Cinema> cineList;
    private DadosGeolocalizacao dadosGeolocalizacao;

    public class MyViewHolder extends RecyclerView.ViewHolder {
         public int eh_fav = 0;
        public TextView txtNomeCine, txtEndereco, txtDistancia;

        public MyViewHolder(View view) {
            super(view);
            txtNomeCine = view.findViewById(R.id.txtNomeCinema);
            txtEndereco = view.findViewById(R.id.txtEndereco);
            txtDistancia = view.findViewById(R.id.txtDistancia);
        }
    }

    public AdapterCinemas(Context mContext, ArrayList<Cinema> cineList) {
        this.mContext = mContext;
        this.cineList = cineList;
    }

    @Override
    public AdapterCinemas.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cinemas_cv_lista, parent, false);

        return new AdapterCinemas.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final Cinema cine = cineList.get(position);
        holder.txtNomeCine.setText(cine.getNome());
        // The address is parsed as HTML so markup in it is rendered rather than shown as text.
        holder.txtEndereco.setText(Html.fromHtml(cine.getEndereco()));

        // INVISIBLE, unlike GONE, keeps the distance view's space, so the card layout does not
        // shift when no location is known.
        if (!DadosGeolocalizacao.getTem_local())
            holder.txtDistancia.setVisibility(View.INVISIBLE);
        else
            holder.txtDistancia.setText(cine.getDistancia()+"");

        // The listener is set again on every bind and captures this position's cinema, so a
        // recycled card opens the cinema it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mContext, CinemasDetalhadoActivity.class);
                i.putExtra("cod_cinema", cine.getCodigoClaquete());
                i.putExtra("distancia", cine.getDistancia());
                // Starting an activity from a context that is not an Activity needs
                // FLAG_ACTIVITY_NEW_TASK; with this flag a non-Activity context works too.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(i);

            }
        });
    }

    @Override
    public int getItemCount() {
        return cineList.size();
    }
}
