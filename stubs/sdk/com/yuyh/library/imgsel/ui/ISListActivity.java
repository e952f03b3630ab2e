// Stand-in for the ImageSelector library (com.yuyh.library.imgsel.ui): the picking screen behind
// ISNav. It has no UI of its own: it asks the device's gallery (ACTION_GET_CONTENT, image/*, with
// the camera offered too when needCamera) or camera (ACTION_IMAGE_CAPTURE), turns what comes back
// into files the app can read (file: URIs as they are, content: URIs and camera thumbnails copied
// into the cache dir), and returns their paths as "result": a string list for the gallery, a
// string for the camera. Anything else finishes with RESULT_CANCELED.
package com.yuyh.library.imgsel.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;

import com.yuyh.library.imgsel.config.ISListConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class ISListActivity extends Activity {
    public static final String EXTRA_CONFIG = "config";
    public static final String EXTRA_CAMERA = "camera";
    private static final String RESULT = "result";
    private static final int REQUEST_PICK = 1;
    private static final int REQUEST_CAMERA = 2;

    private ISListConfig config;
    private boolean camera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = (ISListConfig) getIntent().getSerializableExtra(EXTRA_CONFIG);
        camera = getIntent().getBooleanExtra(EXTRA_CAMERA, false);
        if (config != null && config.statusBarColor != 0 && Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(config.statusBarColor);
        }
        if (savedInstanceState != null) {
            return; // the request is already out
        }
        try {
            if (camera) {
                // With no EXTRA_OUTPUT, the camera app sends back only a small bitmap in the
                // "data" extra, so camera results here are low-resolution; the library's camera
                // screen has the photo written to a file at full size.
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
            } else {
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                        .addCategory(Intent.CATEGORY_OPENABLE);
                // No cap on how many images may be picked applies here, unlike the library, whose
                // config sets a maximum count.
                if (config != null && config.multiSelect) {
                    pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                }
                // The title only captions the system chooser here; the library shows it in its own
                // picking screen's title bar.
                Intent chooser = Intent.createChooser(pick, config != null ? config.title : null);
                if (config == null || config.needCamera) {
                    chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                            new Intent[]{new Intent(MediaStore.ACTION_IMAGE_CAPTURE)});
                }
                startActivityForResult(chooser, REQUEST_PICK);
            }
        } catch (ActivityNotFoundException | SecurityException e) {
            cancel();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            cancel();
            return;
        }
        ArrayList<String> paths = new ArrayList<>();
        try {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    if (clip.getItemAt(i).getUri() != null) {
                        paths.add(toPath(clip.getItemAt(i).getUri(), i));
                    }
                }
            } else if (data.getData() != null) {
                paths.add(toPath(data.getData(), 0));
            } else if (data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
                paths.add(saveBitmap((Bitmap) data.getExtras().get("data")));
            }
        } catch (IOException e) {
            paths.clear();
        }
        if (paths.isEmpty()) {
            cancel();
            return;
        }
        Intent result = new Intent();
        if (requestCode == REQUEST_CAMERA) {
            result.putExtra(RESULT, paths.get(0));
        } else {
            if (config != null && !config.multiSelect) {
                paths.subList(1, paths.size()).clear();
            }
            result.putStringArrayListExtra(RESULT, paths);
        }
        setResult(RESULT_OK, result);
        finish();
    }

    private void cancel() {
        setResult(RESULT_CANCELED);
        finish();
    }

    private String toPath(Uri uri, int index) throws IOException {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        File out = newFile(index);
        OutputStream os = new FileOutputStream(out);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                os.write(buffer, 0, n);
            }
        } finally {
            in.close();
            os.close();
        }
        return out.getAbsolutePath();
    }

    private String saveBitmap(Bitmap bitmap) throws IOException {
        File out = newFile(0);
        OutputStream os = new FileOutputStream(out);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
        } finally {
            os.close();
        }
        return out.getAbsolutePath();
    }

    private File newFile(int index) throws IOException {
        File dir = new File(getCacheDir(), "imgsel");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        return new File(dir, System.currentTimeMillis() + "_" + index + ".jpg");
    }
}
