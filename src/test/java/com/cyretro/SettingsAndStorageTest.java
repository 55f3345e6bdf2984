/*
 * Checks that the game-value builder makes independent values, that DuckAdsUtils stores settings
 * and reports orientation, app name and version, and that listener types are found by index.
 */
package com.cyretro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.cyretro.api.AdsListenerType;
import com.cyretro.api.DuckAdsGameValue;
import com.cyretro.sdk.DuckAdsUtils;
import com.yyxx.buin.activity.MyMainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SettingsAndStorageTest extends AppTestBase {

    @Test
    public void builderBuildsIndependentValues() {
        DuckAdsGameValue.Builder builder = new DuckAdsGameValue.Builder().debug(true).playAge(12)
                .customActivity(MyMainActivity.class).mediumId("1").mediumChannelId("vivo");
        // first is built before mediumId changes, so it must still hold "1" while a later build
        // gives "2".
        DuckAdsGameValue first = builder.build();
        builder.mediumId("2");
        assertTrue(first.getDebug());
        assertEquals(12, first.getPlayAge());
        assertEquals(MyMainActivity.class, first.getCustomActivity());
        assertEquals("1", first.getMediumId());
        assertEquals("vivo", first.getMediumChannelId());
        assertEquals("2", builder.build().getMediumId());
    }

    @Test
    public void prefsRoundTripAndEmptyTextKeepsEarlierValue() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("", DuckAdsUtils.getCacheData(context, "uminit"));
        // A key never saved reads as the empty string, and saving an empty text after "success"
        // leaves "success" in place.
        DuckAdsUtils.save(context, "uminit", "success");
        DuckAdsUtils.save(context, "uminit", "");
        assertEquals("success", DuckAdsUtils.getCacheData(context, "uminit"));
    }

    @Test
    public void orientationAppNameAndVersion() {
        Context context = RuntimeEnvironment.getApplication();
        assertFalse(DuckAdsUtils.getOrientation(context));
        // Under the default qualifiers getOrientation returns false; switching them to land makes
        // it return true.
        RuntimeEnvironment.setQualifiers("land");
        assertTrue(DuckAdsUtils.getOrientation(context));
        assertEquals("像素小鸭", DuckAdsUtils.getAppName(context));
        assertEquals("1.0.1", DuckAdsUtils.getAppVersionName(context));
    }

    @Test
    public void listenerTypesAreFoundByIndex() {
        // Index 9 is OnRward and index 1 is named 关闭, while index 4 matches no type and gives
        // null.
        assertEquals(AdsListenerType.OnRward, AdsListenerType.getByIndex(9));
        assertEquals("关闭", AdsListenerType.getName(1));
        assertNull(AdsListenerType.getByIndex(4));
    }
}
