package br.com.belverex.cinepolis.controller.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.belverex.cinepolis.model.DestaquesHome;

import java.util.ArrayList;

/** Classe responsável pela manipulação do objeto do destaque dentro do banco de dados,
 * contendo funções de inserir, deletar e selecionar gerando uma lista com os dados
 * */
public class DB_Destaques {
    private SQLiteDatabase db;

    public DB_Destaques(Context c) {
        DBCore dbCore = new DBCore(c);
        db = dbCore.getWritableDatabase();
    }



    /**
     * When the table already has rows, the item is written with REPLACE in the column order
     * IMAGEM, TIPO, CODIGO. A null field is stored as SQL NULL in both branches.
     */
    public void inserir(DestaquesHome destaque){
        ContentValues dados = new ContentValues();
        dados.put("IMAGEM", destaque.getImg());
        dados.put("TIPO", destaque.getTipo());
        dados.put("CODIGO", destaque.getCodigo());

        String[] columns = new String[] {"IMAGEM","TIPO","CODIGO"};
        Cursor c = db.query("DESTAQUES_HOME",columns,null, null, null, null, null);
        if(c.getCount() > 0){
            db.execSQL("REPLACE INTO DESTAQUES_HOME VALUES(?,?,?)", new Object[]{
                    destaque.getImg(), destaque.getTipo(), destaque.getCodigo()});
        }else{
            db.insert("DESTAQUES_HOME", null, dados);
        }
        c.close();

    }

    public void deletar(){
        Cursor cursor = db.rawQuery("select * from DESTAQUES_HOME", null);
        if(cursor.getCount() > 0){
            cursor.moveToFirst();
            // Rows whose IMAGEM equals 1 are kept and every other row is removed.
            db.delete("DESTAQUES_HOME", "IMAGEM != 1", null);
            while (cursor.moveToNext()){}
        }
        cursor.close();

    }

    /**
     * Reads by index in the DESTAQUES_HOME column order. An empty table gives an empty list.
     */
    public ArrayList<DestaquesHome> selectAll(){
        ArrayList<DestaquesHome> destaqueHome = new ArrayList<>();
        Cursor cursor = db.rawQuery("SELECT * FROM DESTAQUES_HOME" , null);
        if(cursor.getCount() > 0){
            cursor.moveToFirst();
            do{
                DestaquesHome destaque = new DestaquesHome();
                destaque.setImg(cursor.getString(0));
                destaque.setTipo(cursor.getString(1));
                destaque.setCodigo(cursor.getString(2));
                destaqueHome.add(destaque);
            }while (cursor.moveToNext());
        }

        cursor.close();
        return destaqueHome;
    }


}
