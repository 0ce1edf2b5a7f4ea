package com.lanterex.livepockethomes;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.lanterex.livepockethomes.view.SplashActivity;
import com.lanterex.livepockethomes.view.StartupActivity;
import com.lanterex.livepockethomes.view.auth.LoginActivity;

import org.junit.Test;

public class StartTest extends AppTestCase {
    @Test
    public void withoutSavedCredentialsTheStartLeadsToLogin() throws Exception {
        Activity startup = next(start(SplashActivity.class), StartupActivity.class);
        click(startup, R.id.log_in);
        next(startup, LoginActivity.class);
    }

    @Test
    public void secondTestStartsAgain() throws Exception {
        Activity startup = next(start(SplashActivity.class), StartupActivity.class);
        assertEquals(true, texts(startup).contains("LOG IN"));
    }
}
