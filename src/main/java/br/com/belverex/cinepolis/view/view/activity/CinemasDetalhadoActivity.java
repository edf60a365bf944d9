/*
 * Shows one cinema's header from DB_Cinemas and its schedule by day. onCreate reads the cinema
 * code and distance from the Intent and fills the header. When a network is active it starts
 * DownloadProgramacaoCinema, which fetches JSON off the main thread. onPostExecute, back on the
 * main thread, rewrites the schedule table and calls carregaSpinnerDatas. That method fills datas
 * and datasFormatadas in step, and each spinner choice builds an AdapterCinemasProgramacao for
 * that day's rows.
 */
package br.com.belverex.cinepolis.view.view.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import br.com.belverex.cinepolis.R;
import br.com.belverex.cinepolis.controller.Adapters.Cinemas.AdapterCinemasProgramacao;
import br.com.belverex.cinepolis.controller.Database.DB_Cinemas;
import br.com.belverex.cinepolis.controller.Database.DB_Programacao_Por_Cinema;
import br.com.belverex.cinepolis.model.Cinema;
import br.com.belverex.cinepolis.model.DadosGeolocalizacao;
import br.com.belverex.cinepolis.model.ProgramacaoPorCinema;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One cinema: its name, address and distance, and its schedule by date. The schedule is fetched
 * from the webservice into PROGRAMACAO_POR_CINEMA, then the chosen date's films are listed with
 * their session types and showtimes.
 */
public class CinemasDetalhadoActivity extends AppCompatActivity {

    /**
     * Read once in onCreate and 0 when the extra is missing. It is used for the header lookup, the
     * date query and the download URL.
     */
    private int cod_cinema;
    private Spinner spDatas;
    private RecyclerView rvProgramacao;
    private DB_Programacao_Por_Cinema db_programacao;

    /**
     * datas holds the yyyy-MM-dd days that go to the queries, datasFormatadas the same days as
     * the spinner shows them.
     */
    private ArrayList<String> datas = new ArrayList<>();
    /**
     * Index i here and in datas is the same day, which the spinner listener relies on.
     */
    private ArrayList<String> datasFormatadas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cinemas_detalhado);

        cod_cinema = getIntent().getIntExtra("cod_cinema", 0);
        String distancia = getIntent().getStringExtra("distancia");

        TextView txtNomeCinema = findViewById(R.id.txtNomeCinema);
        TextView txtEndereco = findViewById(R.id.txtEndereco);
        TextView txtDistancia = findViewById(R.id.txtDistancia);
        spDatas = findViewById(R.id.spDatas);
        rvProgramacao = findViewById(R.id.rvProgramacao);
        rvProgramacao.setLayoutManager(new LinearLayoutManager(this));

        // Only the first match is used. On an empty result the name and address keep whatever the
        // layout gives them.
        ArrayList<Cinema> cinemas = new DB_Cinemas(this).selectCinemaByCodigo(cod_cinema);
        if (!cinemas.isEmpty()) {
            txtNomeCinema.setText(cinemas.get(0).getNome());
            // Going through Html.fromHtml renders markup in the stored address instead of showing
            // tags; CinemasTest expects its two parts on separate lines.
            txtEndereco.setText(Html.fromHtml(cinemas.get(0).getEndereco()));
        }

        // The distance is shown only when it was given and the user's location is known.
        if (distancia != null && DadosGeolocalizacao.getTem_local()) {
            txtDistancia.setText(distancia);
        } else {
            txtDistancia.setVisibility(View.GONE);
        }

        db_programacao = new DB_Programacao_Por_Cinema(this);

        // Offline no task runs and carregaSpinnerDatas is never called, so the spinner stays empty
        // even if rows from an earlier visit are stored.
        if (isConnected(this)) {
            new DownloadProgramacaoCinema().execute("");
        } else {
            Toast.makeText(getApplicationContext(), "Erro ao carregar programação, verifique a conexão com a Internet.", Toast.LENGTH_LONG).show();
        }
    }

    public boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network counts as not connected, which sends onCreate to the toast.
        return (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected());
    }

    /**
     * One spinner entry per day with sessions at this cinema; each choice lists that day's films.
     */
    private void carregaSpinnerDatas() {
        datas.clear();
        datasFormatadas.clear();
        for (ProgramacaoPorCinema p : db_programacao.selectDataCineSemanaByCinema("" + cod_cinema)) {
            // Assumes data_hora starts with a yyyy-MM-dd day. For YYYY-MM-DD HH:MM the first ten
            // characters are the query key, and substring(8,10) and substring(5,7) give the label
            // DD/MM. A shorter value throws StringIndexOutOfBoundsException.
            String dia = p.getData_hora().substring(0, 10);
            datas.add(dia);
            datasFormatadas.add(dia.substring(8, 10) + "/" + dia.substring(5, 7));
        }

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.dropdown_filmes_datas_style, datasFormatadas);
        dataAdapter.setDropDownViewResource(R.layout.dropdown_item_style_programacao);
        // A new adapter makes the spinner select position 0 on its next layout, which fires
        // onItemSelected and lists the first day's films without a tap.
        spDatas.setAdapter(dataAdapter);

        spDatas.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Each selection builds a fresh adapter rather than updating the old one;
                // CinemasTest detects the switch by waiting for the adapter instance to change.
                String data = datas.get(i);
                AdapterCinemasProgramacao adapter = new AdapterCinemasProgramacao(CinemasDetalhadoActivity.this,
                        db_programacao.selectProgramacaoByCinemaGroup(data), data);
                rvProgramacao.setAdapter(adapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Fetches this cinema's schedule; a good answer replaces the stored schedule. The dates are
     * then read from the database either way.
     */
    private class DownloadProgramacaoCinema extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... strings) {
            HttpURLConnection conn = null;
            try {
                // The webservice.url system property overrides the built-in base;
                // Dispositivo.webservice points it at its local server.
                URL url = new URL(System.getProperty("webservice.url", "https://www.cinema-app.example")
                        + "/webservice/cinema/v25/programacao_por_cinema.php?cod_cinema=" + cod_cinema);
                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                // Any status other than 200 returns the plain string unsuccessful, which is not
                // JSON and so ends in onPostExecute's toast.
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return "unsuccessful";
                }
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder result = new StringBuilder();
                String linha;
                while ((linha = reader.readLine()) != null) result.append(linha);
                return result.toString();
            } catch (IOException e) {
                e.printStackTrace();
                // The exception text becomes the result, again not JSON, so network failures reach
                // the same toast.
                return e.toString();
            } finally {
                // Runs on every path, including the early return for a bad status.
                if (conn != null) conn.disconnect();
            }
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // deletar follows only once the answer parses as a JSON array, so an error answer
                // keeps the stored schedule.
                JSONArray json = new JSONArray(result);
                db_programacao.deletar();
                for (int i = 0; i < json.length(); i++) {
                    JSONObject o = json.getJSONObject(i);
                    // A missing key, or a non-numeric value for an int or double field, throws
                    // JSONException and takes the toast path.
                    db_programacao.inserir(new ProgramacaoPorCinema(o.getString("NOME"), o.getString("NOME_FILME"),
                            o.getInt("COD_CINEMA"), o.getInt("COD_FILME"), o.getString("TIPO_LEGENDA"),
                            o.getString("TIPO_SESSAO"), o.getString("DATA_HORA"), o.getString("LINK_SESSAO"),
                            o.getDouble("LATITUDE"), o.getDouble("LONGITUDE"), o.getInt("SALA"),
                            o.getString("CARTAZ"), o.getInt("POSICAO")));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Erro ao carregar programação, verifique a conexão com a Internet.", Toast.LENGTH_LONG).show();
            }
            // Runs after success and failure alike, so the dates shown are whatever is stored,
            // fetched now or kept from before.
            carregaSpinnerDatas();
        }
    }
}
