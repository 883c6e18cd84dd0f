package com.galdavik.txflexapp.planning.scanning;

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

import androidx.core.content.ContextCompat;

import app.events.SharedPreferencesWrapper;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.planning.views.activities.SetPictureEditDocumentActivity;
import com.galdavik.txflexapp.questionpath.editpicture.Circle;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Job 20: annotate a picture from the question path's picture-edit entry. */
@RunWith(RobolectricTestRunner.class)
public class PictureAnnotationTest
{
    @Before
    public void freshProcess()
    {
        SharedPreferencesWrapper.instance = null;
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

    @Test
    public void aTouchMarksThePictureAndConfirmSavesItAndReturnsTheMarks() throws Exception
    {
        SetPictureEditDocumentActivity editor = openEditor().get();
        assertFalse(editor.confirmButton.isEnabled());

        editor.findViewById(R.id.radioRed).performClick();
        tap(editor, 30, 40);
        assertTrue("a mark enables confirm", editor.confirmButton.isEnabled());

        editor.confirmButton.performClick();

        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        Map<?, ?> marks = (Map<?, ?>) shadowOf(editor).getResultIntent().getSerializableExtra("DrawingDataKey");
        assertEquals(1, marks.size());
        Map.Entry<?, ?> mark = marks.entrySet().iterator().next();
        assertTrue(mark.getKey() instanceof Circle);
        assertEquals(ContextCompat.getColor(editor, R.color.custom_defect_red_lifetimer), mark.getValue());
        assertTrue("edited picture written", editedFile().exists());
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
