/*
 * Robolectric tests of the saved-pictures history reached from the home screen, and of the home
 * screen's exit dialog. Each test first points the public DCIM folder at this run's external
 * storage and writes pictures there with ShareScreenTest.savePicture. It then drives the
 * activities by clicking their views and reads the intents they start from the application's queue
 * through ShareScreenTest.next. openHistory is shared by both history tests: it builds home,
 * follows its history button and returns only once the history's loading dialog has closed, so its
 * grid and lists can be read at once.
 */
package com.ixlarel.artfulphotoblend.main;

import static com.ixlarel.artfulphotoblend.main.BlendTest.await;
import static com.ixlarel.artfulphotoblend.main.ShareScreenTest.next;
import static com.ixlarel.artfulphotoblend.main.ShareScreenTest.savePicture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.ixlarel.artfulphotoblend.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HistoryExitTest {

	@Before
	public void setUp() throws Exception {
		// Without this, pictures saved here could resolve against storage roots cached by an
		// earlier test.
		ShareScreenTest.dcimInExternalStorage();
	}

	/** Opens the history from home's button and waits until its progress dialog is gone. */
	static SavedHistoryActivity openHistory() throws Exception {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		home.findViewById(R.id.btn_history).performClick();
		// next() pops the intent home really started, so the history gets whatever extras home put
		// on it.
		Intent open = next();
		assertEquals(SavedHistoryActivity.class.getName(), open.getComponent().getClassName());
		SavedHistoryActivity history = Robolectric.buildActivity(SavedHistoryActivity.class, open).setup().get();
		Dialog progress = ShadowDialog.getLatestDialog();
		// Checking that the dialog shows first means the following wait ends on this dialog
		// closing and cannot pass before loading has begun.
		assertTrue(progress.isShowing());
		await(() -> !progress.isShowing());
		return history;
	}

	@Test
	public void historyFromHomeOpensNewestInShareWithoutWatermarkButtonHomeGivesOk() throws Exception {
		savePicture("Photo_1700000000001.png");
		// The later timestamp in the name marks this picture as the newer one, which the grid must
		// show in its first cell.
		String newest = savePicture("Photo_1700000000002.png");
		SavedHistoryActivity history = openHistory();
		GridView grid = history.findViewById(R.id.gridView);
		// Both cells must be laid out before the first cell's inner view can be clicked.
		await(() -> grid.getChildCount() == 2);
		((ViewGroup) grid.getChildAt(0)).getChildAt(0).performClick();
		Intent open = next();
		assertEquals(ShareImageActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("histry", open.getStringExtra("view"));
		// The intent carries the picture's full path, the same string savePicture returned.
		assertEquals(newest, open.getStringExtra("uri"));
		ShareImageActivity share = Robolectric.buildActivity(ShareImageActivity.class, open).setup().get();
		// Saved pictures are 60 px wide, so a width of 60 means the file has been decoded into the
		// view.
		await(() -> share.imageView.getSWidth() == 60);
		assertEquals(View.GONE, share.findViewById(R.id.btn_remowatermark).getVisibility());

		history.findViewById(R.id.btn_home).performClick();
		// The home button on the history answers RESULT_OK before it finishes.
		assertEquals(Activity.RESULT_OK, shadowOf(history).getResultCode());
		assertTrue(history.isFinishing());
	}

	@Test
	public void historyIsNewestFirstWhateverTheListingOrderAndEmptyWithoutPictures() throws Exception {
		SavedHistoryActivity empty = openHistory();
		// With no saved files the adapter is empty and the no-image view shows in place of the
		// grid.
		assertEquals(0, ((GridView) empty.findViewById(R.id.gridView)).getAdapter().getCount());
		assertTrue(empty.findViewById(R.id.no_image).isShown());
		empty.findViewById(R.id.btn_back).performClick();
		assertTrue(empty.isFinishing());

		List<String> newestFirst = new ArrayList<>();
		// Files are written out of time order, so a listing that follows creation order would fail
		// the check below.
		for (String time : new String[] {"3", "1", "6", "2", "5", "4"}) {
			newestFirst.add(savePicture("Photo_170000000000" + time + ".png"));
		}
		// Names differ only in their last digit, so natural string order is oldest first; after
		// the reverse, ...6.png leads and ...1.png ends the list.
		newestFirst.sort(null);
		Collections.reverse(newestFirst);
		// The newest is a large photo: its thumbnail is decoded no wider than a grid cell.
		try (FileOutputStream out = new FileOutputStream(newestFirst.get(0))) {
			// The newest file is overwritten with a 1600 x 1200 picture so its thumbnail size can
			// be checked.
			Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		SavedHistoryActivity history = openHistory();
		assertEquals(newestFirst, history.reversedPaths);
		// A cell is a third of the screen width with integer division; a 1000 px display, for
		// instance, would give 333, and the 1600 px picture must come out no wider.
		int cell = history.getResources().getDisplayMetrics().widthPixels / 3;
		assertTrue(history.reversedBitmaps.get(0).getWidth() <= cell);
	}

	@Test
	public void backShowsExitDialogWithAdNoCancelsAndRenewsContainerYesExits() {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		FrameLayout container = home.adContainer;
		home.onBackPressed();
		Dialog exit = ShadowDialog.getLatestDialog();
		assertTrue(exit.isShowing());
		// Showing the dialog moves home's existing ad container into the dialog's ad_frame.
		assertSame(exit.findViewById(R.id.ad_frame), container.getParent());
		// Yes ends the process through System.exit, so its listener is checked, not clicked.
		View.OnClickListener yes = shadowOf((View) exit.findViewById(R.id.yes)).getOnClickListener();
		assertTrue(yes instanceof ExitAppListener);
		// The listener holds this same dialog, so it can close the dialog it belongs to.
		assertSame(exit, ((ExitAppListener) yes).dialog);

		exit.findViewById(R.id.no).performClick();
		// The dismissal and the container swap are posted work, so the looper is idled before
		// checking them.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(exit.isShowing());
		// Home gets a fresh container holding one ad view, which the next dialog takes in turn.
		assertNotSame(container, home.adContainer);
		assertEquals(1, home.adContainer.getChildCount());
		home.onBackPressed();
		assertSame(ShadowDialog.getLatestDialog().findViewById(R.id.ad_frame), home.adContainer.getParent());
	}
}
