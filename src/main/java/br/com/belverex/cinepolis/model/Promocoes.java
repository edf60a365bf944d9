/*
 * Holds one promotion as received: a code, nome_promo, three image fields (imagem, imagem_mobile,
 * imagem_thumb), texto, data_i, data_f and cor_fundo. It only stores and returns these values; no
 * date is parsed, no colour is decoded and no image is loaded here.
 */
package br.com.belverex.cinepolis.model;

public class Promocoes {
    private int codigo;
    private String nome_promo;
    private String imagem;
    private String imagem_mobile;
    private String imagem_thumb;
    private String texto;
    /**
     * data_i and data_f are plain strings with no order enforced between them, so a data_f earlier
     * than data_i is stored as it is.
     */
    private String data_i;
    private String data_f;
    private String cor_fundo;


    /**
     * Each parameter goes to the field of the same name. The three image strings sit next to each
     * other, so their argument order alone decides what getImagem, getImagem_mobile and
     * getImagem_thumb return.
     */
    public Promocoes(int codigo, String nome_promo, String imagem, String imagem_mobile, String imagem_thumb, String texto, String data_i, String data_f, String cor_fundo) {
        this.codigo = codigo;
        this.nome_promo = nome_promo;
        this.imagem = imagem;
        this.imagem_mobile = imagem_mobile;
        this.imagem_thumb = imagem_thumb;
        this.texto = texto;
        this.data_i = data_i;
        this.data_f = data_f;
        this.cor_fundo = cor_fundo;

    }

    public Promocoes() {
    }

    public int getCodigo() {
        return codigo;
    }

    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }

    public String getNome_promo() {
        return nome_promo;
    }

    public void setNome_promo(String nome_promo) {
        this.nome_promo = nome_promo;
    }

    public String getImagem() {
        return imagem;
    }

    public void setImagem(String imagem) {
        this.imagem = imagem;
    }

    public String getImagem_mobile() {
        return imagem_mobile;
    }

    public void setImagem_mobile(String imagem_mobile) {
        this.imagem_mobile = imagem_mobile;
    }

    public String getImagem_thumb() {
        return imagem_thumb;
    }

    public void setImagem_thumb(String imagem_thumb) {
        this.imagem_thumb = imagem_thumb;
    }

    public String getTexto() {
        return texto;
    }

    public void setTexto(String texto) {
        this.texto = texto;
    }

    public String getData_i() {
        return data_i;
    }

    public void setData_i(String data_i) {
        this.data_i = data_i;
    }

    public String getData_f() {
        return data_f;
    }

    public void setData_f(String data_f) {
        this.data_f = data_f;
    }

    public String getCor_fundo() {
        return cor_fundo;
    }

    public void setCor_fundo(String cor_fundo) {
        this.cor_fundo = cor_fundo;
    }
}
