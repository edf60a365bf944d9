/*
 * Groups one cinema's program for a film by session type. The cinema name, code and distance are
 * all held as strings, next to a list of TipoSessao entries, and each entry carries its own
 * Sessoes lists. Unlike ProgramacaoPorFilme, it has no ordering, and the cinema code is text
 * rather than an int.
 */
package br.com.belverex.cinepolis.model.Filme;

import java.util.List;

@SuppressWarnings("unused")
public class ProgramacaoPorFilmeNova {

    private String NOME, COD_CINEMA, DISTANCIA;
    private List<TipoSessao> TIPOSESSAO;

    /**
     * The session-type list is stored as the same reference the caller passes, so later changes to
     * that list show through this object.
     */
    public ProgramacaoPorFilmeNova(String nome, String cod_cinema, String distancia, List<TipoSessao> tipo_sessao) {
        this.NOME = nome;
        this.COD_CINEMA = cod_cinema;
        this.DISTANCIA = distancia;
        this.TIPOSESSAO = tipo_sessao;
    }

    public String getNOME() {
        return NOME;
    }

    public String getDISTANCIA() {
        return DISTANCIA;
    }

    public void setDISTANCIA(String DISTANCIA) {
        this.DISTANCIA = DISTANCIA;
    }

    public void setNOME(String NOME) {
        this.NOME = NOME;
    }

    public String getCOD_CINEMA() {
        return COD_CINEMA;
    }

    public void setCOD_CINEMA(String COD_CINEMA) {
        this.COD_CINEMA = COD_CINEMA;
    }

    public List<TipoSessao> getTIPOSESSAO() {
        return TIPOSESSAO;
    }

    public void setTIPOSESSAO(List<TipoSessao> TIPOSESSAO) {
        this.TIPOSESSAO = TIPOSESSAO;
    }
}
