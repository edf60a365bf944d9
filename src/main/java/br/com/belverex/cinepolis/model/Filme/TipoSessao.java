/*
 * Pairs a session-type label with its Sessoes lists. removeTextoSalaEspecial rewrites the label in
 * place, uppercasing it and removing special-room words. After that call, getTIPO_SESSAO returns
 * the cleaned text.
 */
package br.com.belverex.cinepolis.model.Filme;

import java.util.List;

@SuppressWarnings("unused")
public class TipoSessao {

    private String TIPO_SESSAO;
    private List<Sessoes> SESSOES;

    public TipoSessao() {
    }

    public TipoSessao(String TIPO_SESSAO, List<Sessoes> SESSOES) {
        this.TIPO_SESSAO = TIPO_SESSAO;
        this.SESSOES = SESSOES;
    }

    public List<Sessoes> getSESSOES() {
        return SESSOES;
    }

    public void setSESSOES(List<Sessoes> SESSOES) {
        this.SESSOES = SESSOES;
    }

    public String getTIPO_SESSAO() {
        return TIPO_SESSAO;
    }

    public void setTIPO_SESSAO(String TIPO_SESSAO) {
        this.TIPO_SESSAO = TIPO_SESSAO;
    }

    /**
     * The label is uppercased first so the uppercase patterns also match mixed case. Only the
     * words are removed, not the spaces around them: "3D Imax Dub" becomes "3D  DUB". A null label
     * throws NullPointerException at toUpperCase.
     */
    public void removeTextoSalaEspecial (){
        String tipoSessao = getTIPO_SESSAO();
        tipoSessao = tipoSessao.toUpperCase();
        tipoSessao = tipoSessao.replace("IMAX","").replace("4DX","").replace("VIP","").replace("MACRO XE","").replace("LASER","").replace("LED","");

        setTIPO_SESSAO(tipoSessao);
    }
}
