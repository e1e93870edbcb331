/*
 * Shows a paged, pull-to-refresh list of school-circle posts and lets the user like, comment on,
 * forward, delete and add posts. Every HTTP call goes through ClassCircleModel with the one shared
 * OnResponseListener. The integer "what" code tells the callbacks which action finished. checkPos
 * records the post the user last acted on and is read again when that action's response arrives,
 * so it must not change in between. isLoading, isLoadMore, currentPageNo and pageNoBeforeRefresh
 * coordinate paging. The adapter's notify and scroll calls use checkPos + 1, one more than the
 * dataList index.
 */
package com.nordavik.school.classCircle.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.nordavik.school.R;
import com.nordavik.school.classCircle.adapter.SchoolCircleListAdapter;
import com.nordavik.school.classCircle.bean.SchoolCircleDetailBean;
import com.nordavik.school.classCircle.bean.SchoolCircleListBean;
import com.nordavik.school.classCircle.listener.ClassCircleListener;
import com.nordavik.school.common.config.Constant;
import com.nordavik.school.common.model.ClassCircleModel;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.common.utils.UserStore;
import com.nordavik.school.common.widget.ClassCircleActionDialog;
import com.nordavik.school.common.widget.CommentDialog;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SchoolCircleActivity extends TitleActivity implements ClassCircleListener {
    private static final int HTTP_TYPE_LOAD_DATA = 1;
    private static final int HTTP_TYPE_DELETE = 3;
    private static final int HTTP_TYPE_ADD_LIKE = 4;
    private static final int HTTP_TYPE_DELETE_LIKE = 5;
    private static final int HTTP_TYPE_ADD_COMMENT = 6;
    public static final String LOG = "ClassCircleActivity";
    private ProgressDialog waitDialog = null;
    private ClassCircleModel classCircleModel;
    /**
     * Built in initListener and shared by the list load and all post actions; the "what" argument
     * tells them apart.
     */
    private OnResponseListener listener;
    @BindView(R.id.xrcv_list)
    XRecyclerView xrcvList;
    private List<SchoolCircleDetailBean> dataList;
    private SchoolCircleListAdapter adapter;
    /**
     * Index into dataList of the post being acted on; -1 until an adapter callback sets it.
     */
    private int checkPos = -1;
    private int currentPageNo = 1;
    /**
     * Saved when a refresh starts so that a failed refresh can return to the page the kept rows
     * reached.
     */
    private int pageNoBeforeRefresh = 1;// 刷新前的页码
    private final int PAGE_SIZE = 10;
    /**
     * True from onStart to onFinish of any request. It blocks new list loads, pull-to-refresh and
     * load-more.
     */
    private boolean isLoading = false;
    /**
     * Chooses whether a successful page replaces or appends to dataList, and which list spinner
     * onFinish completes.
     */
    private boolean isLoadMore = false;
    private ClassCircleActionDialog actionDialog;
    private CommentDialog commentDialog;
    private SchoolCircleDetailBean.CommentBean addComment;
    private UserStore mUserStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_circle);
        ButterKnife.bind(this);
        setStatusBar(true);
        setTitle("校级圈");
        rcvSet();
        // Must run before initListener, which ends by triggering a refresh that fills dataList and
        // notifies the adapter created here.
        initData();
        initListener();
    }

    private void rcvSet() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        xrcvList.setLayoutManager(layoutManager);
    }

    private void initData() {
        mUserStore = new UserStore(this);
        classCircleModel = new ClassCircleModel();
        dataList = new ArrayList<>();
        adapter = new SchoolCircleListAdapter(this, dataList);
        xrcvList.setAdapter(adapter);
        adapter.setClassCircleListener(this);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Skips the request while another is in flight. Otherwise it asks for page currentPageNo
        // with PAGE_SIZE rows.
        if (isLoading) {
            return;
        }
        classCircleModel.getSchoolCircleList(listener, currentPageNo, PAGE_SIZE, HTTP_TYPE_LOAD_DATA);
    }

    private void initListener() {
        xrcvList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() { //下拉刷新
                if (isLoading) {
                    // Ends the refresh spinner at once when busy, so it does not stay visible with
                    // no request behind it.
                    xrcvList.refreshComplete();
                    return;
                }
                // Re-enables load-more after an earlier short page had marked the end of the list.
                xrcvList.setNoMore(false);
                // E.g. with pages 1 to 3 loaded, 3 is saved and page 1 is requested.
                pageNoBeforeRefresh = currentPageNo;
                currentPageNo = 1;
                isLoadMore = false;
                loadData();
            }

            @Override
            public void onLoadMore() {
                if (isLoading) {
                    xrcvList.loadMoreComplete();
                    return;
                }
                // The page number is advanced before the request; showLoadFail moves it back if
                // the load fails.
                currentPageNo ++;
                isLoadMore = true;
                loadData();
            }
        });


        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {
                isLoading = true;
                hideTip();
                // Only post actions get the blocking wait dialog. It is created once and reused,
                // and list loads rely on the list's own spinners.
                if (HTTP_TYPE_LOAD_DATA != what) {
                    if (waitDialog == null) {
                        waitDialog = new ProgressDialog(SchoolCircleActivity.this);
                        waitDialog.setMessage(getString(R.string.loading_and_wait));
                        waitDialog.setCancelable(false);
                    }
                    if (waitDialog != null && !waitDialog.isShowing()) {
                        waitDialog.show();
                    }
                }
            }

            @Override
            public void onSucceed(int what, Response response) {
                try {
                    String resultStr = (String) response.get();
                    TLog.error(LOG + "==" + what + "==" + resultStr);
                    JSONObject jb = new JSONObject(resultStr);
                    // getString throws if "result" or "flag" is missing, which lands in the catch
                    // below.
                    String result = jb.getString("result");
                    String flag = jb.getString("flag");
                    Gson gson = new Gson();
                    if (HTTP_TYPE_LOAD_DATA == what) {
                        if ("true".equals(flag)) {
                            SchoolCircleListBean info = gson.fromJson(resultStr,
                                    SchoolCircleListBean.class);
                            // A refresh replaces the list and a load-more appends to it.
                            if (!isLoadMore) {
                                dataList.clear();
                            }
                            // The page's rows get their delete, forward and like flags before they
                            // join dataList.
                            initList(info.getData().getResult());
                            dataList.addAll(info.getData().getResult());
                            // A page shorter than PAGE_SIZE, e.g. 7 rows, marks the end of the
                            // list.
                            if (info.getData().getResult().size() < PAGE_SIZE) {
                                xrcvList.setNoMore(true);
                            }
                            adapter.notifyDataSetChanged();
                            if (dataList.size() == 0) {
                                showNoDataTip("暂无内容~");
                            }
                        } else {
                            showLoadFail();
                        }
                    } else {   //其他操作
                        if ("true".equals(flag)) {
                            if (HTTP_TYPE_DELETE == what) {  //删除
                                // Removes by index at checkPos, the post chosen in onDeleteClick.
                                dataList.remove(checkPos);
                                adapter.notifyItemRemoved(checkPos + 1);
                                if (dataList.size() == 0) {
                                    // isLoading is cleared here because onFinish for this delete
                                    // has not yet run; without it the refresh below would be
                                    // ignored by onRefresh.
                                    isLoading = false;
                                    xrcvList.refresh();
                                }
                            } else if (HTTP_TYPE_ADD_LIKE == what) {
                                // Updates the post's like state locally with the current user's id
                                // and name instead of reloading the list.
                                adapter.setLikeState(checkPos, true, mUserStore.getUserId(),
                                        mUserStore.getUserRealName());
                                if (actionDialog != null) {
                                    actionDialog.setLikeState(true);
                                    actionDialog.dismiss();
                                }
                            } else if (HTTP_TYPE_DELETE_LIKE == what) {
                                adapter.setLikeState(checkPos, false, mUserStore.getUserId(),
                                        mUserStore.getUserRealName());
                                if (actionDialog != null) {
                                    actionDialog.setLikeState(false);
                                    actionDialog.dismiss();
                                }
                            } else if (HTTP_TYPE_ADD_COMMENT == what) {
                                // Appends the comment built in onSendClick to the post's comment
                                // list, then redraws only that row.
                                dataList.get(checkPos).getCmmtList().add(addComment);
                                adapter.notifyItemChanged(checkPos + 1);
                                commentDialog.dismiss();
                            }
                        } else {
                            // When flag is not "true", the server's result text is shown.
                            showToast(result);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any parsing or cast failure is reported like a failed request of the same
                    // kind.
                    if (HTTP_TYPE_LOAD_DATA == what) {
                        showLoadFail();
                    } else {
                        showToast(R.string.submit_failed);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                if (HTTP_TYPE_LOAD_DATA == what) {
                    showLoadFail();
                } else {
                    showToast(R.string.submit_failed);
                }
            }

            @Override
            public void onFinish(int what) {
                if (HTTP_TYPE_LOAD_DATA != what) {
                    if (waitDialog != null && waitDialog.isShowing()) {
                        waitDialog.dismiss();
                    }
                }
                isLoading = false;
                // xrcvList is nulled in onDestroy, so a late response stops here.
                if (xrcvList == null) {
                    return;
                }
                // Completes whichever list spinner the load used.
                if (HTTP_TYPE_LOAD_DATA == what) {
                    if (isLoadMore) {
                        xrcvList.loadMoreComplete();
                    } else {
                        xrcvList.refreshComplete();
                    }
                }
            }
        };

        // Starts the first load through onRefresh, which resets the page to 1.
        xrcvList.refresh(); //手动执行刷新
    }

    //处理删除、转发标记及点赞字符串
    private void initList(List<SchoolCircleDetailBean> result) {
        // Null or empty pages are left alone. Each post by the current user becomes deletable, and
        // isZf "2" marks a forwarded post. For posts with likes, the likers' names are joined with
        // commas, e.g. "Ann" and "Bo" give "Ann,Bo", and the like state is true if the current
        // user's id is among them. Posts without likes get false and an empty name string.
        if (result == null) {
            return;
        }
        if (result.size() == 0) {
            return;
        }
        for (SchoolCircleDetailBean item : result) {
            if (TextUtils.equals(mUserStore.getUserId(), item.getUserId())) {
                item.setDelete(true);
            }
            if ("2".equals(item.getIsZf())) {
                item.setForward(true);
            }
            if (item.getLikeList() != null && item.getLikeList().size() > 0) {
                boolean state = false;
                String names = "";
                for (SchoolCircleDetailBean.LikeUserBean likeUser : item.getLikeList()) {
                    if (TextUtils.equals(mUserStore.getUserId(), likeUser.getDzId())) {
                        state = true;
                    }
                    if (names.length() > 0) {
                        names = names + "," + likeUser.getDzName();
                    } else {
                        names = names + likeUser.getDzName();
                    }
                }
                item.setLikeState(state);
                item.setStarName(names);
            } else {
                item.setLikeState(false);
                item.setStarName("");
            }
        }
    }

    @Override
    public void onItemClick(int pos) {
        // Only records the position; later actions read checkPos.
        checkPos = pos;
    }

    @Override
    public void onActionClick(int pos, int x, int y) {
        checkPos = pos;
        // Opens the action menu at the tapped screen point, showing the post's current like state.
        showActionDialog(dataList.get(checkPos).isLikeState(), x, y);
    }

    @Override
    public void onCommentClick(int pos, int commentPos) {
        checkPos = pos;
        // Tapping a comment opens the comment box as a reply to that comment's author, passing the
        // author's id and name.
        showCommentDialog(dataList.get(checkPos).getCmmtList().get(commentPos).getUserId(),
                dataList.get(checkPos).getCmmtList().get(commentPos).getUserName());
    }

    @Override
    public void onDeleteClick(int pos) {
        checkPos = pos;
        showDeleteConfirm();
    }

    @OnClick({R.id.iv_add_comment})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_add_comment) {
            toAddPage();
        }
    }

    private void toAddPage() {
        Intent intent = new Intent(this, AddClassCircleActivity.class);
        // The extra marks the page as the school circle; onActivityResult refreshes the list when
        // the page reports a change.
        intent.putExtra("circle_page_type",
                "circle_page_type_school");
        startActivityForResult(intent, Constant.REQUEST_CODE_REFRESH);
    }

    private void toForwardPage(String circleId) {
        Intent intent = new Intent(this, ForwardClassCircleActivity.class);
        intent.putExtra("circle_page_type",
                "circle_page_type_school");
        intent.putExtra("circle_id",
                circleId);
        startActivityForResult(intent, Constant.REQUEST_CODE_REFRESH);
    }

    //点赞、评论
    private void showActionDialog(boolean isLike, int x, int y) {
        // The dialog is built once and reused. Its listener reads checkPos at click time, so the
        // same dialog serves every post.
        if (actionDialog == null) {
            actionDialog = new ClassCircleActionDialog(this)
                    .builder()
                    .setLikeState(isLike)
                    .setListener(new ClassCircleActionDialog.OnActionClickListener() {
                        @Override
                        public void onLikeClick(boolean like) {
                            if (like) {  //添加点赞
                                // Both branches call addLike with the same arguments except the
                                // code, so the response knows which like state to apply.
                                classCircleModel.addLike(listener, false, like,
                                        mUserStore.getUserId(),
                                        dataList.get(checkPos).getId(),
                                        HTTP_TYPE_ADD_LIKE);
                            } else {  //删除点赞
                                classCircleModel.addLike(listener, false, like,
                                        mUserStore.getUserId(),
                                        dataList.get(checkPos).getId(),
                                        HTTP_TYPE_DELETE_LIKE);
                            }
                        }

                        @Override
                        public void onCommentClick() {
                            // Empty target id and name make this a comment on the post itself
                            // rather than a reply.
                            showCommentDialog("", "");
                        }

                        @Override
                        public void onForwardClick() {
                            if (actionDialog != null) {
                                actionDialog.dismiss();
                            }
                            // Forwarding a post that is itself a forward passes getZfId instead of
                            // the post's own id.
                            if (dataList.get(checkPos).isForward()) {
                                toForwardPage(dataList.get(checkPos).getZfId());
                            } else {
                                toForwardPage(dataList.get(checkPos).getId());
                            }
                        }
                    });
        } else {
            actionDialog.setLikeState(isLike);
        }
        actionDialog.show(x, y);
    }

    private void showCommentDialog(String toUserId, String toUserName) {
        // The action menu is closed before the comment box opens.
        if (actionDialog != null) {
            actionDialog.dismiss();
        }
        if (commentDialog == null) {
            commentDialog = new CommentDialog(this)
                    .builder()
                    .setListener(new CommentDialog.OnActionClickListener() {
                        @Override
                        public void onSendClick(String comment,
                                                String toUserId, String toUserName) {
                            // The comment is built before the request and kept in addComment until
                            // a successful response adds it to the list.
                            addComment = new SchoolCircleDetailBean.CommentBean();
                            addComment.setCmmt(comment);
                            addComment.setUserId(mUserStore.getUserId());
                            addComment.setUserName(mUserStore.getUserRealName());
                            addComment.setToUser(toUserId);
                            addComment.setToName(toUserName);
                            classCircleModel.addComment(listener, false, mUserStore.getUserId(),
                                    dataList.get(checkPos).getId(),
                                    comment, toUserId, toUserName, HTTP_TYPE_ADD_COMMENT);
                        }

                        @Override
                        public void onDismiss() {
                            closeKeyboard();
                        }
                    });
        }
        commentDialog.show(toUserId, toUserName);
        LinearLayoutManager llmList = (LinearLayoutManager) xrcvList.getLayoutManager();
        // Scrolls so that the post being commented on sits at the top, above the input.
        llmList.scrollToPositionWithOffset(checkPos + 1, 0);
    }

    //确认删除
    private void showDeleteConfirm() {
        new AlertView("提示", "是否确认删除?", "取消", null,
                new String[]{"确认"}, this, AlertView.Style.Alert,
                new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        // Only the first entry of the button array, the single "确认" button, sends
                        // the delete request for the post at checkPos.
                        if (position == 0) { // 点击确认
                            classCircleModel.deleteCircle(listener, dataList.get(checkPos).getId(),
                                    false, HTTP_TYPE_DELETE);
                        }
                    }
                })
                .setCancelable(false)
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        TLog.error(LOG + "==onActivityResult==" + requestCode + "==" + resultCode);
        // The list is refreshed only when both the request code and the result code match the
        // refresh constants.
        if (Constant.REQUEST_CODE_REFRESH == requestCode && Constant.RESULT_CODE_REFRESH == resultCode) {
            xrcvList.refresh();
        }
    }

    private void showLoadFail() {
        // The page number is rolled back so that the next load-more requests the same page again.
        // A failed refresh restores the page of the rows it kept.
        if (!isLoadMore) {
            // Example: a refresh from page 3 that fails with rows still shown goes back to 3, and
            // with no rows it goes back to 1. A failed load-more from page 4 goes back to 3.
            currentPageNo = dataList.size() == 0 ? 1 : pageNoBeforeRefresh;
        } else if (currentPageNo > 1) {
            currentPageNo--;
        }
        // An empty list shows the no-content tip; otherwise any tip is hidden.
        if (dataList.size() == 0) {
            showNoDataTip("暂无内容~");
        } else {
            hideTip();
        }
        showToast(R.string.load_fail);
    }

    private void closeKeyboard() {
        // The keyboard is hidden using the focused view's window token; with no focused view
        // nothing is done.
        View focusView = getCurrentFocus();
        if (focusView == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(focusView.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleanup dismisses the wait dialog, releases the model and destroys the list. Nulling
        // xrcvList makes any later onFinish return early.
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
        if (classCircleModel != null) {
            classCircleModel.release();
            classCircleModel = null;
        }
        if (xrcvList != null) {
            xrcvList.destroy();
            xrcvList = null;
        }
    }
}
