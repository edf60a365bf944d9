/*
 * Stores Cinema objects in the CINEMAS table and reads them back as lists. The constructor opens a
 * writable handle that every method shares. inserir and atualizar copy all thirteen fields, and
 * deletar empties the table. The select methods rebuild Cinema objects by reading cursor columns
 * by index, in the order DBCore creates them. Each cursor is closed before its method returns.
 */
package br.com.belverex.cinepolis.controller.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.belverex.cinepolis.model.Cinema;

import java.util.ArrayList;

/** Classe responsavel pela manipulacao do objeto do cinema dentro do banco de dados,
  * contendo funcoes de inserir, atualizar, deletar e selecionar gerando uma lista com os dados
 * */
public class DB_Cinemas {
    /**
     * Opened once in the constructor and used by every method.
     */
    private SQLiteDatabase db;

    public DB_Cinemas(Context c) {
        // Creates a new helper per instance rather than using the DBCore singleton; both point to
        // the same database file.
        DBCore dbCore = new DBCore(c);
        db = dbCore.getWritableDatabase();
    }



    /**
     * Picks the write path from whether CINEMAS already has rows. An empty table gets a plain
     * insert from the ContentValues; otherwise the row goes through REPLACE with positional
     * arguments.
     */
    public void inserir(Cinema cinema){
        ContentValues dados = new ContentValues();
        dados.put("CODIGO", cinema.getCodigo());
        dados.put("CODIGO_CLAQUETE", cinema.getCodigoClaquete());
        dados.put("NOME", cinema.getNome());
        dados.put("CIDADE", cinema.getCidade());
        dados.put("ENDERECO", cinema.getEndereco());
        dados.put("CEP", cinema.getCep());
        dados.put("TELEFONE", cinema.getTelefone());
        dados.put("LATITUDE", cinema.getLatitude());
        dados.put("LONGITUDE", cinema.getLongitude());
        dados.put("DISTANCIA", cinema.getDistancia());
        dados.put("POSICAO", cinema.getPosicao());
        dados.put("CIDEST", cinema.getCidest());
        dados.put("AVISO", cinema.getAviso());

        String[] columns = new String[] {"CODIGO","CODIGO_CLAQUETE","NOME","CIDADE","ENDERECO",
        "CEP","TELEFONE","LATITUDE","LONGITUDE","DISTANCIA","POSICAO","CIDEST","AVISO"};
        // The cursor is only used for its row count and is closed after the write.
        Cursor c = db.query("CINEMAS",columns,null, null, null, null, null);
        if(c.getCount() > 0){
            // Values must follow the CINEMAS column order in DBCore. A null field is stored as SQL
            // NULL, as in the insert branch.
            db.execSQL("REPLACE INTO CINEMAS VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?)", new Object[]{
                    cinema.getCodigo(), cinema.getCodigoClaquete(), cinema.getNome(), cinema.getCidade(),
                    cinema.getEndereco(), cinema.getCep(), cinema.getTelefone(), cinema.getLatitude(), cinema.getLongitude(), cinema.getDistancia(),
                    cinema.getPosicao(), cinema.getCidest(), cinema.getAviso()});
        }else{
            // ContentValues are matched by column name, so their order does not matter here,
            // unlike in the REPLACE branch.
            db.insert("CINEMAS", null, dados);
        }
        c.close();

    }

    /**
     * Overwrites all thirteen columns, CODIGO included, in every row whose CODIGO matches. If no
     * row matches, nothing is written and no row is added.
     */
    public void atualizar(Cinema cinema){
        ContentValues dados = new ContentValues();
        dados.put("CODIGO", cinema.getCodigo());
        dados.put("CODIGO_CLAQUETE", cinema.getCodigoClaquete());
        dados.put("NOME", cinema.getNome());
        dados.put("CIDADE", cinema.getCidade());
        dados.put("ENDERECO", cinema.getEndereco());
        dados.put("CEP", cinema.getCep());
        dados.put("TELEFONE", cinema.getTelefone());
        dados.put("LATITUDE", cinema.getLatitude());
        dados.put("LONGITUDE", cinema.getLongitude());
        dados.put("DISTANCIA", cinema.getDistancia());
        dados.put("POSICAO", cinema.getPosicao());
        dados.put("CIDEST", cinema.getCidest());
        dados.put("AVISO", cinema.getAviso());

        // The code is passed as a string argument, so code 12 gives the where argument {"12"}.
        db.update("CINEMAS", dados, "CODIGO = ?", new String[]{"" + cinema.getCodigo()});
    }

    /**
     * Removes every row whose CODIGO is zero or more; the select before it only decides whether
     * the delete runs.
     */
    public void deletar(){
        Cursor cursor = db.rawQuery("select * from CINEMAS", null);
        if(cursor.getCount() > 0){
            cursor.moveToFirst();
                db.delete("CINEMAS", "CODIGO >= 0", null);
            while (cursor.moveToNext()){}
            }
        cursor.close();

    }

    /**
     * Filters on CODIGO_CLAQUETE rather than CODIGO, so it can return several cinemas, or an empty
     * list when none match.
     */
    public ArrayList<Cinema> selectCinemaByCodigo(int codigoClaquete){
        ArrayList<Cinema> listaCinemas = new ArrayList<>();
        // The int is passed as a text argument; 7 becomes "7".
        Cursor cursor = db.rawQuery("SELECT * FROM CINEMAS WHERE CODIGO_CLAQUETE = ?", new String[]{""+codigoClaquete});
        // Checking the count first keeps the do-while from reading a row out of an empty cursor.
        if(cursor.getCount() > 0){
            cursor.moveToFirst();
            do{
                Cinema cine = new Cinema();
                cine.setCodigo(cursor.getInt(0));
                cine.setCodigoClaquete(cursor.getInt(1));
                cine.setNome(cursor.getString(2));
                cine.setCidade(cursor.getString(3));
                cine.setEndereco(cursor.getString(4));
                cine.setCep(cursor.getString(5));
                cine.setTelefone(cursor.getString(6));
                // LATITUDE and LONGITUDE are real columns, which is why indexes 7 and 8 are read
                // with getDouble.
                cine.setLatitude(cursor.getDouble(7));
                cine.setLongitude(cursor.getDouble(8));
                cine.setDistancia(cursor.getString(9));
                cine.setPosicao(cursor.getInt(10));
                cine.setCidest(cursor.getString(11));
                cine.setAviso(cursor.getString(12));
                listaCinemas.add(cine);

            }while (cursor.moveToNext());
        }

        cursor.close();
        return listaCinemas;
    }

    /**
     * Returns one entry per distinct CIDADE, with only cidade and cidest set; the other Cinema
     * fields keep their defaults. For a city with several cinemas, SQLite takes CIDEST from one of
     * that city's rows.
     */
    public ArrayList<Cinema> selectCidades(){
        ArrayList<Cinema> listaCinemas = new ArrayList<>();
        Cursor cursor = db.rawQuery("SELECT CIDADE, CIDEST FROM CINEMAS GROUP BY CIDADE", null);
        if(cursor.getCount() > 0){
            cursor.moveToFirst();
            do{
                Cinema cine = new Cinema();
                cine.setCidade(cursor.getString(0));
                cine.setCidest(cursor.getString(1));
                listaCinemas.add(cine);

            }while (cursor.moveToNext());
        }

        cursor.close();
        return listaCinemas;
    }


    /**
     * Rows that share a NOME collapse into one, and the result is sorted by POSICAO ascending,
     * where SQLite puts NULL first. With two cinemas both named X, only one X comes back.
     */
    public ArrayList<Cinema> selectAll(){
        ArrayList<Cinema> listaCinemas = new ArrayList<>();
        Cursor cursor = db.rawQuery("SELECT * FROM CINEMAS GROUP BY NOME ORDER BY POSICAO" , null);
        if(cursor.getCount() > 0){
            cursor.moveToFirst();
            do{
                Cinema cine = new Cinema();
                cine.setCodigo(cursor.getInt(0));
                cine.setCodigoClaquete(cursor.getInt(1));
                cine.setNome(cursor.getString(2));
                cine.setCidade(cursor.getString(3));
                cine.setEndereco(cursor.getString(4));
                cine.setCep(cursor.getString(5));
                cine.setTelefone(cursor.getString(6));
                cine.setLatitude(cursor.getDouble(7));
                cine.setLongitude(cursor.getDouble(8));
                cine.setDistancia(cursor.getString(9));
                cine.setPosicao(cursor.getInt(10));
                cine.setCidest(cursor.getString(11));
                cine.setAviso(cursor.getString(12));
                listaCinemas.add(cine);
            }while (cursor.moveToNext());
        }

        cursor.close();
        return listaCinemas;
    }


}
