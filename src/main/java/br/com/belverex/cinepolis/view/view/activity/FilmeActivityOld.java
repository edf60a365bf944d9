/*
 * Declares an activity with no members, so it has only inherited AppCompatActivity behaviour.
 */
package br.com.belverex.cinepolis.view.view.activity;

import android.support.v7.app.AppCompatActivity;

public class FilmeActivityOld extends AppCompatActivity {
}
