/*
 * Stores and reads film rows in the local SQLite FILMES table through one writable handle, opened
 * in the constructor and shared by every method. Writes go through inserir, which picks between a
 * positional REPLACE and a ContentValues insert depending on whether the table already holds rows,
 * and deletar removes rows by code. Reads map cursor columns by index into Filme objects, so each
 * of them relies on the table's column order matching the order inserir writes.
 * selectCartazHomeByStatus also joins STATUS_FILMES to pick films by a status value.
 */
package br.com.belverex.cinepolis.controller.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import br.com.belverex.cinepolis.model.Filme.Filme;

import java.util.ArrayList;

public class DB_Filmes {

    /**
     * Opened once by the constructor and kept for the object's lifetime; no method here closes it.
     */
    private SQLiteDatabase db;

    public DB_Filmes(Context ctx){
        DBCore auxBd = new DBCore(ctx);
        db = auxBd.getWritableDatabase();
    }

    /**
     * Upserts one film. The ContentValues built here are used only on the empty-table path below.
     */
    public void inserir(Filme filme){
        ContentValues valores = new ContentValues();

        valores.put("CODIGO", filme.getCodigo());
        valores.put("NOME", filme.getNome());
        valores.put("DATA_ESTREIA", filme.getData_estreia());
        valores.put("GENERO", filme.getGenero());
        valores.put("LINK_YOUTUBE", filme.getLink_youtube());
        valores.put("SINOPSE", filme.getSinopse());
        valores.put("ELENCO", filme.getElenco());
        valores.put("PRODUCAO", filme.getProducao());
        valores.put("DIRECAO", filme.getDirecao());
        valores.put("DURACAO", filme.getDuracao());
        valores.put("ROTEIRO", filme.getRoteiro());
        valores.put("CENSURA", filme.getCensura());
        valores.put("CARTAZ", filme.getCartaz());

        String[] colunas = new String[] {"CODIGO", "NOME", "DATA_ESTREIA", "GENERO",
                "LINK_YOUTUBE", "SINOPSE", "ELENCO", "PRODUCAO", "DIRECAO", "DURACAO", "ROTEIRO",
                "CENSURA", "CARTAZ"};
        // This query serves only to count existing rows; none of its data is read.
        Cursor cursor = db.query("FILMES", colunas, null, null, null, null, null);

        // With rows present, REPLACE INTO lets SQLite delete any row that clashes with the new one
        // on a unique or primary key before inserting, so saving the same CODIGO again overwrites
        // instead of failing. Values are bound by position, so their order must match the FILMES
        // column order exactly.
        if (cursor.getCount() > 0) {
            db.execSQL("REPLACE INTO FILMES VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?)", new Object[]{
                    filme.getCodigo(),
                    filme.getNome(),
                    filme.getData_estreia(),
                    filme.getGenero(),
                    filme.getLink_youtube(),
                    filme.getSinopse(),
                    filme.getElenco(),
                    filme.getProducao(),
                    filme.getDirecao(),
                    filme.getDuracao(),
                    filme.getRoteiro(),
                    filme.getCensura(),
                    filme.getCartaz()});
        } else {
            // On an empty table a plain insert is used; SQLiteDatabase.insert returns -1 instead
            // of throwing when the row is rejected.
            db.insert("FILMES", null, valores);
        }
        cursor.close();
    }

    public void deletar(){
        Cursor cursor = db.rawQuery("select * from FILMES", null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            // Removes every row whose CODIGO is zero or greater; a row with a negative or NULL
            // CODIGO does not match and stays.
            db.delete("FILMES", "CODIGO >= 0", null);
        }
        while (cursor.moveToNext()) {}
        cursor.close();
    }

    /**
     * Returns every film, or an empty list for an empty table. Only columns 0 to 8 and column 12
     * are copied; DURACAO, ROTEIRO and CENSURA (columns 9 to 11) are not read here.
     */
    public ArrayList<Filme> selectAll(){

        ArrayList<Filme> listaFilmes = new ArrayList<>();
        Cursor cursor = db.rawQuery("select * from FILMES", null);
        Filme filme ;
        // The count check guards the do-while, which would otherwise read from an empty cursor.
        if (cursor.getCount() > 0){
            cursor.moveToFirst();
            do{
                filme = new Filme();
                filme.setCodigo(cursor.getInt(0));
                filme.setNome(cursor.getString(1));
                filme.setData_estreia(cursor.getString(2));
                filme.setGenero(cursor.getString(3));
                filme.setLink_youtube(cursor.getString(4));
                filme.setSinopse(cursor.getString(5));
                filme.setElenco(cursor.getString(6));
                filme.setProducao(cursor.getString(7));
                filme.setDirecao(cursor.getString(8));
                filme.setCartaz(cursor.getString(12));
                listaFilmes.add(filme);
            }while (cursor.moveToNext());
        }
        cursor.close();
        return listaFilmes;
    }

    /**
     * Looks a film up by CODIGO and returns null when no row matches; unlike selectAll it copies
     * all 13 columns.
     */
    public Filme selectByCodigo(int codigo){
        Filme filme = null;
        Log.d("codigo dbfilme", codigo+"_");
        Cursor cursor = db.rawQuery("SELECT * FROM FILMES WHERE CODIGO = ?", new String[] {codigo+""});

        if (cursor.getCount() > 0){
            cursor.moveToFirst();
            // Each pass replaces filme, so if several rows shared the code the last one read is
            // returned.
            do{
                filme = new Filme();
                filme.setCodigo(cursor.getInt(0));
                filme.setNome(cursor.getString(1));
                filme.setData_estreia(cursor.getString(2));
                filme.setGenero(cursor.getString(3));
                filme.setLink_youtube(cursor.getString(4));
                filme.setSinopse(cursor.getString(5));
                filme.setElenco(cursor.getString(6));
                filme.setProducao(cursor.getString(7));
                filme.setDirecao(cursor.getString(8));
                filme.setDuracao(cursor.getString(9));
                filme.setRoteiro(cursor.getString(10));
                filme.setCensura(cursor.getString(11));
                filme.setCartaz(cursor.getString(12));
            }while (cursor.moveToNext());
        }
        cursor.close();
        return filme;
    }


    //BUSCAR FILMES POR STATUS
    public ArrayList<Filme> selectCartazHomeByStatus(String status){

        ArrayList<Filme> listaFilmes = new ArrayList<>();
        // Only code and poster are fetched. A film with more than one STATUS_FILMES row carrying
        // the requested status appears once per matching row.
        Cursor cursor = db.rawQuery("select CODIGO, CARTAZ from FILMES as f join STATUS_FILMES as s ON f.CODIGO = s.COD_FILME where s.STATUS = ?",
                new String[]{status});
        Filme filme;
        if (cursor.getCount() > 0){
            cursor.moveToFirst();
            do{
                filme = new Filme();
                filme.setCodigo(cursor.getInt(0));
                filme.setCartaz(cursor.getString(1));
                listaFilmes.add(filme);
            }while (cursor.moveToNext());
        }
        cursor.close();
        return listaFilmes;
    }
}
