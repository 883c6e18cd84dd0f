package com.galdavik.txflexapp.activities.pictures;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import app.database2.PictureDal;
import app.flex.helpers.PhotoCaptureIntents;
import app.obc.ServerCommunicationProtocol;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.activities.PictureInfoActivity;
import com.galdavik.txflexapp.activities.PicturesGalleryActivity;
import com.galdavik.txflexapp.activities.PicturesGalleryPreview;
import com.galdavik.txflexapp.activities.Popup;
import com.galdavik.txflexapp.domainModel.pictures.PictureInfo;
import com.galdavik.txflexapp.enums.PictureSyncStatus;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.InflaterInputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

/** Pictures taken from the Pictures tile go to the on-board computer. */
@RunWith(RobolectricTestRunner.class)
public class PhotoGalleryTest
{
    private ObcOutbox obc;

    @Before
    public void connectedToTheObcWithACameraApp() throws Exception
    {
        FreshProcess.start();
        // The on-board computer's settings allow pictures of up to 50 x 10 kB
        ObcOutbox.receive("<TxFlex><Settings_V2><Pictures>50</Pictures></Settings_V2></TxFlex>", 1);
        obc = ObcOutbox.connect();

        // The driver has granted what the app asks for, exact alarms too
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        ComponentName camera = new ComponentName("com.android.camera", "com.android.camera.Camera");
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(camera);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(camera, capture);
    }

    @After
    public void disconnect()
    {
        ObcOutbox.disconnect();
    }

    /** Lets the screen's background loads finish and their results reach the main thread. */
    private static void idle() throws InterruptedException
    {
        for (int i = 0; i < 5; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }

    /** What the camera app does: it writes a photo (of noise when large) where the app asked it to. */
    private static void takePhoto(boolean large) throws Exception
    {
        Bitmap photo = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xff3366cc);
        Random noise = new Random(19);
        for (int y = 0; large && y < 480; y++) {
            for (int x = 0; x < 640; x++) {
                photo.setPixel(x, y, 0xff000000 | noise.nextInt(0x1000000));
            }
        }
        try (FileOutputStream out = new FileOutputStream(PhotoCaptureIntents.photoPath)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** Opens the gallery as the home screen's Pictures tile does; with no pictures yet the camera opens by itself and takes a photo. */
    private static ActivityController<PicturesGalleryActivity> galleryAfterAPhoto(boolean large) throws Exception
    {
        // The home's Pictures tile
        com.galdavik.txflexapp.home.views.activities.HomeActivity home =
                Robolectric.buildActivity(com.galdavik.txflexapp.home.views.activities.HomeActivity.class).setup().get();
        home.openPictures();
        Intent tile = null;
        for (Intent next; (next = shadowOf(home).getNextStartedActivity()) != null; ) {
            tile = PicturesGalleryActivity.class.getName().equals(next.getComponent().getClassName()) ? next : tile;
        }
        assertNotNull("the Pictures tile opens no gallery", tile);
        ActivityController<PicturesGalleryActivity> gallery = Robolectric.buildActivity(PicturesGalleryActivity.class, tile).setup();
        ShadowActivity.IntentForResult camera = shadowOf(gallery.get()).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        takePhoto(large);
        shadowOf(gallery.get()).receiveResult(camera.intent, Activity.RESULT_OK, null);
        idle();
        return gallery;
    }

    private static GridView grid(ActivityController<PicturesGalleryActivity> gallery)
    {
        return gallery.get().findViewById(R.id.pictures_grid_view);
    }

    private static String field(String xml, String name)
    {
        Matcher m = Pattern.compile("<" + name + ">([^<]*)</" + name + ">").matcher(xml);
        return m.find() ? m.group(1) : null;
    }

    /** A photo taken from the Pictures tile is sent with the driver's comment, then as the Image the OBC asks for. */
    @Test
    public void aPhotoTakenFromTheGalleryTileIsSentWithItsComment() throws Exception
    {
        ActivityController<PicturesGalleryActivity> gallery = galleryAfterAPhoto(false);
        String photoPath = PhotoCaptureIntents.photoPath;
        ShadowActivity screen = shadowOf(gallery.get());
        GridView grid = grid(gallery);
        assertEquals(1, grid.getAdapter().getCount());

        // The driver ticks the picture and sends it with a comment
        View tile0 = grid.getAdapter().getView(0, null, grid);
        tile0.findViewById(R.id.cb_selectItem).performClick();
        gallery.get().findViewById(R.id.pictures_loading_indicator).performClick();
        idle();
        ShadowActivity.IntentForResult popup = screen.getNextStartedActivityForResult();
        assertEquals(Popup.class.getName(), popup.intent.getComponent().getClassName());
        screen.receiveResult(popup.intent, Activity.RESULT_OK, new Intent().putExtra("PopupValue", "Damaged pallet "));
        idle();

        List<String> sessions = obc.sent("DocumentSession");
        assertEquals(1, sessions.size());
        assertEquals("Damaged pallet", field(sessions.get(0), "Comment"));
        String imageId = field(sessions.get(0), "ImageId");
        assertNotNull(imageId);

        // The on-board computer asks for the image; the app replies with it under the transfer id the link
        // handed the request with (the pass-through hands each message with 1)
        ObcOutbox.receive("<TxFlex><Image><ImageId>" + imageId + "</ImageId></Image></TxFlex>", 41);
        List<String> images = obc.sent("Image");
        assertEquals(1, images.size());
        assertEquals(imageId, field(images.get(0), "ImageId"));
        assertEquals("1", field(images.get(0), "TransferId"));
        byte[] content = new InflaterInputStream(new ByteArrayInputStream(
                Base64.getDecoder().decode(field(images.get(0), "Content")))).readAllBytes();
        assertArrayEquals("the Image carries the zipped photo", Files.readAllBytes(Paths.get(photoPath)), content);

        // The OBC reports the session uploaded; each picture status broadcast on the way is for the app itself
        ObcOutbox.receive("<TxFlex><DocumentSessionUploadStatusRecord><SessionId>" + field(sessions.get(0), "SessionId")
                + "</SessionId><UploadStatus>SUCCESS</UploadStatus></DocumentSessionUploadStatusRecord></TxFlex>", 42);
        List<Intent> updates = new ArrayList<>();
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("com.example.myapplication.broadcast.ACTION_DOCUMENT_UPLOD".equals(sent.getAction())) {
                updates.add(sent);
            }
        }
        assertEquals(PictureSyncStatus.SENT, updates.get(updates.size() - 1).getSerializableExtra("DOC_UPLOAD_STATUS"));
        for (Intent update : updates) {
            assertEquals(RuntimeEnvironment.getApplication().getPackageName(), update.getPackage());
        }

        gallery.pause().stop().destroy();
    }

    /** A server outcome for an Image callback rebuilt after a restart (from the picture id alone) is stored on that picture; an id without a picture is passed over. */
    @Test
    public void aRebuiltImageCallbackStoresItsOutcomeOnThePicture() throws Exception
    {
        ActivityController<PicturesGalleryActivity> gallery = galleryAfterAPhoto(false);
        long pictureId = ((PictureInfo) grid(gallery).getAdapter().getItem(0)).getId();
        ServerCommunicationProtocol server = new ServerCommunicationProtocol();

        server.reportSuccessMessage(BigInteger.valueOf(900001), 4, new Object[] {pictureId});
        assertEquals(PictureSyncStatus.TRANSFERRING, PictureDal.getInstance().getSessionById(pictureId).getStatus());
        server.reportSuccessMessage(BigInteger.valueOf(900002), 4, new Object[] {pictureId + 1000});
        server.reportCancelledMessage(BigInteger.valueOf(900003), 4, new Object[] {pictureId + 1000});
        assertEquals(PictureSyncStatus.TRANSFERRING, PictureDal.getInstance().getSessionById(pictureId).getStatus());
    }

    /** A picture not sent yet can be deleted from its preview: once the driver confirms, the photo and its record are gone. */
    @Test
    public void aPictureNotSentYetIsDeletedFromItsPreview() throws Exception
    {
        ActivityController<PicturesGalleryActivity> gallery = galleryAfterAPhoto(false);
        String photoPath = PhotoCaptureIntents.photoPath;
        grid(gallery).getAdapter().getView(0, null, grid(gallery)).findViewById(R.id.picture_thumbnail_image).performClick();
        idle();
        Intent opened = shadowOf(gallery.get()).getNextStartedActivity();
        assertEquals(PicturesGalleryPreview.class.getName(), opened.getComponent().getClassName());

        PicturesGalleryPreview preview = Robolectric.buildActivity(PicturesGalleryPreview.class, opened).setup().get();
        preview.findViewById(R.id.delete).performClick();
        idle();
        ShadowActivity.IntentForResult confirm = shadowOf(preview).getNextStartedActivityForResult();
        assertEquals(Popup.class.getName(), confirm.intent.getComponent().getClassName());
        shadowOf(preview).receiveResult(confirm.intent, Activity.RESULT_OK, null);

        assertTrue(preview.isFinishing());
        assertFalse(new File(photoPath).exists());
        gallery.pause().stop().start().resume();
        idle();
        assertEquals(0, grid(gallery).getAdapter().getCount());
    }

    /** A picture's info shows the day and time it was taken; its info button shows art (a word). */
    @Test
    public void aPicturesInfoShowsWhenItWasTaken() throws Exception
    {
        ActivityController<PicturesGalleryActivity> gallery = galleryAfterAPhoto(false);
        ImageView infoButton = grid(gallery).getAdapter().getView(0, null, grid(gallery)).findViewById(R.id.pictureItem_infoBtn);
        assertNotNull("the info button shows its art", infoButton.getDrawable());
        infoButton.performClick();
        Intent opened = shadowOf(gallery.get()).getNextStartedActivity();
        assertEquals(PictureInfoActivity.class.getName(), opened.getComponent().getClassName());

        PictureInfoActivity info = Robolectric.buildActivity(PictureInfoActivity.class, opened).setup().get();
        String today = DateFormat.getDateFormat(info).format(new Date());
        String shown = ((TextView) info.findViewById(R.id.picture_info_date)).getText().toString();
        assertTrue(shown, shown.startsWith(today + " "));
    }

    /** A photo above the size the OBC's settings allow is not kept; with no link to the OBC or the server nothing is sent. */
    @Test
    public void aTooLargePhotoIsRefusedAndWithoutALinkNothingIsSent() throws Exception
    {
        // 1 x 10 kB
        ObcOutbox.receive("<TxFlex><Settings_V2><Pictures>1</Pictures></Settings_V2></TxFlex>", 1);
        ActivityController<PicturesGalleryActivity> gallery = galleryAfterAPhoto(true);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.camera_pictureTooLarge), ShadowToast.getTextOfLatestToast());
        assertEquals(0, grid(gallery).getAdapter().getCount());

        ObcOutbox.receive("<TxFlex><Settings_V2><Pictures>50</Pictures></Settings_V2></TxFlex>", 1);
        gallery.get().findViewById(R.id.pictures_save_button).performClick();
        idle();
        ShadowActivity.IntentForResult camera = shadowOf(gallery.get()).getNextStartedActivityForResult();
        takePhoto(false);
        shadowOf(gallery.get()).receiveResult(camera.intent, Activity.RESULT_OK, null);
        idle();
        assertEquals(1, grid(gallery).getAdapter().getCount());

        ObcOutbox.disconnect();
        grid(gallery).getAdapter().getView(0, null, grid(gallery)).findViewById(R.id.cb_selectItem).performClick();
        gallery.get().findViewById(R.id.pictures_loading_indicator).performClick();
        idle();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.sendPictures_noChannel), ShadowToast.getTextOfLatestToast());
        assertTrue(obc.sent("DocumentSession").isEmpty());
    }
}
