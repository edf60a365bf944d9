/*
 * Joins one schedule session with the cinema that shows it: cinema name, film name, cartaz, room
 * number, coordinates and a position index, plus the same session fields as Programacao. The full
 * constructor fills every field except distancia, which stays 0.0 until setDistancia is called, so
 * getDistancia returns 0.0 for any row that has not been through that call.
 */
package br.com.belverex.cinepolis.model;

/**
 Classe com os atributos da programação dos cinemas, que posteriormente será
 transformada em uma lista do tipo ArrayList<ProgramacaoPorCinema>
 */
public class ProgramacaoPorCinema {
    private int sala;
    private String cartaz;
    private String nome_filme;
    private String nome;
    private int cod_cinema;
    private int cod_filme;
    private String tipo_legenda;
    private String tipo_sessao;
    private String data_hora;
    private String link_sessao;
    private double latitude;
    private double longitude;
    /**
     * Not an argument of either constructor; it holds 0.0 until setDistancia stores a value worked
     * out by the caller.
     */
    private double distancia;
    /**
     * Stored as given by the constructor or setPosicao; nothing here checks it against the size of
     * any list.
     */
    private int posicao;

    /**
     * Argument order differs from field order: name goes to nome, lat and lng go to latitude and
     * longitude, and sala, cartaz and posicao come last. Swapping the two doubles or two strings
     * still compiles, so callers must keep this exact order.
     */
    public ProgramacaoPorCinema(String name, String nome_filme, int cod_cinema, int cod_filme, String tipo_legenda, String tipo_sessao, String data_hora, String link_sessao, double lat, double lng, int sala, String cartaz, int posicao) {
        this.nome = name;
        this.nome_filme = nome_filme;
        this.cod_cinema = cod_cinema;
        this.cod_filme = cod_filme;
        this.tipo_legenda = tipo_legenda;
        this.tipo_sessao = tipo_sessao;
        this.data_hora = data_hora;
        this.link_sessao = link_sessao;
        this.latitude = lat;
        this.longitude = lng;
        this.sala = sala;
        this.cartaz = cartaz;
        this.posicao = posicao;
    }


    /**
     * Leaves every numeric field at 0 and each string null, so coordinates read 0.0 until
     * setLatitude and setLongitude are called.
     */
    public ProgramacaoPorCinema() {
    }


    public int getSala() {
        return sala;
    }

    public void setSala(int sala) {
        this.sala = sala;
    }

    public String getCartaz() {
        return cartaz;
    }

    public void setCartaz(String cartaz) {
        this.cartaz = cartaz;
    }

    public String getNome_filme() {
        return nome_filme;
    }

    public void setNome_filme(String nome_filme) {
        this.nome_filme = nome_filme;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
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

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getDistancia() {
        return distancia;
    }

    public void setDistancia(double distancia) {
        this.distancia = distancia;
    }

    public int getPosicao() {
        return posicao;
    }

    public void setPosicao(int posicao) {
        this.posicao = posicao;
    }
}
