/*
 * Checks that MessageReceiver is the service the manifest declares for Firebase messaging events,
 * and that onNewToken posts a new token to the web service only while a network is active.
 * Dispositivo.webservice returns the WebserviceStub whose tokens list records each posted token.
 * The list is cleared before every test, so each assertion sees only that test's posts.
 */
package br.com.belverex.cinepolis;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;

import br.com.belverex.cinepolis.controller.MessageReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stub.WebserviceStub;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Push token registration (J13): a new token is posted to the app's server when online. */
@RunWith(RobolectricTestRunner.class)
public class MessageReceiverTest {

    private WebserviceStub servidor;

    @Before
    public void servidor() throws Exception {
        servidor = Dispositivo.webservice();
        servidor.tokens.clear();
    }

    @Test
    public void novoTokenChegaAoServidor() throws Exception {
        // the messaging service the manifest declares
        Intent evento = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // queryIntentServices resolves against the manifest, and the first match must be
        // MessageReceiver.
        List<ResolveInfo> servicos = RuntimeEnvironment.getApplication().getPackageManager().queryIntentServices(evento, 0);
        assertEquals(MessageReceiver.class.getName(), servicos.get(0).serviceInfo.name);

        Robolectric.setupService(MessageReceiver.class).onNewToken("token-123");
        // Each recorded entry joins the token and the platform with a bar.
        assertEquals("[token-123|Android]", servidor.tokens.toString());
    }

    @Test
    public void semConexaoNadaEEnviado() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        Robolectric.setupService(MessageReceiver.class).onNewToken("token-456");
        // With no active network, the token is dropped and the stub records nothing.
        assertEquals("[]", servidor.tokens.toString());
    }
}
