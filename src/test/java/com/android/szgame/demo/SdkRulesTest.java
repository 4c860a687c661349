package com.android.szgame.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.sysaria.sdk.SysaRiaSDKApplication;
import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.internal.SZBaseConfigHelper;
import com.sysaria.sdk.utils.JSONUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(application = SdkRulesTest.GameId2148.class)
public class SdkRulesTest {

    /** The app of a game whose SZ_GAME_ID is 2148. */
    public static class GameId2148 extends SysaRiaSDKApplication {
        @Override
        protected void attachBaseContext(Context base) {
            // This is set before super.attachBaseContext so it is in place when the SDK
            // application starts.
            shadowOf(base.getPackageManager()).getInternalMutablePackageInfo(base.getPackageName())
                    .applicationInfo.metaData.putInt("SZ_GAME_ID", 2148);
            super.attachBaseContext(base);
        }
    }

    @Test
    public void packageIdOfAFourDigitGameIdAbove2147() {
        // 2148 × 1,000,000 = 2,148,000,000 exceeds Integer.MAX_VALUE (2,147,483,647), so the id
        // must be computed as a long.
        assertEquals(2148000000L, SZBaseConfigHelper.getInstance().getBaseInfo().getPackageId());
    }

    @Test
    public void queryValuesKeepTheirEqualsSigns() throws Exception {
        // Only the first '=' of a pair separates the name from the value.
        assertEquals("YWJj==", JSONUtils.parseHttpParams("http://h/p?data=YWJj==&a=1").getString("data"));
    }

    @Test
    public void logFileOfTheDefaultFolderIsWrittenUnderTheWritableTempDir() {
        File log = new File(System.getProperty("java.io.tmpdir"), "GLogs/logs_0.log");
        // The file is removed first so the check proves this call created it.
        log.delete();
        SGameLog.f("log line");
        assertTrue(log.isFile());
    }
}
