/*
 * Starts the system camera, gallery and crop screens from a fragment, and rewrites a picture as a
 * JPEG. The two static Uri fields hold state shared across calls. openCameraImage sets
 * imageUriFromCamera before the camera writes to it, and cropImage sets cropImageUri before the
 * crop screen writes to it. A caller therefore reads each field in its result handler after the
 * matching call, and each new call replaces the earlier value.
 */
package com.allevel.smartdevicecontrol.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Picks an avatar: from the camera (request 5001) or the gallery (request 5002), then crops it
 * (request 5003). The cropped picture is written to cropImageUri, a file on external storage.
 */
public class ImageUtil {

    private static final int REQUEST_CAMERA = 5001;
    private static final int REQUEST_GALLERY = 5002;
    private static final int REQUEST_CROP = 5003;

    public static Uri imageUriFromCamera;
    public static Uri cropImageUri;

    public static void openCameraImage(Fragment fragment) {
        // An empty media store row is inserted first, so the camera has a content Uri to write the
        // full-size photo into.
        imageUriFromCamera = fragment.requireContext().getContentResolver()
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUriFromCamera);
        fragment.startActivityForResult(intent, REQUEST_CAMERA);
    }

    public static void openLocalImage(Fragment fragment) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        fragment.startActivityForResult(intent, REQUEST_GALLERY);
    }

    /**
     * bundle carries aspectX, aspectY, outputX and outputY of the crop.
     */
    public static void cropImage(Fragment fragment, Uri srcUri, Bundle bundle) {
        // The timestamp gives each crop its own file name. With return-data false the crop screen
        // writes to this file instead of returning a bitmap, so the caller reads the result
        // through cropImageUri.
        File file = new File(Environment.getExternalStorageDirectory(), "avatar_" + System.currentTimeMillis() + ".jpg");
        cropImageUri = Uri.fromFile(file);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(srcUri, "image/*");
        // Lets the crop screen read srcUri, which may be a content Uri such as the one made for
        // the camera.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        // Added after crop, so a crop key in the bundle replaces it. Added before scale,
        // return-data and the output, which replace any such keys in the bundle.
        intent.putExtras(bundle);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropImageUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        fragment.startActivityForResult(intent, REQUEST_CROP);
    }

    /**
     * Rewrites the picture at uri as a JPEG in place. Returns uri, or null when it cannot be read
     * or written.
     */
    public static Uri changeToJPG(Context context, Uri uri) {
        try {
            // Decoding finishes and the input is closed before the output is opened, because the
            // same path is read and then overwritten.
            InputStream in = context.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (in != null) {
                in.close();
            }
            if (bitmap == null) {
                return null;
            }
            // uri.getPath() is used as a file path, so the Uri must be a file Uri such as
            // cropImageUri. Quality 100 keeps the most detail.
            FileOutputStream out = new FileOutputStream(new File(uri.getPath()));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            return uri;
        } catch (Exception e) {
            // Any failure, including an unreadable or unwritable path, ends in null rather than an
            // exception.
            e.printStackTrace();
            return null;
        }
    }
}
