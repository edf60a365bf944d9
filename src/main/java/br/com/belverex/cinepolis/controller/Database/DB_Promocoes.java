/*
 * Caches promotions in the PROMOCOES table of the DBCore database and reads them back as Promocoes
 * objects. inserir writes one row at a time, deletar clears the table, and the two selects read
 * columns by position. Those selects rely on the table's column order being CODIGO, NOME_PROMO,
 * IMAGEM, IMAGEM_MOBILE, IMAGEM_THUMB, TEXTO, DATA_I, DATA_F, COR_FUNDO.
 */
package br.com.belverex.cinepolis.controller.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.belverex.cinepolis.model.Promocoes;

import java.util.ArrayList;

public class DB_Promocoes {
    private SQLiteDatabase db;

    public DB_Promocoes(Context context){
        DBCore core = new DBCore(context);
        db = core.getWritableDatabase();
    }

    /*
    Método para inserir registros
    */
    public void inserir(Promocoes promocoes){
        ContentValues values = new ContentValues();
        values.put("CODIGO",promocoes.getCodigo());
        values.put("NOME_PROMO",promocoes.getNome_promo());
        values.put("IMAGEM",promocoes.getImagem());
        values.put("IMAGEM_MOBILE",promocoes.getImagem_mobile());
        values.put("IMAGEM_THUMB",promocoes.getImagem_thumb());
        values.put("TEXTO",promocoes.getTexto());
        values.put("DATA_I",promocoes.getData_i());
        values.put("DATA_F",promocoes.getData_f());
        values.put("COR_FUNDO",promocoes.getCor_fundo());

        String [] colunas = new String[]{"CODIGO","NOME_PROMO","IMAGEM","IMAGEM_MOBILE","IMAGEM_THUMB","TEXTO","DATA_I","DATA_F","COR_FUNDO"};
        // Queried only to find out whether the table is empty, which chooses between REPLACE and a
        // plain insert.
        Cursor cursor = db.query("PROMOCOES", colunas, null,null,null,null,null);
        if ( cursor.getCount() > 0 ){
            // The nine values are bound by position in table-column order; REPLACE deletes any row
            // that clashes with a unique constraint and then inserts this one.
            String replace = "REPLACE INTO PROMOCOES VALUES(?,?,?,?,?,?,?,?,?)";
            db.execSQL(replace, new Object[]{promocoes.getCodigo(), promocoes.getNome_promo(),
                    promocoes.getImagem(), promocoes.getImagem_mobile(), promocoes.getImagem_thumb(),
                    promocoes.getTexto(), promocoes.getData_i(), promocoes.getData_f(),
                    promocoes.getCor_fundo()});
        }else{
            db.insert("PROMOCOES",null,values);
        }
        cursor.close();
    }

    public void deletar(){
        String sql = "select * from PROMOCOES";
        Cursor cursor = db.rawQuery(sql,null);
        // The delete runs only when rows exist; its condition matches rows whose CODIGO is zero or
        // greater.
        if(cursor.getCount() > 0){
            cursor.moveToFirst();
            //Exclui todos os registros
            db.delete("PROMOCOES","CODIGO >= 0",null);
        }
        while (cursor.moveToNext()){

        }
        cursor.close();
    }

    public ArrayList<Promocoes> selectAll(){
        ArrayList<Promocoes> promocoes = new ArrayList<>();
        // An empty table gives an empty list; with SELECT * the index of each getter below depends
        // on the table's column order.
        String sql = "SELECT * FROM PROMOCOES";
        Cursor cursor = db.rawQuery(sql,null);
        if(cursor.getCount() > 0){
            cursor.moveToFirst();
            do{
                Promocoes promo = new Promocoes();

                promo.setCodigo(cursor.getInt(0));
                promo.setNome_promo(cursor.getString(1));
                promo.setImagem(cursor.getString(2));
                promo.setImagem_mobile(cursor.getString(3));
                promo.setImagem_thumb(cursor.getString(4));
                promo.setTexto(cursor.getString(5));
                promo.setData_i(cursor.getString(6));
                promo.setData_f(cursor.getString(7));
                promo.setCor_fundo(cursor.getString(8));

                promocoes.add(promo);

            }while (cursor.moveToNext());
        }
        cursor.close();
        return promocoes;
    }

    public Promocoes selectByCodigo(String codigo){
        // A blank Promocoes is returned, not null, when no row has this code, so callers must
        // inspect its fields to detect a miss.
        Promocoes promocoes = new Promocoes();
        String sql = "SELECT * FROM PROMOCOES WHERE CODIGO = ?";
        String[] parametros = {codigo};
        Cursor cursor = db.rawQuery(sql,parametros);
        if(cursor.getCount() > 0){
            cursor.moveToFirst();
            // If several rows share the code, each pass overwrites the same object, so the last
            // row read wins.
            do{
                promocoes.setCodigo(cursor.getInt(0));
                promocoes.setNome_promo(cursor.getString(1));
                promocoes.setImagem(cursor.getString(2));
                promocoes.setImagem_mobile(cursor.getString(3));
                promocoes.setImagem_thumb(cursor.getString(4));
                promocoes.setTexto(cursor.getString(5));
                promocoes.setData_i(cursor.getString(6));
                promocoes.setData_f(cursor.getString(7));
                promocoes.setCor_fundo(cursor.getString(8));

            }while (cursor.moveToNext());
        }
        cursor.close();
        return promocoes;
    }
}
