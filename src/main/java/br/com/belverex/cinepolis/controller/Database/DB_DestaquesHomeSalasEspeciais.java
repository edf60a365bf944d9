package br.com.belverex.cinepolis.controller.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import br.com.belverex.cinepolis.model.DestaquesHomeSalasEspeciais;

import java.util.ArrayList;

/** Classe responsável pela manipulação do objeto do destaque da home de salas especiais dentro do banco de dados,
 * contendo funções de inserir, deletar e selecionar gerando uma lista com os dados
 * */
public class DB_DestaquesHomeSalasEspeciais {
    private SQLiteDatabase db;

    public DB_DestaquesHomeSalasEspeciais(Context c) {
        DBCore dbCore = new DBCore(c);
        db = dbCore.getWritableDatabase();
    }



    /**
     * The three codes and three images share one row. If the table already has rows, the values go
     * through REPLACE in the DBCore column order, CODIGO1..3 then IMAGEM1..3. Null fields are
     * stored as SQL NULL in both branches.
     */
    public void inserir(DestaquesHomeSalasEspeciais destaque){
        ContentValues dados = new ContentValues();
        dados.put("CODIGO1", destaque.getCodigo1());
        dados.put("CODIGO2", destaque.getCodigo2());
        dados.put("CODIGO3", destaque.getCodigo3());
        dados.put("IMAGEM1", destaque.getImagem1());
        dados.put("IMAGEM2", destaque.getImagem2());
        dados.put("IMAGEM3", destaque.getImagem3());

        String[] columns = new String[] {"CODIGO1","CODIGO2","CODIGO3","IMAGEM1","IMAGEM2","IMAGEM3"};
        Cursor c = db.query("DESTAQUES_HOME_SALAS_ESPECIAIS",columns,null, null, null, null, null);
        if(c.getCount() > 0){
            db.execSQL("REPLACE INTO DESTAQUES_HOME_SALAS_ESPECIAIS VALUES(?,?,?,?,?,?)", new Object[]{
                    destaque.getCodigo1(), destaque.getCodigo2(), destaque.getCodigo3(),
                    destaque.getImagem1(), destaque.getImagem2(), destaque.getImagem3()});
        }else{
            db.insert("DESTAQUES_HOME_SALAS_ESPECIAIS", null, dados);
        }
        c.close();

    }

    public void deletar(){
        Cursor cursor = db.rawQuery("select * from DESTAQUES_HOME_SALAS_ESPECIAIS", null);
        if(cursor.getCount() > 0){
            cursor.moveToFirst();
            // CODIGO1 is a text column, so which rows match CODIGO1 >= 0 follows SQLite's rules
            // for comparing text with a number.
            db.delete("DESTAQUES_HOME_SALAS_ESPECIAIS", "CODIGO1 >= 0", null);
            while (cursor.moveToNext()){}
        }
        cursor.close();

    }

    /**
     * Each element is one stored row with all six fields, read by index in the DBCore column
     * order. An empty table gives an empty list.
     */
    public ArrayList<DestaquesHomeSalasEspeciais> selectDestaques(){
        ArrayList<DestaquesHomeSalasEspeciais> destaqueHome = new ArrayList<>();
        Cursor cursor = db.rawQuery("select * from DESTAQUES_HOME_SALAS_ESPECIAIS", null);
        if(cursor.getCount() > 0){
            cursor.moveToFirst();
            do{
                DestaquesHomeSalasEspeciais destaque = new DestaquesHomeSalasEspeciais();
                destaque.setCodigo1(cursor.getString(0));
                destaque.setCodigo2(cursor.getString(1));
                destaque.setCodigo3(cursor.getString(2));
                destaque.setImagem1(cursor.getString(3));
                destaque.setImagem2(cursor.getString(4));
                destaque.setImagem3(cursor.getString(5));
                // IMAGEM1 is declared not null, so a row written through this class never logs a
                // null value here.
                Log.d("imagens_db",destaque.getImagem1());
                destaqueHome.add(destaque);
            }while (cursor.moveToNext());
        }

        cursor.close();
        return destaqueHome;
    }

}
