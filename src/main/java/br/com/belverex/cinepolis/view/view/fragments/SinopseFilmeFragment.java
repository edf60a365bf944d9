/*
 * Shows a film's synopsis and credits in two cards. onCreate reads a serialized Filme from the
 * fragment arguments under the key "filme", and onCreateView inflates the layout, looks up every
 * view and then calls setCampos to fill them. Each empty field is hidden together with its icon or
 * title label, and a whole card is hidden when all four of its fields are empty. The host context
 * must implement OnFragmentInteractionListener, which onAttach checks; the listener is held only
 * while attached and is used only by onButtonPressed.
 */
package br.com.belverex.cinepolis.view.view.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.belverex.cinepolis.R;
import br.com.belverex.cinepolis.model.Filme.Filme;

import com.squareup.picasso.Picasso;

public class SinopseFilmeFragment extends Fragment {

    private TextView txtDuracao;
    private TextView txtGenero;
    private TextView txtSinopse;
    private TextView txtAtores;
    private TextView txtDiretor;
    private TextView txtRoteiro;
    private TextView txtProducao;
    private TextView txtAtoresTitle;
    private TextView txtDiretorTitle;
    private TextView txtRoteiroTitle;
    private TextView txtProducaoTitle;
    private ImageView imgDuracao;
    private ImageView imgClassificacao;
    private ImageView imgGenero;

    /**
     * Set only in onCreate when arguments exist, yet setCampos dereferences it unconditionally, so
     * the fragment must be created with a "filme" argument. Every getter it uses must also return
     * a non-null string, because isEmpty is called on each.
     */
    private Filme filme;

    private OnFragmentInteractionListener mListener;
    private CardView cvDados1, cvDados2;

    public SinopseFilmeFragment() {

        // Required empty public constructor
    }

    @Override
    public void setArguments(Bundle args) {

        super.setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

            // The key and the Serializable cast must match what the creating code put into the
            // Bundle; a missing key yields null here.
            filme = (Filme) getArguments().getSerializable("filme");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_sinopse_filme, container, false);

        txtDuracao = v.findViewById(R.id.txtDuracao);
        txtGenero = v.findViewById(R.id.txtGenero);
        txtSinopse = v.findViewById(R.id.txtSinopse);

        txtAtores = v.findViewById(R.id.txtAtores);
        txtDiretor = v.findViewById(R.id.txtDiretor);
        txtRoteiro = v.findViewById(R.id.txtRoteiro);
        txtProducao = v.findViewById(R.id.txtProducao);
        txtAtoresTitle = v.findViewById(R.id.txtAtoresTitle);
        txtDiretorTitle = v.findViewById(R.id.txtDiretorTitle);
        txtRoteiroTitle = v.findViewById(R.id.txtRoteiroTitle);
        txtProducaoTitle = v.findViewById(R.id.txtProducaoTitle);
        cvDados1 = v.findViewById(R.id.cv_dados_filme1);
        cvDados2 = v.findViewById(R.id.cv_dados_filme2);

        imgDuracao = v.findViewById(R.id.imgDuracao);
        imgClassificacao = v.findViewById(R.id.imgClassificacao);
        imgGenero = v.findViewById(R.id.imgGenero);

        // Must come after all the findViewById lookups above, since setCampos writes to those
        // fields and would hit null views otherwise.
        setCampos();

        return v;
    }

    public void onButtonPressed(Uri uri) {

        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {

        super.onAttach(context);
        // Attaching to a host that doesn't implement the listener fails immediately with a
        // RuntimeException rather than later in onButtonPressed.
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
        // Dropping the reference stops the fragment from holding the host after detach;
        // onButtonPressed null-checks it, so calls after this do nothing.
        mListener = null;
    }

    public interface OnFragmentInteractionListener {

        void onFragmentInteraction(Uri uri);
    }

    private void setCampos() {

        // The first card groups duration, genre, rating and synopsis and is hidden only when all
        // four are empty. For example, with only duration "120 min" set, the card stays visible,
        // duration text is shown, and the genre, rating image and synopsis are each hidden below.
        if (filme.getDuracao().isEmpty() && filme.getGenero().isEmpty() &&
                filme.getCensura().isEmpty() && filme.getSinopse().isEmpty()) {

            cvDados1.setVisibility(View.GONE);
        } else {

            if (filme.getDuracao().isEmpty()) {

                txtDuracao.setVisibility(View.GONE);
                // The icon goes with its text so no orphan icon remains beside an empty row.
                imgDuracao.setVisibility(View.GONE);
            } else {

                txtDuracao.setText(filme.getDuracao());
            }

            if (filme.getGenero().isEmpty()) {

                txtGenero.setVisibility(View.GONE);
                imgGenero.setVisibility(View.GONE);
            } else {

                txtGenero.setText(filme.getGenero());
            }

            if (filme.getCensura().isEmpty()) {

                imgClassificacao.setVisibility(View.GONE);
            } else {

                // The rating string is used as an image location for Picasso, which loads it
                // asynchronously into the view; getActivity is non-null here because this runs
                // from onCreateView.
                Picasso.with(getActivity().getApplicationContext())
                        .load(filme.getCensura())
                        .into(imgClassificacao);
            }

            if (filme.getSinopse().isEmpty()) {

                txtSinopse.setVisibility(View.GONE);
            } else {

                txtSinopse.setText(filme.getSinopse());
            }
        }

        // The second card groups cast, direction, screenplay and production, applying the same
        // all-empty rule as the first card.
        if (filme.getElenco().isEmpty() && filme.getDirecao().isEmpty() &&
                filme.getRoteiro().isEmpty() && filme.getProducao().isEmpty()) {

            cvDados2.setVisibility(View.GONE);
        } else {

            if (filme.getElenco().isEmpty()) {

                txtAtores.setVisibility(View.GONE);
                // Each credit hides its title label along with the value so a heading never
                // appears without content.
                txtAtoresTitle.setVisibility(View.GONE);
            } else {

                txtAtores.setText(filme.getElenco());
            }

            if (filme.getDirecao().isEmpty()) {

                txtDiretor.setVisibility(View.GONE);
                txtDiretorTitle.setVisibility(View.GONE);
            } else {

                txtDiretor.setText(filme.getDirecao());
            }

            if (filme.getRoteiro().isEmpty()) {

                txtRoteiro.setVisibility(View.GONE);
                txtRoteiroTitle.setVisibility(View.GONE);
            } else {

                txtRoteiro.setText(filme.getRoteiro());
            }

            if (filme.getProducao().isEmpty()) {

                txtProducao.setVisibility(View.GONE);
                txtProducaoTitle.setVisibility(View.GONE);
            } else {

                txtProducao.setText(filme.getProducao());
            }
        }
    }
}
