package br.com.belverex.cinepolis.view.view.activity;

import android.content.pm.ActivityInfo;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import br.com.belverex.cinepolis.R;

public class PermissoesActivity extends AppCompatActivity {

    private LocationManager locManager;
    private double last_longitude = 0;
    private double last_latitude = 0;
    private String cityName = "";
    private int carrega_uma_vez = 0;

    public static final int MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permissoes);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
