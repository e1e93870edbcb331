/*
 * Shows one school-circle post whose id comes from the launching Intent, and lets the user like or
 * unlike it, comment, forward it and delete it. onCreate binds the views, prepares the comment
 * list, reads the id and builds one OnResponseListener, and only then calls loadData, which fires
 * the detail request. Every network call shares that listener, and each result is routed by the
 * HTTP_TYPE_* code passed as `what`. onSucceed reads a JSON envelope of flag, result and data,
 * then updates detailBean, which is the shared state. The like and comment flows change
 * detailBean's lists in place and then call updateCommentLikeShow to recompute which sections are
 * visible.
 */
package com.nordavik.school.classCircle.ui;

import android.app.ProgressDialog;
import android.content.Context;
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
import com.nordavik.school.classCircle.bean.SchoolCircleDetailBean;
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

import java.util.ArrayList;

import org.json.JSONObject;

public class SchoolCircleDetailActivity extends TitleActivity {

    /**
     * Request codes sent to ClassCircleModel and handed back as `what`, so onSucceed can pick the
     * right branch for each response.
     */
    private static final int HTTP_TYPE_LOAD_DATA = 1;
    private static final int HTTP_TYPE_DELETE = 2;
    private static final int HTTP_TYPE_ADD_LIKE = 3;
    private static final int HTTP_TYPE_DELETE_LIKE = 4;
    private static final int HTTP_TYPE_ADD_COMMENT = 5;

    /**
     * Prefix for log lines written in onSucceed.
     */
    public static final String LOG = "ClassCircleDetailActivity";

    @BindView(R.id.iv_head_image)
    ImageView ivHeadImage;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_view_times)
    TextView tvViewTimes;
    @BindView(R.id.etv_content)
    ExpandableTextView tvContent;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.etv_forward_content)
    ExpandableTextView tvForwardContent;
    @BindView(R.id.civ_forward_image)
    ClassCircleImageView civForwardImage;
    @BindView(R.id.ll_forward)
    LinearLayout llForward;
    @BindView(R.id.iv_action)
    ImageView ivAction;
    @BindView(R.id.v_divider)
    View vDivider;
    @BindView(R.id.tv_like_name)
    TextView tvLikeName;
    @BindView(R.id.rl_like_name)
    RelativeLayout rlLikeName;
    @BindView(R.id.rcv_comment)
    RecyclerView rcvComment;
    @BindView(R.id.ll_comment)
    LinearLayout llComment;
    @BindView(R.id.civ_image)
    ClassCircleImageView civImage;

    /**
     * One listener serves every request. It is created in initListener, so a request sent before
     * that method runs would carry null.
     */
    private OnResponseListener listener;
    /**
     * Created lazily on the first onStart and reused for every later request.
     */
    private ProgressDialog waitDialog = null;
    /**
     * Null until the first successful load. The action icon checks it before opening the dialog,
     * and the like, comment and forward flows start from that dialog.
     */
    private SchoolCircleDetailBean detailBean;
    /**
     * Read from the "id" extra. A null or empty value makes loadData skip the request, so the page
     * stays empty.
     */
    private String id = "";
    private UserStore mUserStore;
    private ClassCircleModel classCircleModel;
    private ClassCircleCommentAdapter classCircleCommentAdapter;
    private ClassCircleActionDialog actionDialog;
    private CommentDialog commentDialog;
    /**
     * The comment being sent. It is stored here and added to the list only when the server
     * confirms it.
     */
    private SchoolCircleDetailBean.CommentBean addComment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_circle_detail);
        // Must run before rcvSet and initData, which use rcvComment.
        ButterKnife.bind(this);
        setStatusBar(true);
        setTitle("详情");

        rcvSet();
        // initData creates the adapter that initListener attaches a listener to, so the order of
        // these calls matters.
        initData();
        initListener();
    }

    private void rcvSet() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rcvComment.setLayoutManager(layoutManager);
    }

    private void initData() {
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        mUserStore = new UserStore(this);
        classCircleModel = new ClassCircleModel();

        classCircleCommentAdapter = new ClassCircleCommentAdapter(this, false);
        rcvComment.setAdapter(classCircleCommentAdapter);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // TextUtils.isEmpty treats null as empty, so a missing extra also skips the load.
        if (!TextUtils.isEmpty(id)) {
            classCircleModel.getSchoolCircleDetail(listener, id, HTTP_TYPE_LOAD_DATA);
        }
    }

    private void initListener() {
        classCircleCommentAdapter.setClassCircleListener(new ClassCircleListener() {
            @Override
            public void onCommentClick(int position, int index) {
                // Replies to the author of the tapped comment, looked up by index in the current
                // comment list. The position argument is not used.
                showCommentDialog(detailBean.getCmmtList().get(index).getUserId(), detailBean.getCmmtList().get(index).getUserName());
            }

            @Override
            public void onActionClick(int position, int x, int y) {

            }

            @Override
            public void onDeleteClick(int position) {

            }

            @Override
            public void onItemClick(int position) {

            }
        });

        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {
                // The dialog cannot be cancelled, so the page is blocked until onFinish dismisses
                // it.
                if (waitDialog == null) {
                    waitDialog = new ProgressDialog(SchoolCircleDetailActivity.this);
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
                    // If the body is not a String, or the JSON lacks any key read below, the
                    // exception is caught and the generic failure toast is shown.
                    String resultStr = (String) response.get();
                    TLog.error(LOG + "==" + what + "==" + resultStr);
                    JSONObject obj = new JSONObject(resultStr);
                    String result = obj.getString("result");
                    // Only the exact string "true" counts as success. Any other flag shows the
                    // server's result message.
                    String flag = obj.getString("flag");
                    Gson gson = new Gson();
                    if ("true".equals(flag)) {
                        if (HTTP_TYPE_LOAD_DATA == what) {
                            // The null check guards a data value that parses to nothing, so
                            // initDetail always runs with a bean.
                            detailBean = gson.fromJson(obj.getString("data"), SchoolCircleDetailBean.class);
                            if (detailBean != null) {
                                initDetail();
                            }

                        } else if (HTTP_TYPE_DELETE == what) {
                            showToast("删除成功");
                            // A successful delete closes the page.
                            finish();
                        } else if (HTTP_TYPE_ADD_LIKE == what) {
                            // Updates the local like list instead of reloading, adding the current
                            // user's id and real name.
                            setLikeState(true, mUserStore.getUserId(), mUserStore.getUserRealName());
                            if (actionDialog != null) {
                                actionDialog.setLikeState(true);
                                actionDialog.dismiss();
                            }
                        } else if (HTTP_TYPE_DELETE_LIKE == what) {
                            setLikeState(false, mUserStore.getUserId(), mUserStore.getUserRealName());
                            if (actionDialog != null) {
                                actionDialog.setLikeState(false);
                                actionDialog.dismiss();
                            }
                        } else if (HTTP_TYPE_ADD_COMMENT == what) {

                            // Appends the pending comment built in onSendClick and pushes the
                            // whole list back to the adapter, then refreshes section visibility.
                            detailBean.getCmmtList().add(addComment);
                            classCircleCommentAdapter.setDatas(detailBean.getCmmtList(), 0);
                            updateCommentLikeShow();
                            commentDialog.dismiss();
                        }
                    } else {
                        showToast(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast(R.string.submit_failed);
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                // Transport failures show the same toast as parse errors.
                showToast(R.string.submit_failed);
            }

            @Override
            public void onFinish(int what) {
                // Runs after both success and failure, so the wait dialog always closes.
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }
        };

        loadData();
    }

    private void initDetail() {
        // Only the author of the post sees the delete button.
        if (TextUtils.equals(mUserStore.getUserId(), detailBean.getUserId())) {
            detailBean.setDelete(true);
        }

        // An isZf value of "2" marks the post as a forward.
        if ("2".equals(detailBean.getIsZf())) {
            detailBean.setForward(true);
        }

        if (detailBean.getLikeList() != null && detailBean.getLikeList().size() > 0) {
            boolean likeState = false;
            String starName = "";
            // Builds the likers' display string and checks whether the current user is among them.
            // For example, likers A (id 1) and B (id 2) viewed by user 2 give likeState true and
            // starName "A,B".
            for (SchoolCircleDetailBean.LikeUserBean info : detailBean.getLikeList()) {
                if (TextUtils.equals(mUserStore.getUserId(), info.getDzId())) {
                    likeState = true;
                }
                if (starName.length() > 0) {
                    starName += "," + info.getDzName();
                } else {
                    starName += info.getDzName();
                }
            }
            detailBean.setLikeState(likeState);
            detailBean.setStarName(starName);
        } else {
            detailBean.setLikeState(false);
            detailBean.setStarName("");
        }

        // Backslashes in the image URL become forward slashes, so "a\b.jpg" loads as "a/b.jpg".
        Glide.with(this)
                .load(detailBean.getImageUrl().replaceAll("\\\\", "/"))
                .placeholder(R.mipmap.icon_class_circle_head_image)
                .error(R.mipmap.icon_class_circle_head_image)
                .bitmapTransform(new CenterCrop(this), new RoundedCornersTransformation(this, 15))
                .into(ivHeadImage);

        // The view count is always hidden on this page.
        tvViewTimes.setVisibility(View.GONE);
        tvTime.setText(detailBean.getCreateTimeStr());

        if (detailBean.isForward()) {
            llForward.setVisibility(View.VISIBLE);
            civImage.setVisibility(View.GONE);

            // A forward with no original creator name is treated as deleted. The header shows the
            // forwarder and their text, and the forward box shows a fixed notice instead.
            if (TextUtils.isEmpty(detailBean.getForwardCreateName())) {
                tvName.setText(detailBean.getUserName());
                tvContent.setData(detailBean.getDescription(), detailBean);
                tvForwardContent.setData("转发内容已被原发布者删除!", detailBean);
                civForwardImage.initData(detailBean.getAttaInfoList(), detailBean.getThumbnail());
            } else {
                // The header shows the original creator and content. The forward box shows the
                // forwarder's name in class_blue, then a full-width colon and their description in
                // class_black. With userName "abc", blue covers 0–3 and black covers 3 to the end.
                tvName.setText(detailBean.getForwardCreateName());
                tvContent.setData(detailBean.getForwardContent(), detailBean);
                SpannableString content = new SpannableString(detailBean.getUserName() + "：" + detailBean.getDescription());
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.class_blue)),
                        0, detailBean.getUserName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.class_black)),
                        detailBean.getUserName().length(), content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvForwardContent.setData(content, detailBean);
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

        // Three leading tabs, matching setLikeState, so both paths format the likers line the same
        // way.
        tvLikeName.setText("\t\t\t" + detailBean.getStarName());


        classCircleCommentAdapter.setDatas(detailBean.getCmmtList(), 0);

        updateCommentLikeShow();
    }

    private void updateCommentLikeShow() {
        // The outer block shows when there are likes or comments, and the divider only when there
        // are both. Each inner section follows its own flag.
        boolean likeShow = !TextUtils.isEmpty(detailBean.getStarName());
        boolean commentShow = detailBean.getCmmtList() != null && detailBean.getCmmtList().size() > 0;
        if (commentShow || likeShow) {
            llComment.setVisibility(View.VISIBLE);
            if (commentShow && likeShow) {
                vDivider.setVisibility(View.VISIBLE);
            } else {
                vDivider.setVisibility(View.GONE);
            }
        } else {
            llComment.setVisibility(View.GONE);
        }

        if (likeShow) {
            rlLikeName.setVisibility(View.VISIBLE);
        } else {
            rlLikeName.setVisibility(View.GONE);
        }

        if (commentShow) {
            rcvComment.setVisibility(View.VISIBLE);
        } else {
            rcvComment.setVisibility(View.GONE);
        }
    }

    /**
     * Changes detailBean's like list in place and then rebuilds starName, the likers line and the
     * section visibility. Unliking removes the first entry whose id matches, and nothing happens
     * if none matches. Liking appends a new entry.
     */
    public void setLikeState(boolean likeState, String userId, String userName) {
        if (detailBean.getLikeList() == null) {
            // Creates the list on first use, because a post with no likes may arrive without one.
            detailBean.setLikeList(new ArrayList<SchoolCircleDetailBean.LikeUserBean>());
        }
        if (!likeState) {
            int position = -1;
            for (int i = 0; i < detailBean.getLikeList().size(); i++) {
                if (TextUtils.equals(detailBean.getLikeList().get(i).getDzId(), userId)) {
                    position = i;
                    break;
                }
            }
            if (position > -1) {
                detailBean.getLikeList().remove(position);
            }
        } else {
            SchoolCircleDetailBean.LikeUserBean userBean = new SchoolCircleDetailBean.LikeUserBean();
            userBean.setDzId(userId);
            userBean.setDzName(userName);
            detailBean.getLikeList().add(userBean);
        }
        // Rebuilds the comma-joined names in the same way as initDetail.
        String starName = "";
        for (SchoolCircleDetailBean.LikeUserBean user : detailBean.getLikeList()) {
            if (starName.length() > 0) {
                starName += "," + user.getDzName();
            } else {
                starName += user.getDzName();
            }
        }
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
                // The icon's window coordinates are used to place the action dialog next to it.
                ivAction.getLocationInWindow(location);
                // Before the first load succeeds, taps on the icon do nothing.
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
     * 跳转到转发界面
     *
     * @param id 转发的动态的id
     */
    private void toForwardPage(String id) {
        Intent intent = new Intent(this, ForwardClassCircleActivity.class);
        // These extras tell the forward page which kind of circle the post belongs to and which
        // post to forward.
        intent.putExtra("circle_page_type", "circle_page_type_school");
        intent.putExtra("circle_id", id);
        startActivity(intent);
    }

    /**
     * 用来设置点赞，评论弹出框
     *
     * @param likeState
     * @param x
     * @param y
     */
    private void showActionDialog(boolean likeState, int x, int y) {
        // The dialog is built once. Its callbacks read detailBean and the fields when clicked, so
        // later loads are seen. Later calls only refresh the like state.
        if (actionDialog == null) {
            actionDialog = new ClassCircleActionDialog(this).builder()
                    .setLikeState(likeState)
                    .setListener(new ClassCircleActionDialog.OnActionClickListener() {
                        @Override
                        public void onLikeClick(boolean likeState) {
                            if (likeState) {
                                // The same addLike call is made in both cases. Only the `what`
                                // code differs, so onSucceed knows whether to add or remove the
                                // like locally.
                                classCircleModel.addLike(listener, false, likeState, mUserStore.getUserId(), detailBean.getId(), HTTP_TYPE_ADD_LIKE);
                            } else {
                                classCircleModel.addLike(listener, false, likeState, mUserStore.getUserId(), detailBean.getId(), HTTP_TYPE_DELETE_LIKE);
                            }
                        }

                        @Override
                        public void onCommentClick() {
                            // Empty ids mean a comment on the post itself rather than a reply.
                            showCommentDialog("", "");
                        }

                        @Override
                        public void onForwardClick() {
                            if (actionDialog != null) {
                                actionDialog.dismiss();
                            }
                            if (detailBean.isForward()) {
                                // Forwarding a forward passes getZfId instead of this post's own
                                // id.
                                toForwardPage(detailBean.getZfId());
                            } else {
                                toForwardPage(detailBean.getId());
                            }
                        }
                    });
        } else {
            actionDialog.setLikeState(likeState);
        }
        actionDialog.show(x, y);
    }

    private void showCommentDialog(String userId, String userName) {
        if (actionDialog != null) {
            // Closes the action dialog so the two dialogs never show together.
            actionDialog.dismiss();
        }
        if (commentDialog == null) {
            commentDialog = new CommentDialog(this)
                    .builder()
                    .setListener(new CommentDialog.OnActionClickListener() {
                        @Override
                        public void onSendClick(String content, String toUserId, String toUserName) {
                            // Holds the comment until the server replies. A second send before the
                            // reply replaces it.
                            addComment = new SchoolCircleDetailBean.CommentBean();
                            addComment.setCmmt(content);
                            addComment.setUserId(mUserStore.getUserId());
                            addComment.setUserName(mUserStore.getUserRealName());
                            addComment.setToUser(toUserId);
                            addComment.setToName(toUserName);
                            classCircleModel.addComment(listener, false, mUserStore.getUserId(), detailBean.getId(), content, toUserId, toUserName, HTTP_TYPE_ADD_COMMENT);
                        }

                        @Override
                        public void onDismiss() {
                            TLog.error("onDismiss");
                            // Hides the soft keyboard the comment input opened.
                            closeKeyboard();
                        }
                    });

        }
        commentDialog.show(userId, userName);
    }

    private void showDeleteConfirm() {
        new AlertView("提示", "是否确认删除?", "取消", null,
                new String[]{"确认"},
                this, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                // Only position 0, the single confirm entry, starts the delete.
                if (position == 0) {
                    // Deletes by the id from the Intent, not by detailBean's id.
                    classCircleModel.deleteCircle(listener, id, false, HTTP_TYPE_DELETE);
                }
            }
        }).setCancelable(false).show();
    }

    private void closeKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the decor view's window token, so the keyboard is hidden no matter which view has
        // focus.
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a wait dialog still showing so it does not outlive the activity.
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
        if (classCircleModel != null) {
            // Releases the model and drops the reference.
            classCircleModel.release();
            classCircleModel = null;
        }
    }
}
