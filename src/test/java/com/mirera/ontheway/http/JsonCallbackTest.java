/*
 * Tests JsonCallback, which parses the reply to every backend call. Real model calls go to the
 * test backend, and a Recorder keeps each reply that reaches onSuccess. Successful replies arrive
 * with no toast. Error replies toast their message, or the server_error text for an unknown call.
 * A token error instead logs IM out and shows a login prompt.
 */
package com.mirera.ontheway.http;

import android.app.AlertDialog;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.mobileim.YWAPI;
import com.mirera.ontheway.BackendTestBase;
import com.mirera.ontheway.R;
import com.mirera.ontheway.base.BaseResponse;
import com.mirera.ontheway.entity.OrderBasic;
import com.mirera.ontheway.entity.OrderQueryAck;
import com.mirera.ontheway.global.MyApplication;
import com.mirera.ontheway.im.helper.YMLoginHelper;
import com.mirera.ontheway.main.AboutUsActivity;
import com.mirera.ontheway.order.detail.OrderDetailModel;
import com.mirera.ontheway.order.query.OrderQueryModel;
import com.mirera.ontheway.user.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The reply envelope every backend call passes through, driven by real model calls. */
@RunWith(RobolectricTestRunner.class)
public class JsonCallbackTest extends BackendTestBase {

    /**
     * Collects replies instead of updating a screen; the class given to the constructor must match
     * T.
     */
    private static class Recorder<T extends BaseResponse> extends JsonCallback<T> {
        final List<T> acks = new ArrayList<>();

        Recorder(Class<T> type) {
            super(type);
        }

        @Override
        public void onSuccess(T ack) {
            acks.add(ack);
        }
    }

    @Test
    public void onlyHttpStatus200ReachesOnSuccessAndErrorsToastTheirMessage() throws Exception {
        // Signs in first; the token test below shows what happens when the store drops that
        // sign-in.
        signIn("13800000001");
        Recorder<OrderQueryAck> list = new Recorder<>(OrderQueryAck.class);
        new OrderQueryModel().reqNewOrderList(list);
        assertTrue(idleUntil(() -> !list.acks.isEmpty()));
        assertFalse(list.acks.get(0).getOrderList().isEmpty());
        // A successful call leaves no toast at all.
        assertNull(ShadowToast.getTextOfLatestToast());

        Recorder<OrderBasic> order = new Recorder<>(OrderBasic.class);
        // R9999 is not in the store, so the error reply's message is toasted and onSuccess is not
        // called.
        new OrderDetailModel().loadOrder("R9999", order);
        assertTrue(idleUntil(() -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals("订单不存在", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        // An unknown path gets the app's server_error string, not a message from the body.
        HttpHelper.postJson(this, ApiUrls.DOMAIN + "v1/no-such-call", "", order);
        assertTrue(idleUntil(() -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals(MyApplication.getContext().getString(R.string.server_error), ShadowToast.getTextOfLatestToast());

        // Bodies the stand-in never sends: an error without message and an unparsable body stay silent.
        ShadowToast.reset();
        order.parseResponse("{\"http_status\":400,\"http_code\":\"x.y\",\"message\":\"\"}", 0);
        order.parseResponse("<html>busy</html>", 0);
        assertEquals(0, ShadowToast.shownToastCount());
        order.parseResponse("null", 0);
        // The literal body null parses to a null ack, which is toasted as ack = null rather than
        // passed on.
        assertEquals("ack = null", ShadowToast.getTextOfLatestToast());
        // None of the error or direct bodies reached onSuccess.
        assertTrue(order.acks.isEmpty());
    }

    @Test
    public void tokenErrorLogsImOutAndPromptsLoginInsteadOfToast() throws Exception {
        // The sign-in reply for this account carries the IM user and password used to log IM in.
        JSONObject ack = signIn("13800000003");
        YMLoginHelper.getInstance().login2(ack.getString("imUser"), ack.getString("imPwd"), null);
        // The screen gives the login prompt a place to show and is where LoginActivity is started
        // from.
        AboutUsActivity screen = Robolectric.buildActivity(AboutUsActivity.class, new Intent()).setup().get();
        // Dropping every token in the store makes the next request fail with a token error.
        server.store.tokens.clear();

        Recorder<OrderQueryAck> list = new Recorder<>(OrderQueryAck.class);
        new OrderQueryModel().reqDoingOrderList(list);
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() != null));
        assertFalse(YWAPI.getIMKitInstance(ack.getString("imUser"), YMLoginHelper.APP_KEY).isLoggedIn());
        assertTrue(list.acks.isEmpty());
        // The token error shows no toast; the dialog takes its place.
        assertNull(ShadowToast.getTextOfLatestToast());

        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("登录已失效，请重新登录", shadowOf(prompt).getMessage().toString());
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Confirming the prompt starts LoginActivity from the current screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
