/*
 * Groups three fixed slots as plain strings with accessors and no validation: codigoN goes with
 * imagemN, and any slot left unset stays null.
 */
package br.com.belverex.cinepolis.model;

/**
 * The three special-room highlights of the home screen: each film code with its image.
 */
public class DestaquesHomeSalasEspeciais {
    /**
     * The codes are held as String, unlike Filme's int codigo, so matching one against a film's
     * code needs a conversion.
     */
    private String codigo1;
    private String codigo2;
    private String codigo3;
    private String imagem1;
    private String imagem2;
    private String imagem3;

    public String getCodigo1() {
        return codigo1;
    }

    public void setCodigo1(String codigo1) {
        this.codigo1 = codigo1;
    }

    public String getCodigo2() {
        return codigo2;
    }

    public void setCodigo2(String codigo2) {
        this.codigo2 = codigo2;
    }

    public String getCodigo3() {
        return codigo3;
    }

    public void setCodigo3(String codigo3) {
        this.codigo3 = codigo3;
    }

    public String getImagem1() {
        return imagem1;
    }

    public void setImagem1(String imagem1) {
        this.imagem1 = imagem1;
    }

    public String getImagem2() {
        return imagem2;
    }

    public void setImagem2(String imagem2) {
        this.imagem2 = imagem2;
    }

    public String getImagem3() {
        return imagem3;
    }

    public void setImagem3(String imagem3) {
        this.imagem3 = imagem3;
    }
}
