/*
 * Robolectric tests that walk a driver through an assigned task against the base class's backend:
 * the home page, confirming arrival at the accident, photos and the charge mode, a destination
 * request and its review, delivery photos, and finishing or giving a reason. Helpers chain the
 * steps: assignedTask fetches the task the way the home page does, OrderNavigator builds each
 * screen's intent from a throwaway host activity, and fixPictureStep prepares a task already past
 * the accident step. Tests assert both the UI and server.store records such as assignments,
 * uploads, charge mode and destination requests and stored objects. Review decisions are made by
 * calling the store directly between taps.
 */
package com.mirera.ontheway;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.mirera.ontheway.entity.AccidentFinishAck;
import com.mirera.ontheway.http.JsonCallback;
import com.mirera.ontheway.main.MainActivity;
import com.mirera.ontheway.moduel.disaster.bean.AssignFirstInfoAck;
import com.mirera.ontheway.order.OrderNavigator;
import com.mirera.ontheway.order.assign.AssignRemoteDataSource;
import com.mirera.ontheway.order.reason.ReasonActivity;
import com.mirera.ontheway.order.trailer.TakeAccidentPictureActivity;
import com.mirera.ontheway.order.trailer.TakeFixPictureActivity;
import com.mirera.ontheway.order.trailer.TrailerAccidentActivity;
import com.mirera.ontheway.order.trailer.TrailerFixActivity;
import com.mirera.ontheway.picture.PictureModelImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The driver's task, from the assignment on the home page to the finish. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class DriverTaskTest extends BackendTestBase {

    @Before
    public void grant() {
        // Runs before each test so location, camera, storage and audio requests never stop a
        // screen.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
    }

    @Test
    public void driverWithAssignmentSeesItAndStartsIt() throws Exception {
        signIn("13800000002");
        // The voice key is put on assignment 1 before the home page loads, so the task shows it.
        String voice = "orderInfo/240715/R1004/Ab12Cd34_3.acc";
        assignment(1).put("remarkOfVoice", voice);
        MainActivity main = home();
        // btn_start can be absent until the task part of the home page is inflated, so it is
        // checked for null first.
        assertTrue(idleUntil(() -> main.findViewById(R.id.btn_start) != null && main.findViewById(R.id.btn_start).isShown()));
        View start = main.findViewById(R.id.btn_start);
        assertEquals("北京市朝阳区建国路88号", text(main, R.id.tv_accident_address));
        assertEquals("拖车 小拖车", text(main, R.id.tv_assign_car));
        assertEquals("现金", text(main, R.id.tv_charge_mode));
        assertFalse(main.findViewById(R.id.ll_tips_empty).isShown());
        // The boss's voice remark plays from the stand-in.
        List<DataSource> played = new ArrayList<>();
        // Records every data source the player is given and reports 3000 ms, so the tap below
        // leads to playback.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(3000, 0);
        });
        main.findViewById(R.id.insurance_survey_voice).findViewById(R.id.mRlAudio).performClick();
        idle();
        // The player must get the server URL, the bucket name and the stored key joined with
        // slashes.
        assertEquals(DataSource.toDataSource(server.url() + "/" + BackendServer.BUCKET + "/" + voice), played.get(0));

        start.performClick();
        idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(TrailerAccidentActivity.class.getName(), next.getComponent().getClassName());
        // The next screen receives the whole task as a Serializable extra; starting also stores
        // departureTime on the assignment.
        assertEquals("R1004", ((AssignFirstInfoAck) next.getSerializableExtra("AssignFirstInfoAck")).getOrder().getOrderNo());
        assertTrue(assignment(1).containsKey("departureTime"));
    }

    @Test
    public void driverWithoutTaskSeesEmptyTips() throws Exception {
        signIn("13800000004");
        MainActivity main = home();
        // A driver with no assignment sees "0" tasks, the empty tips and no shown start button.
        assertTrue(idleUntil(() -> main.findViewById(R.id.tv_num) != null && "0".equals(text(main, R.id.tv_num))));
        idle();
        assertTrue(main.findViewById(R.id.ll_tips_empty).isShown());
        assertTrue(main.findViewById(R.id.btn_start) == null || !main.findViewById(R.id.btn_start).isShown());
    }

    @Test
    public void confirmingArrivalRecordsItAndOpensPhotoStep() throws Exception {
        signIn("13800000002");
        TrailerAccidentActivity trailer = Robolectric.buildActivity(TrailerAccidentActivity.class, trailerAccidentIntent()).setup().get();
        idle();
        assertEquals("北京市朝阳区建国路88号", text(trailer, R.id.tv_address));

        // Confirming arrival stores accidentReachTime, opens the photo step and closes this
        // screen.
        click(trailer.findViewById(R.id.btn_arrive_confirm2));
        positive();
        idleUntil(() -> assignment(1).containsKey("accidentReachTime"));
        Intent next = shadowOf(trailer).getNextStartedActivity();
        assertEquals(TakeAccidentPictureActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(trailer.isFinishing());
    }

    @Test
    public void photosAndChargeModeReachStandInAndOpenDestinationStep() throws Exception {
        signIn("13800000002");
        // A plain Activity serves only as the launcher whose started intent is read back.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        com.mirera.ontheway.base.ActivityNavigator.openTakeAccidentPicture(host, trailerAccidentIntent().getExtras());
        TakeAccidentPictureActivity pic = Robolectric.buildActivity(TakeAccidentPictureActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        idle();
        // The charge mode is to be confirmed first.
        assertTrue(pic.findViewById(R.id.rb_cash).isShown());
        // Without a chosen charge mode the OK button only shows the confirm-charge toast.
        click(pic.findViewById(R.id.btn_ok));
        assertEquals(pic.getString(R.string.please_confirm_charge_way), ShadowToast.getTextOfLatestToast());

        pic.findViewById(R.id.rb_cash).performClick();
        positive();
        idleUntil(() -> pic.findViewById(R.id.ll_wait_check_item).isShown());
        // Choosing cash stores a request with chargeMode 1 and verifyStatus 1, and the screen
        // waits for review; OK then shows the wait toast.
        JSONObject request = server.store.chargeModeRequests.get(0);
        assertEquals(1, request.getIntValue("chargeMode"));
        assertEquals(1, request.getIntValue("verifyStatus"));
        click(pic.findViewById(R.id.btn_ok));
        assertEquals(pic.getString(R.string.wait_survey_check_way), ShadowToast.getTextOfLatestToast());

        // The surveyor passes it; the driver refreshes the state.
        server.store.reviewChargeMode("R1004", true, "");
        // Refreshing after the store's approval hides the waiting row and shows the approved
        // mode's text.
        click(pic.findViewById(R.id.tv_refresh_state));
        idleUntil(() -> !pic.findViewById(R.id.ll_wait_check_item).isShown());
        assertEquals("现金", text(pic, R.id.tv_charge_mode));

        click(pic.findViewById(R.id.btn_ok));
        assertEquals(pic.getString(R.string.please_take_photo), ShadowToast.getTextOfLatestToast());
        takePhoto(pic);
        takePhoto(pic);
        // With two photos taken, OK opens the destination step.
        click(pic.findViewById(R.id.btn_ok));
        idleUntil(() -> shadowOf(pic).peekNextStartedActivity() != null);

        assertEquals(TrailerFixActivity.class.getName(), shadowOf(pic).getNextStartedActivity().getComponent().getClassName());
        // The accident upload lists both photos, each key holding non-empty bytes in ossObjects,
        // and sets the assignment's taskFlag to "2".
        JSONObject upload = server.store.uploads.get(0);
        assertEquals("accident", upload.getString("kind"));
        assertEquals(2, upload.getJSONArray("urlList").size());
        for (Object key : upload.getJSONArray("urlList")) {
            assertTrue(server.store.ossObjects.get((String) key).length > 0);
        }
        assertEquals("2", assignment(1).getString("taskFlag"));
    }

    @Test
    public void newDestinationRequestIsStoredAndItsReviewStateShows() throws Exception {
        signIn("13800000002");
        // The order was given without a destination.
        JSONObject order = server.store.orders.get("R1004");
        // Without the destination fields the screen starts asking for one, with both submit and
        // arrive disabled.
        order.remove("fixAddress");
        order.remove("fixLatitude");
        order.remove("fixLongitude");
        TrailerFixActivity fix = Robolectric.buildActivity(TrailerFixActivity.class, trailerFixIntent()).setup().get();
        idle();
        TextView submit = fix.findViewById(R.id.but_submit);
        assertEquals("请选择目的地并提交申请", text(fix, R.id.text_audit_tips));
        assertFalse(submit.isEnabled());
        assertFalse(fix.findViewById(R.id.btn_arrive).isEnabled());

        fix.findViewById(R.id.et_case_no).performClick();
        // Tapping the case field starts a place picker for a result; the test answers it with a
        // name, coordinates and Type -1.
        ShadowActivity.IntentForResult picker = shadowOf(fix).getNextStartedActivityForResult();
        Intent place = new Intent().putExtra("PoiName", "北京市朝阳区东三环中路7号")
                .putExtra("Lat", 39.9139).putExtra("Lng", 116.4612).putExtra("Type", -1);
        shadowOf(fix).receiveResult(picker.intent, Activity.RESULT_OK, place);
        assertTrue(submit.isEnabled());
        submit.performClick();
        // After submitting, the button reads as under review and stays disabled until the store
        // approves.
        idleUntil(() -> "审核中".equals(submit.getText().toString()));

        JSONObject request = server.store.destinationRequests.get(0);
        assertEquals("北京市朝阳区东三环中路7号", request.getString("applyAddress"));
        // The stored latitude must match within 1e-6.
        assertEquals(39.9139, request.getDoubleValue("applyLatitude"), 1e-6);
        assertEquals("目的地审核中", text(fix, R.id.text_audit_tips));
        assertFalse(submit.isEnabled());

        server.store.reviewDestination("R1004", true, "");
        // btn_get_location reloads the review state; after approval the button turns to navigation
        // and arrival is enabled.
        fix.findViewById(R.id.btn_get_location).performClick();
        idleUntil(() -> "开始导航".equals(submit.getText().toString()));
        assertEquals("目的地审核通过", text(fix, R.id.text_audit_tips));
        assertTrue(fix.findViewById(R.id.btn_arrive).isEnabled());
    }

    @Test
    public void deliveryPhotosAndFinishEndTheTask() throws Exception {
        TakeFixPictureActivity pic = fixPictureStep();
        click(pic.findViewById(R.id.btn_ok));
        AlertDialog dialog = dialog();
        // OK asks a question whose message ends with the destination address; its positive answer
        // uploads the photos and ends the task with taskFlag "0".
        assertTrue(shadowOf(dialog).getMessage().toString().endsWith("北京市丰台区南四环西路188号"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> "0".equals(assignment(1).getString("taskFlag")));

        JSONObject upload = server.store.uploads.get(1);
        assertEquals("fix", upload.getString("kind"));
        assertEquals(2, upload.getJSONArray("urlList").size());
        assertTrue(server.store.ossObjects.containsKey(upload.getJSONArray("urlList").getString(0)));
        // A delivery at the destination is stored with an empty failReason.
        assertEquals("", upload.getString("failReason"));
        // Waits for a dialog other than the address question, which carries the order_finish
        // message.
        assertTrue(idleUntil(() -> dialog() != null && dialog() != dialog));
        assertEquals(pic.getString(R.string.order_finish), shadowOf(dialog()).getMessage().toString());
        positive();
        assertTrue(pic.isFinishing());

        // Back home the driver has no task and one finished today.
        MainActivity main = home();
        // Back on the home page the count reads "1" and the empty tips show.
        assertTrue(idleUntil(() -> main.findViewById(R.id.tv_num) != null && "1".equals(text(main, R.id.tv_num))));
        idle();
        assertTrue(main.findViewById(R.id.ll_tips_empty).isShown());
    }

    @Test
    public void reasonInsteadOfArrivalIsStored() throws Exception {
        TakeFixPictureActivity pic = fixPictureStep();
        click(pic.findViewById(R.id.btn_ok));
        // The negative answer leads to the reason screen instead of finishing.
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idleUntil(() -> shadowOf(pic).peekNextStartedActivity() != null);
        Intent next = shadowOf(pic).getNextStartedActivity();
        assertEquals(ReasonActivity.class.getName(), next.getComponent().getClassName());

        ReasonActivity reason = Robolectric.buildActivity(ReasonActivity.class, next).setup().get();
        idle();
        View commit = reason.findViewById(R.id.btn_login);
        commit.performClick();
        assertEquals(reason.getString(R.string.reason_no_select), ShadowToast.getTextOfLatestToast());
        RecyclerView list = reason.findViewById(R.id.recyclerView);
        // Committing with nothing chosen shows the no-reason toast; the list holds 4 reasons.
        assertEquals(4, list.getAdapter().getItemCount());
        // "Else" asks for a remark.
        list.getChildAt(3).findViewById(R.id.rb_reason_type).performClick();
        commit.performClick();
        assertEquals(reason.getString(R.string.reason_else_remark_empty), ShadowToast.getTextOfLatestToast());

        list.getChildAt(1).findViewById(R.id.rb_reason_type).performClick();
        commit.performClick();
        positive();
        idleUntil(() -> "0".equals(assignment(1).getString("taskFlag")));
        // The second reason's text is stored as notFixAddrRemark and as the upload's failReason,
        // with both photos, and closes both screens.
        assertEquals("修理厂拒收", assignment(1).getString("notFixAddrRemark"));
        JSONObject upload = server.store.uploads.get(1);
        assertEquals("修理厂拒收", upload.getString("failReason"));
        assertEquals(2, upload.getJSONArray("urlList").size());
        idle();
        assertTrue(reason.isFinishing());
        assertTrue(pic.isFinishing());
    }

    // ---- helpers ----

    /** The home page as the host starts it; location is granted, so its main part comes after a moment. */
    private static MainActivity home() {
        // Runs 200 ms of queued main-thread work so the delayed part of the home page starts;
        // callers wait for content themselves.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return main;
    }

    /** The driver's task as the home page fetches it. */
    private AssignFirstInfoAck assignedTask() throws Exception {
        // The callback runs on the main looper, so the result is held in an AtomicReference and
        // polled; only onSuccess is overridden, so on failure ack stays null and the assertion
        // fails.
        AtomicReference<AssignFirstInfoAck> ack = new AtomicReference<>();
        new AssignRemoteDataSource().reqAssignedList(new JsonCallback<AssignFirstInfoAck>(AssignFirstInfoAck.class) {
            @Override
            public void onSuccess(AssignFirstInfoAck a) {
                ack.set(a);
            }
        });
        assertTrue(idleUntil(() -> ack.get() != null));
        return ack.get();
    }

    private Intent trailerAccidentIntent() throws Exception {
        AssignFirstInfoAck ack = assignedTask();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The started intent is returned instead of launched, so tests build the target screen
        // from it themselves.
        OrderNavigator.openTrailerAccident(host, ack, ack.getOrder());
        return shadowOf(host).getNextStartedActivity();
    }

    private Intent trailerFixIntent() throws Exception {
        AssignFirstInfoAck ack = assignedTask();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        OrderNavigator.openTrailerFix(host, ack.getOrder());
        return shadowOf(host).getNextStartedActivity();
    }

    /** Driver 1 past the accident step, arrived at the destination, with two delivery photos uploaded. */
    private TakeFixPictureActivity fixPictureStep() throws Exception {
        signIn("13800000002");
        AtomicReference<AccidentFinishAck> done = new AtomicReference<>();
        // Finishes the accident step through the model directly, with no photos, before the
        // destination screen is opened.
        new PictureModelImpl().uplodingAccidentFinish("R1004", false, "", 0, 0, 2, new ArrayList<String>(), null,
                new JsonCallback<AccidentFinishAck>(AccidentFinishAck.class) {
                    @Override
                    public void onSuccess(AccidentFinishAck ack) {
                        done.set(ack);
                    }
                });
        assertTrue(idleUntil(() -> done.get() != null));
        TrailerFixActivity fix = Robolectric.buildActivity(TrailerFixActivity.class, trailerFixIntent()).setup().get();
        // Waits until arrival is enabled, then confirms it to reach the delivery photo screen.
        idleUntil(() -> fix.findViewById(R.id.btn_arrive).isEnabled());
        click(fix.findViewById(R.id.btn_arrive));
        positive();
        Intent next = shadowOf(fix).getNextStartedActivity();
        assertEquals(TakeFixPictureActivity.class.getName(), next.getComponent().getClassName());
        TakeFixPictureActivity pic = Robolectric.buildActivity(TakeFixPictureActivity.class, next).setup().get();
        idle();
        // A first OK without photos must only show the take-photo toast.
        click(pic.findViewById(R.id.btn_ok));
        assertEquals(pic.getString(R.string.please_take_photo), ShadowToast.getTextOfLatestToast());
        takePhoto(pic);
        takePhoto(pic);
        return pic;
    }

    /** Taps the add tile of the photo row and answers the camera with a picture. */
    private void takePhoto(Activity activity) throws Exception {
        // The count of stored objects before the photo lets the wait below end on exactly one new
        // upload.
        int before = server.store.ossObjects.size();
        RecyclerView row = activity.findViewById(R.id.mGalleryRecycle).findViewById(R.id.mRecyclerView);
        // The first child of the gallery row is the add tile, which starts the camera for a
        // result.
        row.getChildAt(0).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(new File(output.getPath()))) {
            // Writes a 64 by 48 JPEG at quality 90 to the path the camera intent asked for, since
            // the result carries no data.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The camera start is also in the plain started-activity queue; popping it keeps later
        // getNextStartedActivity calls on the next screen.
        shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertTrue(idleUntil(() -> server.store.ossObjects.size() == before + 1));
        idle();
    }

    private JSONObject assignment(int id) {
        // Linear search of the stored assignments by id; null when none has it.
        for (JSONObject a : server.store.assignments) {
            if (a.getIntValue("id") == id) {
                return a;
            }
        }
        return null;
    }

    private static void click(View view) {
        // The shadow clock moves on a second before each tap, so taps in a row never share the
        // same clock time.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.performClick();
    }

    /** The latest question shown (progress dialogs have no buttons). */
    private static AlertDialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Scans shown dialogs from the latest back and returns the first that is showing and has a
        // visible positive button; null if none.
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (d instanceof AlertDialog && d.isShowing()
                    && ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).getVisibility() == View.VISIBLE) {
                return (AlertDialog) d;
            }
        }
        return null;
    }

    private static void positive() {
        AlertDialog dialog = dialog();
        assertNotNull(dialog);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // One idle of the main looper lets the work started by the button run before the caller
        // checks its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        // Throws if the id is missing or not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
