/*
 * Checks that the package's launcher intent resolves to MainActivity and that the home screen it
 * opens shows its pick and history buttons, a four-page banner, an ad container with one child,
 * and a banner that advances on its own.
 */
package com.ixlarel.artfulphotoblend.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.ixlarel.artfulphotoblend.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherOpensHomeWithItsButtonsAdAndSlidingBanner() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The launcher intent comes from the manifest's launcher entry, so this checks the
        // manifest as well as the class.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());

        MainActivity home = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        assertTrue(home.findViewById(R.id.btn_pick).isShown());
        assertTrue(home.findViewById(R.id.btn_history).isShown());
        assertEquals(4, home.viewPager.getAdapter().getCount());
        assertEquals(1, home.adContainer.getChildCount());

        // The timer posts a slide every 3 s: the first tick stays on page 0, the second moves on.
        long end = System.currentTimeMillis() + 10000;
        // The timer runs in real time, so the loop sleeps to let it post and idles the looper to
        // run what it posted; after 10 s it stops and the assert below fails.
        while (home.viewPager.getCurrentItem() == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, home.viewPager.getCurrentItem());
    }
}
