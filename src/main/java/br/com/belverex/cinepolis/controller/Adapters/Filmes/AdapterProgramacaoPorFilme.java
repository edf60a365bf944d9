/*
 * Renders one film's schedule as a flat list with three kinds of row, chosen from the runtime
 * class of each element. A ProgramacaoPorFilmeNova becomes a cinema header, a TipoSessao becomes a
 * session-type label, and any other element is a Sessoes bound as one showtime button. The caller
 * lays the list out so that each Sessoes fills as many consecutive positions as it has showtimes,
 * and onBindViewHolder relies on that layout. Codes stored in view tags during binding are read
 * back by the click listeners, which open the cinema detail screen or a web view on a checkout
 * URL. On the selected date, showtimes already past are disabled.
 */
package br.com.belverex.cinepolis.controller.Adapters.Filmes;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.belverex.cinepolis.R;
import br.com.belverex.cinepolis.model.DadosGeolocalizacao;
import br.com.belverex.cinepolis.model.Filme.ProgramacaoPorFilmeNova;
import br.com.belverex.cinepolis.model.Filme.Sessoes;
import br.com.belverex.cinepolis.model.Filme.TipoSessao;
import br.com.belverex.cinepolis.model.SalasEspeciaisList;
import br.com.belverex.cinepolis.view.view.activity.CinemasDetalhadoActivity;
import br.com.belverex.cinepolis.view.view.activity.WebviewActivity;

import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class AdapterProgramacaoPorFilme extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes produced by getItemViewType and switched on by both onCreateViewHolder and
     * onBindViewHolder.
     */
    public final static int TYPE_HEADER = 0;
    public final static int TYPE_TIPO_VERSAO = 1;
    public final static int TYPE_PROGRAMACAO = 2;
    /**
     * Mixed list of ProgramacaoPorFilmeNova, TipoSessao and Sessoes elements, held by reference
     * from the caller.
     */
    private List<Object> dataSet;
    private Context c;
    /**
     * Compared as text with today's date in yyyy-MM-dd form by isBeforeCurrentTime, so past
     * showtimes are disabled only when this string uses that exact format.
     */
    private String dataSelecionada;

    @Override
    public int getItemViewType(int position) {

        // Anything that is neither header nor session type falls through to TYPE_PROGRAMACAO and
        // is later cast to Sessoes, so the list must hold no other classes.
        if(dataSet.get(position) instanceof ProgramacaoPorFilmeNova){
            return TYPE_HEADER;
        }else if(dataSet.get(position) instanceof TipoSessao){
            return TYPE_TIPO_VERSAO;
        }else{
            return TYPE_PROGRAMACAO;
        }

    }

    /**
     * The Context is kept to start activities from the click listeners and to read colours and
     * load images while binding.
     */
    public AdapterProgramacaoPorFilme (Context c, String dataSelecionada, List<Object> dataSet) {
        this.c = c;
        this.dataSelecionada = dataSelecionada;
        this.dataSet = dataSet;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {

        View layoutHeader = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_prog_filme_header, parent, false);
        View layoutTipoVersao = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_prog_filme_tipo, parent, false);
        View layoutProgramacao = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_prog_filme_programacao, parent, false);

        switch (type) {
            case TYPE_HEADER:
                return new ViewHolderHeader(layoutHeader);

            case TYPE_TIPO_VERSAO:
                return new ViewHolderTipoVersao(layoutTipoVersao);

            case TYPE_PROGRAMACAO:
                return new ViewHolderProgramacao(layoutProgramacao);

            default:
                // getItemViewType yields only the three codes above, so this null branch is not
                // reached through it.
                return null;
        }
    }

    /**
     * Holder for a session-type row: the label and an optional special-room logo.
     */
    public class ViewHolderTipoVersao extends RecyclerView.ViewHolder {

        public TextView txtTipo;
        public ImageView imgSala;

        public ViewHolderTipoVersao(View layoutTipoVersao) {
            super(layoutTipoVersao);

            txtTipo = layoutTipoVersao.findViewById(R.id.txtTipo);
            imgSala = layoutTipoVersao.findViewById(R.id.imgSala);

        }
    }

    /**
     * Holder for a cinema header; imgDivisao is the separator that binding hides on the first row.
     */
    public class ViewHolderHeader extends RecyclerView.ViewHolder {

        public TextView txtNomeCinema, txtDistancia;
        public ImageView imgPin, imgDivisao;

        public ViewHolderHeader(View layoutHeader) {
            super(layoutHeader);

            txtNomeCinema = layoutHeader.findViewById(R.id.txtNomeCinema);
            txtDistancia = layoutHeader.findViewById(R.id.txtDistancia);
            imgPin = layoutHeader.findViewById(R.id.imgPin);
            imgDivisao = layoutHeader.findViewById(R.id.imgDivisao);

            // The cinema code comes back from the name's tag set in onBindViewHolder, so that
            // tag's toString must parse as an integer or parseInt throws.
            layoutHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent cinema = new Intent(c, CinemasDetalhadoActivity.class);
                    cinema.putExtra("cod_cinema", Integer.parseInt(txtNomeCinema.getTag().toString()));

                    // NEW_TASK is needed because c is a plain Context, and starting an activity
                    // from a non-activity context requires this flag.
                    cinema.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    c.startActivity(cinema);
                }
            });

        }
    }

    /**
     * Holder for a single showtime button whose tag carries that session's link.
     */
    public class ViewHolderProgramacao extends RecyclerView.ViewHolder{

        public Button btnHorario;

        public ViewHolderProgramacao(View layoutProgramacao) {
            super(layoutProgramacao);

            btnHorario = layoutProgramacao.findViewById(R.id.btnHorario);

            btnHorario.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent site = new Intent(c, WebviewActivity.class);
                    // The tag set in onBindViewHolder is spliced into the checkout URL, which
                    // WebviewActivity receives under the "url" extra.
                    String url = "https://carrinho.ingresso.com/checkout/?ing_source=api&ing_medium=link-checkout&ing_campaign=cinepolis&ing_content=#/adicionar/"+ btnHorario.getTag().toString() + "/cinepolis";
                    site.putExtra("url",url);
                    site.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    c.startActivity(site);
                }
            });

        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The type is recomputed from the element's class, so each cast below matches the holder
        // that onCreateViewHolder built for it.
        int type = getItemViewType(position);

        switch (type) {
            case TYPE_HEADER:
                ProgramacaoPorFilmeNova cinemaTemp = (ProgramacaoPorFilmeNova) dataSet.get(position);

                // The divider is set both ways because holders are recycled: a holder first shown
                // at position 0 could otherwise stay without it further down.
                if (position == 0) {
                    ((ViewHolderHeader) holder).imgDivisao.setVisibility(View.GONE);
                } else {
                    ((ViewHolderHeader) holder).imgDivisao.setVisibility(View.VISIBLE);
                }

                ((ViewHolderHeader) holder).txtNomeCinema.setTag(cinemaTemp.getCOD_CINEMA());
                ((ViewHolderHeader) holder).txtNomeCinema.setText(cinemaTemp.getNOME());

                // Without a location, the pin and distance become INVISIBLE rather than GONE, so
                // they still take up their space in the header layout.
                if (DadosGeolocalizacao.getTem_local()) {
                    ((ViewHolderHeader) holder).imgPin.setVisibility(View.VISIBLE);
                    ((ViewHolderHeader) holder).txtDistancia.setVisibility(View.VISIBLE);
                    ((ViewHolderHeader) holder).txtDistancia.setText(cinemaTemp.getDISTANCIA());
                } else {
                    ((ViewHolderHeader) holder).imgPin.setVisibility(View.INVISIBLE);
                    ((ViewHolderHeader) holder).txtDistancia.setVisibility(View.INVISIBLE);
                }

                break;

            case TYPE_TIPO_VERSAO:

                // A copy is edited, so a later bind of the same item sees the text as it came.
                TipoSessao tipoTemp = new TipoSessao(((TipoSessao) dataSet.get(position)).getTIPO_SESSAO(), null);

                // Normal and blue sessions show no room logo, and "Normal" is removed from the
                // label.
                if(tipoTemp.getTIPO_SESSAO().contains("Normal") || tipoTemp.getTIPO_SESSAO().contains("SESSAO AZUL")){
                    tipoTemp.setTIPO_SESSAO(tipoTemp.getTIPO_SESSAO().replace("Normal",""));
                    ((ViewHolderTipoVersao)holder).imgSala.setVisibility(View.GONE);

                } else {
                    ((ViewHolderTipoVersao)holder).imgSala.setVisibility(View.VISIBLE);
                    String urlImg = SalasEspeciaisList.getLogoSala(tipoTemp.getTIPO_SESSAO());

                    // An empty URL means there is no logo for this room type: the image load is
                    // skipped and the image hidden, so a recycled row shows no other type's logo.
                    if(!urlImg.equals("")){
                        Picasso.with(c)
                                .load(urlImg)
                                .into(((ViewHolderTipoVersao)holder).imgSala);
                    } else {
                        ((ViewHolderTipoVersao)holder).imgSala.setVisibility(View.GONE);
                    }
                }

                tipoTemp.removeTextoSalaEspecial();

                ((ViewHolderTipoVersao)holder).txtTipo.setText(tipoTemp.getTIPO_SESSAO());

                break;

            case TYPE_PROGRAMACAO:

                Sessoes sessoes = (Sessoes) dataSet.get(position);
                // The same Sessoes fills consecutive positions, one per showtime, so the distance
                // from its first position is the showtime's index.
                int indice = position - dataSet.indexOf(sessoes);

                // Example: a Sessoes first found at position 5 and bound at position 7 gives
                // indice 2, the third showtime. The enabled state and colour are set in both
                // branches, so a recycled button never keeps a previous row's state.
                if(isBeforeCurrentTime(sessoes.getDATA_HORA().get(indice))){
                    ((ViewHolderProgramacao)holder).btnHorario.setTextColor(c.getResources().getColor(R.color.cinza_sessao_disabled));
                    ((ViewHolderProgramacao)holder).btnHorario.setEnabled(false);
                } else {
                    ((ViewHolderProgramacao)holder).btnHorario.setTextColor(c.getResources().getColor(R.color.cinza_sessao));
                    ((ViewHolderProgramacao)holder).btnHorario.setEnabled(true);
                }

                // The holder is cast once here, and the showtime text and link are read at the
                // same indice.
                ViewHolderProgramacao programacaoTemp = (ViewHolderProgramacao)holder;

                // getDATA_HORA and getLINK_SESSAO are parallel lists, read at the same index.
                programacaoTemp.btnHorario.setText(sessoes.getDATA_HORA().get(indice));
                // The click listener of ViewHolderProgramacao reads this tag back when building
                // the checkout URL.
                programacaoTemp.btnHorario.setTag(sessoes.getLINK_SESSAO().get(indice));

                break;
        }

    }

    /**
     * Returns true only when dataSelecionada equals today's date in America/Sao_Paulo and hora,
     * read as HH:mm, is strictly earlier than the current HH:mm there. For example, "14:30"
     * against a current "15:00" gives true, while "15:00" against "15:00" gives false. Any other
     * selected date, earlier ones included, gives false.
     */
    private boolean isBeforeCurrentTime(String hora) {
        String data;

        // Check if the date is the current day
        TimeZone tz = TimeZone.getTimeZone("America/Sao_Paulo");

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()); //Create your date format
        df.setTimeZone(tz); //Set the TimeZone
        data = df.format(Calendar.getInstance().getTime()); //Format the date and enter it in a variable

        if(dataSelecionada.equals(data)){
            Date dataAtual;
            Date mInputDate;

            // The current time is formatted and parsed back with the same pattern, so both Dates
            // fall on the same base day and differ only in hours and minutes.
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            sdf.setTimeZone(tz);
            String dataAtualStr = sdf.format(Calendar.getInstance().getTime());

            try
            {
                mInputDate = sdf.parse(hora);
                dataAtual = sdf.parse(dataAtualStr);
            }
            catch (ParseException e)
            {
                e.printStackTrace();
                // A time that fails to parse counts as not past, which leaves its button enabled.
                return false;
            }

            return mInputDate.before(dataAtual);
        }
        return false;
    }


    @Override
    public int getItemCount() {
        // Counts every list element, so headers, session types and individual showtimes each take
        // one position.
        return dataSet.size();
    }

}
