/*
 * Keeps the special rooms in one static list for the whole process and maps a session room text to
 * the matching logo address.
 */
package br.com.belverex.cinepolis.model;

import android.util.Log;

import java.util.ArrayList;

public class SalasEspeciaisList {

    public static ArrayList<SalasEspeciais> listSalasEspeciais = new ArrayList<>();

    public static void setListSalasEspeciais(ArrayList<SalasEspeciais> listSalasEspeciais) {
        SalasEspeciaisList.listSalasEspeciais = listSalasEspeciais;
    }

    public static ArrayList<SalasEspeciais> getListSalasEspeciais() {

        return listSalasEspeciais;

    }

    /**
     * Returns the logo of the first listed room whose name contains the cleaned sala or is
     * contained in it, with DATA_INCLUSAO added after "?" and http: turned into https:. Returns ""
     * when nothing matches or sala ends up blank.
     */
    public static String getLogoSala(String sala) {
        String logo = "";
        String salaEspecial = "";
        sala = sala.toUpperCase();
        sala = sala.trim();


        // Strips format tags, then spaces, so "Sala 3D Leg" becomes "SALA 3D LEG", then "SALA
        // LEG", then "SALA  " and finally "SALA" before matching.
        sala = sala.replace("3D", "")
                .replace("2D", "")
                .replace("DUB", "")
                .replace("NORMAL", "")
                .replace("LEG", "");

        sala = sala.replace(" ", "");

        if (!(sala.equals("") || sala.isEmpty() || sala.equals(" "))) {
            for (SalasEspeciais sp : getListSalasEspeciais()) {
                Log.d("SALA ESPECIAL - ",sala+"__"+sp.SALA_ESPECIAL.toUpperCase());
                if (sala.contains(sp.SALA_ESPECIAL.toUpperCase().trim()) || sp.SALA_ESPECIAL.toUpperCase().trim().contains(sala)) {
                    logo = sp.LOGO_SALA_ESPECIAL + "?" + sp.DATA_INCLUSAO.trim();
                    logo = logo.replace("http:", "https:");
                    salaEspecial = sp.SALA_ESPECIAL;
                    Log.d("getLOGO", sala + "__" + salaEspecial);
                    return logo;
                }
            }
        }
        return logo;
    }
}
