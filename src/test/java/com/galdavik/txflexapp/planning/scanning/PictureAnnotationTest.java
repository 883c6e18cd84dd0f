package com.galdavik.txflexapp.planning.scanning;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.entry.PictureEditEntryFragment;
import app.events.SharedPreferencesWrapper;
import app.files.FilesUtility;
import app.pallet.PlaceItem;

import bluetooth.control.ServerCommunicationControl;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.core.communication.PairedObc;
import com.galdavik.txflexapp.planning.PlanningFixture;
import com.galdavik.txflexapp.planning.views.activities.PlanningOverview;
import com.galdavik.txflexapp.planning.views.activities.SetPictureEditDocumentActivity;
import com.galdavik.txflexapp.questionpath.activities.PlanningQuestionPathActivity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Base64;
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

import standins.obc.ObcStandIn;
import standins.server.BackOfficeServer;

/** Annotate a picture from the question path's picture-edit entry. */
@RunWith(RobolectricTestRunner.class)
public class PictureAnnotationTest
{
    /** Place Body shop of the OBC stand-in's sample planning, whose action Damage check asks to mark a picture. */
    private static final long BODY_SHOP = 8212;

    private BackOfficeServer server;

    @Before
    public void freshProcess()
    {
        SharedPreferencesWrapper.instance = null;
    }

    @After
    public void stopped()
    {
        PairedObc.release();
        if (server != null) {
            ServerCommunicationControl.getInstance().stopCommunication(true, false, false);
            server.stop();
        }
    }

    private static void idle()
    {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** The intent PictureEditEntryFragment.createDrawingIntent builds for a first edit (no drawing yet). */
    private static ActivityController<SetPictureEditDocumentActivity> openEditor() throws Exception
    {
        File original = new File(RuntimeEnvironment.getApplication().getCacheDir(), "door.jpg");
        try (FileOutputStream out = new FileOutputStream(original)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetPictureEditDocumentActivity.class)
                .putExtra("EntryId", 5L)
                .putExtra("DrawingDataKey", (java.io.Serializable) null)
                .putExtra("pictureName", "door")
                .putExtra("placeId", 12L)
                .putExtra("planningName", "Depot")
                .putExtra("originalImagePathKey", original.getPath());
        return Robolectric.buildActivity(SetPictureEditDocumentActivity.class, intent).setup();
    }

    private static void tap(SetPictureEditDocumentActivity editor, float x, float y)
    {
        long now = SystemClock.uptimeMillis();
        editor.drawingView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        editor.drawingView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static File editedFile()
    {
        return new File(RuntimeEnvironment.getApplication().getExternalFilesDir("EditPictures"), "t_door_12_5.jpg");
    }

    /** The row of the place as the overview's list shows it on screen (its views tagged with the place they show). */
    private static View rowOnScreen(PlanningOverview overview, long placeId)
    {
        ArrayDeque<View> views = new ArrayDeque<>();
        views.add(overview.planningListView);
        for (View view; (view = views.poll()) != null; ) {
            if (view.isShown() && view.getTag(2130903801) instanceof PlaceItem && ((PlaceItem) view.getTag(2130903801)).getPlanningId() == placeId) {
                return view;
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                views.add(((ViewGroup) view).getChildAt(i));
            }
        }
        throw new AssertionError("no row " + placeId + " on screen");
    }

    /**
     * With the stand-ins' sample data: Start on place Body shop (its row's Start button) runs its path, whose question shows the
     * OBC's trailer sketch; the driver marks it in the editor and OK keeps it as a document of the place (its
     * doc-scan form), which goes where the OBC's settings send documents (communication allowed: the back office)
     * when the driver finishes the place (its row's button, Finish) back on the overview.
     */
    @Test
    public void thePlacesPathMarksTheSketchAndTheBackOfficeGetsIt() throws Exception
    {
        server = new BackOfficeServer(0, new File("stubs/standins/server/data"));
        server.start();
        PairedObc.pair(new ObcStandIn(0, new File("stubs/standins/obc/data"), server.url()));
        // The server link as the main service sets it up once the OBC's settings allow it.
        ServerCommunicationControl.getInstance().setupCommunication(server.url(), 35);
        PlanningOverview overview = Robolectric.buildActivity(PlanningOverview.class,
                new Intent().putExtra("KEY_HOME_SCREEN", "CALL_FOR_AT_WORK")).setup().get();
        File documents = RuntimeEnvironment.getApplication().getExternalFilesDir("Documents");
        PairedObc.await(() -> overview.planningRepository.getPlaceById(BODY_SHOP) != null
                && FilesUtility.findFileByName(documents, "Trailer-sketch.jpg", 0) != null);

        PlanningFixture.tapRowButton(overview, 8201); // its trip Ghent first: a place starts in a started trip
        overview.actionDialog.findViewById(R.id.txtButtonStart).performClick();
        PlanningFixture.tapRowButton(overview, BODY_SHOP);
        overview.actionDialog.findViewById(R.id.txtButtonStart).performClick();
        idle();
        Intent pathIntent = shadowOf(overview).getNextStartedActivity();
        PlanningQuestionPathActivity path = Robolectric.buildActivity(PlanningQuestionPathActivity.class, pathIntent).setup().get();
        // the path waits for the OBC, whose answer to its StartActivity releases it
        PairedObc.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
            return path.getQuestionFragment() != null;
        });
        PictureEditEntryFragment question = (PictureEditEntryFragment) path.getQuestionFragment();
        assertEquals("Mark the damage", question.questionText.getText().toString());

        question.imageView.performClick();
        idle();
        ShadowActivity.IntentForResult opened;
        do {
            opened = shadowOf(path).getNextStartedActivityForResult();
        } while (opened.intent.getComponent() == null || !opened.intent.getComponent().getClassName().equals(SetPictureEditDocumentActivity.class.getName()));
        SetPictureEditDocumentActivity editor = Robolectric.buildActivity(SetPictureEditDocumentActivity.class, opened.intent).setup().get();
        editor.findViewById(R.id.radioRed).performClick();
        tap(editor, 30, 40);
        assertTrue("a mark enables confirm", editor.confirmButton.isEnabled());
        editor.confirmButton.performClick();
        shadowOf(path).receiveResult(opened.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());

        question.actionButton.performClick();
        idle();
        path.findViewById(R.id.nextButton).performClick();
        assertTrue("the path is done", path.isFinishing());
        // read now: once the place's documents are sent, the app may clean its edited pictures up
        File marked = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("EditPictures"), "o_Trailer-sketch.jpg_8212_1202.jpg");
        byte[] markedPicture = Files.readAllBytes(marked.toPath());
        // back on the overview, which reloads its rows with the path's result; then Finish from the place's row on screen
        shadowOf(overview).receiveResult(pathIntent, shadowOf(path).getResultCode(), shadowOf(path).getResultIntent());
        PairedObc.await(() -> ((PlaceItem) rowOnScreen(overview, BODY_SHOP).getTag(2130903801)).isQuestionPathCompleted());
        rowOnScreen(overview, BODY_SHOP).findViewById(R.id.custom_button_status).performClick();
        idle();
        overview.actionDialog.findViewById(R.id.txtButtonStop).performClick();

        PairedObc.await(() -> !server.messages("ProcessPlanningDocScan").isEmpty());
        String sent = server.messages("ProcessPlanningDocScan").get(0).getAsJsonArray("files").get(0).getAsJsonObject().get("imageFile").getAsString();
        assertArrayEquals("the marked picture", markedPicture,
                new InflaterInputStream(new ByteArrayInputStream(Base64.getMimeDecoder().decode(sent))).readAllBytes());
    }

    @Test
    public void homeWithMarksAsksFirstAndAConfirmedDiscardDeletesTheEditedPicture() throws Exception
    {
        SetPictureEditDocumentActivity editor = openEditor().get();
        tap(editor, 30, 40);
        editor.saveEditedPicture();
        assertTrue(editedFile().exists());

        editor.findViewById(R.id.home_logo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent question = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertNotNull(question.getStringExtra("POPUP_TEXT"));

        shadowOf(editor).receiveResult(question, Activity.RESULT_OK, new Intent());
        assertFalse("discarded picture deleted", editedFile().exists());
    }
}
