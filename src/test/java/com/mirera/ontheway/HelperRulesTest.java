/*
 * Checks the shared helpers one rule at a time: each test calls a helper directly and compares its
 * result with an expected string or boolean, with no screen involved. Robolectric supplies the
 * Android context, so the audio directory and shared preferences behave as on a device within a
 * test. The preference writes in the disaster-mode test build on each other, so their order
 * matters. Expected upload keys are built from the current date formatted as yyMMdd.
 */
package com.mirera.ontheway;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.mirera.audio.AudioUtils;
import com.mirera.clmutils.SharedPreferenceUtil;
import com.mirera.ontheway.baidu.map.DistanceFormatter;
import com.mirera.ontheway.baidu.nav.LocationUtil;
import com.mirera.ontheway.global.MyApplication;
import com.mirera.ontheway.moduel.disaster.text.DisasterTextUtil;
import com.mirera.ontheway.moduel.video.util.VideoTimeFormatter;
import com.mirera.ontheway.oss.OssPathBuilder;
import com.mirera.ontheway.user.login.disaster.DisasterModeUtil;
import com.mirera.ontheway.utils.DateUtil2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Shared helpers the jobs rest on: upload keys, distances and fixes, disaster areas and modes, media names, dates. */
@RunWith(RobolectricTestRunner.class)
public class HelperRulesTest {

    /**
     * Sets only the location type, so every verdict from isLocationSuccessful below depends on
     * that type alone.
     */
    private static BDLocation fix(int type) {
        BDLocation l = new BDLocation();
        l.setLocType(type);
        return l;
    }

    @Test
    public void uploadKeysSitInTodaysOrderFolderAndCarryTheirLength() {
        // Computed before the keys are built, because the key folder is expected to be the current
        // day in yyMMdd form.
        String day = new SimpleDateFormat("yyMMdd").format(new Date());
        String image = OssPathBuilder.buildImagePath("R1004", "front");
        // Expected shape is orderInfo/<yyMMdd>/<orderNo>/<label>_<eight letters or digits>.jpg,
        // with the label placed before the random part.
        assertTrue(image, image.matches("orderInfo/" + day + "/R1004/front_[A-Za-z0-9]{8}\\.jpg"));
        // Two calls with equal arguments must give different keys, so the eight-character part
        // varies per call and photos of the same order and label do not overwrite each other.
        assertNotEquals(image, OssPathBuilder.buildImagePath("R1004", "front"));
        // For voice keys the order is reversed: the random part comes first and the length follows
        // the underscore, e.g. .../R1004/<eight chars>_15.acc.
        String voice = OssPathBuilder.buildAccPath("R1004", "15");
        assertTrue(voice, voice.matches("orderInfo/" + day + "/R1004/[A-Za-z0-9]{8}_15\\.acc"));
        // The length written into a media key is read back from it.
        assertEquals("15", VideoTimeFormatter.parseFileName(voice));
        // A name without an _<length> suffix before the extension yields an empty string, not an
        // exception.
        assertEquals("", VideoTimeFormatter.parseFileName("orderInfo/video.mp4"));
    }

    @Test
    public void voiceFilesPlayFromUrlOrDiskAndOnlyFilesAreDeleted() throws Exception {
        assertTrue(AudioUtils.isHttpUrl("https://oss.example/orderInfo/a_15.acc"));
        // A plain file path and null both count as not-a-URL, so such values are played from disk.
        assertFalse(AudioUtils.isHttpUrl("/data/audio/a_15.acc") || AudioUtils.isHttpUrl(null));
        File dir = AudioUtils.getAudioDir(MyApplication.getContext());
        File voice = new File(dir, "a_15.acc");
        assertTrue(voice.createNewFile());
        // deleteFile refuses a directory and null, returning false for both.
        assertFalse(AudioUtils.deleteFile(dir) || AudioUtils.deleteFile(null));
        assertTrue(AudioUtils.deleteFile(voice) && !voice.exists());
        // Deleting a file that is already gone still reports true, so callers may delete twice
        // without treating the second call as a failure.
        assertTrue(AudioUtils.deleteFile(voice));
    }

    @Test
    public void distanceTextAndLocationFixesDecideWhatCounts() {
        LatLng a = new LatLng(39.9, 116.4);
        // 0.0113 degrees of latitude is about 1.26 km, shown as "1.3"; 0.018 degrees is about 2.00
        // km, shown as "2", so the text is kilometres to one decimal with a trailing .0 dropped.
        assertEquals("1.3", DistanceFormatter.formatDistance(a, new LatLng(39.9113, 116.4)));
        assertEquals("2", DistanceFormatter.formatDistance(a, new LatLng(39.918, 116.4)));
        assertTrue(LocationUtil.isLocationSuccessful(fix(BDLocation.TypeGpsLocation)));
        assertTrue(LocationUtil.isLocationSuccessful(fix(BDLocation.TypeNetWorkLocation)));
        assertTrue(LocationUtil.isLocationSuccessful(fix(BDLocation.TypeOffLineLocation)));
        // GPS, network and offline fixes count as success; a server error type does not, and
        // neither does a null location.
        assertFalse(LocationUtil.isLocationSuccessful(fix(BDLocation.TypeServerError)));
        assertFalse(LocationUtil.isLocationSuccessful(null));
        assertEquals("location = null", LocationUtil.describeLocation(null));
        // A non-null location is described with its type at the end, here locType = 0.
        assertTrue(LocationUtil.describeLocation(fix(0)).endsWith("locType = 0"));
        // A latitude of 0.005 passes with a normal longitude, yet 0.005 with 0.008 is rejected; an
        // empty address is rejected even with normal coordinates.
        assertTrue(LocationUtil.isValidPosition("朝阳路1号", 0.005, 116.4));
        assertFalse(LocationUtil.isValidPosition("朝阳路1号", 0.005, 0.008));
        assertFalse(LocationUtil.isValidPosition("", 39.9, 116.4));
    }

    @Test
    public void disasterAreaSplitsAndModeThresholds() {
        // The area string is province#city#districts: getPart1 returns the middle field and
        // getPart2 the semicolon-separated district list.
        assertEquals("北京市", DisasterTextUtil.getPart1("北京#北京市#朝阳区;海淀区"));
        assertEquals("朝阳区;海淀区", DisasterTextUtil.getPart2("北京#北京市#朝阳区;海淀区"));
        // getCity returns the first district, unless that district is 市区, in which case it falls
        // back to the city field.
        assertEquals("朝阳区", DisasterTextUtil.getCity("北京#北京市#朝阳区;海淀区"));
        assertEquals("北京市", DisasterTextUtil.getCity("北京#北京市#市区;海淀区"));
        // Input without # fields yields an empty string.
        assertEquals("", DisasterTextUtil.getPart1(" "));

        android.content.Context c = MyApplication.getContext();
        // Robolectric starts each test with empty preferences, so neither mode holds at first.
        assertFalse(DisasterModeUtil.isDisasterBoss() || DisasterModeUtil.isDisasterSevere());
        SharedPreferenceUtil.putInt(c, "disasterMode", 1);
        // A disaster mode of 1 alone is not enough; the role flag must also be true.
        assertFalse(DisasterModeUtil.isDisasterBoss() || DisasterModeUtil.isDisasterSevere());
        SharedPreferenceUtil.putBoolean(c, "role", true);
        assertTrue(DisasterModeUtil.isDisasterBoss());
        // Raising the mode to 2 with the role still set makes the severe check true.
        SharedPreferenceUtil.putInt(c, "disasterMode", 2);
        assertTrue(DisasterModeUtil.isDisasterSevere());
    }

    @Test
    public void datesFormatInTheGivenPattern() {
        Date date = new Date(1721012700000L);
        // format3 must match SimpleDateFormat in the default time zone for the given pattern.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date), DateUtil2.format3(date, "yyyy-MM-dd HH:mm"));
        // format2 formats the current moment, so both sides are computed back to back.
        assertEquals(new SimpleDateFormat("yyyyMMdd").format(new Date()), DateUtil2.format2("yyyyMMdd"));
    }
}
