/*
 * Two tests register MediaStoreProvider under the media authority and add JPEG files through the
 * content resolver, so ChooseImageActivity's grid has rows to list. Then the tests play the
 * outside apps. They answer the crop request with a 150x150 bitmap, and in the second test they
 * also answer the camera request by writing a photo to its output uri. ChooseImageActivity's
 * result intent is fed back to SignupActivity. The first test then registers, deletes the local
 * avatar and logs in again, checking that the bytes it gets back match.
 */
package com.alrara;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ImageView;

import com.alrara.sharedpreference.GlobalSharedPreference;
import com.alrara.ui.activity.ChooseImageActivity;
import com.alrara.ui.activity.LoginActivity;
import com.alrara.ui.activity.SignupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Choosing an avatar on the sign-up screen: the gallery grid lists the media store's images behind
 * the camera tile; a picked or photographed image is cropped (by the device's crop app), compressed
 * and returned; register sends it and the next login brings it back to the login screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AvatarTest extends AppTest {

	/** Saves a photo in the pictures folder and adds it to the media store, as a camera app would. */
	private static File addImage(String name, long taken) throws Exception {
		// The file goes under the public pictures folder. mkdirs is called because that folder may
		// not exist yet in a new test environment.
		File f = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), name);
		f.getParentFile().mkdirs();
		// A real 300x200 JPEG is written so the file decodes as an image; its size is not 150
		// wide, so it can be told apart from the crop result.
		Bitmap b = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.BLUE);
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		ContentValues v = new ContentValues();
		v.put(MediaStore.Images.Media.DATA, f.getAbsolutePath());
		v.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		// DATE_TAKEN is the only sort key the provider uses; the tests give 1000 and 2000 so the
		// order of the two files is fixed.
		v.put(MediaStore.Images.Media.DATE_TAKEN, taken);
		// The insert only reaches MediaStoreProvider if it was registered first, which is why each
		// test calls setupContentProvider before addImage.
		RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
		return f;
	}

	/** The device's media store ("media" provider): the images a gallery or camera app has added. */
	public static class MediaStoreProvider extends ContentProvider {
		/**
		 * Rows are kept in insertion order. A row's position plus one is its id, and insert, query
		 * and openFile all rely on that.
		 */
		private final List<Object[]> rows = new ArrayList<>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Uri insert(Uri uri, ContentValues v) {
			// The id is taken before the add, so the first row gets 1. The array order must match
			// the four columns query declares: _id, data, mime type, date taken.
			rows.add(new Object[]{rows.size() + 1, v.getAsString(MediaStore.Images.Media.DATA),
					v.getAsString(MediaStore.Images.Media.MIME_TYPE), v.getAsLong(MediaStore.Images.Media.DATE_TAKEN)});
			// The returned uri ends in that id, for example EXTERNAL_CONTENT_URI plus /2 for the
			// second image; openFile parses it back.
			return Uri.withAppendedPath(uri, String.valueOf(rows.size()));
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			MatrixCursor c = new MatrixCursor(new String[]{"_id", MediaStore.Images.Media.DATA,
					MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.DATE_TAKEN});
			List<Object[]> sorted = new ArrayList<>(rows);
			// The sortOrder argument is ignored; rows always come back oldest first, so older.jpg
			// (1000) comes before newer.jpg (2000).
			sorted.sort((a, b) -> Long.compare((Long) a[3], (Long) b[3]));
			for (Object[] r : sorted)
				if (uri.getPathSegments().get(0).equals("external") && Arrays.asList(args).contains(r[2])) c.addRow(r);
			return c;
		}

		/** MediaStore.scanFile: adds the file (a camera's output file, say) and gives its content uri. */
		@Override
		public Bundle call(String method, String path, Bundle extras) {
			// The method name is ignored and the string argument is taken as the file path. The
			// current time as DATE_TAKEN sorts the new file after those added earlier.
			ContentValues v = new ContentValues();
			v.put(MediaStore.Images.Media.DATA, path);
			v.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
			v.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
			Bundle out = new Bundle();
			// The new content uri goes back under EXTRA_STREAM.
			out.putParcelable(Intent.EXTRA_STREAM, insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v));
			return out;
		}

		@Override
		public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
			// The uri's last segment is a 1-based row id: ids 1 and 2 map to rows 0 and 1, and so
			// to their stored file paths.
			File f = new File((String) rows.get(Integer.parseInt(uri.getLastPathSegment()) - 1)[1]);
			return ParcelFileDescriptor.open(f, ParcelFileDescriptor.parseMode(mode));
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public int delete(Uri uri, String s, String[] a) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues v, String s, String[] a) {
			return 0;
		}
	}

	/** Opens the image chooser from the sign-up screen and waits for its grid to list the media store's images. */
	private static ChooseImageActivity openChooser(SignupActivity signup, int expectedCells) throws Exception {
		signup.findViewById(R.id.iv_avatar).performClick();
		ChooseImageActivity choose = next(signup, ChooseImageActivity.class);
		GridView grid = (GridView) choose.findViewById(R.id.gv_thumbs);
		// Both counts are checked because tests click grid.getChildAt, which needs laid-out child
		// views. expectedCells is the number of images plus one for the camera tile at position 0.
		waitFor("the gallery", () -> grid.getAdapter().getCount() == expectedCells && grid.getChildCount() == expectedCells);
		return choose;
	}

	/** Plays the crop app: returns a 150x150 bitmap for the crop request; waits for the chooser's answer. */
	private static String crop(ChooseImageActivity choose, String expectedImage, boolean scale) throws Exception {
		Intent c = shadowOf(choose).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", c.getAction());
		assertEquals(Uri.fromFile(new File(expectedImage)), c.getData());
		// The default passed is the opposite of scale, so the assertion fails both when the extra
		// is missing and when it has the wrong value.
		assertEquals(scale, c.getBooleanExtra("scale", !scale));
		Bitmap cropped = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
		cropped.eraseColor(Color.RED);
		// The crop result is handed back inline as the "data" extra, not as a file.
		shadowOf(choose).receiveResult(c, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		// The chooser finishes only after it has compressed and saved the cropped bitmap, so its
		// result is ready once isFinishing is true.
		waitFor("the compressed image", choose::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
		return shadowOf(choose).getResultIntent().getStringExtra(ChooseImageActivity.AVATAR_URL);
	}

	@Test
	public void galleryAvatarIsSentAtSignUpAndShownAfterTheNextLogin() throws Exception {
		Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
		addImage("older.jpg", 1000);
		File newer = addImage("newer.jpg", 2000);
		LoginActivity login = AccountTest.loginScreen();
		login.findViewById(R.id.iv_signup).performClick();
		SignupActivity signup = next(login, SignupActivity.class);
		ChooseImageActivity choose = openChooser(signup, 3);
		GridView grid = (GridView) choose.findViewById(R.id.gv_thumbs);
		// The image is at position 1 because position 0 is the camera tile.
		assertEquals(newer.getAbsolutePath(), ((com.alrara.bean.ImageBean) grid.getAdapter().getItem(1)).getFilepath());
		grid.getChildAt(1).findViewById(R.id.iv_image).performClick();
		String avatar = crop(choose, newer.getAbsolutePath(), true);
		// The saved name keeps the picked file's name with .png added, so newer.jpg is saved under
		// a name ending in newer.jpg.png.
		assertTrue(avatar.endsWith(".jpg.png"));
		byte[] image = Files.readAllBytes(new File(avatar).toPath());
		// A width of 150 shows that the cropped bitmap was saved, not the 300-pixel-wide source.
		assertEquals(150, android.graphics.BitmapFactory.decodeByteArray(image, 0, image.length).getWidth());

		// SignupActivity gets the chooser's result as if the chooser had returned it; the
		// chooser's own start intent serves as the request.
		shadowOf(signup).receiveResult(choose.getIntent(), Activity.RESULT_OK, shadowOf(choose).getResultIntent());
		assertEquals(avatar, new GlobalSharedPreference().getAvatarPath());
		String name = AccountTest.newName();
		AccountTest.signUp(signup, name);

		// next visit, on a phone without the chosen file: login fetches the avatar and the login screen shows it
		new File(avatar).delete();
		LoginActivity visit = AccountTest.loginScreen();
		AccountTest.type(visit, R.id.et_name, name);
		AccountTest.type(visit, R.id.et_password, "secret1");
		visit.findViewById(R.id.iv_login).performClick();
		waitFor("the main screen", () -> shadowOf(visit).peekNextStartedActivity() != null);
		String saved = new GlobalSharedPreference().getAvatarPath();
		// The avatar is saved under a new path but with the same bytes, so the file went to the
		// server and came back unchanged.
		assertNotEquals(avatar, saved);
		assertArrayEquals(image, Files.readAllBytes(new File(saved).toPath()));
		ImageView shown = (ImageView) AccountTest.loginScreen().findViewById(R.id.iv_avatar);
		// The login screen loads the avatar in the background. A width of 150 tells the cropped
		// image apart from any default drawable.
		waitFor("the avatar", () -> shown.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth() == 150);
	}

	@Test
	public void cameraTileTakesAPhotoThatIsCroppedAndReturned() throws Exception {
		Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
		addImage("one.jpg", 1000);
		LoginActivity login = AccountTest.loginScreen();
		login.findViewById(R.id.iv_signup).performClick();
		// There are two cells: the camera tile and one.jpg. The click below on child 0 is the
		// camera tile.
		ChooseImageActivity choose = openChooser(next(login, SignupActivity.class), 2);
		((GridView) choose.findViewById(R.id.gv_thumbs)).getChildAt(0).findViewById(R.id.iv_image).performClick();

		Intent camera = shadowOf(choose).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The camera request names where the photo must be written. The chooser reads it from
		// there, because the result at 391 carries no data.
		Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		Bitmap photo = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
		try (java.io.OutputStream o = choose.getContentResolver().openOutputStream(out)) {
			photo.compress(Bitmap.CompressFormat.JPEG, 90, o);
		}
		shadowOf(choose).receiveResult(camera, Activity.RESULT_OK, null);
		// A camera photo is cropped from TEMP_IMAGEPATH with scale false, unlike a gallery pick,
		// which is cropped with scale true.
		String avatar = crop(choose, ChooseImageActivity.TEMP_IMAGEPATH, false);
		assertTrue(new File(avatar).length() > 0);
	}
}
