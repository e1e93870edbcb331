/*
 * Base activity that puts each subclass screen inside a shared title-bar layout. onCreate installs
 * activity_title and looks up the title-bar and tip views; afterwards the overridden
 * setContentView variants place subclass content inside the content frame instead of replacing the
 * whole window. Clicks on the back icon, the title, and the forward text or icon are routed
 * through onClick to hooks that subclasses override. checkInternet chooses between the no-network
 * tip and loadData, and showToast reuses one Toast instance.
 */
package com.nordavik.school.common.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nordavik.school.R;
import com.nordavik.school.common.base.BaseActivity;
import com.nordavik.school.common.utils.DeviceUtils;

public class TitleActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTvTitle;
    private FrameLayout mContentLayout;
    private ImageView mIvBackward;
    private RelativeLayout mRlForward;
    private TextView mTvForward;
    private ImageView mIvForward;

    private LinearLayout llTip;
    private TextView tvTip;
    private ImageView ivTip;

    Toast toast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Subclasses must call super.onCreate before their own setContentView, because
        // mContentLayout is only assigned in setupViews and the overrides below would otherwise
        // dereference null.
        super.onCreate(savedInstanceState);
        setupViews();
    }

    private void setupViews() {
        // Calls the superclass version directly, because the overrides in this class would try to
        // inflate into mContentLayout, which has not been found yet.
        super.setContentView(R.layout.activity_title);
        mTvTitle = (TextView) this.findViewById(R.id.text_title);
        mContentLayout = (FrameLayout) this.findViewById(R.id.layout_content);
        mIvBackward = (ImageView) this.findViewById(R.id.iv_backward);
        mRlForward = (RelativeLayout) this.findViewById(R.id.rl_forward);
        mTvForward = (TextView) this.findViewById(R.id.tv_forward);
        mIvForward = (ImageView) this.findViewById(R.id.iv_forward);

        llTip = (LinearLayout)this.findViewById(R.id.ll_tip);
        tvTip = (TextView)this.findViewById(R.id.tv_tip);
        ivTip = (ImageView)this.findViewById(R.id.iv_tip);

        // The forward container mRlForward gets no listener, so only taps on its text or icon
        // reach onForward.
        mIvBackward.setOnClickListener(this);
        mTvTitle.setOnClickListener(this);
        mTvForward.setOnClickListener(this);
        mIvForward.setOnClickListener(this);
    }

    protected void showBackwardView(boolean show) {
        if (mIvBackward != null) {
            if (show)
                mIvBackward.setVisibility(View.VISIBLE);
            else
                mIvBackward.setVisibility(View.INVISIBLE);
        }
    }

    protected void showForwardView(int resId, boolean show) {
        if (mRlForward != null && mTvForward != null) {
            if (show) {
                mRlForward.setVisibility(View.VISIBLE);
                mTvForward.setVisibility(View.VISIBLE);
                mTvForward.setText(resId);
            } else {
                // The container stays INVISIBLE and keeps its space, while the text becomes GONE.
                mRlForward.setVisibility(View.INVISIBLE);
                mTvForward.setVisibility(View.GONE);
            }
        }
    }

    protected void showImageForwardView(int resId, boolean show) {
        if (mRlForward != null && mIvForward != null) {
            if (show) {
                mRlForward.setVisibility(View.VISIBLE);
                mIvForward.setVisibility(View.VISIBLE);
                mIvForward.setImageResource(resId);
            } else {
                mRlForward.setVisibility(View.INVISIBLE);
                mIvForward.setVisibility(View.GONE);
            }
        }
    }

    protected void checkInternet(){
        if(!DeviceUtils.isNetworkAvailable(this)){
            showNoNetTip();
        }else{
            loadData();
        }
    }

    protected void showNoDataTip(){
        // The tip methods do no null checks, so they are only usable after onCreate has run
        // setupViews.
        llTip.setVisibility(View.VISIBLE);
        tvTip.setText("暂时没有数据~");
        ivTip.setImageResource(R.mipmap.img_nodata);
    }

    protected void showNoDataTip(String tip){
        llTip.setVisibility(View.VISIBLE);
        tvTip.setText(tip);
        ivTip.setImageResource(R.mipmap.img_nodata);
    }

    protected void showNoNetTip(){
        llTip.setVisibility(View.VISIBLE);
        tvTip.setText("网络连接异常~");
        ivTip.setImageResource(R.mipmap.img_nointernet);
    }

    protected void hideTip(){
        llTip.setVisibility(View.GONE);
    }

    protected void showImageOnTitleRight(int rid, boolean show){
        // Passing show as false does nothing, so a drawable set by an earlier call stays on the
        // title.
        if(show&&mTvTitle!=null){
            Drawable drawable = getResources().getDrawable(rid);
            // setCompoundDrawables uses the drawable's own bounds, so without setBounds the image
            // would be drawn with zero size.
            drawable.setBounds(0,0,drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvTitle.setCompoundDrawables(null, null, drawable, null);
        }
    }

    protected void loadData(){};

    protected void onTitleClick() {

    }

    protected void onBackward() {
        finish();
    }

    protected void onForward(View v){

    }

    @Override
    public void setTitle(int titleId) {
        mTvTitle.setText(titleId);
    }

    @Override
    public void setTitle(CharSequence title) {
        mTvTitle.setText(title);
    }

    @Override
    public void setTitleColor(int textColor) {
        mTvTitle.setTextColor(textColor);
    }

    @Override
    public void setContentView(int layoutResID) {
        mContentLayout.removeAllViews();
        View.inflate(this, layoutResID, mContentLayout);
        // Notifies the activity that its content changed, as the framework does after its own
        // setContentView.
        onContentChanged();
    }

    @Override
    public void setContentView(View view) {
        mContentLayout.removeAllViews();
        mContentLayout.addView(view);
        onContentChanged();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        mContentLayout.removeAllViews();
        mContentLayout.addView(view, params);
        onContentChanged();
    }

    @Override
    public void onClick(View v) {
        // The forward icon and the forward text both go to onForward; the view passed in lets a
        // subclass tell them apart. Clicks from other ids are ignored.
        switch (v.getId()) {
            case R.id.iv_backward:
                onBackward();
                break;
            case R.id.text_title:
                onTitleClick();
                break;
            case R.id.iv_forward:
                onForward(v);
                break;
            case R.id.tv_forward:
                onForward(v);
                break;
        }
    }

    protected void showToast(String string){
        // The first call creates the Toast. Later calls change its text and show it again, so
        // quick repeated messages replace each other instead of queueing.
        if(toast==null){
            toast = Toast.makeText(this, string, Toast.LENGTH_SHORT);
        }
        else{
            toast.setText(string);
        }
        toast.show();
    }

    protected void showToast(int id){
        if(toast==null){
            toast = Toast.makeText(this, id, Toast.LENGTH_SHORT);
        }
        else{
            toast.setText(id);
        }
        toast.show();
    }
}
