/*
 * Keeps film codes paired with a numeric status in STATUS_FILMES: inserir writes one pair at a
 * time, deletar clears the table, and selectStatusGroup reads back one entry per status value.
 */
package br.com.belverex.cinepolis.controller.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.belverex.cinepolis.model.StatusFilmes;

import java.util.ArrayList;

public class DB_StatusFilmes {
    private SQLiteDatabase db;

    public DB_StatusFilmes(Context context){
        DBCore core = new DBCore(context);
        db = core.getWritableDatabase();
    }

    /*
    Método para inserir registros
    */
    public void inserir(StatusFilmes filmes){
        ContentValues values = new ContentValues();
        values.put("STATUS",filmes.getStatus());
        values.put("COD_FILME",filmes.getCod_filme());

        String [] colunas = new String[]{"STATUS","COD_FILME"};
        Cursor cursor = db.query("STATUS_FILMES", colunas, null,null,null,null,null);
        if ( cursor.getCount() > 0 ){
            // The two values are written into the SQL text in column order, status and then film
            // code; REPLACE deletes any row that clashes with a unique constraint before
            // inserting.
            String replace = "REPLACE INTO STATUS_FILMES VALUES('"+filmes.getStatus()
                    +"','"+filmes.getCod_filme() +"')";
            db.execSQL(replace);
        }else{
            db.insert("STATUS_FILMES",null,values);
        }
        cursor.close();
    }

    public void deletar(){
        String sql = "select * from STATUS_FILMES";
        Cursor cursor = db.rawQuery(sql,null);
        // Deletes only when rows exist; the condition matches rows whose STATUS is zero or
        // greater.
        if(cursor.getCount() > 0){
            cursor.moveToFirst();
            //Exclui todos os registros
            db.delete("STATUS_FILMES","STATUS >= 0",null);
        }
        while (cursor.moveToNext()){

        }
        cursor.close();
    }

    public ArrayList<StatusFilmes> selectStatusGroup(){
        ArrayList<StatusFilmes> statusFilmes = new ArrayList<>();
        // Returns one entry per distinct STATUS in ascending order, with the film code taken from
        // one row of that status, so stored statuses 1, 1 and 2 yield two entries; reading by
        // index assumes column 0 is STATUS and column 1 is COD_FILME.
        String sql = "select * from STATUS_FILMES group by STATUS order by STATUS";
        Cursor cursor = db.rawQuery(sql,null);
        if(cursor.getCount() > 0){
            cursor.moveToFirst();
            do{
                StatusFilmes filmes = new StatusFilmes();

                filmes.setStatus(cursor.getInt(0));
                filmes.setCod_filme(cursor.getInt(1));

                statusFilmes.add(filmes);
            }while (cursor.moveToNext());
        }
        cursor.close();
        return statusFilmes;
    }
}
