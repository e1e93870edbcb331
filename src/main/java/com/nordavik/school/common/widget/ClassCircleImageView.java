/*
 * Lays out up to three rows of attachment thumbnails, loads each one with Glide and opens a viewer
 * when one is tapped. initData rebuilds every row on each call and picks cell size and row
 * placement from the attachment count. It also records the list that showBigImage later reads. The
 * first attachment sets the mode for the whole list. If it is an image, each cell shows its own
 * path; otherwise each cell shows thumbPath with a play icon, and a tap plays the first
 * attachment's video. Sizes come from init or setSize and are read only while initData builds
 * cells.
 */
package com.nordavik.school.common.widget;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.nordavik.school.R;
import com.nordavik.school.classCircle.ui.ImageViewActivity;
import com.nordavik.school.classCircle.ui.PlayVideoActivity;
import com.nordavik.school.common.bean.AttaObjectBean;
import com.nordavik.school.common.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class ClassCircleImageView extends LinearLayout {

    private Context context;

    private LinearLayout llOne,llTwo,llThree;
    private ImageView ivPlay;

    private List<ImageView> imageIvList;
    private ArrayList<AttaObjectBean> imageList;

    /**
     * Kept across calls: an empty thumbPath passed to initData leaves the previous value in place.
     */
    private String thumbPath="";

    //图片的大小和距离
    private int widthBig=0;
    private int heightBig=0;
    private int widthSmall=0;
    private int heightSmall=0;
    private int margin=0;

    public ClassCircleImageView(Context context) {
        super(context);
        init(context);
    }

    public ClassCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ClassCircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ClassCircleImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        this.context=context;
        LayoutInflater.from(this.context).inflate(R.layout.class_circle_image_layout,this,true);
        llOne=(LinearLayout)findViewById(R.id.ll_one);
        llTwo=(LinearLayout)findViewById(R.id.ll_two);
        llThree=(LinearLayout)findViewById(R.id.ll_three);
        ivPlay=(ImageView)findViewById(R.id.iv_play);

        imageIvList=new ArrayList<>();
        imageList=new ArrayList<>();

        widthBig= DisplayUtil.dip2px(context,150);
        heightBig= DisplayUtil.dip2px(this.context,125);
        margin=DisplayUtil.dip2px(this.context,5);
        // Space reserved beside the grid; the three small cells share the rest of the screen
        // width.
        int rightW=DisplayUtil.dip2px(this.context,127);
        // For a 1080-pixel screen with margin 10 and rightW 254, this gives (1080 - 20 - 254) / 3
        // = 268 pixels per cell, and the cell is square because heightSmall copies it.
        widthSmall=(context.getResources().getDisplayMetrics().widthPixels-margin*2-rightW)/3;
        heightSmall=widthSmall;
    }

    /**
     * Replaces the sizes from init. It must run before initData, because cells that are already
     * built keep their old layout params.
     */
    public void setSize(int widthBig,int heightBig,int widthSmall,int heightSmall,int margin){
        this.widthBig=widthBig;
        this.heightBig=heightBig;
        this.widthSmall=widthSmall;
        this.heightSmall=heightSmall;
        this.margin=margin;
    }

    public void initData(List<AttaObjectBean> list,String thumbPath) {
        // Null or empty input hides the whole view and leaves the previous rows and lists as they
        // were.
        if(list==null || list.size() == 0){
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        if(!TextUtils.isEmpty(thumbPath)){
            this.thumbPath=thumbPath;
        }
        // Clearing before adding lets the same view be filled again, for example in a reused list
        // row.
        imageIvList.clear();
        imageList.clear();
        llOne.removeAllViews();
        llTwo.removeAllViews();
        llThree.removeAllViews();

        imageList.addAll(list);

        llOne.setVisibility(VISIBLE);
        // Four items form a 2x2 grid, so they still need the second row, which the size > 3 check
        // covers.
        if(imageList.size()<=3){
            llTwo.setVisibility(GONE);
        }else{
            llTwo.setVisibility(VISIBLE);
        }

        if(imageList.size()<=6){
            llThree.setVisibility(GONE);
        }else{
            llThree.setVisibility(VISIBLE);
        }

        for(int i=0;i<imageList.size();i++){
            ImageView imageView=new ImageView(context);
            LinearLayout.LayoutParams layoutParams=null;
            // A single attachment gets the large cell; any other count uses the small square cell.
            if(imageList.size()==1){
                layoutParams=new LinearLayout.LayoutParams(widthBig,heightBig);
            }else{
                layoutParams=new LinearLayout.LayoutParams(widthSmall,heightSmall);
            }

            // A left margin goes on every cell that is not first in its row: cells 1 and 3 in the
            // 2x2 layout, and otherwise all but 0, 3 and 6. For 5 items, cells 1, 2 and 4 get it.
            if (imageList.size() == 4) {
                if (i == 1 || i == 3) {
                    layoutParams.leftMargin = margin;
                }
            } else if (i != 0 && i != 3 && i != 6) {
                layoutParams.leftMargin = margin;
            }

            imageView.setLayoutParams(layoutParams);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            if(imageList.size()==4){
                if(i<2){
                    llOne.addView(imageView);
                }else{
                    llTwo.addView(imageView);
                }
            }else{
                // Rows of three: indices 0-2 go in the first row, 3-5 in the second, and 6 and
                // above in the third.
                if(i<=2){
                    llOne.addView(imageView);
                }else if(i<=5){
                    llTwo.addView(imageView);
                }else{
                    llThree.addView(imageView);
                }
            }

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                // This is the same name passed to makeSceneTransitionAnimation in showBigImage,
                // which links the tapped cell to the screen it opens.
                imageView.setTransitionName("sharedView");
            }

            imageIvList.add(imageView);
            String path;
            // Only the first attachment is checked, so a mixed list follows the first item's type.
            if(imageList.get(0).isImage()){
                ivPlay.setVisibility(GONE);
                // The regex matches one backslash, so backslash separators become forward slashes
                // before loading.
                path=imageList.get(i).getPath().replaceAll("\\\\","/");
            }else {
                ivPlay.setVisibility(VISIBLE);
                path=this.thumbPath.replaceAll("\\\\","/");
            }

            Glide.with(context).load(path).placeholder(R.mipmap.icon_placeholder)
                    .error(R.mipmap.icon_placeholder).centerCrop()
                    .into(imageView);
            // The tag carries the cell index, which the click handler reads back as the position
            // for showBigImage.
            imageView.setTag(i);
            imageView.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    showBigImage((int)v.getTag(),v);
                }
            });
        }
    }

    private void showBigImage(int position,View view) {
        if(imageList==null || imageList.size() == 0){
            return;
        }else {
            // Image mode passes a copy of the whole list and the tapped index; video mode passes
            // only the first attachment's path.
            if(imageList.get(0).isImage()){
                ArrayList<AttaObjectBean> selectList=new ArrayList<>();
                selectList.addAll(imageList);
                Intent intent =new Intent(context, ImageViewActivity.class);
                intent.putExtra("image_position", position);
                intent.putExtra("selectItems", selectList);
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // The cast requires the view's context to be an Activity on Lollipop and
                    // later.
                    context.startActivity(
                            intent,
                            ActivityOptions.makeSceneTransitionAnimation((Activity)context,view,"sharedView").toBundle()
                    );
                }else {
                    context.startActivity(intent);
                }
            }else{
                Intent intent =new Intent(context, PlayVideoActivity.class);
                intent.putExtra("video_url",imageList.get(0).getPath());
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    context.startActivity(
                            intent,
                            ActivityOptions.makeSceneTransitionAnimation((Activity)context,view,"sharedView").toBundle()
                    );
                }else {
                    context.startActivity(intent);
                }
            }
        }
    }

}
