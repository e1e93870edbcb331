/*
 * Lets the user pick a micro-course resource directory from a tree loaded from the server.
 * onCreate sets up a vertical list and a MicroCourseModel, then calls checkInternet. loadData, the
 * TitleActivity hook overridden here, requests the path list and checks the reply's flag. It then
 * parses the reply with Gson, turns the flat data into tree nodes with TreeNodeUtil and hands them
 * to the tree adapter. A leaf tap reaches onSelected, which sets the result and closes the screen,
 * and the model is released in onDestroy.
 */
package com.nordavik.school.microCourse.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.nordavik.school.R;
import com.nordavik.school.common.model.MicroCourseModel;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.microCourse.adapter.ResousePathSingleLayoutTreeAdapter;
import com.nordavik.school.microCourse.adapter.SingleLayoutTreeAdapter;
import com.nordavik.school.microCourse.bean.MicroCourseResousePathListBean;
import com.nordavik.school.microCourse.bean.TreeNode;
import com.nordavik.school.microCourse.util.TreeNodeUtil;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONObject;

/**
 * 资源目录选择: the micro-course category tree; a tapped leaf goes back to
 * MicroCourseUploadActivity under selected_resouse_path with result code 1017.
 */
public class MicroCourseResousePathSelectorActivity extends TitleActivity {

    public static final String LOG = "MicroCourseResousePathSelectorActivity";
    /**
     * Passed as the request's what code; the callbacks below receive it but do not branch on it,
     * since this screen makes just this one request.
     */
    private static final int HTTP_TYPE_LOAD_PATH = 1;

    private RecyclerView rcvList;
    private MicroCourseModel microCourseModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_micro_course_resouse_path_selector);
        setTitle("资源目录");
        setStatusBar(true);
        rcvList = (RecyclerView) findViewById(R.id.rcv_list);
        rcvList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        microCourseModel = new MicroCourseModel();
        checkInternet();
    }

    @Override
    protected void loadData() {
        super.loadData();
        // onStart and onFinish are left empty, so no loading state is shown or cleared around the
        // request here.
        microCourseModel.getMicCourseResousePath(new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                try {
                    String json = response.get();
                    TLog.error(LOG + "===" + what + "====" + json);
                    JSONObject object = new JSONObject(json);
                    // A reply whose flag is anything but the string "true" counts as a business
                    // error: its result text is shown and no list is built. A missing flag or
                    // result key makes getString throw, which lands in the catch below.
                    if (!"true".equals(object.getString("flag"))) {
                        showToast(object.getString("result"));
                        return;
                    }
                    // The same JSON text is parsed a second time, into the typed bean, and only
                    // once the flag check has passed.
                    MicroCourseResousePathListBean bean = new Gson().fromJson(json, MicroCourseResousePathListBean.class);
                    // Null data and an empty list both end at the no-data tip, and the list is
                    // left without an adapter.
                    if (bean.getData() == null || bean.getData().size() == 0) {
                        showNoDataTip();
                        return;
                    }
                    // convertDataToTreeNode builds the node tree from the flat data list, and the
                    // adapter draws every row with item_resouse_path_tree.
                    ResousePathSingleLayoutTreeAdapter adapter = new ResousePathSingleLayoutTreeAdapter(
                            R.layout.item_resouse_path_tree, TreeNodeUtil.convertDataToTreeNode(bean.getData()));
                    // The listener gets the tapped leaf node and passes on only its data bean.
                    adapter.setOnLeafClickListener(new SingleLayoutTreeAdapter.OnLeafClickListener<MicroCourseResousePathListBean.DataBean>() {
                        @Override
                        public void onLeafClick(TreeNode<MicroCourseResousePathListBean.DataBean> node) {
                            onSelected(node.getData());
                        }
                    });
                    rcvList.setAdapter(adapter);
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast(R.string.load_fail);
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                showToast(R.string.load_fail);
            }

            @Override
            public void onFinish(int what) {
            }
        }, HTTP_TYPE_LOAD_PATH);
    }

    /**
     * putExtra with the bean compiles only because DataBean is Serializable or Parcelable. The
     * caller reads it back under the same key and must test for result code 1017, not RESULT_OK.
     * finish() straight after setResult closes the screen with that result.
     */
    private void onSelected(MicroCourseResousePathListBean.DataBean path) {
        Intent intent = new Intent();
        intent.putExtra("selected_resouse_path", path);
        setResult(1017, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing and then nulling the model means the release runs once even if this path is
        // reached again.
        if (microCourseModel != null) {
            microCourseModel.release();
            microCourseModel = null;
        }
    }
}
