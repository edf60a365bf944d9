/*
 * Stores a status number and a film code as ints, set through the two-argument constructor (status
 * first) or the empty one plus setters, which leaves both at 0.
 */
package br.com.belverex.cinepolis.model;

/**
 * Pairs a film code with a status number.
 */
public class StatusFilmes {
    private int status;
    private int cod_filme;

    public StatusFilmes(int status, int cod_filme) {
        this.status = status;
        this.cod_filme = cod_filme;
    }

    public StatusFilmes() {
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCod_filme() {
        return cod_filme;
    }

    public void setCod_filme(int cod_filme) {
        this.cod_filme = cod_filme;
    }
}
