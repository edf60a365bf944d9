/*
 * Holds one special room entry: its name, a logo address and an inclusion date string, read
 * straight from the public fields by SalasEspeciaisList.getLogoSala.
 */
package br.com.belverex.cinepolis.model;

public class SalasEspeciais {
    public String SALA_ESPECIAL;
    public String LOGO_SALA_ESPECIAL;
    public String DATA_INCLUSAO;

    /**
     * getLogoSala calls toUpperCase on SALA_ESPECIAL and trim on DATA_INCLUSAO, so neither may be
     * null once the entry is in the list.
     */
    public SalasEspeciais(String SALA_ESPECIAL, String LOGO_SALA_ESPECIAL, String DATA_INCLUSAO) {
        this.SALA_ESPECIAL = SALA_ESPECIAL;
        this.LOGO_SALA_ESPECIAL = LOGO_SALA_ESPECIAL;
        this.DATA_INCLUSAO = DATA_INCLUSAO;
    }

    public String getSALA_ESPECIAL() {
        return SALA_ESPECIAL;
    }

    public void setSALA_ESPECIAL(String SALA_ESPECIAL) {
        this.SALA_ESPECIAL = SALA_ESPECIAL;
    }

    public String getLOGO_SALA_ESPECIAL() {
        return LOGO_SALA_ESPECIAL;
    }

    public void setLOGO_SALA_ESPECIAL(String LOGO_SALA_ESPECIAL) {
        this.LOGO_SALA_ESPECIAL = LOGO_SALA_ESPECIAL;
    }

    public String getDATA_INCLUSAO() {
        return DATA_INCLUSAO;
    }

    public void setDATA_INCLUSAO(String DATA_INCLUSAO) {
        this.DATA_INCLUSAO = DATA_INCLUSAO;
    }
}
