/*
 * Stores and queries per-film showtimes in the PROGRAMACAO_POR_FILME table of the SQLite database
 * that DBCore opens. inserir adds rows one at a time and deletar clears them together. The select
 * methods then narrow the same table step by step: the days a film plays, the cinemas on a day,
 * the session and subtitle types at a cinema, and finally the times with their links. Every day
 * filter compares strftime('%Y-%m-%d', DATA_HORA) to the argument, so callers pass days as
 * yyyy-MM-dd strings and DATA_HORA must be stored in a form SQLite's date functions parse. Each
 * select returns an empty list when nothing matches.
 */
package br.com.belverex.cinepolis.controller.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import br.com.belverex.cinepolis.model.Filme.ProgramacaoPorFilme;

import java.util.ArrayList;

public class DB_Programacao_Por_Filme {
    /**
     * Writable handle opened once in the constructor and shared by all methods; no method here
     * closes it.
     */
    private SQLiteDatabase db;

    public DB_Programacao_Por_Filme(Context context){
        DBCore core = new DBCore(context);
        db = core.getWritableDatabase();
    }

    /*
    Método para inserir registros
    */
    public void inserir(ProgramacaoPorFilme porFilme){
        // These ContentValues are used only on the plain insert path below, taken when the table
        // is empty.
        ContentValues values = new ContentValues();
        values.put("NOME",porFilme.getNome());
        values.put("COD_CINEMA",porFilme.getCod_cinema());
        values.put("COD_FILME",porFilme.getCod_filme());
        values.put("TIPO_LEGENDA",porFilme.getTipo_legenda());
        values.put("TIPO_SESSAO",porFilme.getTipo_sessao());
        values.put("DATA_HORA",porFilme.getData_hora());
        values.put("LINK_SESSAO",porFilme.getLink_sessao());
        values.put("LATITUDE",porFilme.getLatitude());
        values.put("LONGITUDE",porFilme.getLongitude());
        values.put("SALA",porFilme.getSala());
        values.put("DISTANCIA", porFilme.getDistancia());
        values.put("POSICAO",porFilme.getPosicao());

        String [] colunas = new String[]{"NOME","COD_CINEMA","COD_FILME","TIPO_LEGENDA","TIPO_SESSAO",
                                        "DATA_HORA","LINK_SESSAO","LATITUDE","LONGITUDE","SALA","DISTANCIA","POSICAO"};
        // Reads every row only to learn whether the table holds any, which picks the write path.
        Cursor cursor = db.query("PROGRAMACAO_POR_FILME", colunas, null,null,null,null,null);
        if ( cursor.getCount() > 0 ){
            // SQLite treats REPLACE as INSERT OR REPLACE, deleting any row that clashes with a
            // unique constraint before inserting; the twelve values are bound by position, so
            // their order must match the table's column order.
            String replace = "REPLACE INTO PROGRAMACAO_POR_FILME VALUES(?,?,?,?,?,?,?,?,?,?,?,?)";
            db.execSQL(replace, new Object[]{porFilme.getNome(), porFilme.getCod_cinema(),
                    porFilme.getCod_filme(), porFilme.getTipo_legenda(), porFilme.getTipo_sessao(),
                    porFilme.getData_hora(), porFilme.getLink_sessao(), porFilme.getLatitude(),
                    porFilme.getLongitude(), porFilme.getSala(), porFilme.getDistancia(),
                    porFilme.getPosicao()});
        }else{
            db.insert("PROGRAMACAO_POR_FILME",null,values);
        }
        cursor.close();
    }

    public void deletar(){
        String sql = "select * from PROGRAMACAO_POR_FILME";
        Cursor cursor = db.rawQuery(sql,null);
        // The delete is issued only when the count query found rows; its condition matches rows
        // whose COD_CINEMA is zero or greater.
        if(cursor.getCount() > 0){
            cursor.moveToFirst();
            //Exclui todos os registros
            db.delete("PROGRAMACAO_POR_FILME","COD_CINEMA >= 0",null);
        }
        while (cursor.moveToNext()){

        }
        cursor.close();
    }

    public ArrayList<ProgramacaoPorFilme> selectDataCineSemanaByFilme(String codFilme){
        ArrayList<ProgramacaoPorFilme> programacaoPorFilme = new ArrayList<>();
        // Grouping by the calendar day of DATA_HORA collapses all of the film's sessions on one
        // day into one entry: sessions at 14:00 and 20:30 on the same day yield a single
        // DATA_HORA, taken from one of that day's rows, and the days come out in ascending order.
        String sql = "select DATA_HORA from PROGRAMACAO_POR_FILME where COD_FILME = ? group by date(DATA_HORA) order by DATA_HORA";
        String[] parametros = new String[]{codFilme};
        Cursor cursor = db.rawQuery(sql,parametros);
        // Cursor walk shared by every select: with no rows the list stays empty; otherwise it
        // starts at the first row and reads until moveToNext returns false.
        if(cursor.getCount() > 0){
            cursor.moveToFirst();
            do{
                ProgramacaoPorFilme pf = new ProgramacaoPorFilme();

                pf.setData_hora(cursor.getString(0));

                programacaoPorFilme.add(pf);
            }while (cursor.moveToNext());
        }
        cursor.close();
        return programacaoPorFilme;
    }

    public ArrayList<ProgramacaoPorFilme> selectProgramacaoByFilme(String data){
        ArrayList<ProgramacaoPorFilme> programacaoPorFilme = new ArrayList<>();
        // Filters on the day alone, across every film in the table, and reduces DATA_HORA to
        // "HH:MM", so a stored 20:30 session comes back with "20:30" in data_hora.
        String sql = "select NOME, COD_CINEMA, TIPO_LEGENDA, TIPO_SESSAO, SALA, strftime('%H:%M',DATA_HORA) as hora from PROGRAMACAO_POR_FILME where strftime('%Y-%m-%d', DATA_HORA) = ?";
        String[] parametros = new String[]{data};
        Cursor cursor = db.rawQuery(sql,parametros);
        if(cursor.getCount() > 0){
            cursor.moveToFirst();
            do{
                ProgramacaoPorFilme pf = new ProgramacaoPorFilme();

                pf.setNome(cursor.getString(0));
                pf.setCod_cinema(cursor.getInt(1));
                pf.setTipo_legenda(cursor.getString(2));
                pf.setTipo_sessao(cursor.getString(3));
                pf.setSala(cursor.getInt(4));
                // Column 5 is the "hora" alias, so data_hora holds only the time, not the full
                // date-time.
                pf.setData_hora(cursor.getString(5));

                programacaoPorFilme.add(pf);
            }while (cursor.moveToNext());
        }
        cursor.close();
        return programacaoPorFilme;
    }

    public ArrayList<ProgramacaoPorFilme> selectProgramacaoByFilmeGroup(String data){
        ArrayList<ProgramacaoPorFilme> programacaoPorFilme = new ArrayList<>();
        // Grouping by COD_CINEMA gives one entry per cinema showing on that day, sorted by
        // POSICAO; the other columns come from one row of each cinema's group, so session type,
        // subtitle and room describe just one of its sessions.
        String sql = "select NOME, COD_CINEMA, TIPO_LEGENDA, TIPO_SESSAO, LATITUDE, LONGITUDE, SALA, DISTANCIA, POSICAO from PROGRAMACAO_POR_FILME where strftime('%Y-%m-%d', DATA_HORA) = ? group by COD_CINEMA order by POSICAO";
        String[] parametros = new String[]{data};
        Cursor cursor = db.rawQuery(sql,parametros);
        if(cursor.getCount() > 0){
            cursor.moveToFirst();
            do{
                ProgramacaoPorFilme pf = new ProgramacaoPorFilme();

                pf.setNome(cursor.getString(0));
                pf.setCod_cinema(cursor.getInt(1));
                pf.setTipo_legenda(cursor.getString(2));
                pf.setTipo_sessao(cursor.getString(3));
                pf.setLatitude(cursor.getDouble(4));
                pf.setLongitude(cursor.getDouble(5));
                pf.setSala(cursor.getInt(6));
                // DISTANCIA is read back as text, whatever number it was stored as.
                pf.setDistancia(cursor.getString(7));
                pf.setPosicao(cursor.getInt(8));

                programacaoPorFilme.add(pf);
            }while (cursor.moveToNext());
        }
        cursor.close();
        return programacaoPorFilme;
    }

    public ArrayList<ProgramacaoPorFilme> selectTipoSala(String data, String codCinema){
        ArrayList<ProgramacaoPorFilme> programacaoPorFilme = new ArrayList<>();
        // Returns each distinct pair of session type and subtitle type at one cinema on one day;
        // SALA comes from one row of each pair's group.
        String sql = "select TIPO_SESSAO, TIPO_LEGENDA, COD_CINEMA, SALA from PROGRAMACAO_POR_FILME where " +
                "strftime('%Y-%m-%d', DATA_HORA) = ? and COD_CINEMA = ? group by TIPO_SESSAO, TIPO_LEGENDA";
        // Parameters bind in placeholder order: the day first, then the cinema code passed as
        // text.
        String[] parametros = new String[]{data,codCinema};
        Cursor cursor = db.rawQuery(sql,parametros);
        if(cursor.getCount() > 0){
            cursor.moveToFirst();
            do{
                ProgramacaoPorFilme pf = new ProgramacaoPorFilme();

                pf.setTipo_sessao(cursor.getString(0));
                pf.setTipo_legenda(cursor.getString(1));
                pf.setCod_cinema(cursor.getInt(2));
                pf.setSala(cursor.getInt(3));

                programacaoPorFilme.add(pf);
            }while (cursor.moveToNext());
        }
        cursor.close();
        return programacaoPorFilme;
    }

    public ArrayList<ProgramacaoPorFilme> selectTipoLegenda(String data, String codCinema, String tipoSessao){
        ArrayList<ProgramacaoPorFilme> programacaoPorFilme = new ArrayList<>();
        // Lists the distinct subtitle types for one session type at one cinema on one day, the
        // step between selectTipoSala and selectSessoes.
        String sql = "select TIPO_LEGENDA from PROGRAMACAO_POR_FILME where strftime('%Y-%m-%d', DATA_HORA) = ? and " +
                "COD_CINEMA = ? and TIPO_SESSAO = ? group by " +
                "TIPO_LEGENDA";

        String[] parametros = new String[]{data,codCinema,tipoSessao};
        Cursor cursor = db.rawQuery(sql,parametros);
        if(cursor.getCount() > 0){
            cursor.moveToFirst();
            do{
                ProgramacaoPorFilme pf = new ProgramacaoPorFilme();

                pf.setTipo_legenda(cursor.getString(0));

                programacaoPorFilme.add(pf);
            }while (cursor.moveToNext());
        }
        cursor.close();
        return programacaoPorFilme;
    }

    public ArrayList<ProgramacaoPorFilme> selectSessoes(String codCinema, String tipoSessao, String tipoLegenda, String data){
        ArrayList<ProgramacaoPorFilme> programacaoPorFilme = new ArrayList<>();
        // Sorting by the "HH:MM" text is chronological because strftime zero-pads hours, so
        // "09:30" comes before "14:00".
        String sql = "select strftime('%H:%M',DATA_HORA) as hora, LINK_SESSAO from PROGRAMACAO_POR_FILME where  COD_CINEMA = ? " +
                "and TIPO_SESSAO = ? and TIPO_LEGENDA = ? and strftime('%Y-%m-%d', DATA_HORA) = ? order by hora";

        // Binding follows the placeholders: cinema, session type, subtitle type, and then the day
        // last.
        String[] parametros = new String[]{codCinema,tipoSessao,tipoLegenda,data};
        Cursor cursor = db.rawQuery(sql,parametros);
        if(cursor.getCount() > 0){
            cursor.moveToFirst();
            do{
                ProgramacaoPorFilme pf = new ProgramacaoPorFilme();
                // Logs each session time at warning level under the tag "hr".
                Log.w("hr",cursor.getString(0));
                pf.setData_hora(cursor.getString(0));
                pf.setLink_sessao(cursor.getString(1));

                programacaoPorFilme.add(pf);
            }while (cursor.moveToNext());
        }
        cursor.close();
        return programacaoPorFilme;
    }
}
