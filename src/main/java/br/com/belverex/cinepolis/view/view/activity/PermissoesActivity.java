/*
 * Runs the start-up sequence. onCreate checks the permission, and then either buscaLocalizacao
 * runs at once or the answer arrives in onRequestPermissionsResult. A location fix goes through
 * localizacaoEncontrada, which publishes the coordinates to DadosGeolocalizacao's static values
 * and calls carregaDados. CargaInicial then reads those values to build its request URL, stores
 * the answer through guardaDados on the background thread, and opens MainActivity on the home tab.
 * When the permission is denied, carregaDados is called directly.
 */
package br.com.belverex.cinepolis.view.view.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import br.com.belverex.cinepolis.R;
import br.com.belverex.cinepolis.controller.Database.DB_Cinemas;
import br.com.belverex.cinepolis.controller.Database.DB_Destaques;
import br.com.belverex.cinepolis.controller.Database.DB_DestaquesHomeSalasEspeciais;
import br.com.belverex.cinepolis.controller.Database.DB_Filmes;
import br.com.belverex.cinepolis.controller.Database.DB_Promocoes;
import br.com.belverex.cinepolis.controller.Database.DB_StatusFilmes;
import br.com.belverex.cinepolis.controller.RPResultListener;
import br.com.belverex.cinepolis.controller.RuntimePermissionUtil;
import br.com.belverex.cinepolis.model.Cinema;
import br.com.belverex.cinepolis.model.DadosGeolocalizacao;
import br.com.belverex.cinepolis.model.DestaquesHome;
import br.com.belverex.cinepolis.model.DestaquesHomeSalasEspeciais;
import br.com.belverex.cinepolis.model.Filme.Filme;
import br.com.belverex.cinepolis.model.Promocoes;
import br.com.belverex.cinepolis.model.SalasEspeciais;
import br.com.belverex.cinepolis.model.SalasEspeciaisList;
import br.com.belverex.cinepolis.model.StatusFilmes;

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
 * Startup screen: asks for the location permission, reads the user's location and city, loads the
 * app's data from the webservice into the local database and opens the home. Without the
 * permission the data is loaded with no location.
 */
public class PermissoesActivity extends AppCompatActivity {

    /**
     * Set only in buscaLocalizacao. localizacaoEncontrada is reached only from there, so it can
     * rely on this being non-null.
     */
    private LocationManager locManager;
    private double last_longitude = 0;
    private double last_latitude = 0;
    private String cityName = "";
    /**
     * Stays 0 until the first location is handled and is then set to 1 for the rest of this
     * activity's life.
     */
    private int carrega_uma_vez = 0;

    /**
     * Matched in onRequestPermissionsResult to tell this request's answer apart from others.
     */
    public static final int MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permissoes);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // With the permission already granted, no dialog is shown and the location is read
        // straight away.
        if (RuntimePermissionUtil.checkPermissonGranted(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            buscaLocalizacao();
        } else {
            // The answer arrives later in onRequestPermissionsResult. Until then, nothing else
            // happens on this screen.
            RuntimePermissionUtil.requestPermission(this, Manifest.permission.ACCESS_FINE_LOCATION, MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION) {
            RuntimePermissionUtil.onRequestPermissionsResult(grantResults, new RPResultListener() {
                @Override
                public void onPermissionGranted() {
                    buscaLocalizacao();
                }

                @Override
                public void onPermissionDenied() {
                    // Sem permissao: os dados sao carregados sem localizacao
                    carregaDados();
                }
            });
        }
    }

    /**
     * Takes the last known location, or else waits for the first update.
     */
    @SuppressLint("MissingPermission")
    private void buscaLocalizacao() {
        locManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is asked. The last known fix can be null if GPS has not produced
        // one yet.
        Location location = locManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location != null) {
            localizacaoEncontrada(location);
        } else {
            // A minimum time and distance of 0 ask for every update. The guard in
            // localizacaoEncontrada ignores all but the first, and removeUpdates then stops them.
            // If no fix ever arrives, no data is loaded.
            locManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
        }
    }

    /**
     * Created once as a field, so the same object reaches both requestLocationUpdates and
     * removeUpdates. removeUpdates only cancels updates registered with that exact listener.
     */
    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            localizacaoEncontrada(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    /**
     * Stores the user's coordinates and city for every screen, then loads the data. Guarded by
     * carrega_uma_vez, so a later update does not load it again.
     */
    private void localizacaoEncontrada(Location location) {
        if (carrega_uma_vez != 0) {
            return;
        }
        carrega_uma_vez = 1;
        // Stops further GPS callbacks now that one location is enough.
        locManager.removeUpdates(locationListener);

        last_latitude = location.getLatitude();
        last_longitude = location.getLongitude();
        // The coordinates are stored as text built by string concatenation. These are the strings
        // CargaInicial puts into its URL.
        DadosGeolocalizacao.setLatitude_usuario("" + last_latitude);
        DadosGeolocalizacao.setLongitude_usuario("" + last_longitude);
        DadosGeolocalizacao.setTem_local(true);

        // The city is read from the static getter right after this call and passed, with the
        // coordinates, to a second DadosGeolocalizacao instance.
        new DadosGeolocalizacao(this).carregaCidadeComLatLon();
        cityName = DadosGeolocalizacao.getCidade_usuario();
        new DadosGeolocalizacao(cityName, "" + last_latitude, "" + last_longitude, this);

        // Called only after the coordinates are stored, so the request below carries the found
        // location.
        carregaDados();
    }

    private void carregaDados() {
        if (isConnected(this)) {
            // The "" argument is ignored by doInBackground.
            new CargaInicial().execute("");
        } else {
            // Without a connection, this message is the only outcome. There is no retry, and the
            // screen stays as it is.
            Toast.makeText(getApplicationContext(), "Erro ao carregar dados, verifique a conexão com a Internet.", Toast.LENGTH_LONG).show();
        }
    }

    public boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, and the first check covers
        // that before isConnected is called.
        return (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected());
    }

    /**
     * Fetches every table of the app for the user's location and replaces the stored rows. Returns
     * false, leaving the database as it was, when the request or its JSON fails.
     */
    private class CargaInicial extends AsyncTask<String, String, Boolean> {

        @Override
        protected Boolean doInBackground(String... strings) {
            HttpURLConnection conn = null;
            try {
                // The base address comes from the "webservice.url" system property, or the shown
                // default if it is unset. Latitude and longitude are appended as they are, with no
                // URL encoding. When no location was found, they carry whatever
                // DadosGeolocalizacao holds at that point.
                URL url = new URL(System.getProperty("webservice.url", "https://www.cinema-app.example")
                        + "/webservice/home/v25/carga_inicial.php?latitude=" + DadosGeolocalizacao.getLatitude_usuario()
                        + "&longitude=" + DadosGeolocalizacao.getLongitude_usuario());
                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                // Any status other than 200 stops here without reading the body, and onPostExecute
                // shows the error.
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return false;
                }
                // Lines are joined without separators. readLine drops line breaks, and a JSON
                // document does not need them to parse.
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder result = new StringBuilder();
                String linha;
                while ((linha = reader.readLine()) != null) result.append(linha);

                // This runs on the background thread, so every delete and insert in guardaDados
                // also happens off the UI thread.
                guardaDados(new JSONObject(result.toString()));
                return true;
            } catch (IOException | JSONException e) {
                e.printStackTrace();
                return false;
            } finally {
                // The finally block disconnects on every path, including the early return on a bad
                // status code and any exception.
                if (conn != null) conn.disconnect();
            }
        }

        @Override
        protected void onPostExecute(Boolean sucesso) {
            // On success, the home tab is opened and this activity is finished, so pressing back
            // does not return to the start-up screen.
            if (sucesso) {
                Intent in = new Intent(PermissoesActivity.this, MainActivity.class);
                in.putExtra("fragSelecionado", "home");
                startActivity(in);
                finish();
            } else {
                Toast.makeText(getApplicationContext(), "Erro ao carregar dados, verifique a conexão com a Internet.", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Every table is read from the answer before any stored row is deleted.
     */
    private void guardaDados(JSONObject carga) throws JSONException {
        // All seven arrays are read before the first delete. A missing or non-array key throws
        // JSONException with every table untouched. After the deletes begin, a missing field in a
        // row throws with the earlier tables already replaced and the current one only partly
        // filled.
        JSONArray filmes = carga.getJSONArray("FILMES");
        JSONArray cinemas = carga.getJSONArray("CINEMAS");
        JSONArray status = carga.getJSONArray("STATUS_FILMES");
        JSONArray promocoes = carga.getJSONArray("PROMOCOES");
        JSONArray destaques = carga.getJSONArray("DESTAQUES_HOME");
        JSONArray destaquesSalas = carga.getJSONArray("DESTAQUES_HOME_SALAS_ESPECIAIS");
        JSONArray salas = carga.getJSONArray("SALAS_ESPECIAIS");

        DB_Filmes db_filmes = new DB_Filmes(this);
        // Each table follows the same pattern: delete all stored rows, then insert each JSON
        // object as it is read.
        db_filmes.deletar();
        for (int i = 0; i < filmes.length(); i++) {
            JSONObject o = filmes.getJSONObject(i);
            Filme filme = new Filme();
            // getInt and getString throw JSONException when a key is absent. getInt also throws
            // when the value is not numeric.
            filme.setCodigo(o.getInt("CODIGO"));
            filme.setNome(o.getString("NOME"));
            filme.setData_estreia(o.getString("DATA_ESTREIA"));
            filme.setGenero(o.getString("GENERO"));
            filme.setLink_youtube(o.getString("LINK_YOUTUBE"));
            filme.setSinopse(o.getString("SINOPSE"));
            filme.setElenco(o.getString("ELENCO"));
            filme.setProducao(o.getString("PRODUCAO"));
            filme.setDirecao(o.getString("DIRECAO"));
            filme.setDuracao(o.getString("DURACAO"));
            filme.setRoteiro(o.getString("ROTEIRO"));
            filme.setCensura(o.getString("CENSURA"));
            filme.setCartaz(o.getString("CARTAZ"));
            db_filmes.inserir(filme);
        }

        DB_Cinemas db_cinemas = new DB_Cinemas(this);
        db_cinemas.deletar();
        for (int i = 0; i < cinemas.length(); i++) {
            JSONObject o = cinemas.getJSONObject(i);
            Cinema cinema = new Cinema();
            cinema.setCodigo(o.getInt("CODIGO"));
            cinema.setCodigoClaquete(o.getInt("CODIGO_CLAQUETE"));
            cinema.setNome(o.getString("NOME"));
            cinema.setCidade(o.getString("CIDADE"));
            cinema.setEndereco(o.getString("ENDERECO"));
            cinema.setCep(o.getString("CEP"));
            cinema.setTelefone(o.getString("TELEFONE"));
            cinema.setLatitude(o.getDouble("LATITUDE"));
            cinema.setLongitude(o.getDouble("LONGITUDE"));
            // The distance is stored as text, as the model classes keep it.
            cinema.setDistancia(o.getString("DISTANCIA"));
            cinema.setPosicao(o.getInt("POSICAO"));
            cinema.setCidest(o.getString("CIDEST"));
            cinema.setAviso(o.getString("AVISO"));
            db_cinemas.inserir(cinema);
        }

        DB_StatusFilmes db_status = new DB_StatusFilmes(this);
        db_status.deletar();
        for (int i = 0; i < status.length(); i++) {
            JSONObject o = status.getJSONObject(i);
            // The StatusFilmes constructor takes the status first and the film code second.
            db_status.inserir(new StatusFilmes(o.getInt("STATUS"), o.getInt("COD_FILME")));
        }

        DB_Promocoes db_promocoes = new DB_Promocoes(this);
        db_promocoes.deletar();
        for (int i = 0; i < promocoes.length(); i++) {
            JSONObject o = promocoes.getJSONObject(i);
            // These arguments follow the Promocoes constructor order: code, name, three image
            // fields, text, two dates and background color.
            db_promocoes.inserir(new Promocoes(o.getInt("CODIGO"), o.getString("NOME_PROMO"), o.getString("IMAGEM"),
                    o.getString("IMAGEM_MOBILE"), o.getString("IMAGEM_THUMB"), o.getString("TEXTO"),
                    o.getString("DATA_I"), o.getString("DATA_F"), o.getString("COR_FUNDO")));
        }

        DB_Destaques db_destaques = new DB_Destaques(this);
        db_destaques.deletar();
        for (int i = 0; i < destaques.length(); i++) {
            JSONObject o = destaques.getJSONObject(i);
            DestaquesHome destaque = new DestaquesHome();
            destaque.setImg(o.getString("IMAGEM"));
            destaque.setTipo(o.getString("TIPO"));
            destaque.setCodigo(o.getString("CODIGO"));
            db_destaques.inserir(destaque);
        }

        DB_DestaquesHomeSalasEspeciais db_destaquesSalas = new DB_DestaquesHomeSalasEspeciais(this);
        db_destaquesSalas.deletar();
        for (int i = 0; i < destaquesSalas.length(); i++) {
            JSONObject o = destaquesSalas.getJSONObject(i);
            DestaquesHomeSalasEspeciais destaque = new DestaquesHomeSalasEspeciais();
            destaque.setCodigo1(o.getString("CODIGO1"));
            destaque.setCodigo2(o.getString("CODIGO2"));
            destaque.setCodigo3(o.getString("CODIGO3"));
            destaque.setImagem1(o.getString("IMAGEM1"));
            destaque.setImagem2(o.getString("IMAGEM2"));
            destaque.setImagem3(o.getString("IMAGEM3"));
            db_destaquesSalas.inserir(destaque);
        }

        // Special rooms are not stored in a database table. The list is built here and handed to
        // SalasEspeciaisList's static setter.
        ArrayList<SalasEspeciais> listaSalas = new ArrayList<>();
        for (int i = 0; i < salas.length(); i++) {
            JSONObject o = salas.getJSONObject(i);
            listaSalas.add(new SalasEspeciais(o.getString("SALA_ESPECIAL"), o.getString("LOGO_SALA_ESPECIAL"),
                    o.getString("DATA_INCLUSAO")));
        }
        SalasEspeciaisList.setListSalasEspeciais(listaSalas);
    }
}
