/*
 * Drives the app once under Robolectric and prints what appears instead of asserting. main runs
 * this same class through JUnitCore, so the Robolectric runner and the geocoder shadow apply, and
 * exits 0 only on success. start goes through the permission screen, opens the home with the
 * intent that screen launched, prints the visible texts and counts, then switches to the cinemas
 * tab.
 */
package br.com.belverex.cinepolis;

import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.belverex.cinepolis.view.view.activity.MainActivity;
import br.com.belverex.cinepolis.view.view.activity.PermissoesActivity;

import com.daimajia.slider.library.SliderAdapter;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start (not a test): `mvn -q test-compile exec:exec@start` runs the launcher activity under
 * Robolectric against the webservice stand-in, as a user in São Paulo who grants the location
 * permission, and prints what the home screen then shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Dispositivo.GeocoderConhecido.class)
public class AppStart {

    public static void main(String[] args) throws Exception {
        // the stand-in is started inside the run, by start()
        Result r = JUnitCore.runClasses(AppStart.class);
        r.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        dalvik.system.CloseGuard.setEnabled(false); // open-database notices: noise here
        Dispositivo.webservice();
        PermissoesActivity permissoes = Dispositivo.abreApp(true, -23.5505, -46.6333, "São Paulo");
        Intent home = Dispositivo.proximaTela(permissoes);
        // Null means espera gave up after its 500 polls of about 20 ms without the permission
        // screen starting another activity.
        if (home == null) {
            System.out.println("The home did not open.");
            return;
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        RecyclerView posters = main.findViewById(R.id.rv_posters);
        // At least one poster means the home has finished loading from the webservice before
        // anything is printed.
        Dispositivo.espera(() -> posters.getAdapter() != null && posters.getAdapter().getItemCount() > 0);
        System.out.println("== Home screen ==");
        imprimeTextos(main.getWindow().getDecorView());
        // The slider keeps its adapter in a private field, so it is read by reflection under that
        // field's name.
        SliderAdapter slides = ReflectionHelpers.getField(main.findViewById(R.id.slider), "mSliderAdapter");
        System.out.println("posters: " + posters.getAdapter().getItemCount() + ", slides: " + slides.getCount());

        ((BottomNavigationView) main.findViewById(R.id.navigation_main)).setSelectedItemId(R.id.navigation_cinemas);
        // rv_cinemas is found only once the tab switch has put it in the view tree.
        Dispositivo.espera(() -> main.findViewById(R.id.rv_cinemas) != null);
        RecyclerView cinemas = main.findViewById(R.id.rv_cinemas);
        System.out.println("cinemas: " + cinemas.getAdapter().getItemCount());
    }

    private static void imprimeTextos(View v) {
        // isShown is false when the view or any ancestor is not visible, so hidden subtrees are
        // skipped whole. Texts print depth-first in child order, and empty ones are left out.
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("  " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) imprimeTextos(((ViewGroup) v).getChildAt(i));
        }
    }
}
