/*
 * Fills a grid with one button per session time, labelled HH:MM. A button is greyed out and
 * disabled when its session time is already past in the America/Sao_Paulo zone. Tapping an enabled
 * button opens WebviewActivity with the session's link. The session list comes from
 * AdapterCinemaTipoSala, one adapter per room row.
 */
package br.com.belverex.cinepolis.controller.Adapters.Cinemas;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import br.com.belverex.cinepolis.R;
import br.com.belverex.cinepolis.controller.Database.DB_Filmes;
import br.com.belverex.cinepolis.controller.Database.DB_Programacao;
import br.com.belverex.cinepolis.model.ProgramacaoPorCinema;
import br.com.belverex.cinepolis.view.view.activity.WebviewActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class AdapterHorariosCinema extends BaseAdapter {
    private Context c;
    private ArrayList<ProgramacaoPorCinema> programacao;
    private DB_Programacao db_programacao;
    private DB_Filmes db_filmes;


    /**
     * The session list is kept by reference; its items must carry a data_hora in "yyyy-MM-dd
     * HH:mm:ss" form and a session link.
     */
    public AdapterHorariosCinema (Context c, ArrayList<ProgramacaoPorCinema> programacao){
        this.c = c;
        this.programacao = programacao;

    }

    @Override
    public int getCount() {
        return programacao.size();
    }

    @Override
    public Object getItem(int position) {
        return programacao.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null){
            // A recycled button keeps its old state, which is why both branches below reset colour
            // and enabled state.
            convertView = LayoutInflater.from(c).inflate(R.layout.gv_item_horarios, parent, false);
        }
        final ProgramacaoPorCinema prog_model = programacao.get(position);

        Button txtHorario = convertView.findViewById(R.id.txtHorario);

        // getData_hora is "yyyy-MM-dd HH:mm:ss" (see selectSessoes).
        if (isBeforeCurrentTime(prog_model.getData_hora())){
            txtHorario.setTextColor(c.getResources().getColor(R.color.cinza_sessao_disabled));
            txtHorario.setEnabled(false);
        }
        else {
            txtHorario.setTextColor(c.getResources().getColor(R.color.cinza_sessao));
            txtHorario.setEnabled(true);
        }

        // The label shows the HH:MM part.
        txtHorario.setText(prog_model.getData_hora().substring(11, 16));

        // A disabled button does not fire its click listener, so only sessions still to come open
        // the link.
        txtHorario.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(c, WebviewActivity.class);
                i.putExtra("url", prog_model.getLink_sessao());
                c.startActivity(i);
            }
        });
        return convertView;
    }

    /**
     * Compares a session time with the current time, both read in the America/Sao_Paulo zone. The
     * comparison is strict, so a session at the current second is not past. A string that cannot
     * be parsed returns false, which leaves that button enabled. Example: on the same day, a
     * session at 19:00 checked at 19:30 gives true, and the button is disabled.
     */
    private boolean isBeforeCurrentTime(String data_hora) {
        Date data_hora_transformada;
        Date agora;

        TimeZone brasil = TimeZone.getTimeZone("America/Sao_Paulo");

        String pattern = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat fmt = new SimpleDateFormat(pattern, Locale.getDefault());
        fmt.setTimeZone(brasil);
        // Formatting now and then parsing it back with the same pattern and zone drops the
        // milliseconds. Both Dates then come from the same parser, which keeps the comparison at
        // whole seconds.
        String agora_string = fmt.format(Calendar.getInstance().getTime());

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        formatter.setTimeZone(brasil);

        try {
            data_hora_transformada = formatter.parse(data_hora);
            agora = formatter.parse(agora_string);
            return data_hora_transformada.before(agora);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Reached only after a ParseException.
        return false;
    }

}
