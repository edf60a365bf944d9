/*
 * Receives Firebase Cloud Messaging callbacks for this app. When a new registration token is
 * issued and a network connection is up, it posts the token to the app's web service with the
 * device type "Android". The POST runs synchronously on the calling thread. Incoming messages are
 * not handled here.
 */
package br.com.belverex.cinepolis.controller;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class MessageReceiver extends FirebaseMessagingService {

    public MessageReceiver() {
        super();
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        Log.e("TOKEN", s);
        // With no connected network the token is not sent from this method.
        if(isNetworkAvailable()){
            sendToServer(s);
        }

    }

    /**
     * Sends a form-encoded POST with fields "Token" and "Dispositivo" to the insert_user.php path
     * under the web service base URL.
     */
    private void sendToServer(String token) {
        Log.d("token_recebido", token);
        OkHttpClient client = new OkHttpClient();
        FormBody body = new FormBody.Builder()
                .add("Token", token)
                .add("Dispositivo", "Android")
                .build();
        // The base URL comes from the system property "webservice.url", with a built-in default
        // when the property is not set.
        Request request = new Request.Builder()
                .url(System.getProperty("webservice.url", "https://www.movieapp.example") + "/restrito/fcm/insert_user.php")
                .post(body)
                .build();

        try{
            Log.d("try", "1");
            // The call blocks until it completes; the response is not inspected but closed, and
            // an IOException is only logged.
            client.newCall(request).execute().close();
        }catch (IOException e){
            Log.d("catch", "1");
            e.printStackTrace();
        }
    }

    private boolean isNetworkAvailable() {
        // getActiveNetworkInfo returns null when there is no active network, and the null check
        // below covers that case.
        ConnectivityManager cm = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return ((netInfo != null) && netInfo.isConnected());
    }


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

    }
}
