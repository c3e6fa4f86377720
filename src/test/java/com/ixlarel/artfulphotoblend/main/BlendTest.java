/*
 * Drives BlendActivity end to end under Robolectric over plain-colour photos, so every check is a
 * pixel colour. open sets the shared MainActivity.selectedBitmap and starts the activity with a
 * category name and position 0; await polls a condition while idling the main looper, so work
 * posted from background threads gets to run; rgb and shown read one pixel as 0xRRGGBB. The tests
 * cover layout and opacity, each mode's result and preview, picture swaps from the frame strip,
 * saving with the logo, a refused media-store insert and the failure paths.
 */
package com.ixlarel.artfulphotoblend.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlarel.artfulphotoblend.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.FakeMediaProvider;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/**
 * Native graphics mode makes bitmap pixels, canvas drawing and PNG encoding real, which every
 * colour check depends on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BlendTest {

	/**
	 * The sixteen blend-mode buttons in order; index i pairs with expected[i] in the per-mode
	 * test.
	 */
	static final int[] MODES = {R.id.e1, R.id.e2, R.id.e3, R.id.e4, R.id.e5, R.id.e6, R.id.e7, R.id.e8,
			R.id.e9, R.id.e10, R.id.e11, R.id.e12, R.id.e13, R.id.e14, R.id.e15, R.id.e16};

	/**
	 * Set and cleared around this class by the two class-level hooks below.
	 */
	static final String FAKE_MEDIA = "robolectric.installFakeMediaProvider";

	// Opens BlendActivity as ChoosePicActivity does, over a plain photo of the given colour.
	static BlendActivity open(String category, int photo) {
		// photo 0 leaves the picture null, the case where no photo was picked.
		Bitmap picture = null;
		if (photo != 0) {
			picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
			// The colour comes as 0xRRGGBB, and OR-ing in 0xFF000000 makes it opaque, e.g.
			// 0x0AC81E becomes 0xFF0AC81E.
			picture.eraseColor(0xFF000000 | photo);
		}
		MainActivity.selectedBitmap = picture;
		// The category name and position 0 select the first picture of that category; an unknown
		// name such as Beach makes the activity close.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BlendActivity.class)
				.putExtra("position", 0).putExtra("drawableName", category);
		return Robolectric.buildActivity(BlendActivity.class, intent).setup().get();
	}

	static void await(BooleanSupplier done) throws InterruptedException {
		// Gives up after 20 seconds, and the final assertTrue then fails the test instead of
		// letting it hang.
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			// Sleeping lets background threads progress; idle then runs whatever they posted to
			// the main looper.
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	static int rgb(Bitmap bitmap) {
		// Reads the pixel at the horizontal centre, 10 rows down, with alpha masked off, so
		// colours compare as 0xRRGGBB.
		return bitmap.getPixel(bitmap.getWidth() / 2, 10) & 0xffffff;
	}

	static int shown(BlendActivity a, int id) {
		// Expects the view to hold a BitmapDrawable; any other drawable type fails the cast.
		return rgb(((BitmapDrawable) ((ImageView) a.findViewById(id)).getDrawable()).getBitmap());
	}

	// Waits for ThumbnailTask to give the button a white-bordered preview of the expected colour.
	static void preview(BlendActivity a, int id, int expected) throws InterruptedException {
		View button = a.findViewById(id);
		await(() -> {
			Drawable d = button.getBackground();
			return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap() != null
					&& rgb(((BitmapDrawable) d).getBitmap()) == expected;
		});
		// Pixel (1,1) lies in the border, away from the centre pixel that rgb reads.
		assertEquals(Color.WHITE, ((BitmapDrawable) button.getBackground()).getBitmap().getPixel(1, 1));
	}

	// Robolectric's fake media provider models scoped storage only and refuses the _data column that
	// this legacy-storage app registers its files with; without it the resolver records the insert.
	@BeforeClass
	public static void legacyMediaStore() {
		System.setProperty(FAKE_MEDIA, "false");
	}

	@AfterClass
	public static void restoreMediaStore() {
		// Cleared after the class so that later test classes get Robolectric's default media
		// provider again.
		System.clearProperty(FAKE_MEDIA);
	}

	@Test
	public void categoryPictureShowsOverThePhotoInAScreenWideSquareWithOpacity() {
		BlendActivity a = open("City", 0x0AC81E);
		View area = a.findViewById(R.id.rel_main);
		int width = a.getResources().getDisplayMetrics().widthPixels;
		// rel_main is square and screen-wide: both sides equal the display width.
		assertEquals(width, area.getWidth());
		assertEquals(width, area.getHeight());
		// imgView holds the first City picture unblended and imgBackrnd the photo, so the category
		// picture lies over the photo.
		assertEquals(0x465A8C, shown(a, R.id.imgView));
		assertEquals(0x0AC81E, shown(a, R.id.imgBackrnd));
		ImageView top = a.findViewById(R.id.imgView);
		// Opacity starts at 90 of 255, and the seek bar's progress becomes the image alpha, as 200
		// shows next.
		assertEquals(90, top.getImageAlpha());
		((SeekBar) a.findViewById(R.id.seekbar_Opacty)).setProgress(200);
		assertEquals(200, top.getImageAlpha());
	}

	@Test
	public void blendButtonsShowTheirPreviewsAndApplyTheirModeCancelShowsThePlainPicture() throws Exception {
		BlendActivity a = open("Sunset", 0x78F014);
		// The cancel button's preview is the plain Sunset picture, the same colour imgView shows
		// after cancel at the end.
		preview(a, R.id.eCancel1, 0xF07828);
		preview(a, R.id.e16, 0x780014);
		a.findViewById(R.id.e16).performClick();
		// imgView now shows the same colour as the e16 preview checked above.
		assertEquals(0x780014, shown(a, R.id.imgView));
		a.findViewById(R.id.eCancel1).performClick();
		assertEquals(0xF07828, shown(a, R.id.imgView));
	}

	// Category City 1 (70,90,140) is the first input, the photo (200,60,100) the second: the
	// asymmetric modes (burn, dodge, hard light, divide, overlay, luminosity, soft light,
	// subtract) give other values when the inputs are swapped.
	@Test
	public void eachModeBlendsTheCategoryPictureWithThePhotoInThatOrder() throws Exception {
		// expected[i] is the result of MODES[i]; the e1 to e16 label in each assertion names the
		// failing mode.
		int[] expected = {0x821E28, 0x130000, 0xFF76E6, 0x463C64, 0xA06C82, 0xAF2A6E, 0xC85A8C, 0xFF96F0,
				0x59FFFF, 0x371537, 0x6E2A73, 0xD781B9, 0x576B9D, 0x0F0000, 0x6A3B7E, 0x001E28};
		BlendActivity a = open("City", 0xC83C64);
		for (int i = 0; i < MODES.length; i++) {
			a.findViewById(MODES[i]).performClick();
			assertEquals("e" + (i + 1), expected[i], shown(a, R.id.imgView));
			// Checked after the click, so each mode's preview must match the blend it applies.
			preview(a, MODES[i], expected[i]);
		}
	}

	@Test
	public void frameStripSwapsThePictureKeepsTheModeAndRemakesThePreviews() throws Exception {
		BlendActivity a = open("Mountain", 0x3C78C8);
		RecyclerView strip = a.findViewById(R.id.frame_recyclerview);
		// One row per Mountain thumb, three here.
		assertEquals(3, strip.getAdapter().getItemCount());
		assertEquals(0x786450, rgb(((BitmapDrawable) ((ImageView) strip.getChildAt(0)).getDrawable()).getBitmap()));
		// Choosing e10 before the swap lets the checks below show that the mode survives the
		// picture change.
		a.findViewById(R.id.e10).performClick();
		// Clicking the row runs FrameHolder.onClick, which reports position 1 with previous -1,
		// since no row was tapped before.
		strip.findViewHolderForAdapterPosition(1).itemView.performClick();
		// Mountain 2 (170,150,130) multiplied by the photo (60,120,200).
		assertEquals(0x284766, shown(a, R.id.imgView));
		// After the swap the cancel preview is the new plain picture and the e10 preview the new
		// blend.
		preview(a, R.id.eCancel1, 0xAA9682);
		preview(a, R.id.e10, 0x284766);
		// Cancel first, so the next swap shows a picture with no mode applied.
		a.findViewById(R.id.eCancel1).performClick();
		strip.findViewHolderForAdapterPosition(2).itemView.performClick();
		// The third Mountain picture, shown plain because cancel cleared the mode.
		assertEquals(0x503C32, shown(a, R.id.imgView));
	}

	@Test
	public void doneSavesTheBlendWithTheLogoAndOpensTheShareScreenBackCloses() throws Exception {
		BlendActivity a = open("Monuments", 0x808080);
		Application app = RuntimeEnvironment.getApplication();
		((SeekBar) a.findViewById(R.id.seekbar_Opacty)).setProgress(255);
		a.findViewById(R.id.e16).performClick();
		a.findViewById(R.id.btn_done).performClick();
		// The save ends asynchronously, so the test waits until the share screen has been started.
		await(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent share = shadowOf(app).getNextStartedActivity();
		assertEquals(ShareImageActivity.class.getName(), share.getComponent().getClassName());
		assertEquals("mosaic", share.getStringExtra("view"));
		String path = share.getStringExtra("uri");
		assertTrue(path, path.matches(".*/DCIM/Artful Photo Blend/Photo_\\d+\\.png"));
		assertEquals(a.getString(R.string.saved) + " " + path, ShadowToast.getTextOfLatestToast());
		// With the fake provider off, the shadow resolver only records the insert, which registers
		// the file path in the DATA column.
		ShadowContentResolver.InsertStatement insert = shadowOf(app.getContentResolver()).getInsertStatements().get(0);
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.getUri());
		assertEquals(path, insert.getContentValues().getAsString(MediaStore.Images.Media.DATA));

		Bitmap saved = BitmapFactory.decodeFile(path);
		Bitmap capture = BlendActivity.capturedBitmap;
		// Two rows above the bottom falls in the logo strip that the saved file has and the
		// capture lacks.
		int bottom = saved.getHeight() - 2;
		assertEquals(capture.getWidth(), saved.getWidth());
		// Monument 1 (150,80,160) minus the photo (128,128,128), opaque.
		assertEquals(0x160020, rgb(saved));
		assertEquals(0x160020, rgb(capture));
		assertEquals(0x3949AB, saved.getPixel(1, bottom) & 0xffffff);
		// The capture's bottom row still has its centre colour, so the strip is only in the saved
		// file.
		assertEquals(rgb(capture), capture.getPixel(1, bottom) & 0xffffff);

		a.findViewById(R.id.btn_back).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void aPictureWrittenButRefusedByTheMediaStoreIsStillSavedAndShared() throws Exception {
		// The media provider Robolectric installs by default refuses the _data column, as Android 10 does.
		Robolectric.setupContentProvider(FakeMediaProvider.class, MediaStore.AUTHORITY);
		// The provider installed above refuses the insert, yet the file must still exist and be
		// shared.
		BlendActivity a = open("City", 0x808080);
		Application app = RuntimeEnvironment.getApplication();
		a.findViewById(R.id.btn_done).performClick();
		await(() -> shadowOf(app).peekNextStartedActivity() != null);
		String path = shadowOf(app).getNextStartedActivity().getStringExtra("uri");
		assertTrue(path, new File(path).isFile());
		assertEquals(a.getString(R.string.saved) + " " + path, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void noPictureOrUnknownCategoryShowsPicUpImgAndCloses() {
		// No photo first, then an unknown category, then an activity started with no extras at
		// all.
		closesWithPicUpImg(open("City", 0));
		closesWithPicUpImg(open("Beach", 0x102030));
		closesWithPicUpImg(Robolectric.buildActivity(BlendActivity.class).setup().get());
	}

	static void closesWithPicUpImg(BlendActivity a) {
		assertEquals(a.getString(R.string.picUpImg), ShadowToast.getTextOfLatestToast());
		assertTrue(a.isFinishing());
		// The screen closes before its blend buttons are set up.
		assertFalse(a.findViewById(R.id.e1).hasOnClickListeners());
		// Clears the toasts so the next case has to raise its own picUpImg.
		ShadowToast.reset();
	}

	@Test
	public void aSaveThatCannotWriteSaysSoAndOpensNoShareScreen() throws Exception {
		// The folder under public DCIM that the save writes into.
		File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Artful Photo Blend");
		// A link to itself: the folder neither exists nor can be made.
		Files.createSymbolicLink(folder.toPath(), folder.toPath());
		saveFails("Can't create directory to save image.");
		// A plain file: no picture can be written into it.
		assertTrue(folder.delete() && folder.createNewFile());
		saveFails("Can't save image.");
	}

	static void saveFails(String message) throws InterruptedException {
		// Each call opens a fresh activity over a grey photo and taps done.
		open("City", 0x808080).findViewById(R.id.btn_done).performClick();
		// The progress dialog is the latest dialog right after the tap, and its closing marks the
		// end of the save.
		Dialog progress = ShadowDialog.getLatestDialog();
		await(() -> !progress.isShowing());
		assertEquals(message, ShadowToast.getTextOfLatestToast());
		// No started activity means the share screen never opened.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
	}
}
