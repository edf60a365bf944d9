/*
 * Shows the cinemas stored in the local database as a vertical list. onCreate keeps the context,
 * and onCreateView inflates the layout, gives the RecyclerView a linear layout manager, opens
 * DB_Cinemas and calls carregaCinemas. That method reads every row, sorts them with Cinema's
 * comparator when DadosGeolocalizacao reports no location, binds them to an AdapterCinemas and
 * hides the progress bar.
 */
package br.com.belverex.cinepolis.view.view.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import br.com.belverex.cinepolis.R;
import br.com.belverex.cinepolis.controller.Adapters.Cinemas.AdapterCinemas;
import br.com.belverex.cinepolis.controller.Database.DB_Cinemas;
import br.com.belverex.cinepolis.model.Cinema;
import br.com.belverex.cinepolis.model.DadosGeolocalizacao;

import java.util.ArrayList;
import java.util.Collections;

public class CinemasFragment extends Fragment {

    private Context c;
    private DB_Cinemas db_cinemas;
    private ProgressBar pgbar;

    private ArrayList<Cinema> cineList;

    private RecyclerView rv_cinemas;


    public CinemasFragment() {
        // Required empty public constructor
    }

    public static CinemasFragment newInstance() {
        CinemasFragment fragment = new CinemasFragment();
        return fragment;
    }

    public static CinemasFragment newInstance(String param1, String param2) {
        CinemasFragment fragment = new CinemasFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so c is already set when the layout manager and
        // database are built from it.
        c = getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_cinemas, container, false);

        rv_cinemas = view.findViewById(R.id.rv_cinemas);
        LinearLayoutManager llm = new LinearLayoutManager(c);
        rv_cinemas.setLayoutManager(llm);

        db_cinemas = new DB_Cinemas(c);
        pgbar = view.findViewById(R.id.pgBar);

        // carregaCinemas reads rv_cinemas, db_cinemas and pgbar, so it must run after all three
        // are assigned.
        carregaCinemas();

        return view;
    }

    public void carregaCinemas() {

        cineList = db_cinemas.selectAll();

        // With no location, the list takes Cinema's own comparator order; with a location, the
        // order from selectAll is kept.
        if(!DadosGeolocalizacao.getTem_local()){

            Collections.sort(cineList, new Cinema());

        }

        //adapta
        AdapterCinemas adapterCinemas = new AdapterCinemas(c, cineList);
        rv_cinemas.setAdapter(adapterCinemas);
        adapterCinemas.notifyDataSetChanged();

        pgbar.setVisibility(View.GONE);

    }

}
