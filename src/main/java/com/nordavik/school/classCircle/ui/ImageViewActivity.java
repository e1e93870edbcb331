/*
 * Shows read-only attachment images in a swipeable pager with a dot indicator, opened at the
 * position passed in the intent. The list comes from the "selectItems" extra. Tapping an image
 * calls the listener given to the adapter, which acts like the back button. Nothing is returned to
 * the caller.
 */
package com.nordavik.school.classCircle.ui;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nordavik.school.R;
import com.nordavik.school.classCircle.adapter.ImageViewAdapter;
import com.nordavik.school.common.base.BaseActivity;
import com.nordavik.school.common.bean.AttaObjectBean;
import com.lcw.library.imagepicker.view.HackyViewPager;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

public class ImageViewActivity extends BaseActivity {

    public static final String LOG = "ImageViewActivity";
    @BindView(R.id.vp_image)
    HackyViewPager mViewPager;
    @BindView(R.id.tpi_index)
    CirclePageIndicator tpiIndex;

    private ImageViewAdapter mImageAdapter;
    private ArrayList<AttaObjectBean> selectImageList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view);
        ButterKnife.bind(this);

        setStatusBar(true);
        initData();
    }

    private void initData() {
        selectImageList = new ArrayList<>();
        // The extra is cast directly to an ArrayList of AttaObjectBean and copied into a new list
        // that the adapter holds.
        selectImageList.addAll((ArrayList<AttaObjectBean>) getIntent().getSerializableExtra("selectItems"));

        // Falls back to the first image when no position is passed.
        int currentPosition = getIntent().getIntExtra("image_position", 0);
        mImageAdapter = new ImageViewAdapter(this, selectImageList);
        mImageAdapter.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        mViewPager.setAdapter(mImageAdapter);
        mViewPager.setCurrentItem(currentPosition);
        // Attaches the indicator after the adapter and starting page are set, so it tracks the
        // pager's pages and selection.
        tpiIndex.setViewPager(mViewPager);
    }
}
