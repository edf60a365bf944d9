/*
 * Holds one screening of a film at one cinema as a flat record: cinema name and codes, subtitle
 * and session type, date-time text, session link, room, coordinates, distance text and list
 * position. Most members are plain accessors. The only logic is compareTo, which orders records by
 * distance from nearest to farthest, so sorting a list of them puts the closest cinema first.
 */
package br.com.belverex.cinepolis.model.Filme;

@SuppressWarnings("unused")
public class ProgramacaoPorFilme implements Comparable<ProgramacaoPorFilme>{

    /**
     * The distance is kept as text. Only compareTo reads it as a number, so it must hold a numeric
     * string for sorting to work.
     */
    private String nome, tipo_legenda, tipo_sessao, data_hora, link_sessao, distancia;
    private int cod_cinema, cod_filme, sala, posicao;
    private double latitude, longitude;

    public ProgramacaoPorFilme() {
    }

    /**
     * The parameters come in a different order from the fields. The coordinates come before sala,
     * and distancia sits between sala and posicao, so positional callers must follow this order.
     */
    public ProgramacaoPorFilme(String nome, int cod_cinema, int cod_filme, String tipo_legenda, String tipo_sessao, String data_hora, String link_sessao, double latitude, double longitude, int sala, String distancia, int posicao) {
        this.nome = nome;
        this.cod_cinema = cod_cinema;
        this.cod_filme = cod_filme;
        this.tipo_legenda = tipo_legenda;
        this.tipo_sessao = tipo_sessao;
        this.data_hora = data_hora;
        this.link_sessao = link_sessao;
        this.latitude = latitude;
        this.longitude = longitude;
        this.sala = sala;
        this.distancia = distancia;
        this.posicao = posicao;
    }

    public int getSala() {
        return sala;
    }

    public void setSala(int sala) {
        this.sala = sala;
    }

    public int getPosicao() {
        return posicao;
    }

    public void setPosicao(int posicao) {
        this.posicao = posicao;
    }

    /**
     * Both distance strings are parsed as Double and compared numerically. For example, "2.5"
     * sorts before "10", while plain string order would put "10" first. A null distance throws
     * NullPointerException, and a non-numeric one throws NumberFormatException.
     */
    @Override
    public int compareTo(ProgramacaoPorFilme filme) {
        //ASC
        return new Double(getDistancia()).compareTo(new Double(filme.getDistancia()));
    }

    public String getDistancia() {
        return distancia;
    }

    public void setDistancia(String distancia) {
        this.distancia = distancia;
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
}
