/*
 * Holds one film's data as plain mutable fields, each with one getter and one setter and no
 * checks. Because it is Serializable, a whole Filme can be put in an Intent extra and read back
 * with getSerializableExtra. CinemasTest does this with the "filme" extra that opens
 * FilmeActivity. Every field is an int or a String, so serialization needs no extra code.
 */
package br.com.belverex.cinepolis.model.Filme;

import java.io.Serializable;

/**
 * One film, with the fields of the FILMES table plus the status text of the home grid. It travels
 * between screens in the "filme" extra.
 */
public class Filme implements Serializable {
    /**
     * The only numeric field; it defaults to 0 when never set.
     */
    private int codigo;
    private String nome;
    /**
     * The premiere date, the duration and the rating are kept as strings. They are shown as
     * stored, and any date or number logic must parse them first.
     */
    private String data_estreia;
    private String genero;
    private String link_youtube;
    private String sinopse;
    private String elenco;
    private String producao;
    private String direcao;
    private String duracao;
    private String roteiro;
    private String censura;
    private String cartaz;
    /**
     * Like every String field here, it stays null unless set, so code that reads it must allow for
     * null.
     */
    private String status;

    public int getCodigo() {
        return codigo;
    }

    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getData_estreia() {
        return data_estreia;
    }

    public void setData_estreia(String data_estreia) {
        this.data_estreia = data_estreia;
    }

    public String getGenero() {
        return genero;
    }

    public void setGenero(String genero) {
        this.genero = genero;
    }

    public String getLink_youtube() {
        return link_youtube;
    }

    public void setLink_youtube(String link_youtube) {
        this.link_youtube = link_youtube;
    }

    public String getSinopse() {
        return sinopse;
    }

    public void setSinopse(String sinopse) {
        this.sinopse = sinopse;
    }

    public String getElenco() {
        return elenco;
    }

    public void setElenco(String elenco) {
        this.elenco = elenco;
    }

    public String getProducao() {
        return producao;
    }

    public void setProducao(String producao) {
        this.producao = producao;
    }

    public String getDirecao() {
        return direcao;
    }

    public void setDirecao(String direcao) {
        this.direcao = direcao;
    }

    public String getDuracao() {
        return duracao;
    }

    public void setDuracao(String duracao) {
        this.duracao = duracao;
    }

    public String getRoteiro() {
        return roteiro;
    }

    public void setRoteiro(String roteiro) {
        this.roteiro = roteiro;
    }

    public String getCensura() {
        return censura;
    }

    public void setCensura(String censura) {
        this.censura = censura;
    }

    public String getCartaz() {
        return cartaz;
    }

    public void setCartaz(String cartaz) {
        this.cartaz = cartaz;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
