/*
 * Lists the promotions stored in the local promotions database in a vertical RecyclerView. The
 * context is cached in onCreate. onCreateView reads every row through DB_Promocoes.selectAll on
 * the calling thread, and carregaPromocoes binds the rows to AdapterPromocoes. fazerPreloadImagens
 * can warm Picasso's cache for a list of image URLs and then reveal the list.
 */
package br.com.belverex.cinepolis.view.view.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.belverex.cinepolis.R;
import br.com.belverex.cinepolis.controller.Adapters.Promocoes.AdapterPromocoes;
import br.com.belverex.cinepolis.controller.Database.DB_Promocoes;
import br.com.belverex.cinepolis.model.Promocoes;

import com.squareup.picasso.Picasso;

import io.supercharge.shimmerlayout.ShimmerLayout;

import java.util.ArrayList;

public class PromocoesFragment extends Fragment {

    /**
     * Cached in onCreate, which runs before onCreateView, and used for the layout manager,
     * database and adapter.
     */
    private Context c;
    private ArrayList<Promocoes> retorno_promos;
    private DB_Promocoes db_promocoes;
    private RecyclerView rv_promocoes;
    private ShimmerLayout shimmerLayout;

    public PromocoesFragment() {
        // Required empty public constructor
    }

    public static PromocoesFragment newInstance() {
        return new PromocoesFragment();
    }

    /**
     * Returns a fragment with an empty argument bundle; param1 and param2 are not stored.
     */
    public static PromocoesFragment newInstance(String param1, String param2) {
        PromocoesFragment fragment = new PromocoesFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        c = getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_promocoes, container, false);

        rv_promocoes = v.findViewById(R.id.rv_cinemas);
        rv_promocoes.setLayoutManager(new LinearLayoutManager(c));
        db_promocoes = new DB_Promocoes(c);
        // The rows are read at each view creation, so the list shows the database as it is at that
        // moment.
        retorno_promos = db_promocoes.selectAll();

        carregaPromocoes();

        return v;
    }

    private void carregaPromocoes(){

        AdapterPromocoes adapter = new AdapterPromocoes(c, retorno_promos);
        rv_promocoes.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Skips empty or null URLs, and fetch downloads each remaining image into Picasso's cache
     * without a target view. The list is made visible even when no URLs are given.
     */
    private void fazerPreloadImagens(ArrayList<String> urls){
        if(urls.size() > 0){
            for(int x = 0; x < urls.size(); x++){
                Log.d("preload", urls.get(x));
                if(!(TextUtils.isEmpty(urls.get(x)))){
                    Picasso.with(getContext()).load(urls.get(x)).fetch();
                }
            }
        }
        rv_promocoes.setVisibility(View.VISIBLE);
    }
}
