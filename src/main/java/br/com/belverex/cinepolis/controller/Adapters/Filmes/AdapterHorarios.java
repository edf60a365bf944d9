/*
 * Fills a grid of session time buttons, one per ProgramacaoPorFilme. Each button shows the
 * session's date-time string. It is enabled only if that moment is still after the current time in
 * the America/Sao_Paulo zone. When tapped, it opens WebviewActivity with the session link as the
 * "url" extra.
 */
package br.com.belverex.cinepolis.controller.Adapters.Filmes;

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
import br.com.belverex.cinepolis.model.Filme.ProgramacaoPorFilme;
import br.com.belverex.cinepolis.view.view.activity.WebviewActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class AdapterHorarios extends BaseAdapter {

    private Context c;
    private ArrayList<ProgramacaoPorFilme> programacao;
    private DB_Programacao db_programacao;
    private DB_Filmes db_filmes;

    public AdapterHorarios(Context c, ArrayList<ProgramacaoPorFilme> programacao) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            convertView = LayoutInflater.from(c).inflate(R.layout.gv_item_horarios, parent, false);
        }

        final ProgramacaoPorFilme prog_model = programacao.get(position);



        Button botao_horario = convertView.findViewById(R.id.txtHorario);


        // The current time and the session string are both handled in this zone, so the device's
        // own time zone does not skew the comparison.
        TimeZone tz = TimeZone.getTimeZone("America/Sao_Paulo");
        SimpleDateFormat sdfFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        sdfFormat.setTimeZone(tz);

        Calendar calendario = Calendar.getInstance();
        // The current time is formatted to the minute and parsed back, which drops the seconds. A
        // session at the current minute therefore counts as started: at 19:30:45 the current time
        // becomes 19:30, so a 19:30 session is disabled while a 19:31 session stays enabled.
        String data_atual = sdfFormat.format(calendario.getTime());

        String data_selecionada = prog_model.getData_hora();

        SimpleDateFormat sdfFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        sdfFormat2.setTimeZone(tz);
        try {
            Date d = sdfFormat2.parse(data_selecionada);
            Date da = sdfFormat2.parse(data_atual);

            // Only sessions that have not started yet can be chosen
            if(da.before(d)) {
                botao_horario.setEnabled(true);
            }else{
                botao_horario.setEnabled(false);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The button shows the stored date-time string as it is, including the date part.
        botao_horario.setText(prog_model.getData_hora());

        botao_horario.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent_link_sessao = new Intent(c, WebviewActivity.class);
                intent_link_sessao.putExtra("url",prog_model.getLink_sessao());
                c.startActivity(intent_link_sessao);
            }
        });
        return convertView;
    }


}
