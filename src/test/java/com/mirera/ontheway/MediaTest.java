/*
 * Exercises the photo, video and voice-remark screens end to end under Robolectric with the
 * inherited backend helpers. The DeviceRecorder shadow makes each stopped MediaRecorder leave a
 * 2048-byte file and, for camera recordings, a readable first frame, so a recorded video yields
 * both an upload and a preview picture; uploads are counted through server.store.ossObjects. Photo
 * and video tests open TakeFixPictureActivity after loading order R1004 and passing it in extras,
 * while voice tests open AssignActivity and drive its recorder dialog with raw touch events as the
 * shadow clock moves. The permissions are granted before each test.
 */
package com.mirera.ontheway;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.cjt2325.cameralibrary.TypeButtonWhite;
import com.baidu.location.BDLocation;
import com.mirera.audio.AudioBar;
import com.mirera.audio.AudioPlayer;
import com.mirera.audio.AudioUtils;
import com.mirera.ontheway.entity.Driver;
import com.mirera.ontheway.entity.OrderBasic;
import com.mirera.ontheway.entity.VideoBeanAck;
import com.mirera.ontheway.global.MyApplication;
import com.mirera.ontheway.http.JsonCallback;
import com.mirera.ontheway.moduel.video.view.CameraActivity;
import com.mirera.ontheway.moduel.video.view.PlayVideoActivity;
import com.mirera.ontheway.order.OrderNavigator;
import com.mirera.ontheway.order.assign.AssignActivity;
import com.mirera.ontheway.order.detail.OrderDetailModel;
import com.mirera.ontheway.order.trailer.TakeFixPictureActivity;
import com.mirera.ontheway.view.galleryrecycleview.view.PhotoPreviewNewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Photo preview, video recording and playback, voice remarks. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(shadows = MediaTest.DeviceRecorder.class)
public class MediaTest extends BackendTestBase {

    /** The host's recorder writes what it recorded when stopped, and a video's first frame can be read back. */
    @Implements(MediaRecorder.class)
    public static class DeviceRecorder extends ShadowMediaRecorder {
        @Implementation
        @Override
        protected void stop() {
            // The parent stop runs first so the shadow's state is final before the output file is
            // written.
            super.stop();
            // Writes 2048 zero bytes to the output path; the video test later finds an upload of
            // exactly that size. Any I/O failure is rethrown unchecked so the test fails instead
            // of continuing with no file.
            try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
                out.write(new byte[2048]);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            // Only camera recordings get a 64x48 frame at time 0; audio recordings leave a file
            // and no frame.
            if (getVideoSource() == MediaRecorder.VideoSource.CAMERA) {
                ShadowMediaMetadataRetriever.addFrame(getOutputPath(), 0, Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
            }
        }
    }

    @Before
    public void grant() {
        // Granted before each test so that camera, storage and microphone use proceed without a
        // permission request.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
    }

    @Test
    public void photoRowAddsPickedPictureAndPreviewShowsIt() throws Exception {
        TakeFixPictureActivity page = photoPage();
        RecyclerView row = page.findViewById(R.id.mGalleryRecycle).findViewById(R.id.mRecyclerView);
        // The photo is uploaded as soon as it is returned, so the upload count is the signal that
        // the page handled it.
        takePhoto(page, row);
        assertTrue(idleUntil(() -> server.store.ossObjects.size() == 1));
        idle();
        // Two children: the add tile at position 0 and the new photo at position 1.
        assertEquals(2, row.getChildCount());

        row.getChildAt(1).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(PhotoPreviewNewActivity.class.getName(), next.getComponent().getClassName());
        PhotoPreviewNewActivity preview = Robolectric.buildActivity(PhotoPreviewNewActivity.class, next).setup().get();
        ViewPager pager = (ViewPager) ((ViewGroup) preview.findViewById(R.id.fl_container)).getChildAt(0);
        // Only the tapped photo is handed to the preview, so the pager has one page and the title
        // reads page 1 of 1.
        assertEquals(1, pager.getAdapter().getCount());
        ImageView shown = (ImageView) pager.getChildAt(0);
        assertTrue(idleUntil(() -> shown.getDrawable() != null));
        assertEquals(preview.getString(R.string.gallery_page_title, 1, 1), ((TextView) preview.findViewById(R.id.tv_title)).getText().toString());
    }

    /** Reopened, the unsent page brings back both photos but one photo location; the second photo can be deleted. */
    @Test
    public void reopenedPhotoPageDeletesSecondPhoto() throws Exception {
        // The global location is saved and replaced with a GPS fix, then restored at the end.
        BDLocation before = MyApplication.curLocation;
        MyApplication.curLocation = new BDLocation();
        MyApplication.curLocation.setLocType(BDLocation.TypeGpsLocation);
        TakeFixPictureActivity page = photoPage();
        RecyclerView row = page.findViewById(R.id.mGalleryRecycle).findViewById(R.id.mRecyclerView);
        for (int taken = 1; taken <= 2; taken++) {
            takePhoto(page, row);
            // A copy of the loop counter, since the lambda needs a variable that does not change.
            int uploads = taken;
            assertTrue(idleUntil(() -> server.store.ossObjects.size() == uploads));
        }
        RecyclerView reopened = photoPage().findViewById(R.id.mGalleryRecycle).findViewById(R.id.mRecyclerView);
        // The reopened page restores both photos, giving three children with the add tile.
        assertEquals(3, reopened.getChildCount());
        // Position 2 is the second photo; deleting it leaves the add tile and the first photo.
        reopened.getChildAt(2).findViewById(R.id.iv_delete).performClick();
        idle();
        assertEquals(2, reopened.getChildCount());
        MyApplication.curLocation = before;
    }

    @Test
    public void cameraScreenReturnsRecordedFileToVideoRow() throws Exception {
        // Registers a back camera so that CameraActivity has a device to open.
        addBackCamera();
        TakeFixPictureActivity page = photoPage();
        RecyclerView row = page.findViewById(R.id.mGalleryVideoRecycle).findViewById(R.id.mRecyclerView);
        recordTake(page, row);

        // One take yields two uploads: the video and its preview picture.
        assertTrue(idleUntil(() -> server.store.ossObjects.size() == 2));
        idle();
        assertEquals(2, row.getChildCount());
        // The video and its preview picture reach the stand-in's OSS under the order.
        for (String key : server.store.ossObjects.keySet()) {
            assertTrue(key, key.contains("/R1004/"));
        }
        // The 2048-byte object is the video file written by DeviceRecorder.stop.
        assertTrue(server.store.ossObjects.values().stream().anyMatch(bytes -> bytes.length == 2048));

        // A second take of the same length: both reach the stand-in, each video beside its own preview.
        recordTake(page, row);
        assertTrue(idleUntil(() -> server.store.ossObjects.size() == 4));
        for (String key : server.store.ossObjects.keySet()) {
            // Every key is either a .jpg or a video ending in _3.mp4, the length in seconds, whose
            // matching .jpg also exists; with two takes of equal length, this shows the keys did
            // not collide.
            assertTrue(key, key.endsWith(".jpg") || key.endsWith("_3.mp4") && server.store.ossObjects.containsKey(key.replace(".mp4", ".jpg")));
        }
    }

    /** A closed photo page takes no later recording, so a take is uploaded once. */
    @Test
    public void closedPhotoPageTakesNoLaterVideo() throws Exception {
        addBackCamera();
        TakeFixPictureActivity page = photoPage();
        // A second page built from the same intent is created and destroyed; the recording made
        // from the first page must not also be received by it.
        Robolectric.buildActivity(TakeFixPictureActivity.class, page.getIntent()).setup().destroy();
        recordTake(page, page.findViewById(R.id.mGalleryVideoRecycle).findViewById(R.id.mRecyclerView));
        // Waits for at least two uploads, then idles again so that any late duplicate would make
        // the exact count of 2 fail.
        assertTrue(idleUntil(() -> server.store.ossObjects.size() >= 2));
        idle();
        assertEquals(2, server.store.ossObjects.size());
    }

    @Test
    public void playingVideoOpensPlayerOnItsPath() throws Exception {
        TakeFixPictureActivity page = photoPage();
        // Files of 1024 zero bytes are enough here, since the player only receives the path.
        File video = new File(page.getFilesDir(), "video_1.mp4");
        File frame = new File(page.getFilesDir(), "video_1.jpg");
        for (File f : new File[]{video, frame}) {
            try (FileOutputStream out = new FileOutputStream(f)) {
                out.write(new byte[1024]);
            }
        }
        VideoBeanAck recorded = new VideoBeanAck();
        recorded.setPath(video.getAbsolutePath());
        recorded.setPreviewPath(frame.getAbsolutePath());
        recorded.setTime(3);
        // Posting the VideoBeanAck on the RxBus is how the page receives a finished recording,
        // exactly as CameraActivity would hand it back.
        cn.finalteam.rxgalleryfinal.rxbus.RxBus.getDefault().post(recorded);
        idle();
        RecyclerView row = page.findViewById(R.id.mGalleryVideoRecycle).findViewById(R.id.mRecyclerView);

        // No other player app on this device: the app's own player opens.
        shadowOf((Application) RuntimeEnvironment.getApplication()).checkActivities(true);
        // Position 1 is the video; position 0 is the tile that opens the camera.
        click(row.getChildAt(1));
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(PlayVideoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(video.getAbsolutePath(), next.getStringExtra("VIDEO_KEY"));
        PlayVideoActivity player = Robolectric.buildActivity(PlayVideoActivity.class, next).setup().get();
        VideoView view = player.findViewById(R.id.video_view);
        assertEquals(video.getAbsolutePath(), shadowOf(view).getVideoPath());
        // START means the player began playback as soon as it was set up.
        assertEquals(ShadowVideoView.START, shadowOf(view).getCurrentVideoState());
    }

    @Test
    public void voiceRemarkShowsItsLengthAndPlaysBack() throws Exception {
        AssignActivity assign = assignPage();
        AudioBar bar = assign.findViewById(R.id.mAudioBar);
        record(assign, bar, 3);
        File audio = new File(bar.getAudioPath());
        assertTrue(audio.exists());
        assertEquals(3, bar.getAudioLength());
        // The hint shows the recorded length in seconds through clm_audio_time_hint.
        assertEquals(assign.getString(R.string.clm_audio_time_hint, 3), ((TextView) bar.findViewById(R.id.mTvHint)).getText().toString());

        List<DataSource> played = new ArrayList<>();
        // Records each data source the player opens and reports a 3000 ms duration, so completion
        // can be reached by moving the clock.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(3000, 0);
        });
        Thread.sleep(600);
        bar.findViewById(R.id.mRlAudio).performClick();
        idle();
        // The first source played must be the recorded file's absolute path.
        assertEquals(DataSource.toDataSource(audio.getAbsolutePath()), played.get(0));
        assertTrue(AudioPlayer.getInstance().isPlaying());
        // While playing, the icon is built from the clm_anim_audio_play drawable.
        assertEquals(R.drawable.clm_anim_audio_play, shadowOf(((ImageView) bar.findViewById(R.id.mIvPlay)).getDrawable()).getCreatedFromResId());

        // Played to the end, the bar offers playing again.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(4));
        idle();
        assertFalse(AudioPlayer.getInstance().isPlaying());
        assertEquals(R.drawable.clm_ic_audio_play, shadowOf(((ImageView) bar.findViewById(R.id.mIvPlay)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void recordingShorterThanMinimumShowsTooShort() throws Exception {
        AssignActivity assign = assignPage();
        AudioBar bar = assign.findViewById(R.id.mAudioBar);
        record(assign, bar, 1);
        // A 1 s hold is below the minimum: a toast appears, no file remains in the audio
        // directory, the length stays 0 and the tap hint is shown again.
        assertEquals(assign.getString(R.string.clm_audio_too_short), ShadowToast.getTextOfLatestToast());
        assertEquals(0, AudioUtils.getAudioDir(assign).list().length);
        assertEquals(0, bar.getAudioLength());
        assertTrue(bar.findViewById(R.id.mTvClickHint).isShown());
    }

    // ---- helpers ----

    /** Opens the camera from the video row, records a 3 s take and confirms it. */
    private void recordTake(Activity page, RecyclerView row) {
        // click advances the clock a second before tapping; position 0 is the record tile.
        click(row.getChildAt(0));
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), next.getComponent().getClassName());

        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, next).setup().get();
        // The record button is found by its visible text 录制, searching the whole window.
        View record = textView(camera.getWindow().getDecorView(), "录制");
        record.performClick();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        shadowOf(Looper.getMainLooper()).idle();
        // After three seconds of shadow time the timer reads 00:03, matching the _3 in the
        // uploaded key.
        assertEquals("00:03", ((TextView) camera.findViewById(R.id.camera_time)).getText().toString());
        // The second tap on the same button stops recording, which triggers DeviceRecorder.stop.
        record.performClick();
        // The confirm button is found by its tag, and confirming must finish the camera screen.
        camera.getWindow().getDecorView().findViewWithTag(TypeButtonWhite.TYPE_CONFIRM).performClick();
        assertTrue(camera.isFinishing());
    }

    /** Driver 1's delivery photo step on R1004, as the destination step opens it. */
    private TakeFixPictureActivity photoPage() throws Exception {
        signIn("13800000002");
        // A bare Activity serves only as the caller whose started intent is captured.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        android.os.Bundle extras = new android.os.Bundle();
        // The order is loaded from the backend first, so the page receives a complete OrderBasic.
        extras.putSerializable("OrderBasic", order("R1004"));
        com.mirera.ontheway.base.ActivityNavigator.openTakeFixPicture(host, extras);
        TakeFixPictureActivity page = Robolectric.buildActivity(TakeFixPictureActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        idle();
        return page;
    }

    /** Taps the add tile; the camera writes a real JPEG and returns it to the page. */
    private static void takePhoto(Activity page, RecyclerView row) throws Exception {
        row.getChildAt(0).performClick();
        // The camera request was started for a result; its EXTRA_OUTPUT names the file to write.
        ShadowActivity.IntentForResult camera = shadowOf(page).getNextStartedActivityForResult();
        // The same start is also queued as a plain started activity; it is removed here so that a
        // later getNextStartedActivity returns the next screen rather than the camera.
        shadowOf(page).getNextStartedActivity();
        File picture = new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // Writes a real 64x48 JPEG so that the page can decode and upload the picture.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", picture);
        // Delivers RESULT_OK on the original intent, as the camera app would.
        shadowOf(page).receiveResult(camera.intent, Activity.RESULT_OK, null);
    }

    private static void addBackCamera() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // A back camera with 90-degree orientation, at id 0.
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
    }

    /** The boss assigning driver 3 to R1003, the screen with the voice remark. */
    private AssignActivity assignPage() throws Exception {
        signIn("13800000001");
        Driver driver = new Driver();
        // The driver object carries only the id, name and phone that openAssign passes on.
        driver.setUserId(4);
        driver.setName("赵师傅");
        driver.setPhone("13800000004");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        OrderNavigator.openAssign(host, order("R1003"), driver);
        AssignActivity assign = Robolectric.buildActivity(AssignActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        idle();
        return assign;
    }

    private OrderBasic order(String orderNo) throws Exception {
        // The callback sets the reference once the response arrives; idleUntil runs the looper
        // until it does.
        AtomicReference<OrderBasic> order = new AtomicReference<>();
        new OrderDetailModel().loadOrder2(orderNo, new JsonCallback<OrderBasic>(OrderBasic.class) {
            @Override
            public void onSuccess(OrderBasic o) {
                order.set(o);
            }
        });
        assertTrue(idleUntil(() -> order.get() != null));
        return order.get();
    }

    /** Taps the bar, holds the record button for the given seconds and lets go. */
    private void record(AssignActivity assign, AudioBar bar, int seconds) throws Exception {
        // Tapping the bar opens the recorder dialog, found afterwards by its fragment tag.
        bar.findViewById(R.id.mRlAudio).performClick();
        idle();
        DialogFragment recorder = (DialogFragment) assign.getSupportFragmentManager().findFragmentByTag("audio_recorder");
        assertNotNull(recorder);
        View press = recorder.getDialog().findViewById(R.id.mTvPressToSay);
        View indicator = recorder.getDialog().findViewById(R.id.mFlIndicator);
        // Touch down on the press-to-say view starts recording; the indicator becoming visible
        // confirms that it started.
        press.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, 900, 0));
        assertTrue(idleUntil(() -> indicator.getVisibility() == View.VISIBLE));
        // The hold length is simulated by moving the shadow clock between the down and up events.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(seconds));
        press.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 900, 0));
        // Finishes on either outcome: a stored length for a valid take or a toast for one that is
        // too short.
        assertTrue(idleUntil(() -> bar.getAudioLength() > 0 || ShadowToast.getTextOfLatestToast() != null));
    }

    private static View textView(View root, String text) {
        // Matches a TextView only when its text equals the wanted string exactly, not when it
        // merely contains it.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        // Searches depth first in child order and returns the first match, or null when nothing in
        // the tree matches.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = textView(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void click(View view) {
        // Moves the shadow clock a second ahead of each tap before clicking.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.performClick();
    }
}
