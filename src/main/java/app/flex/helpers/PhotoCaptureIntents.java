package app.flex.helpers;

import app.files.FilesUtility;
import com.galdavik.txflexapp.files.DirectoryProvider;
import app.flex.FlexApplication;
import com.galdavik.txflexapp.domainModel.pictures.PictureInfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.content.FileProvider;

import com.galdavik.txflexapp.activities.CustomCameraActivity;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.utility.Utility;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Creates photo intents.
 */
public abstract class PhotoCaptureIntents {

    /**
     * Last picture exchange file.
     */
    public static String photoPath = null;

    /**
     * Creates a new picture file and stores its path in the intent.
     */
    public static File createImageFile(PhotoIntent intent) throws IOException {

        File pictureDirectory = DirectoryProvider.getScannedDocumentsDir(FlexApplication.getAppContext());
        // mkdirs returns false when the directory already exists. A failure is logged only if it
        // still does not exist, and the method carries on either way.
        boolean isDirectoryCreated = pictureDirectory.mkdirs();
        if(!pictureDirectory.exists() && !isDirectoryCreated) {
            Log.e("TakePictureIntent", "Directory could not be created: " +pictureDirectory.getAbsolutePath());
        }

        // Names have one-second resolution in the default locale: PIC_yyyyMMdd_HHmmss.jpg. A
        // second call in the same second reuses the existing file.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "PIC_" + timeStamp + ".jpg";

        File file = new File(pictureDirectory, imageFileName);
        if(!file.exists() && !file.createNewFile()) {
            Log.e("TakePictureIntent", "File already exists, file name: " + imageFileName);
        }
        // The path is set on the intent even if the file could not be created.
        intent.setOutputPath(file.getAbsolutePath());
        return file;
    }

    public static PhotoIntent createTakePictureIntent(Activity activity, View view) {
        // No intent is built for a view without a tag or with a PictureInfo tag.
        if (view.getTag() == null || view.getTag() instanceof PictureInfo)
            return null;

        PhotoIntent takePictureIntent = new PhotoIntent();

        // Ensure that there's a camera activity to handle the intent
        PackageManager packageManager = activity.getPackageManager();
        // Returns null before any file is created when no activity can handle the intent.
        if (takePictureIntent.resolveActivity(packageManager) == null) {
            return null;
        }

        File photoFile = null;

        try {
            photoFile = createImageFile(takePictureIntent);
        } catch (IOException ex) {
            Log.e("TakePictureIntent", "Exception while creating image file", ex);
        }

        if (photoFile == null) {
            return null;
        }

        Uri pictureUri = Uri.fromFile(photoFile);
        // photoPath keeps the plain file path; createCustomCameraIntent reads it later.
        photoPath = pictureUri.getPath();

        Uri imageUri = null;
        try {
            imageUri = FileProvider.getUriForFile(activity,
                    "com.galdavik.txflexapp.android.fileprovider",
                    photoFile);
        } catch (Exception e) {
            Log.e("TakePictureIntent", "Exception while getting file URI", e);
        }

        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

        return takePictureIntent;
    }

    /**
     * Creates an intent for an external photo activity.
     */
    public static PhotoIntent createExternalPhotoIntent() {

        File mediaStorageDir = DirectoryProvider.getPictureGalleryDir(FlexApplication.getAppContext());
        boolean isDirectoryCreated = mediaStorageDir.mkdirs();
        if(!mediaStorageDir.exists() && !isDirectoryCreated){
            Log.e("TakePictureIntent","Directory could not be created: "+mediaStorageDir.getAbsolutePath());
        }

        // The millisecond suffix keeps names apart within one second. Locale.ENGLISH keeps the
        // digits independent of the device locale.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddhhmmss.SSS", Locale.ENGLISH);
        String timeStamp = sdf.format(new Date());
        File photoFile = new File(mediaStorageDir, timeStamp+".jpg");
        Uri fileUri = Uri.fromFile(photoFile);

        Uri photoURI = fileUri;

        // The intent carries the file URI string, while EXTRA_OUTPUT gets the URI from
        // FilesUtility.
        PhotoIntent intent = new PhotoIntent(photoURI.toString());

        photoPath = fileUri.getPath();

        // Setting the URI for the EXTRA_OUTPUT that will reference the desired file for the intent.
        Uri externalPhotoUri = FilesUtility.getUriForFile(photoFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, externalPhotoUri);

        Context context = FlexApplication.getAppContext();
        PackageManager packageManager = context.getPackageManager();
        // Grant every matching photo activity access to the output file.
        List<ResolveInfo> camList = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo cam : camList) {
            context.grantUriPermission(cam.activityInfo.packageName, externalPhotoUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        return intent;
    }


    /**
     * Creates an intent for the custom camera.
     *
     * @param context          Android context
     * @return Intent for custom camera activity, or null if there is no picture path or custom camera is not allowed.
     * */
    public static Intent createCustomCameraIntent(Context context) {
        Intent intent = null;

        // The custom camera is allowed only when atWork is 3 or 4; the default of 8 excludes it.
        int mode = Utility.getConfigInt("atWork",8);
        boolean isMode = ((4 == mode) || (3 == mode));

        // Needs photoPath set by an earlier photo intent; otherwise null is returned.
        if (photoPath != null && !photoPath.isEmpty() && isMode) {
            intent = new Intent(context, CustomCameraActivity.class);
            intent.putExtra("CUSTOM_CAMERA_URI_STRING", PhotoCaptureIntents.photoPath);
        }

        return intent;
    }
}
