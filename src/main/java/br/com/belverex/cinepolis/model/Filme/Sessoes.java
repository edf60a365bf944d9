/*
 * Holds a batch of sessions as three string lists: date-times, session links and rooms. Nothing
 * here checks that the lists have equal length, so code reading one index across all three relies
 * on whoever builds them keeping them aligned.
 */
package br.com.belverex.cinepolis.model.Filme;

import java.util.List;

@SuppressWarnings("unused")
public class Sessoes {

    private List<String> DATA_HORA, LINK_SESSAO, SALAS;

    public Sessoes(List<String> DATA_HORA, List<String> LINK_SESSAO, List<String> SALAS) {
        this.DATA_HORA = DATA_HORA;
        this.LINK_SESSAO = LINK_SESSAO;
        this.SALAS = SALAS;
    }

    public List<String> getDATA_HORA() {
        return DATA_HORA;
    }

    public void setDATA_HORA(List<String> DATA_HORA) {
        this.DATA_HORA = DATA_HORA;
    }

    public List<String> getLINK_SESSAO() {
        return LINK_SESSAO;
    }

    public void setLINK_SESSAO(List<String> LINK_SESSAO) {
        this.LINK_SESSAO = LINK_SESSAO;
    }

    public List<String> getSALAS() {
        return SALAS;
    }

    public void setSALAS(List<String> SALAS) {
        this.SALAS = SALAS;
    }
}
