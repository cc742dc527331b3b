/*
 * Drives the QR sign-in screens end to end under Robolectric against TestServer: logging in,
 * creating a code with pictures, listing and editing one's own codes, scanning a camera frame, and
 * signing in with a scanned code. The helpers open activities and follow the intent each screen
 * starts (next, awaitNext). They find list rows by the serialized title (row) and wait on
 * asynchronous replies through conditions passed to TestServer.until. The per-instance title tags
 * the codes a test makes, so lookups skip other codes on the server. Bimp.drr is static state that
 * screens share and the tests check after picture steps. A static Urls field is swapped for one
 * test and restored in finally.
 */
package com.xh.caifupeixun.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.xh.caifupeixun.R;
import com.xh.caifupeixun.TestServer;
import com.xh.caifupeixun.activity.MainActivity;
import com.xh.caifupeixun.activity.Message_ShowCode;
import com.xh.caifupeixun.activity.WelComeActivity;
import com.xh.caifupeixun.activity.qrcode.CheckCodeActivity;
import com.xh.caifupeixun.activity.qrcode.Code_images;
import com.xh.caifupeixun.activity.qrcode.CreateCodeActivity;
import com.xh.caifupeixun.activity.qrcode.MyCodeActivity;
import com.xh.caifupeixun.activity.qrcode.QianDaoCodeActivity;
import com.xh.caifupeixun.activity.qrcode.SaveCodeActivity;
import com.xh.caifupeixun.activity.qrcode.UpdateCodeActivity;
import com.xh.caifupeixun.util.ParseJson;
import com.xh.caifupeixun.util.Urls;
import com.xh.caifupeixun.util.photopic.Bimp;
import com.xh.caifupeixun.util.photopic.PhotoActivity;
import com.xh.caifupeixun.util.photopic.TestPicActivity;
import com.xh.caifupeixun.util.scanner.ScanActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class QrCodeTest {
	/**
	 * System.nanoTime makes the title differ between test instances, so a search by title in a
	 * server list only matches the code this test made.
	 */
	private final String title = "签到" + System.nanoTime();

	@Before
	public void setUp() throws Exception {
		TestServer.start();
	}

	/** Logs in through ParseJson.getLogin, which writes the "userId" preferences. */
	private static void login(String empcode, String password) {
		// Only create() is run, because the activity serves as a context and as something to watch
		// finish, not as a visible screen.
		final Activity a = Robolectric.buildActivity(Activity.class).create().get();
		ParseJson.getLogin(Urls.LOGINURL + "location=x&empcode=" + empcode, password, a,
				new TextView(a));
		// The login reply arrives asynchronously. The activity finishing marks it as handled, and
		// after that the intent it started must be the welcome screen.
		TestServer.until(() -> a.isFinishing());
		next(a, WelComeActivity.class);
	}

	/**
	 * setup() takes the activity through create, start, resume and becoming visible, so its views
	 * can be clicked. For a null intent Robolectric supplies a default one.
	 */
	private static <T extends Activity> T open(Class<T> type, Intent it) {
		return Robolectric.buildActivity(type, it).setup().get();
	}

	/**
	 * Pops the next intent the activity started and fails unless it targets type. With nothing
	 * started the lookup ends in a NullPointerException, so call this only after a start that
	 * happens synchronously.
	 */
	private static Intent next(Activity a, Class<?> type) {
		Intent it = shadowOf(a).getNextStartedActivity();
		assertEquals(type.getName(), it.getComponent().getClassName());
		return it;
	}

	/**
	 * Same check as next, but for starts that follow a network reply. The one-element array lets
	 * the lambda keep the intent it polled, since captured locals must be effectively final.
	 */
	private static Intent awaitNext(final Activity a, Class<?> type) {
		final Intent[] it = new Intent[1];
		TestServer.until(() -> (it[0] = shadowOf(a).getNextStartedActivity()) != null);
		assertEquals(type.getName(), it[0].getComponent().getClassName());
		return it[0];
	}

	/**
	 * Opens the scan screen with no extras, clicks one of its tabs and idles the main looper so
	 * posted work runs before checking which screen the tab started.
	 */
	private static Intent scanTab(int id, Class<?> type) {
		ScanActivity scan = open(ScanActivity.class, null);
		scan.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return next(scan, type);
	}

	/** Position of the row whose item holds the title, once the list has loaded. */
	private static int row(final AdapterView<?> lv, final String title) {
		// -1 means not found yet. Each pass keeps the last matching index, and the wait repeats
		// until some item matches. Gson serializes whatever item type the adapter holds, so the
		// title can sit in any field of it.
		final int[] at = { -1 };
		TestServer.until(() -> {
			for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++)
				if (new Gson().toJson(lv.getAdapter().getItem(i)).contains(title))
					at[0] = i;
			return at[0] >= 0;
		});
		return at[0];
	}

	private static void tap(AdapterView<?> lv, int position) {
		// Builds the row view from the adapter and passes position as both the position and the
		// id, which fits adapters without a header.
		lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static File pic(File f) throws Exception {
		// Parent folders are created first so that ImageIO has a directory to write the 60x40
		// black JPEG into. The same file is returned for chaining.
		f.getParentFile().mkdirs();
		ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "jpg", f);
		return f;
	}

	/** A code made on the server by another user (id 2), with two pictures; returns its id. */
	private String newCode() throws Exception {
		File dir = Environment.getExternalStorageDirectory();
		RequestParams p = new RequestParams();
		// The pictures go under the keys "0" and "1" as file parts. The other fields are plain
		// body parameters, and createBy is set to user 2.
		p.addBodyParameter("0", pic(new File(dir, "room.jpg")));
		p.addBodyParameter("1", pic(new File(dir, "hall.jpg")));
		for (String[] kv : new String[][] { { "signTitle", title }, { "createBy", "2" }, { "state", "0" },
				{ "createDate", "2030-01-01 08:00" }, { "startDate", "2030-01-01 09:00" },
				{ "endDate", "2030-01-01 18:00" } })
			p.addBodyParameter(kv[0], kv[1]);
		// Either callback fills reply, so the wait ends on success or failure. On success the JSON
		// reply's qrcodeId is the id returned.
		final String[] reply = new String[1];
		new HttpUtils().send(HttpRequest.HttpMethod.POST, Urls.MYCREATECODE, p, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> r) {
				reply[0] = r.result;
			}

			@Override
			public void onFailure(HttpException e, String msg) {
				reply[0] = msg;
			}
		});
		TestServer.until(() -> reply[0] != null);
		return new Gson().fromJson(reply[0], JsonObject.class).get("qrcodeId").getAsString();
	}

	@Test
	public void scanTabOpensCameraAndAFrameWithACodeGoesToShowCode() throws Exception {
		login("1001", "123456");
		MainActivity main = open(MainActivity.class, null);
		main.findViewById(R.id.mRichScanBtn).performClick();
		// The intent MainActivity started is replayed into a real ScanActivity, so the screen gets
		// the same extras.
		ScanActivity scan = open(ScanActivity.class, next(main, ScanActivity.class));
		// Robolectric never creates the surface by itself
		SurfaceView sv = (SurfaceView) scan.findViewById(R.id.capture_preview_view);
		// Calling every registered surface callback by hand is what lets the screen start its
		// camera preview, which the next lines check.
		for (SurfaceHolder.Callback cb : shadowOf(sv).getFakeSurfaceHolder().getCallbacks())
			cb.surfaceCreated(sv.getHolder());
		// The camera is read from the activity's private "camera" field by reflection.
		ShadowCamera camera = shadowOf((Camera) ReflectionHelpers.getField(scan, "camera"));
		assertTrue(camera.isPreviewing());

		// 640*480*3/2 = 460800 bytes is one NV21 preview frame: a 307200-byte luminance plane
		// followed by half as much chroma. Filling it with 255 makes the luminance plane all
		// white.
		byte[] frame = new byte[640 * 480 * 3 / 2];
		Arrays.fill(frame, (byte) 255);
		// A blank frame goes first, as a copy so that later drawing leaves it untouched, to show
		// that a frame without a code starts nothing.
		camera.invokePreviewCallback(frame.clone());
		assertNull(shadowOf(scan).getNextStartedActivity());
		// The 300x300 code is drawn into the luminance plane only. It is offset by (640-300)/2 =
		// 170 columns and (480-300)/2 = 90 rows, so it sits centred. Dark modules become 0 and
		// light ones 255.
		BitMatrix qr = new QRCodeWriter().encode("1001", BarcodeFormat.QR_CODE, 300, 300);
		for (int y = 0; y < 300; y++)
			for (int x = 0; x < 300; x++)
				frame[(y + 90) * 640 + x + 170] = qr.get(x, y) ? 0 : (byte) 255;
		camera.invokePreviewCallback(frame);
		// The decoded text reaches the display screen as the url extra, and the scanner closes
		// itself.
		assertEquals("1001", next(scan, Message_ShowCode.class).getStringExtra("url"));
		assertTrue(scan.isFinishing());
	}

	private static void pickDate(Activity a, int id, Calendar day) {
		// Clicks the field, sets the day on the dialog that opens and confirms it. The idle lets
		// the dialog's listener write the field before the caller reads it.
		a.findViewById(id).performClick();
		DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
		d.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void pickTime(Activity a, int id, int hour) {
		a.findViewById(id).performClick();
		TimePickerDialog d = (TimePickerDialog) ShadowDialog.getLatestDialog();
		// The minutes are always 30, so hour 9 shows as 09:30 and hour 18 as 18:30 in later
		// assertions.
		d.updateTime(hour, 30);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps a picture slot and, in the chooser dialog it opens, 相册 or 拍照. */
	private static void addPicture(Activity a, int slot, int choice) {
		// choice is a view id inside the chooser dialog: R.id.xiangce or R.id.paizhao in these
		// tests.
		a.findViewById(slot).performClick();
		ShadowDialog.getLatestDialog().findViewById(choice).performClick();
	}

	@Test
	public void createCodeWithAlbumAndCameraPicturesShowsAndSavesItsQrImage() throws Exception {
		login("1001", "123456");
		CreateCodeActivity c = open(CreateCodeActivity.class, scanTab(R.id.t1, CreateCodeActivity.class));
		((EditText) c.findViewById(R.id.huodongName)).setText(title);
		// Using tomorrow keeps the start after the current time, which the save checks in
		// createCodeChecks require.
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, 1);
		String date = new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
		pickDate(c, R.id.createdate, day);
		pickTime(c, R.id.createtime, 9);
		pickDate(c, R.id.enddate, day);
		pickTime(c, R.id.endtime, 18);
		assertEquals(date, text(c, R.id.enddate));
		assertEquals("09:30", text(c, R.id.createtime));

		// the album is MediaStore's image list
		final File album = pic(new File(Environment.getExternalStorageDirectory(), "DCIM/a.jpg"));
		// Registering under MediaStore.AUTHORITY sends every MediaStore query in this test to this
		// provider. MatrixCursor.addRow needs one value per column, so the single path fits a
		// query for one column.
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
			public boolean onCreate() {
				return true;
			}

			public Cursor query(Uri u, String[] cols, String s, String[] args, String order) {
				MatrixCursor cursor = new MatrixCursor(cols);
				cursor.addRow(new Object[] { album.getPath() });
				return cursor;
			}

			public String getType(Uri u) {
				return null;
			}

			public Uri insert(Uri u, ContentValues v) {
				return null;
			}

			public int delete(Uri u, String s, String[] args) {
				return 0;
			}

			public int update(Uri u, ContentValues v, String s, String[] args) {
				return 0;
			}
		});
		addPicture(c, R.id.i1, R.id.xiangce);
		TestPicActivity albumScreen = open(TestPicActivity.class, next(c, TestPicActivity.class));
		AdapterView<?> grid = (AdapterView<?>) albumScreen.findViewById(R.id.gridview);
		shadowOf(Looper.getMainLooper()).idle(); // the grid lays out, as a person sees it
		// The first grid cell must show a loaded picture, not an empty image view.
		assertTrue(((ImageView) grid.getChildAt(0).findViewById(R.id.image)).getDrawable() != null);
		tap(grid, 0);
		albumScreen.findViewById(R.id.saveBtn).performClick();
		// Saving the album pick puts its path into the shared Bimp.drr list, which the create
		// screen reads.
		assertEquals(Arrays.asList(album.getPath()), Bimp.drr);

		addPicture(c, R.id.i2, R.id.paizhao);
		Intent camera = shadowOf(c).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The test plays the camera: it writes a picture at the EXTRA_OUTPUT path and then
		// delivers RESULT_OK with no data, as a camera app does after saving to the given file.
		File shot = pic(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		shadowOf(c).receiveResult(camera, Activity.RESULT_OK, null);
		// The screen is expected to copy the shot under peixun/ with its file name kept, and to
		// append that path after the album path.
		String copy = Environment.getExternalStorageDirectory() + "/peixun/" + shot.getName();
		assertEquals(Arrays.asList(album.getPath(), copy), Bimp.drr);
		assertTrue(new File(copy).exists());

		// preview of the first picture, then delete it
		c.findViewById(R.id.i1).performClick();
		// Deleting in the preview of slot i1 removes the first entry and leaves only the copy.
		open(PhotoActivity.class, next(c, PhotoActivity.class)).findViewById(R.id.photo_bt_del).performClick();
		assertEquals(Arrays.asList(copy), Bimp.drr);

		c.findViewById(R.id.saveBtn).performClick();
		// Saving posts to the server, so the next screen is awaited rather than checked at once.
		SaveCodeActivity saved = open(SaveCodeActivity.class, awaitNext(c, SaveCodeActivity.class));
		assertEquals(title, text(saved, R.id.huodongmingcheng));
		// The end shows as the date plus 18:30, because pickTime always sets 30 minutes.
		assertEquals(date + " 18:30", text(saved, R.id.enddate));
		// The share button saves the QR image as peixun/<title>.jpg. A non-empty file shows that
		// the bitmap was written.
		saved.findViewById(R.id.mSharephone).performClick();
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		assertTrue(new File(Environment.getExternalStorageDirectory(), "peixun/" + title + ".jpg").length() > 0);

		// the server stored the code: it is in my codes
		saved.findViewById(R.id.saveBtn).performClick();
		MyCodeActivity mine = open(MyCodeActivity.class, next(saved, MyCodeActivity.class));
		// row waits until the server's list holds the title. Its index is not needed here.
		row((ListView) mine.findViewById(R.id.myCodeLv), title);
	}

	/**
	 * Fills the form directly, bypassing the pickers, then saves and expects the latest toast.
	 * Start and end are "date time" strings split on their single space.
	 */
	private static void check(CreateCodeActivity c, String name, String start, String end, String toast) {
		((EditText) c.findViewById(R.id.huodongName)).setText(name);
		((TextView) c.findViewById(R.id.createdate)).setText(start.split(" ")[0]);
		((TextView) c.findViewById(R.id.createtime)).setText(start.split(" ")[1]);
		((TextView) c.findViewById(R.id.enddate)).setText(end.split(" ")[0]);
		((TextView) c.findViewById(R.id.endtime)).setText(end.split(" ")[1]);
		c.findViewById(R.id.saveBtn).performClick();
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void createCodeChecks() {
		// There is no login and no extras, and every case must be refused on this screen; the last
		// line checks that no next screen opened.
		CreateCodeActivity c = open(CreateCodeActivity.class, null);
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, 1);
		String tomorrow = new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
		// The cases run in this order against the same screen: end before start, start in the
		// past, start equal to end, empty name, then a valid form without pictures.
		check(c, "会", tomorrow + " 10:00", tomorrow + " 09:59", "结束时间不能小于开始时间");
		check(c, "会", "2000-01-01 10:00", tomorrow + " 10:00", "开始时间不能小于当前时间");
		check(c, "会", tomorrow + " 10:00", tomorrow + " 10:00", "开始时间不能等于截止时间，请重新调整时间");
		check(c, "", tomorrow + " 10:00", tomorrow + " 11:00", "请输入活动名称");
		check(c, "会", tomorrow + " 10:00", tomorrow + " 11:00", "请选择图片");
		assertNull(shadowOf(c).getNextStartedActivity());
	}

	@Test
	public void myCodesShowDetailsAndSignersAndEditKeepsPictures() throws Exception {
		String id = newCode();
		// Opening the code URL with userId 3 and a location records a sign-in for the code. Only
		// the request matters, so the stream is closed unread.
		InputStream in = new URL(Urls.CODE + "qrcodeId=" + id + "&userId=3&location=Room301").openStream();
		in.close();
		// The assertions below need this login to be the code's creator, since the code must
		// appear in my codes.
		login("1002", "654321");
		MyCodeActivity mine = open(MyCodeActivity.class, scanTab(R.id.t2, MyCodeActivity.class));
		ListView codes = (ListView) mine.findViewById(R.id.myCodeLv);
		tap(codes, row(codes, title));
		Intent details = next(mine, CheckCodeActivity.class);
		final CheckCodeActivity check = open(CheckCodeActivity.class, details);
		// Details load asynchronously, and the title appearing is the signal that they arrived.
		TestServer.until(() -> text(check, R.id.huodongmingcheng).equals(title));
		assertEquals("2030-01-01 09:00", text(check, R.id.startdate));
		assertEquals("李四", text(check, R.id.chuangjianzhe));
		// One sign-in was recorded above, so the count is 1.
		assertEquals("1", text(check, R.id.qiandaocont));
		final ImageView qr = (ImageView) check.findViewById(R.id.imageView1);
		// Waits until the QR view holds a bitmap 240 pixels wide, not just any drawable.
		TestServer.until(() -> qr.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) qr.getDrawable()).getBitmap().getWidth() == 240);
		ListView signers = (ListView) check.findViewById(R.id.qiandaoLv);
		// The list has a header, so its adapter is a HeaderViewListAdapter. Row 0 of the wrapped
		// adapter is the first signer.
		View signer = ((HeaderViewListAdapter) signers.getAdapter()).getWrappedAdapter().getView(0, null, signers);
		assertEquals("王五", ((TextView) signer.findViewById(R.id.mName)).getText().toString());
		// Clicking the signer's location opens a dialog that shows the place sent with the
		// sign-in.
		signer.findViewById(R.id.mLocation).performClick();
		Dialog place = ShadowDialog.getLatestDialog();
		assertEquals("Room301", ((TextView) place.findViewById(R.id.textView1)).getText().toString());

		check.findViewById(R.id.saveBtn).performClick();
		final UpdateCodeActivity edit = open(UpdateCodeActivity.class, next(check, UpdateCodeActivity.class));
		// The edit screen shows a progress dialog while it loads the code. The dialog must be gone
		// once both pictures and the title are in.
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(String.valueOf(loading), loading instanceof ProgressDialog);
		TestServer.until(() -> Bimp.drr.size() == 2 && text(edit, R.id.huodongName).equals(title));
		assertFalse(loading.isShowing());
		// The second picture path in Bimp.drr must name a file that exists on disk.
		assertTrue(new File(Bimp.drr.get(1)).exists());
		assertEquals("18:00", text(edit, R.id.endtime));
		((EditText) edit.findViewById(R.id.huodongName)).setText(title + "改");
		// a failed save keeps the pictures: the slots still open them, and saving again works
		String saveCode = Urls.MYCREATECODE;
		// Pointing the static save URL at a path the server does not serve forces the failure
		// toast. finally restores it so later tests use the real URL.
		Urls.MYCREATECODE = Urls.BASE + "none?";
		try {
			edit.findViewById(R.id.saveBtn).performClick();
			TestServer.until(() -> "访问网络失败".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			Urls.MYCREATECODE = saveCode;
		}
		edit.findViewById(R.id.i2).performClick();
		// Slot i2 still opens the preview at index 1, so the pictures outlived the failed save.
		assertEquals(1, next(edit, PhotoActivity.class).getIntExtra("ID", -1));
		edit.findViewById(R.id.saveBtn).performClick();
		awaitNext(edit, SaveCodeActivity.class);
		// Reopening with the first details intent must show the renamed title, which confirms the
		// second save reached the server.
		final CheckCodeActivity again = open(CheckCodeActivity.class, details);
		TestServer.until(() -> text(again, R.id.huodongmingcheng).equals(title + "改"));
	}

	/** Takes a photo for the add slot; the screen is made anew before the camera answers. */
	private static void photoAcrossRecreate(ActivityController<? extends Activity> c) throws Exception {
		// Slots fill in order, so the slot at index Bimp.drr.size() is the first empty one: i1 on
		// a new form, i3 once a code's two pictures are loaded.
		int[] slots = { R.id.i1, R.id.i2, R.id.i3, R.id.i4, R.id.i5, R.id.i6, R.id.i7 };
		addPicture(c.get(), slots[Bimp.drr.size()], R.id.paizhao);
		Intent camera = shadowOf(c.get()).getNextStartedActivity();
		File shot = pic(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		// recreate() destroys and rebuilds the activity between starting the camera and its
		// result, so the result goes to the new instance.
		c.recreate();
		shadowOf(c.get()).receiveResult(camera, Activity.RESULT_OK, null);
		assertTrue(Bimp.drr.contains(Environment.getExternalStorageDirectory() + "/peixun/" + shot.getName()));
	}

	@Test
	public void cameraPictureArrivesWhenTheScreenWasMadeAnew() throws Exception {
		photoAcrossRecreate(Robolectric.buildActivity(CreateCodeActivity.class).setup());
		String id = newCode();
		ActivityController<UpdateCodeActivity> edit = Robolectric
				.buildActivity(UpdateCodeActivity.class, new Intent().putExtra("codeId", id)).setup();
		TestServer.until(() -> Bimp.drr.size() == 2);
		photoAcrossRecreate(edit);
		TestServer.until(() -> Bimp.drr.size() == 3); // the made-anew screen loads the code's pictures too
	}

	@Test
	public void signInWithScannedCodeShowsItAndListsItForUserAndCreator() throws Exception {
		String id = newCode();
		login("1001", "123456");
		// The scanned text is passed as url. For a code id, the screen starts the sign-in screen
		// with state "1".
		Message_ShowCode shown = open(Message_ShowCode.class, new Intent().putExtra("url", id));
		Intent signIn = next(shown, QianDaoCodeActivity.class);
		assertEquals("1", signIn.getStringExtra("state"));
		final QianDaoCodeActivity q = open(QianDaoCodeActivity.class, signIn);
		TestServer.until(() -> text(q, R.id.huodongName).equals(title));
		assertEquals("2030-01-01 09:00", text(q, R.id.startdate));
		assertEquals("2030-01-01 18:00", text(q, R.id.enddate));
		// The code's two pictures show in slots i1 and i2, and i3 stays hidden.
		assertEquals(View.VISIBLE, q.findViewById(R.id.i2).getVisibility());
		assertEquals(View.GONE, q.findViewById(R.id.i3).getVisibility());
		q.findViewById(R.id.i1).performClick();
		Code_images images = open(Code_images.class, next(q, Code_images.class));
		final ViewPager pager = (ViewPager) images.findViewById(R.id.mLogoViewPager);
		// The pager holds one page per picture once the pictures have loaded.
		TestServer.until(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);

		// my sign-ins (scan screen) open the record with state "0"
		ScanActivity scan = open(ScanActivity.class, null);
		scan.findViewById(R.id.t3).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView mySignIns = (ListView) scan.findViewById(R.id.qiandaoLv);
		int at = row(mySignIns, title);
		// The click goes to mRelat inside the row, not to the row as an item, to open the record.
		mySignIns.getAdapter().getView(at, null, mySignIns).findViewById(R.id.mRelat).performClick();
		Intent record = next(scan, QianDaoCodeActivity.class);
		assertEquals("0", record.getStringExtra("state"));
		final QianDaoCodeActivity r = open(QianDaoCodeActivity.class, record);
		TestServer.until(() -> text(r, R.id.huodongName).equals(title));

		// the creator's details list the signer
		final CheckCodeActivity check = open(CheckCodeActivity.class, new Intent().putExtra("codeid", id));
		final ListView signers = (ListView) check.findViewById(R.id.qiandaoLv);
		// Waits until the wrapped adapter exists, which happens once the signers have loaded.
		TestServer.until(() -> signers.getAdapter() instanceof HeaderViewListAdapter
				&& ((HeaderViewListAdapter) signers.getAdapter()).getWrappedAdapter() != null);
		View signer = ((HeaderViewListAdapter) signers.getAdapter()).getWrappedAdapter().getView(0, null, signers);
		assertEquals("张三", ((TextView) signer.findViewById(R.id.mName)).getText().toString());
	}
}
