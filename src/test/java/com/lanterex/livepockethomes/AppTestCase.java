/*
 * Base for Robolectric tests that drive the real app against a PocketHomesServer kept in a static
 * field, whose URL goes into the api.base.url system property. Each test starts with the server
 * reset and the test registered on the default EventBus, where onEvent records every event.
 * Helpers start tracked screens and wait by idling the main looper until a condition, event,
 * dialog or text appears. Teardown destroys the screens newest first and clears static EventBus,
 * Crouton and Parse state.
 */
package com.lanterex.livepockethomes;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanterex.livepockethomes.api.APIClient;
import com.lanterex.livepockethomes.view.BaseFragmentActivity;

import com.parse.Parse;

import de.greenrobot.event.EventBus;
import de.keyboardsurfer.android.widget.crouton.Crouton;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import pockethomes.stub.PocketHomesServer;

/**
 * Runs the app as it joins its parts (its Application, Dagger graph, APIClient and screens)
 * against the stand-in server, which goes back to its seed before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected static PocketHomesServer server;
    private final List<ActivityController<?>> controllers = new ArrayList<ActivityController<?>>();
    /**
     * Events received since this test registered; callers clear it before a request so only the
     * answer to that request can end a wait.
     */
    protected final List<Object> events = new ArrayList<Object>();

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            server = PocketHomesServer.start(0);
            System.setProperty("api.base.url", server.url());
        }
    }

    @Before
    public void resetServerAndRecordEvents() {
        server.reset();
        // Never unregistered; teardown instead replaces the default bus, which drops this
        // registration.
        EventBus.getDefault().register(this);
    }

    /**
     * Under greenrobot EventBus's default event inheritance, a handler for Object receives every
     * posted event.
     */
    public void onEvent(Object event) {
        events.add(event);
    }

    @After
    public void closeScreensAndBus() throws Exception {
        for (int i = controllers.size() - 1; i >= 0; i--) {
            // Skips screens that next() already destroyed; pause, stop, destroy walks each
            // remaining one through its shutdown callbacks.
            if (!controllers.get(i).get().isDestroyed()) {
                controllers.get(i).pause().stop().destroy();
            }
        }
        // Croutons queue in a static manager: one left behind would hold back the next test's.
        Crouton.cancelAllCroutons();
        // The bus is static: a new one for the next test, which gets a new Application.
        Field defaultInstance = EventBus.class.getDeclaredField("defaultInstance");
        defaultInstance.setAccessible(true);
        // Nulling the private static makes the next EventBus.getDefault() build a fresh bus, with
        // no subscribers left from this test.
        defaultInstance.set(null, null);
        // So is Parse, which the next Application initialises again.
        Field eventuallyQueue = Parse.class.getDeclaredField("eventuallyQueue");
        eventuallyQueue.setAccessible(true);
        eventuallyQueue.set(null, null);
        // destroy is private and static, so it is called reflectively with null as the receiver.
        Method destroyParse = Parse.class.getDeclaredMethod("destroy");
        destroyParse.setAccessible(true);
        destroyParse.invoke(null);
    }

    /** The APIClient that the app's Dagger graph hands to its screens. */
    protected APIClient apiClient() {
        // Never attached or started; it exists only so the Application's inject can fill its
        // apiClient field, which is then returned.
        BaseFragmentActivity holder = new BaseFragmentActivity();
        ((PocketHomesApplication) RuntimeEnvironment.getApplication()).inject(holder);
        return holder.apiClient;
    }

    protected APIClient loggedInAs(String email, String password) {
        final APIClient apiClient = apiClient();
        apiClient.login(email, password, false);
        // login answers asynchronously; if currentUser is never set, waitFor fails after ten
        // seconds.
        waitFor(() -> apiClient.currentUser != null);
        return apiClient;
    }

    protected <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    protected <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** Waits for the screen that `from` starts, shows it, and closes `from` if it finished. */
    protected <T extends Activity> T next(final Activity from, Class<T> expected) throws Exception {
        final Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the one-element array keeps it
        // for the check and the start below.
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertTrue("started " + started[0].getComponent().getClassName(),
                started[0].getComponent().getClassName().equals(expected.getName()));
        for (ActivityController<?> controller : controllers) {
            // Only a from that called finish is destroyed here; one left running stays for
            // teardown to close.
            if (controller.get() == from && from.isFinishing()) {
                controller.pause().stop().destroy();
            }
        }
        return start(expected, started[0]);
    }

    /** Runs the main looper, where the API's answers arrive, until the condition holds. */
    protected void waitFor(Callable<Boolean> condition) {
        long deadline = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                assertTrue("timed out", System.currentTimeMillis() < deadline);
                // Idling runs main-thread work such as delivered API answers, and the short sleep
                // gives background work time to complete before the next check.
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (Exception e) {
            // Exceptions from the condition become failures; the timeout's AssertionError is an
            // Error, so it passes through unwrapped.
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected <T> T awaitEvent(final Class<T> type) {
        // An event of this type already in the list satisfies the wait at once, which is why
        // callers clear events first.
        waitFor(() -> lastEvent(type) != null);
        return lastEvent(type);
    }

    @SuppressWarnings("unchecked")
    protected <T> T lastEvent(Class<T> type) {
        for (int i = events.size() - 1; i >= 0; i--) {
            if (type.isInstance(events.get(i))) {
                return (T) events.get(i);
            }
        }
        return null;
    }

    protected AlertDialog awaitDialog(final String title) {
        waitFor(() -> {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // Only the latest dialog is checked, so another dialog opened after the titled one
            // keeps the wait from succeeding.
            return dialog != null && dialog.isShowing() && title.equals(shadowOf(dialog).getTitle().toString());
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    protected static String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    protected void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Every text the screen shows, including croutons laid over it. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<String>();
        // Skips a hidden view together with all its children, whether INVISIBLE or GONE.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    protected static List<String> texts(Activity activity) {
        // Starts at the decor view so that views added to the window beside the content layout are
        // walked as well.
        return texts(activity.getWindow().getDecorView());
    }

    protected void waitForText(final Activity activity, final String text) {
        waitFor(() -> texts(activity).contains(text));
    }
}
