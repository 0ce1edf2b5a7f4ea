// The app's host here, in place of a phone: starts the stand-in server (stubs/server), points the
// app at it through api.base.url and launches the launcher screen under Robolectric, printing each
// screen that shows and its texts. Run it with the README's start command.
package pockethomes.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanterex.livepockethomes.view.SplashActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pockethomes.stub.PocketHomesServer;

/**
 * Each screen is printed, then the main looper idles up to five seconds until it starts another
 * activity, built from that intent; none ends the run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @BeforeClass
    public static void startServer() {
        PocketHomesServer server = PocketHomesServer.start(Integer.getInteger("server.port", 0));
        System.setProperty("api.base.url", server.url());
        System.out.println("Stand-in server at " + server.url());
    }

    @Test
    public void run() throws Exception {
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        while (screen != null) {
            System.out.println("== " + screen.getClass().getSimpleName() + " (" + screen.getTitle() + ")");
            print(screen.getWindow().getDecorView());
            Intent next = null;
            for (long end = System.currentTimeMillis() + 5000; next == null && System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(screen).getNextStartedActivity();
                Thread.sleep(20);
            }
            screen = next == null ? null : Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }

    /**
     * Visible views only, depth first; an empty text with no hint prints as "null" and is skipped.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String kind = view instanceof Button ? "button" : view instanceof EditText ? "field" : "text";
            String shown = text.getText().length() > 0 ? text.getText().toString() : String.valueOf(text.getHint());
            if (!shown.equals("null")) {
                System.out.println("   [" + kind + "] " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
