/*
 * Holds one schedule session as plain fields: a code, the cinema and film codes, and string fields
 * for subtitle type, session type, date-time and session link. Values come in through the full
 * constructor or through the empty one followed by setters, and nothing is parsed or checked on
 * the way.
 */
package br.com.belverex.cinepolis.model;

public class Programacao {
    private int codigo;
    private int cod_cinema;
    private int cod_filme;
    private String tipo_legenda;
    private String tipo_sessao;
    /**
     * Kept as text exactly as received; no date parsing or format check happens here, so whatever
     * reads it must agree on its format.
     */
    private String data_hora;
    private String link_sessao;
    private String link_filme;

    public Programacao(int codigo, int cod_cinema, int cod_filme, String tipo_legenda, String tipo_sessao, String data_hora, String link_sessao) {
        this.codigo = codigo;
        this.cod_cinema = cod_cinema;
        this.cod_filme = cod_filme;
        this.tipo_legenda = tipo_legenda;
        this.tipo_sessao = tipo_sessao;
        this.data_hora = data_hora;
        this.link_sessao = link_sessao;
    }

    /**
     * Leaves the ints at 0 and the strings null until the setters run.
     */
    public Programacao() {
    }

    public int getCodigo() {
        return codigo;
    }

    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }

    public int getCod_cinema() {
        return cod_cinema;
    }

    public void setCod_cinema(int cod_cinema) {
        this.cod_cinema = cod_cinema;
    }

    public int getCod_filme() {
        return cod_filme;
    }

    public void setCod_filme(int cod_filme) {
        this.cod_filme = cod_filme;
    }

    public String getTipo_legenda() {
        return tipo_legenda;
    }

    public void setTipo_legenda(String tipo_legenda) {
        this.tipo_legenda = tipo_legenda;
    }

    public String getTipo_sessao() {
        return tipo_sessao;
    }

    public void setTipo_sessao(String tipo_sessao) {
        this.tipo_sessao = tipo_sessao;
    }

    public String getData_hora() {
        return data_hora;
    }

    public void setData_hora(String data_hora) {
        this.data_hora = data_hora;
    }

    public String getLink_sessao() {
        return link_sessao;
    }

    public void setLink_sessao(String link_sessao) {
        this.link_sessao = link_sessao;
    }
}
