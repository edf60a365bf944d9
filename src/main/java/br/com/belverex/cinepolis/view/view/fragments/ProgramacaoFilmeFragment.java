/*
 * Lets the user browse one film's sessions by city and date, using a local cinema database and two
 * web-service requests. Requests run in a fixed order. The city spinner is filled from DB_Cinemas,
 * and a city selection runs AsyncFetchDatas for the dates that city offers. The parsed dates fill
 * the date spinner, and a date selection runs DownloadProgramacao, whose sessions are flattened
 * into a four-column grid. dadosGeo holds the city and coordinates sent in both requests, while
 * dataCompleta, dataFormatada and dataSelecionada carry the chosen date between them.
 * shimmerConfigs puts the screen into a loading state before each request, and each request's
 * onPostExecute takes it out again.
 */
package br.com.belverex.cinepolis.view.view.fragments;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import br.com.belverex.cinepolis.R;
import br.com.belverex.cinepolis.controller.Adapters.Cinemas.AdapterSpinCidades;
import br.com.belverex.cinepolis.controller.Adapters.Filmes.AdapterProgramacaoPorFilme;
import br.com.belverex.cinepolis.controller.Database.DB_Cinemas;
import br.com.belverex.cinepolis.model.Cinema;
import br.com.belverex.cinepolis.model.DadosGeolocalizacao;
import br.com.belverex.cinepolis.model.Filme.Filme;
import br.com.belverex.cinepolis.model.Filme.ProgramacaoPorFilmeNova;
import br.com.belverex.cinepolis.model.Filme.Sessoes;
import br.com.belverex.cinepolis.model.Filme.TipoSessao;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import io.supercharge.shimmerlayout.ShimmerLayout;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProgramacaoFilmeFragment extends Fragment{
    /**
     * Set in onAttach and cleared in onDetach, so it is only non-null while the fragment is
     * attached.
     */
    private OnFragmentInteractionListener mListener;
    private Filme filme;
    private ShimmerLayout shimmerLayout, shimmerDatas;
    private Button btnTentarNovamente;
    private Spinner spDatas, spCidades;
    /**
     * Parallel to dataFormatada and indexed by date-spinner position: this list holds the value
     * sent to the server and handed to the session adapter.
     */
    private ArrayList<String> dataCompleta = new ArrayList<>();
    /**
     * Labels shown in the date spinner; entry i describes dataCompleta entry i.
     */
    private ArrayList<String> dataFormatada = new ArrayList<>();
    /**
     * Set from dataCompleta just before each DownloadProgramacao runs, and read by that task's
     * URL.
     */
    private String dataSelecionada;
    private RecyclerView rvProg;
    private TextView txtAvisoProgIndisponivel;
    private DadosGeolocalizacao dadosGeo;
    /**
     * Lets the city spinner's first automatic selection load dates even when the city is
     * unchanged, while later reselections of that same city do nothing.
     */
    private boolean concluiuPrimeiroLoading = false;
    /**
     * Built in onCreateView and used only by DownloadProgramacao.onPostExecute to turn the
     * response into a List of ProgramacaoPorFilmeNova.
     */
    private JsonAdapter<List<ProgramacaoPorFilmeNova>> adapterJSON;

    public ProgramacaoFilmeFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment needs a "filme" argument, because both request URLs read filme.getCodigo().
        if (getArguments() != null) {
            filme = (Filme) getArguments().getSerializable("filme");
        }
        // Created here so the city and coordinates it holds are in place before the city spinner
        // triggers the first request.
        dadosGeo = new DadosGeolocalizacao(getActivity().getApplicationContext());
        dadosGeo.latLngPorCidade(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_programacao_filme, container, false);
        spDatas = v.findViewById(R.id.spDatas);
        spCidades = v.findViewById(R.id.spCidades);
        rvProg = v.findViewById(R.id.rvProg);
        txtAvisoProgIndisponivel = v.findViewById(R.id.txtAvisoProgIndisponivel);
        shimmerLayout = v.findViewById(R.id.shimmer_item_filmes);
        shimmerDatas = v.findViewById(R.id.shimmer_data_filme);
        btnTentarNovamente = v.findViewById(R.id.btnTentarNovamente);
        ViewCompat.setNestedScrollingEnabled(rvProg, false);

        Moshi moshi = new Moshi.Builder().build();
        adapterJSON = moshi.adapter(Types.newParameterizedType(List.class, ProgramacaoPorFilmeNova.class));

        spDatas.setVisibility(View.INVISIBLE);
        spCidades.setVisibility(View.INVISIBLE);

        // A freshly inflated spinner has no adapter, so its count is 0 and loading starts here.
        // When offline, the user gets a toast and the retry button instead.
        if(spCidades.getCount() == 0){
            if(isConnected(getActivity().getApplicationContext())){
                btnTentarNovamente.setVisibility(View.INVISIBLE);
                carregaSpinnerCidade();
            }else{
                Toast.makeText(getActivity().getApplicationContext(), "Erro ao carregar filme, verifique a conexão com a Internet.", Toast.LENGTH_LONG).show();
                btnTentarNovamente.setVisibility(View.VISIBLE);
            }
        }

        // Retry runs the same connectivity check and, on success, hides itself and rebuilds the
        // city spinner.
        btnTentarNovamente.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isConnected(getActivity().getApplicationContext())){
                    btnTentarNovamente.setVisibility(View.INVISIBLE);
                    carregaSpinnerCidade();
                }else{
                    Toast.makeText(getActivity().getApplicationContext(), "Erro ao carregar filme, verifique a conexão com a Internet.", Toast.LENGTH_LONG).show();
                    btnTentarNovamente.setVisibility(View.VISIBLE);
                }
            }
        });

        // Shows the shimmer placeholders while the city list and dates load; the AsyncFetchDatas
        // or DownloadProgramacao result later hides them.
        shimmerConfigs();

        return v;
    }

    public boolean isConnected(Context c){
        ConnectivityManager con = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        // True only when an active network exists and reports itself connected; no active network
        // gives false.
        return !(con.getActiveNetworkInfo() == null || !con.getActiveNetworkInfo().isConnected());
    }

    /**
     * Forwards the Uri to the host activity, and does nothing while the fragment is detached.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * Loading state: hides the notice, list and both spinners, then shows and animates both
     * shimmers in the same light grey.
     */
    private void shimmerConfigs(){
        txtAvisoProgIndisponivel.setVisibility(View.INVISIBLE);
        rvProg.setVisibility(View.INVISIBLE);
        spDatas.setVisibility(View.INVISIBLE);
        spCidades.setVisibility(View.INVISIBLE);
        shimmerDatas.setVisibility(View.VISIBLE);
        shimmerLayout.setVisibility(View.VISIBLE);
        shimmerLayout.setShimmerColor(Color.rgb(235, 235, 235));
        shimmerLayout.startShimmerAnimation();
        shimmerDatas.setShimmerColor(Color.rgb(235, 235, 235));
        shimmerDatas.startShimmerAnimation();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnFragmentInteractionListener, otherwise attaching
        // throws.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**READ JSON FROM URL**/
    private class DownloadProgramacao extends AsyncTask<String, String, String> {
        /**
         * Held per task instance; an AsyncTask can execute only once, so each date selection
         * creates a new DownloadProgramacao.
         */
        URL url = null;
        HttpURLConnection conn;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // Query carries the film code, dadosGeo's coordinates and the selected date. The
                // base address comes from the webservice.url system property, with a fixed
                // default.
                url = new URL(System.getProperty("webservice.url", "https://www.cinema-app.example") + "/webservice/filme/v26/programacao_por_filme.php?cod_filme="+filme.getCodigo()+"&latitude="+dadosGeo.getLatitude()+"&longitude="+dadosGeo.getLongitude()+"&data="+dataSelecionada);
            } catch (MalformedURLException e1) {
                e1.printStackTrace();
                return e1.toString();
            }
            try {
                conn = (HttpURLConnection)url.openConnection();
                conn.setRequestMethod("GET");
                conn.setDoOutput(true);
            } catch (IOException e1) {
                e1.printStackTrace();
                return e1.toString();
            }
            try {
                // Only a 200 response has its body read. Other codes return "unsuccessful" and
                // exceptions return their text, and onPostExecute tells these apart from data only
                // by whether they parse.
                int response_code = conn.getResponseCode();
                if (response_code == HttpURLConnection.HTTP_OK) {
                    InputStream input = conn.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(input));
                    StringBuilder result = new StringBuilder();
                    String linha;
                    while ((linha = reader.readLine()) != null) result.append(linha);
                    return(result.toString());
                }else{return("unsuccessful");}
            } catch (IOException e1) {
                e1.printStackTrace();
                return e1.toString();
            } finally {
                // Runs on every path after the connection was opened, including the non-200 and
                // exception returns.
                conn.disconnect();
            }
        }
        @Override
        protected void onPostExecute(String result) {
            // The user has left the screen while the sessions were loading: nothing to show.
            if (getActivity() == null) return;
            // Mixed list for the adapter: each programme, then each of its session types, then its
            // sessions.
            ArrayList<Object> programacaoFilme = new ArrayList<>();

            try {
                List<ProgramacaoPorFilmeNova> prgNova;
                // A non-JSON result such as "unsuccessful" or exception text makes fromJson throw
                // an IOException. The list is then emptied and the notice shown.
                prgNova = adapterJSON.fromJson(result);

                // Flattening example: one programme with one type holding one session that lists 3
                // DATA_HORA entries gives [p, t, s, s, s]. The session object is added once per
                // time, so the list has one slot per time.
                if(prgNova != null && !prgNova.isEmpty() && prgNova.size() > 0){
                    for(ProgramacaoPorFilmeNova p : prgNova){
                        programacaoFilme.add(p);
                        for(TipoSessao t : p.getTIPOSESSAO()){
                            programacaoFilme.add(t);
                            for(Sessoes s : t.getSESSOES()){
                                for(int x = 0; x < s.getDATA_HORA().size(); x++){
                                    programacaoFilme.add(s);
                                }
                            }
                        }
                    }

                    txtAvisoProgIndisponivel.setVisibility(View.INVISIBLE);
                    rvProg.setVisibility(View.VISIBLE);
                    rvProg.smoothScrollToPosition(0);
                }else{
                    System.out.println("entrou else");
                    rvProg.setVisibility(View.INVISIBLE);
                    txtAvisoProgIndisponivel.setVisibility(View.VISIBLE);
                }

                // The date passed is the one at the date spinner's current position, looked up
                // when the result arrives.
                final AdapterProgramacaoPorFilme adapter_prog = new AdapterProgramacaoPorFilme(getActivity(), dataCompleta.get(spDatas.getSelectedItemPosition()), programacaoFilme);

                // With 4 columns, the [p, t, s, s, s] example lays out p and t on full rows, then
                // the three session slots side by side in one row.
                final GridLayoutManager glm_prog = new GridLayoutManager(getActivity().getApplicationContext(), 4);
                glm_prog.setSpanCount(4);
                glm_prog.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // Session items take one column, everything else the full row
                        return adapter_prog.getItemViewType(position) == AdapterProgramacaoPorFilme.TYPE_PROGRAMACAO ? 1 : 4;
                    }
                });
                rvProg.setLayoutManager(glm_prog);
                rvProg.setAdapter(adapter_prog);
                adapter_prog.notifyDataSetChanged();
            } catch (IOException e) {
                e.printStackTrace();
                // On a parse failure the old sessions are removed and only the notice remains.
                rvProg.setAdapter(null);
                txtAvisoProgIndisponivel.setVisibility(View.VISIBLE);
            }

            // Whatever the outcome, loading ends here: both shimmers stop and both spinners return
            // so another city or date can be chosen.
            shimmerDatas.stopShimmerAnimation();
            shimmerDatas.setVisibility(View.INVISIBLE);

            shimmerLayout.stopShimmerAnimation();
            shimmerLayout.setVisibility(View.INVISIBLE);

            spCidades.setVisibility(View.VISIBLE);
            spDatas.setVisibility(View.VISIBLE);
            rvProg.setVisibility(View.VISIBLE);
        }
    }//END ASYNC TASK

    /**INTERFACE PARA ATIVIDADE**/
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }//END INTERFACE

    private void carregaSpinner() {
        // Shows dataFormatada in the date spinner; positions line up with dataCompleta.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), R.layout.dropdown_filmes_datas_style, dataFormatada);
        dataAdapter.setDropDownViewResource(R.layout.dropdown_item_style_programacao);
        spDatas.setAdapter(dataAdapter);
        dataAdapter.notifyDataSetChanged();


        // A spinner reports its initial selection (position 0) after an adapter is set. That first
        // callback therefore loads the first date's sessions without user action, and each later
        // pick reloads.
        spDatas.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                shimmerConfigs();
                // Same index in the parallel list gives the full date for the request.
                dataSelecionada = dataCompleta.get(i);
                Log.w("data selecionada -", dataSelecionada);
                new DownloadProgramacao().execute("");
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }


    /**DATAS POR FILMES**/
    private class AsyncFetchDatas extends AsyncTask<String, String, String> {
        /**
         * Per-instance like DownloadProgramacao; a new AsyncFetchDatas is created for every city
         * load.
         */
        URL url = null;
        HttpURLConnection conn;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // The city is percent-encoded as UTF-8: "São Paulo" becomes "S%C3%A3o%20Paulo".
                String cidade = Uri.encode(dadosGeo.getCidade());
                // Query carries the film code, coordinates and the encoded city, which is either
                // the geolocated one or the one picked in the spinner.
                url = new URL(System.getProperty("webservice.url", "https://www.cinema-app.example") + "/webservice/filme/v25/datas_por_filme.php?cod_filme="+filme.getCodigo()+"&latitude="+dadosGeo.getLatitude()+"&longitude="+dadosGeo.getLongitude()+"&cidade="+cidade);
            } catch (MalformedURLException e1) {
                e1.printStackTrace();
                return e1.toString();
            }
            try {
                conn = (HttpURLConnection)url.openConnection();
                conn.setRequestMethod("GET");
                conn.setDoOutput(true);
            } catch (IOException e1) {
                e1.printStackTrace();
                return e1.toString();
            }
            try {
                int response_code = conn.getResponseCode();
                if (response_code == HttpURLConnection.HTTP_OK) {
                    InputStream input = conn.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(input));
                    StringBuilder result = new StringBuilder();
                    String linha;
                    while ((linha = reader.readLine()) != null) result.append(linha);
                    return(result.toString());
                }else{return("unsuccessful");}
            } catch (IOException e1) {
                e1.printStackTrace();
                return e1.toString();
            } finally {
                conn.disconnect();
            }
        }
        @Override
        protected void onPostExecute(String result) {
            // The user has left the screen while the dates were loading: nothing to show.
            if (getActivity() == null) return;
            // Cleared so a new city's dates replace the previous ones. If parsing fails partway,
            // entries read before the error remain; "unsuccessful" fails at once and leaves both
            // lists empty.
            dataFormatada.clear();
            dataCompleta.clear();

            try {
                JSONArray json = new JSONArray(result);
                for(int i= 0; i<json.length(); i++){

                    JSONObject objeto = (JSONObject) json.get(i);
                    String data_formatada = objeto.getString("DATA_FORMATADA");
                    String data_completa = objeto.getString("DATA_COMPLETA");

                    dataFormatada.add(data_formatada);
                    dataCompleta.add(data_completa);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // With dates, carregaSpinner starts the session load, which ends the loading state.
            // Without dates, the loading state ends here: the notice shows and the city spinner
            // stays available so another city can be tried.
            if(dataCompleta.size() > 0 && !dataCompleta.isEmpty()){
                txtAvisoProgIndisponivel.setVisibility(View.INVISIBLE);
                carregaSpinner();
            }else{
                shimmerDatas.stopShimmerAnimation();
                shimmerDatas.setVisibility(View.INVISIBLE);

                shimmerLayout.stopShimmerAnimation();
                shimmerLayout.setVisibility(View.INVISIBLE);

                spDatas.setVisibility(View.INVISIBLE);
                rvProg.setVisibility(View.INVISIBLE);
                txtAvisoProgIndisponivel.setVisibility(View.VISIBLE);
                spCidades.setVisibility(View.VISIBLE);
            }
        }
    }//END ASYNC TASK

    private void carregaSpinnerCidade() {
        // Cities come from the local cinema database, one Cinema entry per spinner row.
        DB_Cinemas db_cinemas = new DB_Cinemas(getActivity().getApplicationContext());
        ArrayList<Cinema> cinemas = db_cinemas.selectCidades();
        final AdapterSpinCidades dataAdapter = new AdapterSpinCidades(getActivity(), R.layout.dropdown_filmes_cidades_style, cinemas, R.color.cinza_escuro);
        dataAdapter.setDropDownViewResource(R.layout.dropdown_item_style_programacao);
        spCidades.setAdapter(dataAdapter);

        // Preselects the geolocated city by case-insensitive match. If several rows match, the
        // last one wins. An empty city, or no match, leaves position 0.
        if(!dadosGeo.getCidade().equals("")){
            for(int i = 0; i < cinemas.size(); i++){
                if(cinemas.get(i).getCidade().toLowerCase().equals(dadosGeo.getCidade().toLowerCase()))
                    spCidades.setSelection(i);
            }
        }

        // Example: geolocated "Recife" at index 2 is preselected, the first callback sees the same
        // city with the flag unset, and it fetches dates once. If there is no match, the row at
        // index 0 differs from the geolocated city, so dadosGeo switches to it and dates are
        // fetched.
        spCidades.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            String cidade;
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                cidade = dataAdapter.getItem(i).getCidade();

                Log.d("cidade_filme_spinner", cidade);

                // A different city replaces dadosGeo's city and recomputes its coordinates before
                // the dates request reads them.
                if(!cidade.equals(dadosGeo.getCidade())){
                    dadosGeo.setCidade(cidade);
                    dadosGeo.latLngPorCidade(getActivity());
                    shimmerConfigs();
                    new AsyncFetchDatas().execute("");
                }else{
                    if(!concluiuPrimeiroLoading){
                        concluiuPrimeiroLoading = true;
                        Log.d("primeiro_loading", "cidade selected");
                        new AsyncFetchDatas().execute("");
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }


}
