/*
 * Manages PROGRAMACAO_POR_CINEMA, a flat table where each session row also carries the cinema
 * name, film name, coordinates, room, poster and a position value, so reads need no joins. Queries
 * filter by day through strftime('%Y-%m-%d', DATA_HORA), then narrow by film, session type and
 * subtitle type; each copies only the columns it selects, by index, into ProgramacaoPorCinema
 * objects and leaves the other fields unset. selectSessoes rebuilds a full timestamp from the
 * requested day and each session's HH:MM. Writes use the replace-or-insert pattern of the other
 * tables, and deletar removes rows with a non-negative COD_CINEMA.
 */
package br.com.belverex.cinepolis.controller.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import br.com.belverex.cinepolis.model.ProgramacaoPorCinema;

import java.util.ArrayList;

public class DB_Programacao_Por_Cinema {

    private SQLiteDatabase db;

    public DB_Programacao_Por_Cinema(Context ctx) {
        DBCore auxBd = new DBCore(ctx);
        db = auxBd.getWritableDatabase();
    }

    /**
     * Upserts one row of 13 values with no separate row code. The positional REPLACE values must
     * follow the table's column order, and which existing row REPLACE overwrites depends on the
     * table's unique constraints.
     */
    public void inserir(ProgramacaoPorCinema programacaoPorCinema) {
        ContentValues valores = new ContentValues();

        valores.put("NOME", programacaoPorCinema.getNome());
        valores.put("NOME_FILME", programacaoPorCinema.getNome_filme());
        valores.put("COD_CINEMA", programacaoPorCinema.getCod_cinema());
        valores.put("COD_FILME", programacaoPorCinema.getCod_filme());
        valores.put("TIPO_LEGENDA", programacaoPorCinema.getTipo_legenda());
        valores.put("TIPO_SESSAO", programacaoPorCinema.getTipo_sessao());
        valores.put("DATA_HORA", programacaoPorCinema.getData_hora());
        valores.put("LINK_SESSAO", programacaoPorCinema.getLink_sessao());
        valores.put("LATITUDE", programacaoPorCinema.getLatitude());
        valores.put("LONGITUDE", programacaoPorCinema.getLongitude());
        valores.put("SALA", programacaoPorCinema.getSala());
        valores.put("CARTAZ", programacaoPorCinema.getCartaz());
        valores.put("POSICAO", programacaoPorCinema.getPosicao());

        String[] colunas = new String[]{"NOME", "NOME_FILME","COD_CINEMA","COD_FILME","TIPO_LEGENDA", "TIPO_SESSAO",
                "DATA_HORA", "LINK_SESSAO", "LATITUDE", "LONGITUDE", "SALA", "CARTAZ", "POSICAO"};
        // Used only for its row count: REPLACE runs on a non-empty table, a plain insert on an
        // empty one.
        Cursor cursor = db.query("PROGRAMACAO_POR_CINEMA", colunas, null, null, null, null, null);

        if (cursor.getCount() > 0) {
            db.execSQL("REPLACE INTO PROGRAMACAO_POR_CINEMA VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?)", new Object[]{
                    programacaoPorCinema.getNome(),
                    programacaoPorCinema.getNome_filme(),
                    programacaoPorCinema.getCod_cinema(),
                    programacaoPorCinema.getCod_filme(),
                    programacaoPorCinema.getTipo_legenda(),
                    programacaoPorCinema.getTipo_sessao(),
                    programacaoPorCinema.getData_hora(),
                    programacaoPorCinema.getLink_sessao(),
                    programacaoPorCinema.getLatitude(),
                    programacaoPorCinema.getLongitude(),
                    programacaoPorCinema.getSala(),
                    programacaoPorCinema.getCartaz(),
                    programacaoPorCinema.getPosicao()});
        } else {
            db.insert("PROGRAMACAO_POR_CINEMA", null, valores);
        }
        cursor.close();
    }

    public void deletar(){
        Cursor cursor = db.rawQuery("select * from PROGRAMACAO_POR_CINEMA", null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            // Rows are matched on COD_CINEMA being zero or more; rows with a negative or NULL
            // COD_CINEMA stay.
            db.delete("PROGRAMACAO_POR_CINEMA", "COD_CINEMA >= 0", null);
        }
        while (cursor.moveToNext()) {}
        cursor.close();
    }

    /**
     * Same grouping as in DB_Programacao: one entry per calendar day, ascending, with DATA_HORA
     * taken from one session of that day, so only its date part is reliable.
     */
    public ArrayList<ProgramacaoPorCinema> selectDataCineSemanaByCinema(String cod_cinema){

        ArrayList<ProgramacaoPorCinema> listaProgramacaoSemana = new ArrayList<>();
        Cursor cursor = db.rawQuery("select DATA_HORA from PROGRAMACAO_POR_CINEMA where COD_CINEMA = ? group by date(DATA_HORA) order by DATA_HORA"
                , new String[]{cod_cinema});
        ProgramacaoPorCinema programacao ;
        if (cursor.getCount() > 0){
            cursor.moveToFirst();
            do{
                programacao = new ProgramacaoPorCinema();
                programacao.setData_hora(cursor.getString(0));
                listaProgramacaoSemana.add(programacao);
            }while (cursor.moveToNext());
        }
        cursor.close();
        return listaProgramacaoSemana;
    }

    /**
     * Lists every session on the given day across all cinemas and films, with no film filter.
     * NOME_FILME (index 1) is selected but not copied, and data_hora receives only the HH:MM hora
     * column.
     */
    public ArrayList<ProgramacaoPorCinema> selectProgramacaoByFilme(String data){

        ArrayList<ProgramacaoPorCinema> listaProgramacaoFilme = new ArrayList<>();
        Cursor cursor = db.rawQuery("select NOME, NOME_FILME, COD_CINEMA, TIPO_LEGENDA, TIPO_SESSAO, " +
                "strftime('%H:%M', DATA_HORA) as hora from PROGRAMACAO_POR_CINEMA where strftime('%Y-%m-%d', DATA_HORA) = ?" , new String[]{data});
        ProgramacaoPorCinema programacao ;
        if (cursor.getCount() > 0){
            cursor.moveToFirst();
            do{
                programacao = new ProgramacaoPorCinema();
                programacao.setNome(cursor.getString(0));
                programacao.setCod_cinema(cursor.getInt(2));
                programacao.setTipo_legenda(cursor.getString(3));
                programacao.setTipo_sessao(cursor.getString(4));
                programacao.setData_hora(cursor.getString(5));
                listaProgramacaoFilme.add(programacao);
            }while (cursor.moveToNext());
        }
        cursor.close();
        return listaProgramacaoFilme;
    }

    public ArrayList<ProgramacaoPorCinema> selectProgramacaoByCinemaGroup(String data){

        ArrayList<ProgramacaoPorCinema> listaProgramacaoCinema = new ArrayList<>();
        // GROUP BY COD_FILME keeps one row per film for the day and ORDER BY POSICAO sorts those
        // films; cinema, types, room and coordinates come from one of that film's sessions.
        // POSICAO is used for ordering but not copied into the object.
        Cursor cursor = db.rawQuery("select NOME, NOME_FILME, COD_CINEMA, COD_FILME, TIPO_LEGENDA, TIPO_SESSAO," +
                " LATITUDE, LONGITUDE, SALA, CARTAZ, POSICAO from PROGRAMACAO_POR_CINEMA" +
                " where strftime('%Y-%m-%d', DATA_HORA) = ? group by COD_FILME order by POSICAO" , new String[]{data});
        ProgramacaoPorCinema programacao ;
        if (cursor.getCount() > 0){
            cursor.moveToFirst();
            do{
                programacao = new ProgramacaoPorCinema();
                programacao.setNome(cursor.getString(0));
                programacao.setNome_filme(cursor.getString(1));
                programacao.setCod_cinema(cursor.getInt(2));
                programacao.setCod_filme(cursor.getInt(3));
                programacao.setTipo_legenda(cursor.getString(4));
                programacao.setTipo_sessao(cursor.getString(5));
                programacao.setLatitude(cursor.getDouble(6));
                programacao.setLongitude(cursor.getDouble(7));
                programacao.setSala(cursor.getInt(8));
                programacao.setCartaz(cursor.getString(9));
                listaProgramacaoCinema.add(programacao);
            }while (cursor.moveToNext());
        }
        cursor.close();
        return listaProgramacaoCinema;
    }

    public ArrayList<ProgramacaoPorCinema> selectTipoSala(String data, String codFilme){

        ArrayList<ProgramacaoPorCinema> listaFilmeTipoSala = new ArrayList<>();
        // One row per distinct pair of session type and subtitle type for the film on that day;
        // SALA and COD_CINEMA come from one session of each pair.
        Cursor cursor = db.rawQuery("select TIPO_SESSAO, TIPO_LEGENDA, COD_FILME, SALA, COD_CINEMA from PROGRAMACAO_POR_CINEMA where strftime('%Y-%m-%d', DATA_HORA) = ? and" +
                " COD_FILME = ? group by TIPO_SESSAO, TIPO_LEGENDA", new String[]{data, codFilme});
        ProgramacaoPorCinema programacao ;
        if (cursor.getCount() > 0){
            cursor.moveToFirst();
            do{
                programacao = new ProgramacaoPorCinema();
                programacao.setTipo_sessao(cursor.getString(0));
                programacao.setTipo_legenda(cursor.getString(1));
                programacao.setCod_filme(cursor.getInt(2));
                programacao.setSala(cursor.getInt(3));
                programacao.setCod_cinema(cursor.getInt(4));
                listaFilmeTipoSala.add(programacao);
            }while (cursor.moveToNext());
        }
        cursor.close();
        return listaFilmeTipoSala;
    }

    public ArrayList<ProgramacaoPorCinema> selectTipoLegenda(String data, String codCinema, String tipoSessao){

        ArrayList<ProgramacaoPorCinema> tipoLegenda = new ArrayList<>();
        // Returns the distinct subtitle types for one cinema, session type and day; the film is
        // not part of the filter.
        Cursor cursor = db.rawQuery("select TIPO_LEGENDA from PROGRAMACAO_POR_CINEMA where strftime('%Y-%m-%d', DATA_HORA) = ? and" +
                " COD_CINEMA = ? and TIPO_SESSAO = ? group by TIPO_LEGENDA", new String[]{data, codCinema, tipoSessao});
        ProgramacaoPorCinema programacao ;
        if (cursor.getCount() > 0){
            cursor.moveToFirst();
            do{
                programacao = new ProgramacaoPorCinema();
                programacao.setTipo_legenda(cursor.getString(0));
                tipoLegenda.add(programacao);
            }while (cursor.moveToNext());
        }
        cursor.close();
        return tipoLegenda;
    }

    public ArrayList<ProgramacaoPorCinema> selectSessoes(String codFilme, String tipoSessao, String tipoLegenda, String data){

        ArrayList<ProgramacaoPorCinema> sessoes = new ArrayList<>();
        // Times for one film, session type and subtitle type on the day, across all cinemas, since
        // COD_CINEMA is not filtered. Because hora is zero-padded HH:MM, the text ORDER BY is also
        // time order, e.g. 09:15 before 14:00.
        Cursor cursor = db.rawQuery("select strftime('%H:%M',DATA_HORA) as hora, LINK_SESSAO from PROGRAMACAO_POR_CINEMA where " +
                " COD_FILME = ? and TIPO_SESSAO = ? and TIPO_LEGENDA = ? and strftime('%Y-%m-%d', DATA_HORA) = ? order by hora",
                new String[]{codFilme, tipoSessao, tipoLegenda, data});
        ProgramacaoPorCinema programacao ;
        if (cursor.getCount() > 0){
            cursor.moveToFirst();
            do{
                programacao = new ProgramacaoPorCinema();
                // For a session at 19:30 the object's data_hora becomes the data argument followed
                // by " 19:30:00".
                Log.w("hr", cursor.getString(0));
                // Data_hora is the chosen day plus the HH:MM from the query, as "yyyy-MM-dd HH:mm:ss".
                programacao.setData_hora(data + " " + cursor.getString(0) + ":00");
                programacao.setLink_sessao(cursor.getString(1));
                sessoes.add(programacao);
            }while (cursor.moveToNext());
        }
        cursor.close();
        return sessoes;
    }
}
