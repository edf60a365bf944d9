/*
 * Carries one cinema's data between the database layer and the screens as plain mutable fields,
 * each read and written through its own getter and setter with no checks or conversions. The same
 * class also acts as a Comparator, so an instance can be handed to a sort to order cinemas by
 * name.
 */
package br.com.belverex.cinepolis.model;

import java.util.Comparator;

/**
 * Holds one cinema, with the fields of the CINEMAS table. An instance also serves as the
 * Comparator that orders cinemas by name.
 */
public class Cinema implements Comparator<Cinema> {
    /**
     * Two separate integer codes are kept; CinemasTest stores a cinema with codigo 2 and
     * codigoClaquete 902 and then finds it with selectCinemaByCodigo(902).
     */
    private int codigo;
    private int codigoClaquete;
    private String nome;
    private String cidade;
    private String endereco;
    private String cep;
    private String telefone;
    /**
     * Both coordinates default to 0.0 when never set, so an unset cinema reads as lying at
     * latitude 0, longitude 0.
     */
    private double latitude;
    private double longitude;
    /**
     * The distance is kept as text, not as a number, so it is shown as given and must be parsed
     * before any arithmetic.
     */
    private String distancia;
    private int posicao;
    private String cidest;
    private String aviso;

    public Cinema() {
    }

    /**
     * Compares the names ignoring case, so "barra cine" and "Barra Cine" give 0 and "Barra Cine"
     * sorts before "Cinema Paulista". Both names must be set, because a null name on either side
     * throws NullPointerException.
     */
    @Override
    public int compare(Cinema c1, Cinema c2) {
        return c1.getNome().compareToIgnoreCase(c2.getNome());
    }

    public int getCodigo() {
        return codigo;
    }

    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }

    public int getCodigoClaquete() {
        return codigoClaquete;
    }

    public void setCodigoClaquete(int codigoClaquete) {
        this.codigoClaquete = codigoClaquete;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getCidade() {
        return cidade;
    }

    public void setCidade(String cidade) {
        this.cidade = cidade;
    }

    public String getEndereco() {
        return endereco;
    }

    public void setEndereco(String endereco) {
        this.endereco = endereco;
    }

    public String getCep() {
        return cep;
    }

    public void setCep(String cep) {
        this.cep = cep;
    }

    public String getTelefone() {
        return telefone;
    }

    public void setTelefone(String telefone) {
        this.telefone = telefone;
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

    public String getDistancia() {
        return distancia;
    }

    public void setDistancia(String distancia) {
        this.distancia = distancia;
    }

    public int getPosicao() {
        return posicao;
    }

    public void setPosicao(int posicao) {
        this.posicao = posicao;
    }

    public String getCidest() {
        return cidest;
    }

    public void setCidest(String cidest) {
        this.cidest = cidest;
    }

    public String getAviso() {
        return aviso;
    }

    public void setAviso(String aviso) {
        this.aviso = aviso;
    }
}
