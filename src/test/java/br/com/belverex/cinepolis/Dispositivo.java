package br.com.belverex.cinepolis;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import br.com.belverex.cinepolis.model.DadosGeolocalizacao;
import br.com.belverex.cinepolis.view.view.activity.MainActivity;
import br.com.belverex.cinepolis.view.view.activity.PermissoesActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import stub.WebserviceStub;

import static org.robolectric.Shadows.shadowOf;

/**
 * The device's part for the start and the tests: the webservice stand-in, the user's answer to the
 * permission request, a last known location and a geocoder that knows the cities of the stand-in's
 * data.
 */
public class Dispositivo {

    public static WebserviceStub stub;

    /** Starts the stand-in once and points the app's webservice.url setting at it. */
    public static WebserviceStub webservice() throws Exception {
        if (stub == null) {
            stub = new WebserviceStub(new File("stubs/webservice/data.json"));
            stub.start(0);
        }
        System.setProperty("webservice.url", stub.url());
        return stub;
    }

    /** Runs the main looper until the condition holds, the background tasks running meanwhile. */
    public static void espera(BooleanSupplier condicao) throws InterruptedException {
        for (int i = 0; i < 500 && !condicao.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Starts the launcher activity; the user answers the permission request, and with the
     * permission the device reports the given location, in the given city.
     */
    public static PermissoesActivity abreApp(boolean permite, double lat, double lon, String cidade) {
        // a new process: nothing known of the location yet
        DadosGeolocalizacao.setLatitude_usuario("0.0");
        DadosGeolocalizacao.setLongitude_usuario("0.0");
        DadosGeolocalizacao.setCidade_usuario("");
        new DadosGeolocalizacao("", "0.0", "0.0", null);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location local = new Location(LocationManager.GPS_PROVIDER);
        local.setLatitude(lat);
        local.setLongitude(lon);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, local);
        GeocoderConhecido.cidades.clear();
        GeocoderConhecido.conhece(cidade, lat, lon);

        ActivityController<PermissoesActivity> controller = Robolectric.buildActivity(PermissoesActivity.class).setup();
        // the system's permission dialog, which the user answers
        shadowOf(controller.get()).getNextStartedActivity();
        if (permite) {
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        controller.get().onRequestPermissionsResult(PermissoesActivity.MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{permite ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        return controller.get();
    }

    /**
     * The start as a user in São Paulo who grants the permission, then the home it opens, on the
     * tab the extra names.
     */
    public static MainActivity abreHome(String aba) throws Exception {
        webservice();
        Intent home = proximaTela(abreApp(true, -23.5505, -46.6333, "São Paulo"));
        home.putExtra("fragSelecionado", aba);
        return Robolectric.buildActivity(MainActivity.class, home).setup().get();
    }

    /** Waits for the screen that the activity opens, or null. */
    public static Intent proximaTela(android.app.Activity activity) throws InterruptedException {
        final Intent[] proxima = new Intent[1];
        espera(() -> (proxima[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return proxima[0];
    }

    /**
     * A geocoder that knows a few cities, by name and by the nearest coordinates; its addresses
     * hold the city as the locality (none when null) and the state as the admin area.
     */
    @Implements(Geocoder.class)
    public static class GeocoderConhecido {
        static final List<Address> cidades = new ArrayList<>();

        static void conhece(String cidade, double lat, double lon) {
            Address a = new Address(new Locale("pt", "BR"));
            a.setLocality(cidade);
            a.setAdminArea("SP");
            a.setLatitude(lat);
            a.setLongitude(lon);
            cidades.add(a);
        }

        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double lat, double lon, int max) {
            List<Address> achadas = new ArrayList<>();
            Address perto = null;
            for (Address a : cidades) {
                if (perto == null || Math.hypot(a.getLatitude() - lat, a.getLongitude() - lon)
                        < Math.hypot(perto.getLatitude() - lat, perto.getLongitude() - lon)) perto = a;
            }
            if (perto != null) achadas.add(perto);
            return achadas;
        }

        @Implementation
        protected List<Address> getFromLocationName(String nome, int max) {
            List<Address> achadas = new ArrayList<>();
            for (Address a : cidades) {
                if (nome.equalsIgnoreCase(a.getLocality())) achadas.add(a);
            }
            return achadas;
        }
    }
}
