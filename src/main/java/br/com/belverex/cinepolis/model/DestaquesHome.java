package br.com.belverex.cinepolis.model;

/**
 * One slide of the home slider: its image, its type ("1" film, "2" promotion) and the code of
 * what it opens.
 */
public class DestaquesHome {
    private String img;
    private String tipo;
    private String codigo;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }
}
