/*
 * Shows one class-circle post, fetched by the "id" intent extra, and lets the user like or unlike
 * it, comment on it, forward it or delete it. Every request goes through the single
 * OnResponseListener built in initListener, and the request code passed as `what` picks the branch
 * in onSucceed. The loaded post lives in detailBean, which the like and comment replies update in
 * place before updateCommentLikeShow recomputes which sections are visible. onCreate must bind the
 * views, create the model and adapter, and build the listener before loadData runs, because the
 * request needs both the model and the listener. The action and comment dialogs are built on first
 * use and then reused.
 */
package com.nordavik.school.classCircle.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.nordavik.school.R;
import com.nordavik.school.classCircle.adapter.ClassCircleCommentAdapter;
import com.nordavik.school.classCircle.bean.LikeStateBean;
import com.nordavik.school.classCircle.bean.SchoolCircleDetailBean;
import com.nordavik.school.classCircle.bean.SchoolCircleListBean;
import com.nordavik.school.classCircle.listener.ClassCircleListener;
import com.nordavik.school.common.model.ClassCircleModel;
import com.nordavik.school.common.ui.RoundedCornersTransformation;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.common.utils.UserStore;
import com.nordavik.school.common.widget.ClassCircleActionDialog;
import com.nordavik.school.common.widget.ClassCircleImageView;
import com.nordavik.school.common.widget.CommentDialog;
import com.nordavik.school.common.widget.ExpandableTextView;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONObject;

/**
 * Description：校园圈详情界面
 */
public class ClassCircleDetailActivity extends TitleActivity {
    public static final String LOG = "ClassCircleDetailActivity";
    /**
     * Request codes handed to the model and echoed back to the listener as `what`, so each reply
     * can be matched to the call that made it.
     */
    private static final int HTTP_TYPE_LOAD_DATA = 1;//获取详情
    private static final int HTTP_TYPE_DELETE = 2;//删除自己的圈子
    private static final int HTTP_TYPE_ADD_LIKE = 3;//添加点赞
    private static final int HTTP_TYPE_DELETE_LIKE = 4;//取消点赞
    private static final int HTTP_TYPE_ADD_COMMENT = 5;//添加评论
    @BindView(R.id.iv_head_image)
    ImageView ivHeadImage;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.etv_content)
    ExpandableTextView tvContent;
    @BindView(R.id.civ_image)
    ClassCircleImageView civImage;
    @BindView(R.id.ll_forward)
    LinearLayout llForward;
    @BindView(R.id.etv_forward_content)
    ExpandableTextView tvForwardContent;
    @BindView(R.id.civ_forward_image)
    ClassCircleImageView civForwardImage;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_view_times)
    TextView tvViewTimes;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.iv_action)
    ImageView ivAction;
    @BindView(R.id.ll_comment)
    LinearLayout llComment;
    @BindView(R.id.rl_like_name)
    RelativeLayout rlLikeName;
    @BindView(R.id.tv_like_name)
    TextView tvLikeName;
    @BindView(R.id.rcv_comment)
    RecyclerView rcvComment;
    @BindView(R.id.v_divider)
    View vDivider;
    /**
     * Null until a detail reply with at least one result arrives; the click handlers and onSucceed
     * read it.
     */
    private SchoolCircleDetailBean detailBean;
    private ClassCircleCommentAdapter classCircleCommentAdapter;//评论列表适配器
    private OnResponseListener listener;//网络请求队列回调函数
    private ProgressDialog waitDialog = null;
    /**
     * Stays empty when the extra is missing, and TextUtils.isEmpty also treats a null extra as
     * empty, so loadData then sends no request.
     */
    private String id = "";
    private ClassCircleModel classCircleModel;
    private ClassCircleActionDialog actionDialog;//动作弹窗
    private CommentDialog commentDialog;//评论弹窗
    /**
     * Built locally in onSendClick and appended to the comment list only when the server confirms
     * it; a second send before the reply overwrites it.
     */
    private SchoolCircleDetailBean.CommentBean addComment;//待加载的评论
    private UserStore mUserStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_circle_detail);
        // Binding must come before rcvSet and the later steps, because they use the injected views
        // such as rcvComment.
        ButterKnife.bind(this);
        setStatusBar(true);
        setTitle("详情");
        rcvSet();
        initData();
        // initListener ends by calling loadData, so the first request goes out only after the
        // listener exists.
        initListener();
    }

    private void rcvSet() {
        //配置recyclerView
        LinearLayoutManager mLayoutManage = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rcvComment.setLayoutManager(mLayoutManage);

    }

    private void initData() {
        id = getIntent().getStringExtra("id");
        mUserStore = new UserStore(this);
        classCircleModel = new ClassCircleModel();
        classCircleCommentAdapter = new ClassCircleCommentAdapter(this, true);

        rcvComment.setAdapter(classCircleCommentAdapter);

    }

    @Override
    protected void loadData() {
        super.loadData();
        // With no id, no request is made and the screen stays unfilled.
        if (!TextUtils.isEmpty(id)) {
            classCircleModel.getClassCircleDetail(listener, id, HTTP_TYPE_LOAD_DATA);
        }
    }

    private void initListener() {
        classCircleCommentAdapter.setClassCircleListener(new ClassCircleListener() {

            @Override
            public void onActionClick(int position, int centerX, int centerY) {

            }

            @Override
            public void onItemClick(int position) {

            }

            @Override
            public void onCommentClick(int position, int commentPosition) {
                // Replies to the tapped comment's author; commentPosition indexes detailBean's
                // comment list, which is the same list handed to the adapter in setDatas.
                showCommentDialog(detailBean.getCmmtList().get(commentPosition).getFromMember(), detailBean.getCmmtList().get(commentPosition).getFromMemberName());

            }

            @Override
            public void onDeleteClick(int position) {

            }
        });
        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {
                // The progress dialog is created once and reused for later requests; it cannot be
                // cancelled, so the user waits for each request to finish.
                if (waitDialog == null) {
                    waitDialog = new ProgressDialog(ClassCircleDetailActivity.this);
                    waitDialog.setMessage(getString(R.string.loading_and_wait));
                    waitDialog.setCancelable(false);
                }

                if (waitDialog != null && !waitDialog.isShowing()) {
                    waitDialog.show();
                }
            }

            @Override
            public void onSucceed(int what, Response response) {
                try {
                    // The body must be JSON with string fields "result" and "flag"; if either is
                    // missing, getString throws and the catch below shows submit_failed.
                    String result = (String) response.get();
                    TLog.error(LOG + "==" + what + "==" + result);
                    JSONObject jsonObject = new JSONObject(result);
                    String toast = jsonObject.getString("result");
                    String flag = jsonObject.getString("flag");
                    Gson gson = new Gson();
                    // flag is compared as the string "true"; any other value shows the server's
                    // "result" text as a toast.
                    if ("true".equals(flag)) {
                        if (HTTP_TYPE_LOAD_DATA == what) {
                            //加载数据成功
                            SchoolCircleListBean schoolCircleListBean = gson.fromJson(result, SchoolCircleListBean.class);
                            // Only the first element of data.result is used; if the list is null
                            // or empty, detailBean keeps its previous value, which on the first
                            // load is null and leads to the no-data tip.
                            if (schoolCircleListBean != null && schoolCircleListBean.getData() != null && schoolCircleListBean.getData().getResult() != null&& schoolCircleListBean.getData().getResult().size()>0) {
                                detailBean = schoolCircleListBean.getData().getResult().get(0);
                            }
                            if (detailBean != null) {
                                initDetail();
                            } else {
                                showNoDataTip();
                            }
                        } else if (HTTP_TYPE_DELETE == what) {
                            //删除成功
                            showToast("删除成功");
                            finish();
                        } else if (HTTP_TYPE_ADD_LIKE == what) {
                            //点赞成功
                            LikeStateBean likeStateBean = gson.fromJson(result, LikeStateBean.class);
                            // The server's starName string replaces the whole liker list shown;
                            // the action dialog's heart state is synced before it closes.
                            setLikeState(true, likeStateBean.getData().getStarName());
                            if (actionDialog != null) {
                                actionDialog.setLikeState(true);
                                actionDialog.dismiss();
                            }
                        } else if (HTTP_TYPE_DELETE_LIKE == what) {
                            //取消点赞成功
                            LikeStateBean likeStateBean = gson.fromJson(result, LikeStateBean.class);
                            setLikeState(false, likeStateBean.getData().getStarName());
                            if (actionDialog != null) {
                                actionDialog.setLikeState(false);
                                actionDialog.dismiss();
                            }
                        } else if (HTTP_TYPE_ADD_COMMENT == what) {
                            //评论添加成功
                            detailBean.getCmmtList().add(addComment);
                            classCircleCommentAdapter.setDatas(detailBean.getCmmtList(), 0);
                            updateCommentLikeShow();
                            commentDialog.dismiss();
                        }
                    } else {
                        showToast(toast);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    showToast(R.string.submit_failed);
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                showToast(R.string.submit_failed);
            }

            @Override
            public void onFinish(int what) {
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }
        };
        loadData();
    }

    /**
     * Derives three flags from the raw bean: the delete flag when the post's userId equals the
     * logged-in user, and the forward and like flags when forwardStatus or star is "1". It then
     * fills either the plain layout or the forwarded layout.
     */
    private void initDetail() {
        if (TextUtils.equals(mUserStore.getUserId(), detailBean.getUserId())) {
            detailBean.setDelete(true);
        }
        if ("1".equals(detailBean.getForwardStatus())) {
            detailBean.setForward(true);
        }
        if ("1".equals(detailBean.getStar())) {
            detailBean.setLikeState(true);
        }

        // The regex "\\\\" matches a single backslash, so every backslash in the avatar URL
        // becomes "/"; the image is center-cropped with 15-pixel rounded corners.
        Glide.with(this).load(detailBean.getImageUrl().replaceAll("\\\\", "/"))
                .placeholder(R.mipmap.icon_class_circle_head_image)
                .error(R.mipmap.icon_class_circle_head_image)
                .bitmapTransform(
                        new CenterCrop(this),
                        new RoundedCornersTransformation(
                                this, 15
                        )
                )
                .into(ivHeadImage);
        tvViewTimes.setVisibility(View.GONE);
        tvTime.setText(detailBean.getCreateTimeStr());
        if (detailBean.isForward()) {
            llForward.setVisibility(View.VISIBLE);
            civImage.setVisibility(View.GONE);
            // For a repost, an empty userName is taken to mean the original post is gone; the
            // inner box then shows a fixed notice and no attachments.
            if (TextUtils.isEmpty(detailBean.getUserName())) {
                tvName.setText(detailBean.getForwardCreateName());
                //原内容已被删除
                tvContent.setData(detailBean.getForwardContent(), detailBean);
                tvForwardContent.setData("转发内容已被原发布者删除!", detailBean);
                civForwardImage.initData(null, detailBean.getThumbnail());
            } else {
                tvName.setText(detailBean.getForwardCreateName());
                tvContent.setData(detailBean.getForwardContent(), detailBean);
                // Builds "userName：description" with the name in blue and the rest in black; for
                // example, userName "Li" colours 0..2 blue and 2..end black, which includes the
                // full-width colon.
                SpannableString spannable = new SpannableString(detailBean.getUserName() + "：" + detailBean.getDescription());
                spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.class_blue)),
                        0, detailBean.getUserName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.class_black)),
                        detailBean.getUserName().length(), spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvForwardContent.setData(spannable, detailBean);
                civForwardImage.initData(detailBean.getAttaInfoList(), detailBean.getThumbnail());
            }

        } else {
            llForward.setVisibility(View.GONE);
            civImage.setVisibility(View.VISIBLE);
            tvName.setText(detailBean.getUserName());
            tvContent.setData(detailBean.getDescription(), detailBean);
            civImage.initData(detailBean.getAttaInfoList(), detailBean.getThumbnail());
        }
        if (detailBean.isDelete()) {
            tvDelete.setVisibility(View.VISIBLE);
        } else {
            tvDelete.setVisibility(View.GONE);
        }
        // Three leading tabs indent the liker names within their row.
        tvLikeName.setText("\t\t\t" + detailBean.getStarName());
        classCircleCommentAdapter.setDatas(detailBean.getCmmtList(), 0);
        updateCommentLikeShow();
    }

    /**
     * Decides visibility from two facts, likes present and comments present. The whole block hides
     * when both are absent, and the divider shows only when both are present. For example, likes
     * with no comments shows the block and the like row, but hides the divider and the list.
     */
    private void updateCommentLikeShow() {
        boolean hasLike = !TextUtils.isEmpty(detailBean.getStarName());
        boolean hasComments = detailBean.getCmmtList() != null && detailBean.getCmmtList().size() > 0;
        if (!hasComments && !hasLike) {
            llComment.setVisibility(View.GONE);
        } else {
            llComment.setVisibility(View.VISIBLE);
            if (hasComments && hasLike) {
                vDivider.setVisibility(View.VISIBLE);
            } else {
                vDivider.setVisibility(View.GONE);
            }
        }
        if (hasLike) {
            rlLikeName.setVisibility(View.VISIBLE);
        } else {
            rlLikeName.setVisibility(View.GONE);
        }
        if (hasComments) {
            rcvComment.setVisibility(View.VISIBLE);
        } else {
            rcvComment.setVisibility(View.GONE);
        }
    }

    /**
     * Called after a like or unlike reply: it stores the server's liker names and the new state,
     * then reruns the visibility rules.
     */
    public void setLikeState(boolean likeState, String starName) {
        detailBean.setStarName(starName);
        detailBean.setLikeState(likeState);
        tvLikeName.setText("\t\t\t" + detailBean.getStarName());
        updateCommentLikeShow();
    }

    @OnClick({R.id.iv_action, R.id.tv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_action:
                int[] location = new int[2];
                // getLocationInWindow gives the icon's top-left corner in window coordinates, and
                // that pair is passed on as the dialog's anchor.
                ivAction.getLocationInWindow(location);
                // Taps before the detail has loaded are ignored.
                if (detailBean != null) {
                    showActionDialog(detailBean.isLikeState(), location[0], location[1]);
                }
                break;
            case R.id.tv_delete:
                showDeleteConfirm();
                break;
        }
    }

    /**
     * 转发校园圈
     */
    private void toForwardPage(String circleId) {
        //跳转至转发页面
        Intent intent = new Intent(this, ForwardClassCircleActivity.class);
        // The forward screen reads these two extras to know the page type and which circle to
        // forward.
        intent.putExtra("circle_page_type", "circle_page_type_class");
        intent.putExtra("circle_id", circleId);
        startActivity(intent);
    }

    /**
     * 显示点赞和评论弹框
     *
     * @param likeState
     */
    private void showActionDialog(boolean likeState, int centerX, int centerY) {
        // The dialog and its listener are built once; the callbacks read detailBean only when
        // clicked, so they see the current post. Later calls just refresh the heart state.
        if (actionDialog == null) {
            actionDialog = new ClassCircleActionDialog(this).builder()
                    .setLikeState(likeState)
                    .setListener(new ClassCircleActionDialog.OnActionClickListener() {
                        @Override
                        public void onLikeClick(boolean likeState) {
                            // likeState here is the state the user asks for: true sends an add
                            // with HTTP_TYPE_ADD_LIKE, false sends a removal with
                            // HTTP_TYPE_DELETE_LIKE.
                            if (likeState) {
                                classCircleModel.addLike(listener, true, likeState, mUserStore.getUserId(), detailBean.getId(), HTTP_TYPE_ADD_LIKE);
                            } else {
                                classCircleModel.addLike(listener, true, likeState, mUserStore.getUserId(), detailBean.getId(), HTTP_TYPE_DELETE_LIKE);
                            }
                        }

                        @Override
                        public void onCommentClick() {
                            // Empty target member and name make a top-level comment rather than a
                            // reply.
                            showCommentDialog("", "");
                        }

                        @Override
                        public void onForwardClick() {
                            if (actionDialog != null) {
                                actionDialog.dismiss();
                            }
                            // A repost forwards its original post (forwardId), not the repost
                            // itself.
                            if (detailBean.isForward()) {
                                toForwardPage(detailBean.getForwardId());
                            } else {
                                toForwardPage(detailBean.getId());
                            }
                        }
                    });
        } else {
            actionDialog.setLikeState(likeState);
        }
        actionDialog.show(centerX, centerY);
    }

    /**
     * 显示评论弹框
     */
    private void showCommentDialog(String toMember, String toMemberName) {
        // The action dialog is closed first so the two dialogs are not shown together.
        if (actionDialog != null) {
            actionDialog.dismiss();
        }
        if (commentDialog == null) {
            commentDialog = new CommentDialog(this).builder().setListener(new CommentDialog.OnActionClickListener() {
                @Override
                public void onSendClick(String content, String toMember, String toMemberName) {
                    addComment = new SchoolCircleDetailBean.CommentBean();
                    addComment.setContent(content);
                    addComment.setFromMember(mUserStore.getUserId());
                    addComment.setFromMemberName(mUserStore.getUserRealName());
                    addComment.setToMember(toMember);
                    addComment.setToMemberName(toMemberName);
                    // The user's id and real name are stored on addComment so the list can show
                    // the comment as soon as the server confirms it.
                    classCircleModel.addComment(listener, true, mUserStore.getUserId(), detailBean.getId(), content, toMember, toMemberName, HTTP_TYPE_ADD_COMMENT);

                }

                @Override
                public void onDismiss() {
                    TLog.error("onDismiss");
                    // Hides the soft keyboard that the comment input opened once the dialog goes
                    // away.
                    closeKeyboard();
                }
            });
        }
        commentDialog.show(toMember, toMemberName);
    }
    /**
     * 显示删除弹窗
     */
    private void showDeleteConfirm() {
        AlertView mAlertView = new AlertView("提示", "是否确认删除?", "取消", null, new String[]{"确认"}, this, AlertView.Style.Alert, new OnItemClickListener() {
            public void onItemClick(Object o, int position) {
                // Position 0 is the single entry of the others array, the confirm button.
                if (position == 0) {
                    //确认
                    classCircleModel.deleteCircle(listener,id,true,HTTP_TYPE_DELETE);
                }
            }
        });
        mAlertView.setCancelable(false).show();
    }
    /**
     * 关闭输入法
     */
    private void closeKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS hides the keyboard unless the user opened it explicitly.
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The wait dialog is closed so it does not outlive its window, and the model is released
        // and nulled once the screen is gone.
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
        if (null != classCircleModel) {
            classCircleModel.release();
            classCircleModel = null;
        }
    }
}
