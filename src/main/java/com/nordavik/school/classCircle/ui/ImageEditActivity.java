/*
 * Shows the chosen media files in a swipeable pager with an "n/total" title, and lets the user
 * delete the current item or play it when it is a video; the remaining list is returned as the
 * result. initData copies the intent's "selectItems" list and opens at "image_position". The page
 * listener, deleteImage and onResult all work on that one list, which the adapter also holds. The
 * back icon, the system back button and deleting the last item each call onResult before the
 * screen closes, so the caller gets the edited list with RESULT_OK.
 */
package com.nordavik.school.classCircle.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordavik.school.R;
import com.nordavik.school.classCircle.adapter.ImageEditAdapter;
import com.nordavik.school.common.base.BaseActivity;
import com.lcw.library.imagepicker.data.MediaFile;
import com.lcw.library.imagepicker.provider.ImagePickerProvider;
import com.lcw.library.imagepicker.view.HackyViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageEditActivity extends BaseActivity {

    public static final String LOG = "ImageEditActivity";
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.vp_image)
    HackyViewPager mViewPager;

    private ImageEditAdapter mImageAdapter;
    /**
     * A new list filled from the intent extra; deletions reach the caller only through the result
     * built by onResult.
     */
    private ArrayList<MediaFile> selectImageList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_edit);
        ButterKnife.bind(this);

        setStatusBar(true);
        initData();
        initListener();
    }

    private void initData() {
        selectImageList = new ArrayList<>();
        selectImageList.addAll((ArrayList<MediaFile>) getIntent().getSerializableExtra("selectItems"));

        int currentPosition = getIntent().getIntExtra("image_position", 0);
        // The position is zero-based and the title one-based: opening the third of five items
        // shows "3/5".
        tvTitle.setText(String.format("%d/%d", currentPosition + 1, selectImageList.size()));
        mImageAdapter = new ImageEditAdapter(this, selectImageList);
        mViewPager.setAdapter(mImageAdapter);
        mViewPager.setCurrentItem(currentPosition);

        // The play icon is shown only for items with a positive duration.
        setIvPlayShow(selectImageList.get(currentPosition));
    }

    private void initListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tvTitle.setText(String.format("%d/%d", position + 1, selectImageList.size()));
                // Keeps the title and play icon in step with each page the user swipes to.
                setIvPlayShow(selectImageList.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @OnClick({R.id.iv_back, R.id.iv_delete, R.id.iv_play})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onResult();
                finish();
                break;
            case R.id.iv_delete:
                deleteImage();
                break;
            case R.id.iv_play:
                playMedia();
                break;
            default:
                break;
        }
    }

    private void deleteImage() {
        // Removes the item on the current page; once the list is empty, the screen closes and
        // returns the empty list.
        selectImageList.remove(mViewPager.getCurrentItem());
        if (selectImageList.size() == 0) {
            onResult();
            finish();
        } else {
            // After the adapter refresh, the title and play icon are rebuilt from whatever item
            // the pager's current index now points at.
            mImageAdapter.notifyDataSetChanged();
            tvTitle.setText(String.format("%d/%d", mViewPager.getCurrentItem() + 1, selectImageList.size()));
            setIvPlayShow(selectImageList.get(mViewPager.getCurrentItem()));
        }
    }

    private void playMedia() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Wraps the file path in a content URI from the image picker's FileProvider authority, so
        // other apps can open it.
        Uri uri = FileProvider.getUriForFile(this, ImagePickerProvider.getFileProviderName(this), new File(selectImageList.get(mViewPager.getCurrentItem()).getPath()));
        intent.setDataAndType(uri, "video/*");
        List<ResolveInfo> resInfoList = ImageEditActivity.this.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // Grants read and write access on the URI to each app that can handle the view intent;
        // without this, those apps cannot open a content URI.
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        startActivity(intent);
    }

    private void onResult() {
        Intent intent = new Intent();
        // Returns the possibly shortened list under the same "selectItems" key it was read from.
        intent.putExtra("selectItems", selectImageList);
        setResult(RESULT_OK, intent);
    }

    @Override
    public void onBackPressed() {
        onResult();
        super.onBackPressed();
    }

    private void setIvPlayShow(MediaFile mediaFile) {
        // A duration above zero is taken to mean the item is a video.
        if (mediaFile.getDuration() > 0) {
            ivPlay.setVisibility(View.VISIBLE);
        } else {
            ivPlay.setVisibility(View.GONE);
        }
    }
}
