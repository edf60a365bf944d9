/*
 * Creates and upgrades the app's local SQLite database, defining nine tables that the DB_ classes
 * read and write both by column name and by column position. getInstance keeps one shared helper
 * tied to the application context, while the public constructor lets callers open their own
 * helper. onUpgrade drops every table and rebuilds the schema through onCreate, and onDowngrade
 * leaves the stored schema as it is. None of the tables declares a primary key or a unique column.
 */
package br.com.belverex.cinepolis.controller.Database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** Classe que faz a criação do Database e define os objetos e colunas que a compoem.
 * */
public class DBCore extends SQLiteOpenHelper {
        private static final String nome_db = "db_cinepolis";
        /**
         * When this is higher than the version stored on the device, onUpgrade runs and all stored
         * rows are dropped; a lower value leads to onDowngrade instead.
         */
        private static final int versao_db = 37;
        /**
         * Created on the first getInstance call and reused afterwards.
         */
        private static DBCore mInstance;

        public static DBCore getInstance(Context context) {
            if (mInstance == null) {
                // The application context lets this static field live as long as the process
                // without holding on to an Activity.
                mInstance = new DBCore(context.getApplicationContext());
            }
            return mInstance;
        }


        /**
         * Each call makes a separate helper for the same database file; DB_Cinemas and the other
         * DB_ classes use this constructor rather than getInstance.
         */
        public DBCore(Context context) {
            super(context, nome_db, null, versao_db);
        }


        /**
         * Runs only when the database file does not exist yet. The DB_ classes read cursors and
         * write REPLACE values by position, so reordering or adding a column here means updating
         * those indexes too. CINEMAS, for example, is read as indexes 0 to 12, from CODIGO through
         * AVISO.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            //Criacao da tabela de filmes
            db.execSQL("create table FILMES(CODIGO int not null, NOME text not null, DATA_ESTREIA text not null, " +
                    "GENERO text, LINK_YOUTUBE text, SINOPSE text, ELENCO text, PRODUCAO text, DIRECAO text, " +
                    "DURACAO text, ROTEIRO text, CENSURA text, CARTAZ text not null);");
            //Criacao da tabela de cinemas
            db.execSQL("create table CINEMAS(CODIGO int not null, CODIGO_CLAQUETE int not null, " +
                    "NOME text not null, CIDADE text not null, ENDERECO text, CEP text, TELEFONE text," +
                    " LATITUDE real not null, LONGITUDE real not null, DISTANCIA text, POSICAO int, CIDEST text, AVISO text);");
            //Criacao da tabela de programacao nacional
            db.execSQL("create table PROGRAMACAO(CODIGO int not null, COD_CINEMA int not null, " +
                    "COD_FILME int not null, TIPO_LEGENDA text not null, TIPO_SESSAO text not null, " +
                    "DATA_HORA text not null, LINK_SESSAO text not null);");
            //Criacao da tabela de programacao por filmes e local
            db.execSQL("create table PROGRAMACAO_POR_FILME(NOME text not null, COD_CINEMA int not null, " +
                    "COD_FILME int not null, TIPO_LEGENDA text not null, TIPO_SESSAO text not null, " +
                    "DATA_HORA text not null, LINK_SESSAO text not null, LATITUDE real not null," +
                    " LONGITUDE real not null, SALA int, DISTANCIA text, POSICAO int);");
            //Criacao da tabela de programacao por local
            db.execSQL("create table PROGRAMACAO_POR_CINEMA(NOME text not null, NOME_FILME text not null, COD_CINEMA int not null, " +
                    "COD_FILME int not null, TIPO_LEGENDA text not null, TIPO_SESSAO text not null, " +
                    "DATA_HORA text not null, LINK_SESSAO text not null, LATITUDE real not null," +
                    " LONGITUDE real not null, SALA int, CARTAZ text, POSICAO int);");
            //Criacao da tabela que guarda o status dos filmes
            db.execSQL("create table STATUS_FILMES(STATUS int not null, COD_FILME int not null);");
            //Criacao da tabela de promocoes
            db.execSQL("create table PROMOCOES(CODIGO int not null, NOME_PROMO text not null, " +
                    "IMAGEM text not null, IMAGEM_MOBILE text not null, IMAGEM_THUMB text not null, " +
                    "TEXTO text not null, DATA_I text not null, DATA_F text not null, COR_FUNDO text not null);");
            //Criacao da tabela de destaques_home
            db.execSQL("create table DESTAQUES_HOME(IMAGEM text not null, TIPO text not null, CODIGO text not null);");
            //Criacao da tabela de destaques_home_salas_especiais
            db.execSQL("create table DESTAQUES_HOME_SALAS_ESPECIAIS(CODIGO1 text not null, CODIGO2 text not null, CODIGO3 text not null, " +
                    "IMAGEM1 text not null, IMAGEM2 text not null, IMAGEM3 text not null);");
        }




        /**
         * Ignores oldVersion and newVersion, so every upgrade, from any earlier version, discards
         * all rows and recreates the full schema.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // IF EXISTS lets the upgrade succeed even when a table is missing.
            db.execSQL("drop table IF EXISTS FILMES;");
            db.execSQL("drop table IF EXISTS CINEMAS;");
            db.execSQL("drop table IF EXISTS PROGRAMACAO;");
            db.execSQL("drop table IF EXISTS PROGRAMACAO_POR_FILME;");
            db.execSQL("drop table IF EXISTS PROGRAMACAO_POR_CINEMA;");
            db.execSQL("drop table IF EXISTS STATUS_FILMES;");
            db.execSQL("drop table IF EXISTS PROMOCOES;");
            db.execSQL("drop table IF EXISTS DESTAQUES_HOME;");
            db.execSQL("drop table IF EXISTS DESTAQUES_HOME_SALAS_ESPECIAIS;");
            // Must run after the drops, because a create statement fails while a table of the same
            // name still exists.
            onCreate(db);

        }
        /**
         * SQLiteOpenHelper's default implementation throws when the stored version is higher; this
         * empty override keeps the existing tables and opens the database instead.
         */
        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Nenhuma alteracao no banco em caso de downgrade
        }

}
