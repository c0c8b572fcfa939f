/*
 * Drives the account screens end to end under Robolectric against the local backend from
 * BackendTestBase, whose server.store holds issued codes, users, tokens and the apk record. The
 * screens covered are register, reset, login, disclaimer, update download, password change,
 * logout, token expiry and FAQ. Each test builds activities, fills fields with type and presses
 * views with click. It then waits with idleUntil until the asynchronous reply shows up as a
 * started activity, a toast or a dialog, and asserts on both the screen and server.store. Tests
 * that need a signed-in user call signIn and then openMain, which grants location permissions
 * before building MainActivity.
 */
package com.mirera.ontheway.user;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.mirera.clmutils.MD5Util;
import com.mirera.clmutils.SharedPreferenceUtil;
import com.mirera.ontheway.BackendTestBase;
import com.mirera.ontheway.R;
import com.mirera.ontheway.document.WebViewActivity;
import com.mirera.ontheway.global.MyApplication;
import com.mirera.ontheway.main.AboutUsActivity;
import com.mirera.ontheway.main.MainActivity;
import com.mirera.ontheway.moduel.disclaimer.DisclaimerActivity;
import com.mirera.ontheway.service.DownloadService;
import com.mirera.ontheway.user.login.LoginActivity;
import com.mirera.ontheway.user.modifypassword.SetPasswordActivity;
import com.mirera.ontheway.user.register.RegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account jobs against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends BackendTestBase {

    /**
     * The code is read straight from server.store rather than from any message. A finished
     * registration returns to LoginActivity, and the new user's first login goes to
     * DisclaimerActivity.
     */
    @Test
    public void registerWithIssuedCodeThenLogIn() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
        click(login, R.id.btn_quick_register);
        Intent toRegister = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), toRegister.getComponent().getClassName());

        final Activity register = Robolectric.buildActivity(RegisterActivity.class, toRegister).setup().get();
        type(register, R.id.et_name, "13900000009");
        click(register, R.id.btn_send_anthen_code);
        // Sending the code is asynchronous, so the test waits until the store holds a code for
        // this number before reading it.
        assertTrue(idleUntil(() -> server.store.codes.containsKey("13900000009")));
        type(register, R.id.et_authentic, server.store.codes.get("13900000009"));
        type(register, R.id.et_new_pass, "abc12345");
        type(register, R.id.et_confirm_pwd, "abc12345");
        click(register, R.id.btn_next);
        assertTrue(idleUntil(() -> shadowOf(register).peekNextStartedActivity() != null));
        // The poll uses peekNextStartedActivity, which leaves the intent in place;
        // getNextStartedActivity here then consumes it.
        assertEquals(LoginActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        assertNotNull(server.store.userByPhone("13900000009"));

        final Activity again = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
        type(again, R.id.et_name, "13900000009");
        type(again, R.id.et_pwd, "abc12345");
        click(again, R.id.btn_login);
        assertTrue(idleUntil(() -> shadowOf(again).peekNextStartedActivity() != null));
        assertEquals(DisclaimerActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The forgot-password button opens RegisterActivity, and the same send-code flow runs there.
     */
    @Test
    public void resetForgottenPasswordNeedsTheIssuedCode() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
        click(login, R.id.btn_forget_pass);
        final Activity reset = Robolectric.buildActivity(RegisterActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        type(reset, R.id.et_name, "13800000004");
        click(reset, R.id.btn_send_anthen_code);
        assertTrue(idleUntil(() -> server.store.codes.containsKey("13800000004")));
        String code = server.store.codes.get("13800000004");
        // Picks a code that is sure to differ from the issued one: "111111" when "000000" was
        // issued, otherwise "000000".
        type(reset, R.id.et_authentic, code.equals("000000") ? "111111" : "000000");
        type(reset, R.id.et_new_pass, "abc12345");
        type(reset, R.id.et_confirm_pwd, "abc12345");
        click(reset, R.id.btn_next);
        // The server's error text arrives as a toast, and no screen is started.
        assertTrue(idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(reset).getNextStartedActivity());

        type(reset, R.id.et_authentic, code);
        click(reset, R.id.btn_next);
        assertTrue(idleUntil(() -> shadowOf(reset).peekNextStartedActivity() != null));
        assertEquals(LoginActivity.class.getName(), shadowOf(reset).getNextStartedActivity().getComponent().getClassName());
        // The stored password equals the lowercase MD5 of the typed text "abc12345".
        assertEquals(MD5Util.getMD5("abc12345").toLowerCase(), server.store.userByPhone("13800000004").getString("password"));
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStays() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
        type(login, R.id.et_name, "13800000002");
        type(login, R.id.et_pwd, "654321");
        click(login, R.id.btn_login);
        // The test waits for any toast, then checks that it holds the server's message. No token
        // is stored after the failed login.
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
        // The logged-in user id is recorded as 4.
        assertEquals("4", String.valueOf(MyApplication.getLoginUserId()));

        Activity disclaimer = Robolectric.buildActivity(DisclaimerActivity.class, toDisclaimer).setup().get();
        WebView page = (WebView) disclaimer.findViewById(R.id.webview);
        assertEquals("file:///android_asset/service.html", shadowOf(page).getLastLoadedUrl());
        assertNotNull(disclaimer.getAssets().open("service.html"));
        // The confirm button starts disabled and needs the agree option before it accepts the
        // click.
        assertFalse(disclaimer.findViewById(R.id.btn_confirm).isEnabled());
        click(disclaimer, R.id.rb_agree);
        click(disclaimer, R.id.btn_confirm);
        assertEquals(MainActivity.class.getName(), shadowOf(disclaimer).getNextStartedActivity().getComponent().getClassName());
        // Agreeing adds "4" to the had_disclaimer list in shared preferences.
        assertTrue(SharedPreferenceUtil.getList(disclaimer, "had_disclaimer", null).contains("4"));

        Activity second = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
        // Nothing is typed here, so this second login depends on what the first login left in
        // place. It now goes straight to MainActivity, with no disclaimer.
        click(second, R.id.btn_login);
        assertTrue(idleUntil(() -> shadowOf(second).peekNextStartedActivity() != null));
        assertEquals(MainActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newerVersionOpensUpdateDialogAndRequestsDownloadFromStandIn() throws Exception {
        final Activity login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
        // Building the login screen alone is enough to bring up the update dialog, whose text is
        // the apk record's content.
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(server.store.apk.getString("content"), ((TextView) update.findViewById(R.id.tv_content)).getText().toString());
        assertNotNull(update.getButton(AlertDialog.BUTTON_NEGATIVE));

        // The storage permission is granted before the positive click; the test expects that click
        // to start DownloadService.
        shadowOf(login.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent start = shadowOf(login).getNextStartedService();
        assertEquals(DownloadService.class.getName(), start.getComponent().getClassName());
        assertEquals(login.getString(R.string.loading_new_app_background), ShadowToast.getTextOfLatestToast());

        // Robolectric only records the started-service intent, so the service is created and
        // started by hand. The download id it saves under "download_ID" must point to a request
        // for server.url() + "/apk".
        Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);
        long id = SharedPreferenceUtil.getLong(login, "download_ID", -1);
        DownloadManager dm = (DownloadManager) login.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(server.url() + "/apk", shadowOf(shadowOf(dm).getRequest(id)).getUri().toString());
    }

    @Test
    public void changePasswordThenNewOneLogsIn() throws Exception {
        signIn("13800000004");
        Activity main = openMain();
        click(main, R.id.layout_modify_password);
        Intent toSet = shadowOf(main).getNextStartedActivity();
        assertEquals(SetPasswordActivity.class.getName(), toSet.getComponent().getClassName());

        final Activity set = Robolectric.buildActivity(SetPasswordActivity.class, toSet).setup().get();
        // A wrong old password gives the "原密码错误" toast and keeps the screen open. The retry with
        // "123456" then finishes the screen with the success toast.
        type(set, R.id.et_old_pass, "111111");
        type(set, R.id.et_new_pass, "abc12345");
        type(set, R.id.et_confirm_pwd, "abc12345");
        click(set, R.id.btn_confirm);
        assertTrue(idleUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(set.isFinishing());

        type(set, R.id.et_old_pass, "123456");
        click(set, R.id.btn_confirm);
        assertTrue(idleUntil(set::isFinishing));
        assertEquals(set.getString(R.string.modify_pwd_success), ShadowToast.getTextOfLatestToast());
        assertEquals(MD5Util.getMD5("abc12345").toLowerCase(), server.store.userByPhone("13800000004").getString("password"));

        final Activity login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
        // The password field of a fresh login screen is empty after the change. Typing the new
        // password logs in straight to MainActivity.
        assertEquals("", ((EditText) login.findViewById(R.id.et_pwd)).getText().toString());
        type(login, R.id.et_pwd, "abc12345");
        click(login, R.id.btn_login);
        assertTrue(idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null));
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logOutReturnsToLoginAndRevokesToken() throws Exception {
        String token = signIn("13800000004").getString("token");
        final Activity main = openMain();
        click(main, R.id.btn_exit);
        // Logging out finishes the main screen, opens LoginActivity and removes the token from the
        // store.
        assertTrue(idleUntil(main::isFinishing));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(server.store.tokens.containsKey(token));
        assertEquals(main.getString(R.string.exit_login_success), ShadowToast.getTextOfLatestToast());
        ActivityInfo info = main.getPackageManager().getActivityInfo(new ComponentName(main, LoginActivity.class), 0);
        // LoginActivity is declared with launch mode singleTask.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);
    }

    @Test
    public void tokenErrorOpensLoginPrompt() throws Exception {
        signIn("13800000004");
        // Clearing the store's tokens makes the main screen's requests fail authentication, which
        // brings up the re-login prompt.
        server.store.tokens.clear();
        final Activity main = openMain();
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("登录已失效，请重新登录", shadowOf(prompt).getMessage().toString());
        // The positive button of the prompt opens LoginActivity.
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tokenErrorPromptsAgainAfterThePromptingScreenClosed() throws Exception {
        signIn("13800000004");
        server.store.tokens.clear();
        // Each pass resets the recorded dialogs and opens a new main screen, and a prompt must
        // show each time. This covers a second expired-token reply after the screen that showed
        // the first prompt has been finished.
        for (int i = 0; i < 2; i++) {
            ShadowDialog.reset();
            Activity main = openMain();
            assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
            main.finish();
        }
    }

    @Test
    public void faqOpensItsPage() throws Exception {
        signIn("13800000004");
        Activity main = openMain();
        click(main, R.id.layout_common_ask);
        Intent toFaq = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), toFaq.getComponent().getClassName());

        Activity faq = Robolectric.buildActivity(WebViewActivity.class, toFaq).setup().get();
        // The WebView is looked up as the first child of fl_container, and it loads server.url() +
        // "/qa.html?driver".
        WebView page = (WebView) ((ViewGroup) faq.findViewById(R.id.fl_container)).getChildAt(0);
        assertEquals(server.url() + "/qa.html?driver", shadowOf(page).getLastLoadedUrl());
        assertEquals(faq.getString(R.string.common_ask), ((TextView) faq.findViewById(R.id.tv_title)).getText().toString());

        // The main screen still takes this click after the FAQ activity was built. The about
        // screen shows the version through the formatted about_us_version string with "1.0".
        click(main, R.id.layout_about_us);
        Activity about = Robolectric.buildActivity(AboutUsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals(about.getString(R.string.about_us_version, "1.0"), ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
    }

    /**
     * Advancing the clock 200 ms and idling lets work that MainActivity posts with a short delay
     * run before the screen is returned.
     */
    private Activity openMain() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        ShadowSystemClock.advanceBy(Duration.ofMillis(200));
        idle();
        return main;
    }

    /**
     * Sets the text directly, without sending any key events.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        // Clicks pass the double-click guard a second apart.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        View v = a.findViewById(id);
        // performClick returns false when the view has no click listener, so a wrong id or an
        // unwired button fails at the click itself.
        assertTrue(v.performClick());
    }
}
