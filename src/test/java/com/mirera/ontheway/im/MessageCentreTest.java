/*
 * Exercises the IM features built on the mobileim kit. Each account's kit is reached through YWAPI
 * with YMLoginHelper's app key. Messages from other accounts come from logging their kit in
 * directly, while the app's own account signs in through the backend and then IM, as login does.
 * The home screen's IM icon is compared by the resource its drawable was created from, which tells
 * the red-point icon from the plain one. List rows are found by laying a list out at a fixed size
 * and searching each child's text tree, ListViews included.
 */
package com.mirera.ontheway.im;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.ui.ChattingActivity;
import com.mirera.ontheway.BackendTestBase;
import com.mirera.ontheway.R;
import com.mirera.ontheway.global.MyApplication;
import com.mirera.ontheway.im.helper.YMLoginHelper;
import com.mirera.ontheway.im.view.msgcenter.MsgCenterActivity;
import com.mirera.ontheway.main.MainActivity;
import com.mirera.ontheway.service.GetAssignOrderService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The message centre, chat, the red point and the call button. */
@RunWith(RobolectricTestRunner.class)
public class MessageCentreTest extends BackendTestBase {

    /**
     * A message from a contact raises the red point on the home screen; the message centre lists the contacts
     * in a conversation with their unread mark, and opening the conversation clears its unread count.
     */
    @Test
    public void messageCentreListsContactsAndOpeningClearsUnread() throws Exception {
        imSignIn("13800000002");
        MainActivity main = startMain();
        final ImageView im = main.findViewById(R.id.iv_toolbar_right_button_im);
        // IM user 5 writes to user 2, the account just signed in, leaving it one unread message.
        send("5", "2", "车在哪里");
        // An empty conversation whose id holds 赵师傅's user id 4 does not list 赵师傅.
        kit("2").getConversationCreate("45");
        // The red point shows once the unread listener registered in imSignIn has seen the
        // message.
        assertTrue(idleUntil(() -> icon(im) == R.mipmap.ic_im_black_point_msg));

        im.performClick();
        Intent centreIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(MsgCenterActivity.class.getName(), centreIntent.getComponent().getClassName());
        Activity centre = Robolectric.buildActivity(MsgCenterActivity.class, centreIntent).setup().get();
        // The dialog tab is chosen before its list exists, so the wait covers both the list view
        // appearing and the contact row being bound.
        centre.findViewById(R.id.rb_dialog).performClick();
        assertTrue(idleUntil(() -> centre.findViewById(R.id.mRecyclerView) != null
                && row((RecyclerView) centre.findViewById(R.id.mRecyclerView), "陈查勘") != null));
        final RecyclerView contacts = centre.findViewById(R.id.mRecyclerView);
        View surveyor = row(contacts, "陈查勘");
        assertTrue(hasText(surveyor, "13800000005"));
        // While the conversation is unread, the contact row shows the contact's phone number and a
        // visible new-message mark.
        assertEquals(View.VISIBLE, surveyor.findViewById(R.id.mImNewMsgImageView).getVisibility());
        assertNull(row(contacts, "赵师傅"));

        surveyor.performClick();
        Intent chatIntent = shadowOf(centre).getNextStartedActivity();
        assertEquals(ChattingActivity.class.getName(), chatIntent.getComponent().getClassName());
        Activity chat = Robolectric.buildActivity(ChattingActivity.class, chatIntent).setup().get();
        idle();
        // Chat lines read as sender id, colon, text.
        assertTrue(hasText(chat.findViewById(android.R.id.list), "5: 车在哪里"));
        assertEquals(0, kit("2").getConversationByUserId("5").getUnreadCount());
        assertFalse(YMLoginHelper.getInstance().isHasUnread());
        // Opening the chat clears the conversation's unread count and the helper's unread flag,
        // and the home icon goes back to the plain one.
        assertEquals(R.mipmap.ic_im_black_msg, icon(im));
        chat.finish();
        // Finishing the chat does not hand a result back to the centre by itself here, so
        // receiveResult delivers it for the chat's Intent; after that the row's mark must be gone.
        shadowOf(centre).receiveResult(chatIntent, Activity.RESULT_CANCELED, null);
        assertEquals(View.GONE, row(contacts, "陈查勘").findViewById(R.id.mImNewMsgImageView).getVisibility());
    }

    /** A message the boss sends from the message centre lands in the driver's conversation and raises the driver's red point. */
    @Test
    public void messageSentReachesContactAndRaisesRedPoint() throws Exception {
        // User 2 writes first, which gives user 1 a conversation with that contact to list when
        // the centre loads.
        send("2", "1", "我已出发");
        imSignIn("13800000001");
        Activity centre = Robolectric.buildActivity(MsgCenterActivity.class,
                new Intent(MyApplication.getContext(), MsgCenterActivity.class)).setup().get();
        centre.findViewById(R.id.rb_dialog).performClick();
        assertTrue(idleUntil(() -> centre.findViewById(R.id.mRecyclerView) != null
                && row((RecyclerView) centre.findViewById(R.id.mRecyclerView), "李师傅") != null));
        final RecyclerView contacts = centre.findViewById(R.id.mRecyclerView);
        row(contacts, "李师傅").performClick();
        Activity chat = Robolectric.buildActivity(ChattingActivity.class, shadowOf(centre).getNextStartedActivity()).setup().get();
        ((EditText) chat.findViewById(android.R.id.edit)).setText("收到，注意安全");
        // The chat's send button has id android.R.id.button1; idle lets the send finish before the
        // list is read.
        chat.findViewById(android.R.id.button1).performClick();
        idle();
        assertTrue(hasText(chat.findViewById(android.R.id.list), "1: 收到，注意安全"));

        YWConversation driverSide = kit("2").getConversationByUserId("1");
        List<YWMessage> last = driverSide.getMessages(1);
        assertEquals("收到，注意安全", last.get(0).getContent());
        // Read from user 2's side, the newest message holds the sent text and is the one unread
        // message.
        assertEquals(1, driverSide.getUnreadCount());
        imSignIn("13800000002");
        // Signing the app in as user 2 registers the unread listener again, which finds the
        // waiting message.
        assertTrue(YMLoginHelper.getInstance().isHasUnread());
        MainActivity main = startMain();
        assertEquals(R.mipmap.ic_im_black_point_msg, icon((ImageView) main.findViewById(R.id.iv_toolbar_right_button_im)));
    }

    /** The call button on the driver's task card dials the customer's number. */
    @Test
    public void callButtonDialsContact() throws Exception {
        imSignIn("13800000002");
        // CALL_PHONE is granted up front; the test expects ACTION_CALL with the customer's number.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        MainActivity main = startMain();
        // The task card loads after the home screen, so the wait checks both that the button
        // exists and that it is shown.
        assertTrue(idleUntil(() -> {
            View call = main.findViewById(R.id.ib_customer_tel);
            return call != null && call.isShown();
        }));
        main.findViewById(R.id.ib_customer_tel).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:13900000004", dial.getDataString());
    }

    /** Signs in a seed account and logs it in to IM the way LoginPresenter does. */
    private JSONObject imSignIn(String phone) throws Exception {
        JSONObject ack = signIn(phone);
        YMLoginHelper.getInstance().login2(ack.getString("imUser"), ack.getString("imPwd"), new IWxCallback() {
            @Override
            public void onSuccess(Object... result) {
                // The unread listener is registered only after IM login succeeds; errors and
                // progress are ignored, so a failed login shows up later only as missing unread
                // state.
                YMLoginHelper.getInstance().registerUnreadListener();
            }

            @Override
            public void onError(int code, String info) {
            }

            @Override
            public void onProgress(int progress) {
            }
        });
        // Lets the login callback run before the caller checks unread state.
        idle();
        return ack;
    }

    /** A message written on another device: account from, logged in there, to account to. */
    private static void send(String from, String to, String text) throws Exception {
        YWIMKit kit = kit(from);
        if (!kit.isLoggedIn()) {
            // Logs the sending kit in with a fixed password only when it is not logged in already.
            kit.login("im123456", null);
        }
        // Opens or creates the conversation with user to and sends with no callback; idle lets the
        // message arrive.
        kit.getConversationCreate(to).sendText(text, null);
        idle();
    }

    private static YWIMKit kit(String imUser) {
        return YWAPI.getIMKitInstance(imUser, YMLoginHelper.APP_KEY);
    }

    /** Starts the home screen with location granted and the location service it asks for, and lets it settle. */
    private MainActivity startMain() throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Location permissions are granted before the home screen starts.
        app.grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Intent intent = new Intent(MyApplication.getContext(), MainActivity.class).putExtra("isFromDriverMode", false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Robolectric does not run started services, so the GetAssignOrderService the home screen
        // asked for is created and given a start command by hand, with flags 0 and startId 1.
        Robolectric.buildService(GetAssignOrderService.class, app.getNextStartedService()).create().startCommand(0, 1);
        // Runs the main looper for 200 ms of emulated time, so work posted by the activity and the
        // service settles.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return main;
    }

    private static int icon(ImageView view) {
        // getCreatedFromResId gives the resource the drawable was loaded from, so icons compare by
        // R.mipmap id rather than by pixels.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** The list row holding a view with the text, or null. */
    private static View row(ViewGroup list, String text) {
        // The list is laid out at 480 by 2000 before the search so it creates its rows; rows that
        // would fall outside that height are not found.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (hasText(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static boolean hasText(View v, String text) {
        if (v instanceof ListView) {
            // A ListView is searched through row, which lays it out first, so messages inside the
            // chat list can be found.
            return row((ListView) v, text) != null;
        }
        // The whole text must equal the wanted one; a substring does not match.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
