package com.mirera.ontheway.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.mirera.clmutils.SharedPreferenceUtil;
import com.mirera.clmutils.ViewUtil;
import com.mirera.ontheway.BackendTestBase;
import com.mirera.ontheway.R;
import com.mirera.ontheway.global.MyApplication;
import com.mirera.ontheway.main.MainActivity;
import com.mirera.ontheway.moduel.disclaimer.DisclaimerActivity;
import com.mirera.ontheway.user.login.LoginActivity;
import com.mirera.ontheway.user.register.RegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 4: the account jobs J1-J9 against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends BackendTestBase {

    @Test
    public void registerWithIssuedCodeThenLogIn() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
        click(login, R.id.btn_quick_register);
        Intent toRegister = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), toRegister.getComponent().getClassName());

        final Activity register = Robolectric.buildActivity(RegisterActivity.class, toRegister).setup().get();
        type(register, R.id.et_name, "13900000009");
        click(register, R.id.btn_send_anthen_code);
        assertTrue(idleUntil(() -> server.store.codes.containsKey("13900000009")));
        type(register, R.id.et_authentic, server.store.codes.get("13900000009"));
        type(register, R.id.et_new_pass, "abc12345");
        type(register, R.id.et_confirm_pwd, "abc12345");
        click(register, R.id.btn_next);
        assertTrue(idleUntil(() -> shadowOf(register).peekNextStartedActivity() != null));
        assertEquals(LoginActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        assertNotNull(server.store.userByPhone("13900000009"));

        final Activity again = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
        type(again, R.id.et_name, "13900000009");
        type(again, R.id.et_pwd, "abc12345");
        click(again, R.id.btn_login);
        assertTrue(idleUntil(() -> shadowOf(again).peekNextStartedActivity() != null));
        assertEquals(DisclaimerActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStays() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
        type(login, R.id.et_name, "13800000002");
        type(login, R.id.et_pwd, "654321");
        click(login, R.id.btn_login);
        assertTrue(idleUntil(() -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertTrue(server.store.tokens.isEmpty());
    }

    @Test
    public void firstLoginShowsDisclaimerAndAgreeingOpensMain() throws Exception {
        final Activity login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
        type(login, R.id.et_name, "13800000004");
        type(login, R.id.et_pwd, "123456");
        click(login, R.id.btn_login);
        assertTrue(idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null));
        Intent toDisclaimer = shadowOf(login).getNextStartedActivity();
        assertEquals(DisclaimerActivity.class.getName(), toDisclaimer.getComponent().getClassName());
        assertEquals("4", String.valueOf(MyApplication.getLoginUserId()));

        Activity disclaimer = Robolectric.buildActivity(DisclaimerActivity.class, toDisclaimer).setup().get();
        WebView page = (WebView) disclaimer.findViewById(R.id.webview);
        assertEquals("file:///android_asset/service.html", shadowOf(page).getLastLoadedUrl());
        assertNotNull(disclaimer.getAssets().open("service.html"));
        assertFalse(disclaimer.findViewById(R.id.btn_confirm).isEnabled());
        click(disclaimer, R.id.rb_agree);
        click(disclaimer, R.id.btn_confirm);
        assertEquals(MainActivity.class.getName(), shadowOf(disclaimer).getNextStartedActivity().getComponent().getClassName());
        assertTrue(SharedPreferenceUtil.getList(disclaimer, "had_disclaimer", null).contains("4"));

        Activity second = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
        click(second, R.id.btn_login);
        assertTrue(idleUntil(() -> shadowOf(second).peekNextStartedActivity() != null));
        assertEquals(MainActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        // The clock restarts with each test while the last click time stays: take it now, then pass it.
        ViewUtil.isFastDoubleClick();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        View v = a.findViewById(id);
        assertTrue(v.performClick());
    }
}
