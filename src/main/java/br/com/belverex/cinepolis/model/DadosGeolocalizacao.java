package br.com.belverex.cinepolis.model;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Classe que armazena os atributos como latitude, longitude, cidade e flag para informar que possui
 * dados de localização que as telas devem usar
 */
public class DadosGeolocalizacao {

    public Context c;
    /**
     * Every coordinate and city field is static and shared by all instances. "0.0" is the "no
     * location" value that getTem_local compares against as text.
     */
    public static String latitude_usuario = "0.0";
    public static String longitude_usuario = "0.0";
    public static String cidade_usuario = "";
    public static boolean tem_local;

    public static String cidade = "";
    public static String latitude = "0.0";
    public static String longitude = "0.0";

    /**
     * Writes the shared static cidade, latitude and longitude, replacing what any other instance
     * stored.
     */
    public DadosGeolocalizacao(String cid, String lat, String lon, Context c) {
        cidade = cid;
        latitude = lat;
        longitude = lon;
        this.c = c;

    }

    public DadosGeolocalizacao(Context c) {
        this.c = c;
    }

    public static String getLatitude_usuario() {
        return latitude_usuario;
    }

    public static void setLatitude_usuario(String latitude_usuario) {
        DadosGeolocalizacao.latitude_usuario = latitude_usuario;
    }

    public static String getLongitude_usuario() {
        return longitude_usuario;
    }

    public static void setLongitude_usuario(String longitude_usuario) {
        DadosGeolocalizacao.longitude_usuario = longitude_usuario;
    }

    public static String getCidade_usuario() {
        return cidade_usuario;
    }

    public static void setCidade_usuario(String cidade_usuario) {
        DadosGeolocalizacao.cidade_usuario = cidade_usuario;
    }

    /**
     * Reads the stored strings and ignores tem_local. It is true only when neither coordinate is
     * the literal "0.0", so "0" or "0.00" counts as a known location. A null coordinate throws
     * here.
     */
    public static boolean getTem_local() {
        boolean tem = false;
        String lt = getLatitude_usuario();
        String lg = getLongitude_usuario();
        if (!lt.equals("0.0") && !lg.equals("0.0")) {
            tem = true;
        }
        return tem;
    }

    public static void setTem_local(boolean tem) {
        tem_local = tem;
    }

    public String getCidade() {
        return cidade;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setCidade(String cidade) {
        DadosGeolocalizacao.cidade = cidade;
    }

    public void setLatitude(String latitude) {
        DadosGeolocalizacao.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        DadosGeolocalizacao.longitude = longitude;
    }

    /**
     * Método que usa o Geocoder para retornar a latitude e longitude dada uma
     * string com a cidade
     *
     * @param context é o contexto da aplicação
     */
    public void latLngPorCidade(Context context) {
        // Without a Geocoder backend, the stored coordinates are left unchanged.
        if (Geocoder.isPresent()) {
            String location = cidade;
            try {
                Log.e("geocoder_cidade", cidade);
                Geocoder gc = new Geocoder(context);
                List<Address> addresses = gc.getFromLocationName(location, 1); // get the found Address Objects

                List<LatLng> ll = new ArrayList<>(addresses.size()); // A list to save the coordinates if they are available
                // Each address with both coordinates overwrites the shared latitude and longitude.
                // If nothing matches, the previous values stay.
                for (Address a : addresses) {
                    if (a.hasLatitude() && a.hasLongitude()) {
                        ll.add(new LatLng(a.getLatitude(), a.getLongitude()));
                        Log.d("geocoder lat lon", "" + a.getLatitude() + "_" + a.getLongitude());
                        setLatitude("" + a.getLatitude());
                        setLongitude("" + a.getLongitude());
                    }
                }
                // This runs after the loop, so the user's own coordinates replace the geocoded
                // city centre when the city matches. It checks the field tem_local, which only
                // setTem_local changes, not getTem_local().
                if (cidade_usuario.equals(cidade) && tem_local) {
                    Log.d("geocoder cidade", DadosGeolocalizacao.cidade_usuario + "&" + cidade);
                    setLatitude(latitude_usuario);
                    setLongitude(longitude_usuario);
                }

            } catch (IOException ex) {

            }
        }

    }

    /**
     * Método que usa o Geocoder para retornar a cidade dada latitude e longitude
     */
    public void carregaCidadeComLatLon() {
        // inicializa o  Geocoder
        Geocoder geocoder = new Geocoder(c, Locale.getDefault());
        Log.d("Latlon dados", DadosGeolocalizacao.getLatitude_usuario() + "_" + DadosGeolocalizacao.getLongitude_usuario());

        List<Address> adr;

        // Only IOException is caught. A coordinate string that is not numeric throws
        // NumberFormatException to the caller.
        try {
            // Call the synchronous getFromLocation() method
            adr = geocoder.getFromLocation(Double.parseDouble(DadosGeolocalizacao.getLatitude_usuario()),
                    Double.parseDouble(DadosGeolocalizacao.getLongitude_usuario()), 1);
            Log.d("adr size", adr.size() + "");
            // If the Address list is empty no address was found yet
            if (adr.isEmpty()) {
                Log.d("adr", "waiting for location");
            } else {
                Log.d("adr", "not empty");
                if (adr.size() > 0) {
                    Log.d("adr", "size > 0");
                    Log.d("adr", adr.toString());
                    // getLocality is the city; it becomes cidade_usuario, which latLngPorCidade
                    // compares with cidade. An address without one keeps the city unknown ("").
                    if (adr.get(0).getLocality() != null) {
                        setCidade_usuario(adr.get(0).getLocality());
                    }
                    Log.v("cidade_splash", "_" + DadosGeolocalizacao.getCidade_usuario());
                }

            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
