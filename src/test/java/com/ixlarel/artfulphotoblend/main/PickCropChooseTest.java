/*
 * Robolectric tests of the picture flow from home to blend: gallery pick, storage permission, crop
 * and category choice. Each test puts a picture in MainActivity.selectedBitmap, the static field
 * the screens share, or sets it through a faked gallery result, then clicks the screen's buttons
 * and checks the intents started. The helpers build each screen, answer home's storage request and
 * gallery request as the system would, and make pictures whose red top-left quarter shows after
 * each step which way the image was turned.
 */
package com.ixlarel.artfulphotoblend.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlarel.artfulphotoblend.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PickCropChooseTest {
	/**
	 * The two pixel colours of the test pictures, compared against pixels read back from the
	 * screens.
	 */
	static final int RED = Color.RED, BLUE = Color.BLUE;

	// A w x h picture, red in its top-left quarter, blue elsewhere.
	static Bitmap picture(int w, int h) {
		int[] px = new int[w * h];
		// Index i is column i % w and row i / w; with w = 4 and h = 2 only indexes 0 and 1 fall in
		// column < 2 and row < 1, so they alone are red.
		for (int i = 0; i < px.length; i++) px[i] = i % w < w / 2 && i / w < h / 2 ? RED : BLUE;
		return Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static <T extends Activity> T start(Class<T> c, Intent i) {
		// A null intent is replaced by an empty one so callers can omit it.
		return Robolectric.buildActivity(c, i == null ? new Intent() : i).setup().get();
	}

	MainActivity home(boolean granted) {
		String p = MainActivity.STORAGE;
		// Permission is set before home is built, so the pick click already sees the granted or
		// denied state.
		if (granted) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(p);
		else shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(p);
		MainActivity home = start(MainActivity.class, null);
		home.findViewById(R.id.btn_pick).performClick();
		idle();
		return home;
	}

	// Picks a file from the gallery; returns what home started next (null if nothing).
	Intent pick(MainActivity home, byte[] png) throws Exception {
		ShadowActivity s = shadowOf(home);
		// With permission granted, a pick click starts a gallery request first; this is the
		// request the result below answers.
		Intent ask = s.getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, ask.getAction());
		File f = File.createTempFile("pick", ".png");
		try (FileOutputStream out = new FileOutputStream(f)) {
			// A null png leaves the file empty and is answered as a cancel below.
			if (png != null) out.write(png);
		}
		// The data URI is sent even on cancel, so a cancelled pick is told apart by the result
		// code alone.
		s.receiveResult(ask, png == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
		idle();
		// Returns null when home started nothing after the result.
		return s.getNextStartedActivity();
	}

	static byte[] png(Bitmap b) {
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		// PNG is lossless, so the quality argument has no effect and pixels come back unchanged.
		b.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	@Test
	public void pickDecodesTheChosenPictureAndOpensCrop() throws Exception {
		for (int w : new int[] {64, 30}) {
			// Reset each round so the checks cannot pass on the bitmap left from the previous
			// round.
			MainActivity.selectedBitmap = null;
			Intent next = pick(home(true), png(picture(w, 20)));
			assertEquals(CropActivity.class.getName(), next.getComponent().getClassName());
			assertEquals("image", next.getStringExtra("value"));
			assertEquals(w, MainActivity.selectedBitmap.getWidth());
			// A red pixel at (0, 0) shows the decoded picture kept its orientation.
			assertEquals(RED, MainActivity.selectedBitmap.getPixel(0, 0));
		}
	}

	CropActivity crop(Bitmap b) {
		MainActivity.selectedBitmap = b;
		return start(CropActivity.class, new Intent().putExtra("value", "image"));
	}

	// Clicks a crop button and checks the shown bitmap's size and where the red quarter went.
	static void tap(CropActivity a, int id, int w, int h, int redX, int redY) {
		a.findViewById(id).performClick();
		// The check reads the bitmap actually set on the crop view's inner ImageView, not just the
		// activity's field.
		Bitmap shown = ((BitmapDrawable) ((ImageView) a.cropImageView.findViewById(R.id.ImageView_image)).getDrawable()).getBitmap();
		assertSame(a.bitmap, shown);
		assertEquals(w + "x" + h, shown.getWidth() + "x" + shown.getHeight());
		assertEquals(RED, shown.getPixel(redX, redY));
	}

	@Test
	public void cropRotatesFlipsAndCropsASquareBeforeChoosing() {
		for (int w : new int[] {80, 60}) {
			CropActivity a = crop(picture(w, 40));
			// Starting from w x 40 with red top-left, a left turn gives 40 x w with red
			// bottom-left; for w = 80 that is the pixel (0, 79).
			tap(a, R.id.leftrotate, 40, w, 0, w - 1);
			tap(a, R.id.rightrotate, w, 40, 0, 0);
			// Two right turns from the start put red top-right of the 40 x w image; the next left
			// turn undoes one of them.
			tap(a, R.id.rightrotate, 40, w, 39, 0);
			tap(a, R.id.leftrotate, w, 40, 0, 0);
			// A vertical flip moves red from top-left to bottom-left; the horizontal flip after it
			// moves it to bottom-right, (w - 1, 39).
			tap(a, R.id.verticalflip, w, 40, 0, 39);
			tap(a, R.id.horizontalflip, w, 40, w - 1, 39);
			a.findViewById(R.id.done).performClick();
			Intent next = shadowOf(a).getNextStartedActivity();
			assertEquals(ChoosePicActivity.class.getName(), next.getComponent().getClassName());
			Bitmap sq = MainActivity.selectedBitmap;
			// Done stores a square with the shorter side, 40 for both widths tried.
			assertEquals("40x40", sq.getWidth() + "x" + sq.getHeight());
			assertTrue(a.isFinishing());
		}
		CropActivity a = crop(picture(10, 10));
		a.findViewById(R.id.btn_bck).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void chooseKeepsTabsAndPagerInStepAndOpensBlend() {
		String[] names = {"Nature", "Monuments", "City", "Sunset", "Mountain"};
		// Thumbnail arrays listed in the same order as the tab names.
		int[][] thumbs = {BlendAssets.natureThumbs, BlendAssets.monumentThumbs, BlendAssets.cityThumbs,
				BlendAssets.sunsetThumbs, BlendAssets.mountainThumbs};
		ChoosePicActivity a = start(ChoosePicActivity.class, null);
		// The tab strip is the tab host's first child, one TextView per category.
		android.view.ViewGroup strip = (android.view.ViewGroup) a.tabHost.getChildAt(0);
		assertEquals(5, strip.getChildCount());
		// Walking from the last tab down means every click moves the pager away from page 0, where
		// it starts.
		for (int i = 4; i >= 0; i--) {
			TextView tab = (TextView) strip.getChildAt(i);
			assertEquals(names[i], tab.getText().toString());
			tab.performClick();
			idle();
			assertEquals(i, a.pager.getCurrentItem());
			// FragmentPagerAdapter tags its fragment at position i as android:switcher:<pager
			// id>:<i>, which finds that page's grid.
			GridView grid = (GridView) a.getFragmentManager()
					.findFragmentByTag("android:switcher:" + R.id.pager + ":" + i).getView();
			assertEquals(thumbs[i][1], grid.getAdapter().getItem(1));
			// Clicking item 1 must open blend with position 1 and the category's name as
			// drawableName.
			grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
			Intent next = shadowOf(a).getNextStartedActivity();
			assertEquals(BlendActivity.class.getName(), next.getComponent().getClassName());
			assertEquals(1, next.getIntExtra("position", -1));
			assertEquals(names[i], next.getStringExtra("drawableName"));
		}
		// Swiping the pager selects the matching tab.
		a.pager.setCurrentItem(3);
		idle();
		// Only the selected tab's text turns white.
		assertEquals(Color.WHITE, ((TextView) strip.getChildAt(3)).getCurrentTextColor());
		assertNotEquals(Color.WHITE, ((TextView) strip.getChildAt(0)).getCurrentTextColor());
		a.findViewById(R.id.btn_bck).performClick();
		assertTrue(a.isFinishing());
	}

	// Answers home's pending storage request as the system would.
	static void answer(ShadowActivity s, int result) {
		// These are the extras of the framework's permission request intent, which the system's
		// answer echoes back.
		String names = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
		Intent ask = s.getNextStartedActivity();
		String[] p = {MainActivity.STORAGE};
		assertArrayEquals(p, ask.getStringArrayExtra(names));
		// The answer is RESULT_OK with the names and one grant result per name, as the system
		// permission screen returns.
		s.receiveResult(ask, Activity.RESULT_OK, new Intent().putExtra(names, p)
				.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[] {result}));
		idle();
	}

	@Test
	public void refusedPermissionOffersSettingsOrExplainsAndCancels() {
		MainActivity home = home(false);
		ShadowActivity s = shadowOf(home);
		int refused = PackageManager.PERMISSION_DENIED;
		answer(s, refused);
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		// After a refusal home shows its own dialog with the permission-denied message.
		assertEquals(home.getString(R.string.permission_denied_msg), ((TextView) d.findViewById(R.id.msg)).getText().toString());
		d.findViewById(R.id.yes).performClick();
		Intent settings = s.getNextStartedActivity();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
		// Yes opens this package's app-details settings page and closes the dialog.
		assertEquals("package:" + home.getPackageName(), settings.getDataString());
		assertFalse(d.isShowing());
		home.findViewById(R.id.btn_pick).performClick();
		answer(s, refused);
		int[] cancels = {0};
		d = ShadowDialog.getLatestDialog();
		// A counter on the cancel listener shows whether No cancels the dialog rather than just
		// dismissing it.
		d.setOnCancelListener(x -> cancels[0]++);
		d.findViewById(R.id.no).performClick();
		assertFalse(d.isShowing());
		// No starts nothing further.
		assertNull(s.getNextStartedActivity());

		// Refused before: the explanation shows first; its cancel closes it, OK asks again.
		shadowOf(home.getPackageManager()).setShouldShowRequestPermissionRationale(MainActivity.STORAGE, true);
		for (int button : new int[] {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
			home.findViewById(R.id.btn_pick).performClick();
			AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestDialog();
			assertEquals(home.getString(R.string.permission_msg), shadowOf(alert).getMessage().toString());
			alert.setOnCancelListener(x -> cancels[0]++);
			alert.getButton(button).performClick();
			idle();
			assertFalse(alert.isShowing());
		}
		// One cancel from the custom dialog's No and one from the alert's negative button; the
		// positive button does not cancel.
		assertEquals(2, cancels[0]);
		// The positive button has asked for the permission again; granting it leads straight to
		// the gallery request.
		answer(s, PackageManager.PERMISSION_GRANTED);
		assertEquals(Intent.ACTION_PICK, s.getNextStartedActivity().getAction());
	}

	@Test
	public void cancelledOrUndecodablePickStaysHome() throws Exception {
		MainActivity.selectedBitmap = null;
		MainActivity home = home(true);
		// A cancelled pick starts nothing.
		assertNull(pick(home, null));
		home.findViewById(R.id.btn_pick).performClick();
		// Bytes that do not decode as a picture start nothing and show the pick-an-image message.
		assertNull(pick(home, "no picture".getBytes()));
		assertEquals(home.getString(R.string.picUpImg), ShadowToast.getTextOfLatestToast());
		// A failed decode leaves the shared bitmap unset.
		assertNull(MainActivity.selectedBitmap);
		assertFalse(home.isFinishing());
	}

	@Test
	public void cropWithoutAPictureSaysSoAndCloses() {
		CropActivity a = crop(null);
		// With no picture to crop the screen shows the message and closes without starting
		// anything.
		assertEquals(a.getString(R.string.picUpImg), ShadowToast.getTextOfLatestToast());
		assertTrue(a.isFinishing());
		assertNull(shadowOf(a).getNextStartedActivity());
	}
}
