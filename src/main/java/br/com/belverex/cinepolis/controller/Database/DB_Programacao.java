/*
 * Keeps the PROGRAMACAO session table in SQLite and answers the lookups behind a cinema's
 * schedule: which days have sessions, which films play on a day, which session types a film has,
 * and the times for a session type and subtitle type. The lookups take more and more filters
 * (cinema, film, day, session type, subtitle type), all bound as text parameters. Day filters
 * compare strftime('%Y-%m-%d', DATA_HORA) with the argument, so days are passed as yyyy-MM-dd and
 * DATA_HORA must be text SQLite's date functions can parse; otherwise strftime yields NULL and the
 * row never matches. Writes use the same replace-or-insert pattern as DB_Filmes.
 */
package br.com.belverex.cinepolis.controller.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import br.com.belverex.cinepolis.model.Programacao;

import java.util.ArrayList;

public class DB_Programacao {

    private SQLiteDatabase db;

    public DB_Programacao(Context ctx){
        DBCore auxBd = new DBCore(ctx);
        db = auxBd.getWritableDatabase();
    }

    /**
     * Upserts one session. The seven positional REPLACE values must follow the PROGRAMACAO column
     * order; the ContentValues are used only when the table is empty.
     */
    public void inserir(Programacao programacao){
        ContentValues valores = new ContentValues();

        valores.put("CODIGO", programacao.getCodigo());
        valores.put("COD_CINEMA", programacao.getCod_cinema());
        valores.put("COD_FILME", programacao.getCod_filme());
        valores.put("TIPO_LEGENDA", programacao.getTipo_legenda());
        valores.put("TIPO_SESSAO", programacao.getTipo_sessao());
        valores.put("DATA_HORA", programacao.getData_hora());
        valores.put("LINK_SESSAO", programacao.getLink_sessao());

        String[] colunas = new String[] {"CODIGO", "COD_CINEMA", "COD_FILME", "TIPO_LEGENDA", "TIPO_SESSAO",
                "DATA_HORA", "LINK_SESSAO"};
        // Fetched only for its row count, which selects REPLACE or insert below.
        Cursor cursor = db.query("PROGRAMACAO", colunas, null, null, null, null, null);

        // REPLACE lets SQLite drop a row that clashes on a unique or primary key before inserting,
        // so saving a session again with the same key overwrites it instead of failing.
        if (cursor.getCount() > 0) {
            db.execSQL("REPLACE INTO PROGRAMACAO VALUES(?,?,?,?,?,?,?)", new Object[]{
                    programacao.getCodigo(),
                    programacao.getCod_cinema(),
                    programacao.getCod_filme(),
                    programacao.getTipo_legenda(),
                    programacao.getTipo_sessao(),
                    programacao.getData_hora(),
                    programacao.getLink_sessao()});
        } else {
            db.insert("PROGRAMACAO", null, valores);
        }
        cursor.close();
    }

    public void deletar(){
        Cursor cursor = db.rawQuery("select * from PROGRAMACAO", null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            // Deletes rows whose CODIGO is zero or above; negative or NULL codes are not matched
            // and stay.
            db.delete("PROGRAMACAO", "CODIGO >= 0", null);
        }
        while (cursor.moveToNext()) {}
        cursor.close();
    }

    /**
     * The query carries LIMIT 1, so the list holds at most one session, and none for an empty
     * table.
     */
    public ArrayList<Programacao> selectAll(){

        ArrayList<Programacao> listaProgramacaoGeral = new ArrayList<>();
        Cursor cursor = db.rawQuery("select * from PROGRAMACAO LIMIT 1", null);
        Programacao programacao ;
        if (cursor.getCount() > 0){
            cursor.moveToFirst();
            do{
                programacao = new Programacao();
                programacao.setCodigo(cursor.getInt(0));
                programacao.setCod_cinema(cursor.getInt(1));
                programacao.setCod_filme(cursor.getInt(2));
                programacao.setTipo_legenda(cursor.getString(3));
                programacao.setTipo_sessao(cursor.getString(4));
                programacao.setData_hora(cursor.getString(5));
                programacao.setLink_sessao(cursor.getString(6));
                listaProgramacaoGeral.add(programacao);
            }while (cursor.moveToNext());
        }
        cursor.close();
        return listaProgramacaoGeral;
    }

    // BUSCAR TODA PROGRAMACAO POR CINEMA
    public ArrayList<Programacao> selectByCinema(String cod_cinema){

        ArrayList<Programacao> listaProgramacaoByCinema = new ArrayList<>();
        // Rows come newest first by a text comparison of DATA_HORA, which matches time order only
        // while every value uses the same zero-padded layout.
        Cursor cursor = db.rawQuery("select * from PROGRAMACAO where COD_CINEMA = ? order by DATA_HORA desc", new String[]{cod_cinema});
        Programacao programacao ;
        if (cursor.getCount() > 0){
            cursor.moveToFirst();
            do{
                programacao = new Programacao();
                programacao.setCodigo(cursor.getInt(0));
                programacao.setCod_cinema(cursor.getInt(1));
                programacao.setCod_filme(cursor.getInt(2));
                programacao.setTipo_legenda(cursor.getString(3));
                programacao.setTipo_sessao(cursor.getString(4));
                programacao.setData_hora(cursor.getString(5));
                programacao.setLink_sessao(cursor.getString(6));
                listaProgramacaoByCinema.add(programacao);
            }while (cursor.moveToNext());
        }
        cursor.close();
        return listaProgramacaoByCinema;
    }


    // BUSCAR AS DATAS COM PROGRAMACAO DE UM CINEMA, UMA POR DIA
    public ArrayList<Programacao> selectDataCineSemanaByCinema(String cod_cinema){

        ArrayList<Programacao> listaProgramacaoSemana = new ArrayList<>();
        // GROUP BY date(DATA_HORA) yields one row per calendar day that has sessions, in ascending
        // order. The DATA_HORA reported for a day comes from one row of that group, so only its
        // date part is reliable, not its time.
        Cursor cursor = db.rawQuery("select DATA_HORA from PROGRAMACAO where COD_CINEMA = ? group by date(DATA_HORA) order by DATA_HORA"
                , new String[]{cod_cinema});
        Programacao programacao ;
        if (cursor.getCount() > 0){
            cursor.moveToFirst();
            do{
                programacao = new Programacao();
                // Only data_hora is set on these objects; no other field is filled.
                programacao.setData_hora(cursor.getString(0));
                listaProgramacaoSemana.add(programacao);
            }while (cursor.moveToNext());
        }
        cursor.close();
        return listaProgramacaoSemana;
    }


    // BUSCAR TODOS OS FILMES DE UM DETERMINADO CINEMA E DATA
    public ArrayList<Programacao> selectFilmesPorDia(String cod_cinema, String data){

        // Produces one entry per film showing at the cinema on the given day.
        ArrayList<Programacao> listaProgramacaoPorDia = new ArrayList<>();
        Log.w("data", data);
        // GROUP BY COD_FILME collapses each film's sessions to one row, so TIPO_LEGENDA and
        // TIPO_SESSAO come from a single one of those sessions, not from all. The hora column is
        // selected but not read below.
        Cursor cursor = db.rawQuery("select COD_FILME, COD_CINEMA, " +
                "TIPO_LEGENDA, TIPO_SESSAO, strftime('%H:%M') as hora from PROGRAMACAO where COD_CINEMA = ? and strftime('%Y-%m-%d', DATA_HORA) = ? group by COD_FILME" , new String[]{cod_cinema, data});

        Programacao programacao ;
        if (cursor.getCount() > 0){
            cursor.moveToFirst();
            do{
                programacao = new Programacao();
                // Columns are read by their position in this select list, so COD_FILME is index 0
                // here rather than 2 as in the full-row queries.
                programacao.setCod_filme(cursor.getInt(0));
                programacao.setCod_cinema(cursor.getInt(1));
                programacao.setTipo_legenda(cursor.getString(2));
                programacao.setTipo_sessao(cursor.getString(3));
                listaProgramacaoPorDia.add(programacao);
            }while (cursor.moveToNext());
        }
        cursor.close();
        return listaProgramacaoPorDia;
    }

    // BUSCAR A PROGRAMAÇÃO DE UM DETERMINADO CINEMA PARA UM DETERMINADO FILME
    public ArrayList<Programacao> selectByCinemaFilme(String cod_cinema, String cod_filme, String data){

        ArrayList<Programacao> listaProgramacaoPorCinemaFilme = new ArrayList<>();
        // GROUP BY TIPO_SESSAO leaves one row per session type for this cinema, film and day; the
        // other columns, DATA_HORA and LINK_SESSAO included, come from one session of that type.
        // For example, three sessions of type A and two of type B give two entries.
        Cursor cursor = db.rawQuery("select * from PROGRAMACAO where COD_CINEMA = ? and COD_FILME = ? " +
                "and strftime('%Y-%m-%d', DATA_HORA) = ? group by TIPO_SESSAO", new String[]{cod_cinema, cod_filme, data});
        Programacao programacao ;
        if (cursor.getCount() > 0){
            cursor.moveToFirst();
            do{
                programacao = new Programacao();
                programacao.setCodigo(cursor.getInt(0));
                programacao.setCod_cinema(cursor.getInt(1));
                programacao.setCod_filme(cursor.getInt(2));
                programacao.setTipo_legenda(cursor.getString(3));
                programacao.setTipo_sessao(cursor.getString(4));
                programacao.setData_hora(cursor.getString(5));
                programacao.setLink_sessao(cursor.getString(6));
                listaProgramacaoPorCinemaFilme.add(programacao);
            }while (cursor.moveToNext());
        }
        cursor.close();
        return listaProgramacaoPorCinemaFilme;
    }

    // BUSCAR SESSOES POR TIPOSESSAO
    public ArrayList<Programacao> selectSessoesByTipo(String cod_cinema, String cod_filme, String tipo_sessao, String data){

        ArrayList<Programacao> listaHorariosByTipo = new ArrayList<>();
        // hora, the HH:MM part of DATA_HORA, is the eighth selected column, index 7, after the
        // seven table columns.
        Cursor cursor = db.rawQuery("select CODIGO,COD_CINEMA,COD_FILME,TIPO_LEGENDA,TIPO_SESSAO," +
                "DATA_HORA,LINK_SESSAO,strftime('%H:%M',DATA_HORA) as hora from PROGRAMACAO " +
                "where COD_CINEMA = ? and COD_FILME = ? and TIPO_SESSAO = ? and strftime('%Y-%m-%d', DATA_HORA)" +
                " = ? order by strftime('%H: %M', DATA_HORA)", new String[]{cod_cinema, cod_filme, tipo_sessao, data});
        Programacao programacao ;
        if (cursor.getCount() > 0){
            cursor.moveToFirst();
            do{
                programacao = new Programacao();
                programacao.setCodigo(cursor.getInt(0));
                programacao.setCod_cinema(cursor.getInt(1));
                programacao.setCod_filme(cursor.getInt(2));
                programacao.setTipo_legenda(cursor.getString(3));
                programacao.setTipo_sessao(cursor.getString(4));
                // data_hora receives the hora column, so it holds only a time such as 19:30, not
                // the full timestamp; LINK_SESSAO stays at index 6.
                programacao.setData_hora(cursor.getString(7));
                programacao.setLink_sessao(cursor.getString(6));
                listaHorariosByTipo.add(programacao);
            }while (cursor.moveToNext());
        }
        cursor.close();
        return listaHorariosByTipo;
    }

    // BUSCAR HORARIOS POR TIPOSSESSAO E TIPOLEGENDA
    public ArrayList<Programacao> selectSessoesByLegenda(String cod_cinema, String cod_filme, String tipo_sessao, String data, String tipo_legenda){

        ArrayList<Programacao> listaHorariosByTipo = new ArrayList<>();
        // Same query as selectSessoesByTipo with one more filter, so only sessions with the given
        // TIPO_LEGENDA are returned.
        Cursor cursor = db.rawQuery("select CODIGO,COD_CINEMA,COD_FILME,TIPO_LEGENDA,TIPO_SESSAO," +
                "DATA_HORA,LINK_SESSAO,strftime('%H:%M',DATA_HORA) as hora from PROGRAMACAO " +
                "where COD_CINEMA = ? and COD_FILME = ? and TIPO_SESSAO = ? and strftime('%Y-%m-%d', DATA_HORA)" +
                " = ? and TIPO_LEGENDA = ? order by strftime('%H: %M', DATA_HORA)", new String[]{cod_cinema, cod_filme, tipo_sessao, data, tipo_legenda});
        Programacao programacao ;
        if (cursor.getCount() > 0){
            cursor.moveToFirst();
            do{
                programacao = new Programacao();
                programacao.setCodigo(cursor.getInt(0));
                programacao.setCod_cinema(cursor.getInt(1));
                programacao.setCod_filme(cursor.getInt(2));
                programacao.setTipo_legenda(cursor.getString(3));
                programacao.setTipo_sessao(cursor.getString(4));
                // As in selectSessoesByTipo, only the HH:MM time is kept in data_hora.
                programacao.setData_hora(cursor.getString(7));
                programacao.setLink_sessao(cursor.getString(6));
                listaHorariosByTipo.add(programacao);
            }while (cursor.moveToNext());
        }
        cursor.close();
        return listaHorariosByTipo;
    }
}
