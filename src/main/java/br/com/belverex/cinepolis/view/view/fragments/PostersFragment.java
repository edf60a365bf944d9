/*
 * Builds the home screen of posters: a header with three special-room highlight images and an
 * image slider, a status spinner, a city spinner and a three-column poster grid. onCreateView
 * fills both spinners and the highlights and slider from local tables, then attaches the header to
 * the RecyclerView. Each spinner selection starts a destaquesAsync, which requests a JSON list for
 * status_selecionado and cidade, parses it into Filme objects and rebinds the grid. These two
 * fields carry the spinners' choices into the request. total_imagens counts loaded highlights so
 * checaDestaques can swap the shimmer placeholder for the images.
 */
package br.com.belverex.cinepolis.view.view.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import br.com.belverex.cinepolis.R;
import br.com.belverex.cinepolis.controller.Adapters.Cinemas.AdapterSpinCidades;
import br.com.belverex.cinepolis.controller.Adapters.DestaquesHome.AdapterRVPosters;
import br.com.belverex.cinepolis.controller.Database.DB_Cinemas;
import br.com.belverex.cinepolis.controller.Database.DB_Destaques;
import br.com.belverex.cinepolis.controller.Database.DB_DestaquesHomeSalasEspeciais;
import br.com.belverex.cinepolis.controller.Database.DB_Filmes;
import br.com.belverex.cinepolis.controller.Database.DB_StatusFilmes;
import br.com.belverex.cinepolis.controller.EqualSpacingItemDecoration;
import br.com.belverex.cinepolis.model.Cinema;
import br.com.belverex.cinepolis.model.DadosGeolocalizacao;
import br.com.belverex.cinepolis.model.DestaquesHome;
import br.com.belverex.cinepolis.model.DestaquesHomeSalasEspeciais;
import br.com.belverex.cinepolis.model.Filme.Filme;
import br.com.belverex.cinepolis.model.StatusFilmes;
import br.com.belverex.cinepolis.view.view.activity.FilmeActivity;
import br.com.belverex.cinepolis.view.view.activity.PromocaoDetalhadaActivity;

import com.bartoszlipinski.recyclerviewheader2.RecyclerViewHeader;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.squareup.picasso.Picasso;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import io.supercharge.shimmerlayout.ShimmerLayout;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostersFragment extends Fragment implements BaseSliderView.OnSliderClickListener, com.daimajia.slider.library.Tricks.ViewPagerEx.OnPageChangeListener {

    private OnFragmentInteractionListener mListener;
    /**
     * Counts highlight images that Picasso loaded successfully; checaDestaques reveals the images
     * once it reaches 3.
     */
    private int total_imagens = 0;
    /**
     * Index of the slider page last selected, kept as text by onPageSelected.
     */
    private String pos_spinner;

    private DadosGeolocalizacao dadosGeolocalizacao;

    private GridViewWithHeaderAndFooter gv;

    private Spinner spStatusFilme, spCidade;

    private Context c;
    private ShimmerLayout shimmerLayout, shimmerSlider;
    private int status_selecionado;

    /**
     * status_filme holds the status spinner labels and cod_status the codes that the selection
     * listener reads by position.
     */
    private ArrayList<String> status_filme = new ArrayList<>();
    private ArrayList<DestaquesHome> destaq;
    private ArrayList<Integer> cod_status = new ArrayList<>();
    /**
     * Code and type of each slide, filled by carregaSlider in the order of destaq; onSliderClick
     * reads both with the index stored in the slide's bundle.
     */
    private ArrayList<String> codigos_slider = new ArrayList<>();
    private ArrayList<String> tipo_slider = new ArrayList<>();
    private ArrayList<DestaquesHomeSalasEspeciais> destaquesHomeSalasEspeciais = new ArrayList<>();
    private ArrayList<String> cartaz_filmes = new ArrayList<>();
    private ArrayList<StatusFilmes> status_model;
    private ArrayList<Filme> filmes;

    private ImageView imgDestaque1, imgDestaque2, imgDestaque3;

    private RecyclerView recyclerView;

    //slider
    private SliderLayout slider;

    private RecyclerViewHeader header;
    private DB_Filmes db_filmes;
    private DB_DestaquesHomeSalasEspeciais db_destaquesHomeSalasEspeciais;

    /**
     * City sent with the poster request; it starts from the stored location, becomes "São Paulo"
     * when that is empty, and then follows the city spinner.
     */
    private String cidade = "";
    private String cidade_por_selecao = "";

    public PostersFragment() {
        // Required empty public constructor
    }


    public static PostersFragment newInstance(String param1, String param2) {
        PostersFragment fragment = new PostersFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_posters, container, false);

        // The application context is used for views, databases, Picasso and activity launches, so
        // the intents started through c carry FLAG_ACTIVITY_NEW_TASK, which Android requires
        // outside an activity context.
        c = getActivity().getApplicationContext();

        spStatusFilme = rootView.findViewById(R.id.spStatusFilme);
        spCidade = rootView.findViewById(R.id.spCidade);

        shimmerLayout = rootView.findViewById(R.id.shimmer_destaques_salas);
        shimmerSlider = rootView.findViewById(R.id.shimmer_home);

        //seta visibilidade
        shimmerLayout.setVisibility(View.VISIBLE);
        shimmerSlider.setVisibility(View.VISIBLE);

        //inicia animaçao 1 - salas especiais
        shimmerLayout.startShimmerAnimation();
        shimmerLayout.setShimmerColor(Color.rgb(235,235,235));
        shimmerLayout.startShimmerAnimation();

        //inicia animação 2 - slider
        shimmerSlider.startShimmerAnimation();
        shimmerSlider.setShimmerColor(Color.rgb(235,235,235));
        shimmerSlider.startShimmerAnimation();

        //spinner status filmes
        if (spStatusFilme.getCount() == 0) {
            carregaSpinner();
        }

        // The stored city is read before carregaSpinnerCidade runs, so that method can move the
        // city spinner to it.
        dadosGeolocalizacao = new DadosGeolocalizacao(c);
        cidade = dadosGeolocalizacao.getCidade();
        if(cidade.equals("")){
            cidade = "São Paulo";
        }

        if (spCidade.getCount() == 0) {
            carregaSpinnerCidade();
        }

        // The highlight click listeners look films up through db_filmes, so it is created before
        // carregaDestaquesSalasEspeciais wires them.
        db_filmes = new DB_Filmes(c);
        db_destaquesHomeSalasEspeciais = new DB_DestaquesHomeSalasEspeciais(c);
        imgDestaque1 = rootView.findViewById(R.id.imgDestaque1);
        imgDestaque2 = rootView.findViewById(R.id.imgDestaque2);
        imgDestaque3 = rootView.findViewById(R.id.imgDestaque3);

        carregaDestaquesSalasEspeciais();

        //slider
        slider = rootView.findViewById(R.id.slider);
        destaq = new ArrayList<>();
        // destaq was just created empty, so this test always passes and carregaSlider runs on
        // every view creation.
        if(destaq.size() == 0){
            carregaSlider();
        }

        recyclerView = rootView.findViewById(R.id.rv_posters);
        // Three posters per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(c, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new EqualSpacingItemDecoration(10, 1));

        header = rootView.findViewById(R.id.header);
        header.attachTo(recyclerView);
        // The header stays invisible until the first poster response is bound in onPostExecute.
        header.setVisibility(View.INVISIBLE);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The shimmer animations run only while the fragment is resumed; the slider's cycle,
        // stopped in onStop, starts again.
        shimmerLayout.startShimmerAnimation();
        shimmerSlider.startShimmerAnimation();
        slider.startAutoCycle();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The shimmers stop while paused and restart in onResume.
        shimmerLayout.stopShimmerAnimation();
        shimmerSlider.stopShimmerAnimation();
    }

    public static PostersFragment newInstance() {
        return new PostersFragment();
    }

    /**
     * Loads the first row of the special-rooms highlights table into the three header images and
     * makes each image open its film. Only index 0 is read, so the table must hold at least one
     * row; each of its three image and code pairs feeds one ImageView. Each successful Picasso
     * load increments total_imagens and calls checaDestaques. A failed load only logs, so the
     * shimmer stays until three loads have succeeded.
     */
    private void carregaDestaquesSalasEspeciais() {

        destaquesHomeSalasEspeciais = db_destaquesHomeSalasEspeciais.selectDestaques();

        //adapta
        Picasso.with(c).load(destaquesHomeSalasEspeciais.get(0).getImagem1()).into(imgDestaque1, new com.squareup.picasso.Callback() {
            @Override
            public void onSuccess() {
                total_imagens++;
                checaDestaques();

            }

            @Override
            public void onError() {
                Log.w("erro ao carregar imagem", "destaque1");
            }
        });
        Picasso.with(c).load(destaquesHomeSalasEspeciais.get(0).getImagem2()).into(imgDestaque2, new com.squareup.picasso.Callback() {
            @Override
            public void onSuccess() {
                total_imagens++;
                checaDestaques();

            }

            @Override
            public void onError() {
                Log.w("erro ao carregar imagem", "destaque2");
            }
        });
        Picasso.with(c).load(destaquesHomeSalasEspeciais.get(0).getImagem3()).into(imgDestaque3, new com.squareup.picasso.Callback() {
            @Override
            public void onSuccess() {
                total_imagens++;
                checaDestaques();

            }

            @Override
            public void onError() {
                Log.w("erro ao carregar imagem", "destaque3");
            }
        });

        //clicklistener
        imgDestaque1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The film is opened only with a network connection. It is read from the local
                // table by the row's first code, which must parse as an int, and is passed with
                // "sinopse" set to "0".
                if (isConnected(c)) {
                    Filme filme = db_filmes.selectByCodigo(Integer.parseInt(destaquesHomeSalasEspeciais.get(0).getCodigo1()));

                    Intent intent = new Intent(c, FilmeActivity.class);
                    intent.putExtra("filme", filme);
                    intent.putExtra("sinopse", "0");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    c.startActivity(intent);

                } else {
                    Toast.makeText(c, "Erro ao carregar filme, verifique a conexão com a Internet.", Toast.LENGTH_LONG).show();
                }
            }
        });

        imgDestaque2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isConnected(c)) {

                    // Same flow as the first image, using the row's second code.
                    Filme filme = db_filmes.selectByCodigo(Integer.parseInt(destaquesHomeSalasEspeciais.get(0).getCodigo2()));
                    Intent intent = new Intent(c, FilmeActivity.class);
                    intent.putExtra("filme", filme);
                    intent.putExtra("sinopse", "0");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    c.startActivity(intent);
                } else {
                    Toast.makeText(c, "Erro ao carregar filme, verifique a conexão com a Internet.", Toast.LENGTH_LONG).show();
                }
            }
        });

        imgDestaque3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isConnected(c)) {

                    // Same flow as the first image, using the row's third code.
                    Filme filme = db_filmes.selectByCodigo(Integer.parseInt(destaquesHomeSalasEspeciais.get(0).getCodigo3()));
                    Intent intent = new Intent(c, FilmeActivity.class);
                    intent.putExtra("filme", filme);
                    intent.putExtra("sinopse", "0");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    c.startActivity(intent);

                } else {
                    Toast.makeText(c, "Erro ao carregar filme, verifique a conexão com a Internet.", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Hides the highlight shimmer and shows the three images once all three have loaded; below
     * three it does nothing. onPostExecute also calls it, where it acts only if the count has
     * already reached three.
     */
    private void checaDestaques() {

        if (total_imagens >= 3) {

            shimmerLayout.stopShimmerAnimation();
            if(shimmerLayout.getVisibility() == View.VISIBLE){
                shimmerLayout.setVisibility(View.INVISIBLE);
            }

            imgDestaque1.setVisibility(View.VISIBLE);
            imgDestaque2.setVisibility(View.VISIBLE);
            imgDestaque3.setVisibility(View.VISIBLE);

        }

    }

    private void carregaSpinner() {

        DB_StatusFilmes db_statusFilmes = new DB_StatusFilmes(c);
        status_model = db_statusFilmes.selectStatusGroup();

        status_filme.clear();
        status_filme.add("Todos filmes");
        cod_status.add(0);

        for (int i = 0; i < status_model.size(); i++) {

            StatusFilmes statusFilmes = status_model.get(i);

            switch (statusFilmes.getStatus()) {
                case 1:
                    status_filme.add("Estréias");
                    cod_status.add(statusFilmes.getStatus());
                    break;
                case 2:
                    status_filme.add("Relançamentos");
                    cod_status.add(statusFilmes.getStatus());
                    break;
                case 3:
                    status_filme.add("Pré-estreias");
                    cod_status.add(statusFilmes.getStatus());
                    break;
                case 4:
                    status_filme.add("Em Cartaz");
                    cod_status.add(statusFilmes.getStatus());
                    break;
                case 6:
                    status_filme.add("Pré-Venda");
                    cod_status.add(statusFilmes.getStatus());
                    break;
            }

        }

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(c, R.layout.spinner_style, status_filme);
        arrayAdapter.setDropDownViewResource(R.layout.dropdown_item_style);

        spStatusFilme.setAdapter(arrayAdapter);

        spStatusFilme.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Maps the position to its status code and fetches the posters again. The spinner
                // also reports its initial selection after layout, which starts a poster request
                // without any user action.
                status_selecionado = cod_status.get(position);
                destaquesAsync destaquesAsync = new destaquesAsync();
                destaquesAsync.execute("");

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * Fills the city spinner with the distinct cities from DB_Cinemas and selects the one that
     * matches cidade, ignoring case. The loop does not stop at a match, so with several matches
     * the last one wins; with no match the spinner keeps its first item.
     */
    private void carregaSpinnerCidade(){

        DB_Cinemas db_cinemas = new DB_Cinemas(c);
        //carrega cidades distinct no ArrayList
        ArrayList<Cinema> model_cidades = db_cinemas.selectCidades();
        AdapterSpinCidades adapterSpinCidades = new AdapterSpinCidades(c, R.layout.spinner_cidade_style ,model_cidades, R.color.branco);
        spCidade.setAdapter(adapterSpinCidades);

        //sincroniza para a cidade do GPS
        if(!cidade.equals("")){

            for (int i = 0; i < model_cidades.size(); i++) {

                // Comparing lower-cased names lets "SÃO PAULO" match "São Paulo".
                if (model_cidades.get(i).getCidade().toLowerCase().equals(cidade.toLowerCase())) {

                    Log.d("nome cidades", model_cidades.get(i).getCidade().toLowerCase() + "_" + cidade.toLowerCase());
                    spCidade.setSelection(i);
                }

            }

        }

        spCidade.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The chosen city is written through DadosGeolocalizacao and becomes the city of
                // the poster request, and then the posters are fetched again.
                Cinema cidade_selecionada = adapterSpinCidades.getItem(position);
                dadosGeolocalizacao = new DadosGeolocalizacao(c);
                dadosGeolocalizacao.setCidade(cidade_selecionada.getCidade());
                cidade = cidade_selecionada.getCidade();
                destaquesAsync destaquesAsync = new destaquesAsync();
                destaquesAsync.execute("");

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * Reads every slider row from DB_Destaques and adds one slide per row, keyed by the row index
     * as a string. Each slide stores that key in its bundle under "extra", so onSliderClick can
     * find the row's code and type in codigos_slider and tipo_slider. Slides are added in the
     * HashMap's iteration order, and the lookup does not depend on that order because each slide
     * carries its own index.
     */
    private void carregaSlider() {

        HashMap<String, String> image_map = new HashMap<>();
        DB_Destaques db_destaques = new DB_Destaques(c);
        destaq = db_destaques.selectAll();
        // A recreated view loads the slides again, so the lists restart with the table's rows.
        codigos_slider.clear();
        tipo_slider.clear();

        for (int i = 0; i < destaq.size(); i++) {
            // Keys are "0", "1" and so on, so onSliderClick can parse them back with
            // Integer.parseInt.
            image_map.put(i + "", destaq.get(i).getImg());
            codigos_slider.add(destaq.get(i).getCodigo());
            tipo_slider.add(destaq.get(i).getTipo());
        }

        for (String name : image_map.keySet()) {
            DefaultSliderView textSliderView = new DefaultSliderView(c);
            textSliderView
                    .image(image_map.get(name))
                    .setScaleType(BaseSliderView.ScaleType.CenterInside)
                    .setOnSliderClickListener(this);

            //add your extra information
            textSliderView.bundle(new Bundle());
            textSliderView.getBundle()
                    .putString("extra", name);

            slider.addSlider(textSliderView);

        }

        slider.setPresetTransformer(SliderLayout.Transformer.Default);
        // While auto cycling, the slides change every 5000 ms.
        slider.setDuration(5000);
        slider.addOnPageChangeListener(this);

        // The slider shimmer is hidden as soon as the slides are added, without waiting for their
        // images.
        shimmerSlider.stopShimmerAnimation();
        if(shimmerSlider.getVisibility() == View.VISIBLE){
            shimmerSlider.setVisibility(View.INVISIBLE);
        }


    }

    /**
     * Returns true only when an active network exists and reports itself connected; a null active
     * network gives false.
     */
    public boolean isConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo actNetInfo = connectivityManager.getActiveNetworkInfo();
        return (actNetInfo != null && connectivityManager.getActiveNetworkInfo().isConnected());
    }

    @Override
    public void onStop() {
        // The auto cycle stops here and restarts in onResume.
        slider.stopAutoCycle();
        super.onStop();
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {

        // The slide's index comes back from its bundle. For example, "2" selects the third entry
        // of tipo_slider and codigos_slider.
        String indice = slider.getBundle().get("extra").toString();
        String tipo = tipo_slider.get(Integer.parseInt(indice));

        if (isConnected(c)) {

                // Type "1" opens the film screen and "2" opens the promotion screen. Every other
                // type opens nothing.
                switch (tipo) {
                    case "1":
                        // For type "1" the slide's code is a film code looked up in the local
                        // table, and for "2" it is passed on as the promotion code; in both cases
                        // it must parse as an int.
                        Filme filme = db_filmes.selectByCodigo(Integer.parseInt(codigos_slider.get(Integer.parseInt(indice))));
                        Intent intent = new Intent(c, FilmeActivity.class);
                        intent.putExtra("filme", filme);
                        intent.putExtra("sinopse", "0");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        break;

                    case "2": //promo
                        Intent intentPromo = new Intent(c, PromocaoDetalhadaActivity.class);
                        Log.e("cod", codigos_slider.get(Integer.parseInt(indice)));
                        intentPromo.putExtra("cod_promo", Integer.parseInt(codigos_slider.get(Integer.parseInt(indice))));
                        intentPromo.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intentPromo);
                        break;
                }


        } else {
            Toast.makeText(c, "Erro ao carregar conteúdo, verifique a conexão com a Internet.", Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the index of the shown slide as text.
        pos_spinner = position + "";
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Fetches the poster list on a background thread and binds it on the main thread in
     * onPostExecute. The base address comes from the webservice.url system property, with a
     * built-in default. doInBackground returns the body for HTTP 200, "[]" for any other status
     * and the exception text when the URL or connection fails. An exception text does not parse as
     * a JSON array, so it leaves an empty grid. Each selection starts its own task, and the last
     * task to finish sets the adapter.
     */
    private class destaquesAsync extends AsyncTask<String, String, String> {

        /**
         * conn is a field so the finally block can disconnect it.
         */
        URL url = null;
        HttpURLConnection conn;

        @Override
        protected void onPreExecute() {

            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... strings) {


            //monta a URL com status e cidade
            try {
                // The city is percent-encoded as UTF-8 in the URL only: "São Paulo" becomes
                // "S%C3%A3o%20Paulo", and the field keeps the plain name.
                url = new URL(System.getProperty("webservice.url", "https://www.cinema-service.example") + "/webservice/home/v25/destaques_lista.php?status=" + status_selecionado + "&cidade=" + Uri.encode(cidade));
                Log.d("url:", "" + url);

            } catch (MalformedURLException e) {

                e.printStackTrace();
                return e.toString();
            }

            //chama a requisiçao

            try {

                //conexão
                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                conn.setDoOutput(true);

            } catch (IOException e) {
                e.printStackTrace();
                return e.toString();
            }

            try {

                // getResponseCode sends the request, and an I/O failure here or while reading is
                // returned as the exception text.
                int response_code = conn.getResponseCode();

                // If response code is OK
                if (response_code == HttpURLConnection.HTTP_OK) {

                    InputStream inputStream = conn.getInputStream();

                    // The reader uses the platform default charset, which is UTF-8 on Android.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));

                    StringBuilder result = new StringBuilder();

                    String line;

                    // Lines are joined without separators, which keeps valid JSON valid because
                    // raw line breaks can appear only between tokens.
                    while ((line = reader.readLine()) != null) {

                        result.append(line);

                    }

                    return (result.toString());
                } else {

                    // A non-200 status yields an empty array, so the grid is emptied rather than
                    // left showing the previous posters.
                    return ("[]");
                }

            } catch (IOException e) {
                e.printStackTrace();
                return e.toString();
            } finally {

                // Runs on every path out of this try, including its returns.
                conn.disconnect();
            }

        }

        @Override
        protected void onPostExecute(String s) {

            //parseia a resposta
            JSONObject filmesobj;
            JSONArray array;

            // A new list is built for each response, so the grid shows only the latest result.
            filmes = new ArrayList<>();

            //adiciona objeto no array
            try {

                // Each element needs COD_FILME, IMAGEM and STATUS_STRING. A missing key or a body
                // that is not an array throws JSONException, which stops parsing and keeps the
                // films already read. For an element with COD_FILME 10, the Filme gets code 10,
                // IMAGEM as its poster and STATUS_STRING as its status.
                array = new JSONArray(s);
                for (int i = 0; i < array.length(); i++) {

                    filmesobj = array.getJSONObject(i);

                    //chave do jsonobject
                    int cod_filme = filmesobj.getInt("COD_FILME");
                    String imagem = filmesobj.getString("IMAGEM");
                    String status = filmesobj.getString("STATUS_STRING");

                    Filme filme = new Filme();
                    filme.setCodigo(cod_filme);
                    filme.setCartaz(imagem);
                    filme.setStatus(status);
                    filmes.add(filme);

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            //adapta
            AdapterRVPosters adapterRVPosters = new AdapterRVPosters(c, filmes);
            recyclerView.setAdapter(adapterRVPosters);
            adapterRVPosters.notifyDataSetChanged();

          // The highlights are checked again, and the header hidden in onCreateView is shown once
          // a response has been handled.
          checaDestaques();
            header.setVisibility(View.VISIBLE);

        }

    }

    /**
     * Callback type with one method that receives a Uri; mListener is declared with this type.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

}
