/*
 * Lets the user crop an image and saves the result. The image is loaded from the `FILE_PATH`
 * intent extra and shown fit to screen with a crop frame over it. The save button runs two
 * background tasks in a row. `CropImageTask` maps the on-screen crop frame into bitmap coordinates
 * and cuts out that region. Its result is handed to `SaveImageTask`, which writes it to the
 * `EXTRA_OUTPUT` path. On success, the activity returns both paths with `RESULT_OK` and closes.
 * Both tasks share one lazily created progress dialog.
 */
package com.nordavik.school.teachWork.ui;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.nordavik.school.R;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.BitmapUtils;
import com.nordavik.school.common.utils.FileUtil;
import com.nordavik.school.common.widget.imagecrop.CropImageView;
import com.nordavik.school.common.widget.imagecrop.ImageViewTouch;
import com.nordavik.school.common.widget.imagecrop.ImageViewTouchBase;
import com.nordavik.school.common.widget.imagecrop.utils.Matrix3;

public class ImageCropActivity extends TitleActivity {

    /**
     * Read from the `FILE_PATH` and `EXTRA_OUTPUT` extras and echoed back unchanged in the result
     * intent.
     */
    public String filePath;
    public String saveFilePath;

    @BindView(R.id.main_image)
    ImageViewTouch mainImage;
    @BindView(R.id.crop_panel)
    CropImageView mCropPanel;

    /**
     * Stays null until the image has loaded, and cropping is skipped while it is null.
     */
    private Bitmap mainBitmap;
    public static final String EXTRA_OUTPUT = "extra_output";
    public static final String FILE_PATH = "file_path";

    private ProgressDialog waitDialog = null;

    /**
     * Holds the latest save task, so a new save can cancel the one before it.
     */
    private SaveImageTask mSaveImageTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_crop);
        ButterKnife.bind(this);
        setTitle("裁剪图片");
        showForwardView(R.string.save, true);
        setStatusBar(true);
        initData();
    }

    private void initData() {
        filePath = getIntent().getStringExtra(FILE_PATH);
        saveFilePath = getIntent().getStringExtra(EXTRA_OUTPUT);
        // Scaling is turned off, so the image view matrix depends only on the fit-to-screen layout
        // while the user cropping.
        mainImage.setScaleEnabled(false);
        mainImage.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        loadImage(filePath);
    }

    public void loadImage(String filePath) {
        // With no path nothing loads, `mainBitmap` stays null, and the save button has no effect.
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        Glide.with(this).load(Uri.parse(filePath))
                .asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                mainBitmap = resource;
                mainImage.setImageBitmap(mainBitmap);
                // Posted to run after the new bitmap has been applied to the view, so
                // `getBitmapRect()` reflects the image's displayed bounds.
                mainImage.post(new Runnable() {
                    @Override
                    public void run() {
                        mCropPanel.setRatioCropRect(mainImage.getBitmapRect(), -1);
                    }
                });

            }
        });
    }

    @Override
    protected void onForward(View v) {
        super.onForward(v);
        applyCropImage();
    }

    public void applyCropImage() {
        // Ignores taps that come before the image has loaded.
        if (mainBitmap == null) {
            return;
        }
        new CropImageTask().execute(mainBitmap);
    }

    protected void doSaveImage(Bitmap croppedImage) {
        // A save still in progress is cancelled before a new one starts.
        if (mSaveImageTask != null) {
            mSaveImageTask.cancel(true);
        }
        mSaveImageTask = new SaveImageTask();
        mSaveImageTask.execute(croppedImage);
    }

    protected void onSaveTaskDone() {
        Intent intent = new Intent();
        intent.putExtra(FILE_PATH, filePath);
        intent.putExtra(EXTRA_OUTPUT, saveFilePath);
        // The saved file is passed to `FileUtil.ablumUpdate` before the result is set and the
        // screen closes.
        FileUtil.ablumUpdate(this, saveFilePath);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }

    /**
     * Returns true only when an output path was given and `BitmapUtils.saveBitmap` reports
     * success.
     */
    private final class SaveImageTask extends AsyncTask<Bitmap, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Bitmap... bitmaps) {
            if (TextUtils.isEmpty(saveFilePath)) {
                return false;
            }
            if (BitmapUtils.saveBitmap(bitmaps[0], ImageCropActivity.this, saveFilePath)) {
                return true;
            }
            return false;
        }

        /**
         * Either cancellation callback also cancels the stored save task.
         */
        @Override
        protected void onCancelled() {
            super.onCancelled();
            if (mSaveImageTask != null) {
                mSaveImageTask.cancel(true);
            }
        }

        @Override
        protected void onCancelled(Boolean aBoolean) {
            super.onCancelled(aBoolean);
            if (mSaveImageTask != null) {
                mSaveImageTask.cancel(true);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is created on first use by either task and reused after that.
            if (waitDialog == null) {
                waitDialog = new ProgressDialog(ImageCropActivity.this);
                waitDialog.setMessage(getString(R.string.loading_and_wait));
                waitDialog.setCancelable(false);
            }
            if (waitDialog != null && !waitDialog.isShowing()) {
                waitDialog.show();
            }
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            if (waitDialog != null && waitDialog.isShowing()) {
                waitDialog.dismiss();
            }
            if (mSaveImageTask != null) {
                mSaveImageTask.cancel(true);
            }
            // On success the activity finishes with the result; on failure a toast is shown and
            // the user stays on this screen.
            if (aBoolean) {
                onSaveTaskDone();
            } else {
                showToast("保存失败");
            }
        }
    }

    /**
     * The crop rect comes from the crop panel in view coordinates and must be turned into bitmap
     * pixel coordinates before cutting.
     */
    private final class CropImageTask extends AsyncTask<Bitmap, Void, Bitmap> {

        @Override
        protected void onCancelled() {
            super.onCancelled();
            if (waitDialog != null && waitDialog.isShowing()) {
                waitDialog.dismiss();
            }
        }

        @TargetApi(11)
        @Override
        protected void onCancelled(Bitmap bitmap) {
            super.onCancelled(bitmap);
            if (waitDialog != null && waitDialog.isShowing()) {
                waitDialog.dismiss();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (waitDialog == null) {
                waitDialog = new ProgressDialog(ImageCropActivity.this);
                waitDialog.setMessage(getString(R.string.loading_and_wait));
                waitDialog.setCancelable(false);
            }
            if (waitDialog != null && !waitDialog.isShowing()) {
                waitDialog.show();
            }
        }

        @Override
        protected Bitmap doInBackground(Bitmap... params) {
            // The crop rect is read here and mapped in place below.
            RectF r = mCropPanel.getCropRect();
            Matrix m = mainImage.getImageViewMatrix();
            float[] values = new float[9];
            m.getValues(values);
            // Inverting the view matrix maps view points back to bitmap pixels. With a scale of
            // 0.5 and a shift of 100 on x, a frame edge at x=200 maps to (200-100)/0.5 = 200 in
            // the bitmap.
            Matrix3 imatrix = new Matrix3(values).inverseMatrix();
            Matrix imatrix2 = new Matrix();
            imatrix2.setValues(imatrix.getValues());
            imatrix2.mapRect(r);
            // Coordinates are truncated to int, and the region must lie inside the bitmap or
            // `createBitmap` throws.
            return Bitmap.createBitmap(params[0], (int) r.left, (int) r.top, (int) r.width(),
                    (int) r.height());
        }

        @Override
        protected void onPostExecute(Bitmap croppedImage) {
            super.onPostExecute(croppedImage);
            // The dialog is dismissed here, then the save task's `onPreExecute` shows it again.
            if (waitDialog != null && waitDialog.isShowing()) {
                waitDialog.dismiss();
            }
            doSaveImage(croppedImage);
        }

    }
}
