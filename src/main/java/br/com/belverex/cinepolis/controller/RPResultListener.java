/*
 * Callback pair through which RuntimePermissionUtil reports a permission request result.
 */
package br.com.belverex.cinepolis.controller;

public interface RPResultListener {
    void onPermissionGranted();
    void onPermissionDenied();
}
