/*
 * Shows a paged, searchable list of group-class rows for the class id passed in the launching
 * intent. Pull-to-refresh restarts at page 1 and load-more moves to the next page, and each asks
 * NotificationModel for one page of PAGE_SIZE rows matching the current keyword. The paging fields
 * are shared between the loading callbacks and the response listener. onStart marks a load as
 * running, onSucceed replaces or appends rows, and onFinish clears the flag, closes the matching
 * indicator and replays any refresh deferred meanwhile. onCreate fills the adapter and listener
 * before its first refresh, since loadData passes the listener field.
 */
package com.nordavik.school.studentWork.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordavik.school.R;
import com.nordavik.school.common.model.NotificationModel;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.studentWork.adapter.GroupClassListAdapter;
import com.nordavik.school.studentWork.bean.GroupClassListBean;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GroupClassDetailActivity extends TitleActivity {

	public static final String LOG = "GroupClassDetailActivity";
	/**
	 * Tags requests from this screen so the listener handles only responses carrying this value.
	 */
	private static final int HTTP_TYPE_LOAD_DATA = 1;
	private GroupClassListAdapter adapter;
	private List<GroupClassListBean.DataBean> dataList;

	private InputMethodManager inputMethodManager;
	private NotificationModel notificationModel;
	private OnResponseListener listener;
	private String keyWord = "";

	private int currentPageNo = 1;
	/**
	 * Page to fall back on if a refresh fails while earlier rows are still shown.
	 */
	private int pageNoBeforeRefresh = 1;// 刷新前的页码
	private final int PAGE_SIZE = 10;
	private boolean isLoading = false;
	private boolean isLoadMore = false;
	private boolean refreshPending = false;// 请求进行中要求的刷新，当前请求结束后再刷新
	private String classId = "";
	@BindView(R.id.rcv_list)
	XRecyclerView rcvList;
	@BindView(R.id.et_search)
	EditText etSearch;
	@BindView(R.id.tv_cancel)
	TextView tvCancel;
	@BindView(R.id.rl_search)
	RelativeLayout rlSearch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_class_detail);
		ButterKnife.bind(this);
		setTitle("分班详情");
		setStatusBar(true);
		//初始化控件
		rcvSet();
		//初始化数据
		initData();
		//初始化监听
		initListener();
		//设置刷新
		rcvList.refresh();
	}

	/**
	 * 设置Rcv
	 */
	private void rcvSet() {
		LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		rcvList.setLayoutManager(layoutManager);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		classId = getIntent().getStringExtra("classId");
		notificationModel = new NotificationModel();
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		dataList = new ArrayList<>();
		adapter = new GroupClassListAdapter(this, dataList);
		rcvList.setAdapter(adapter);
	}

	@Override
	protected void loadData() {
		if (isLoading) {
			return;
		}
		// Sends the page number and size together with the keyword, so a new keyword only takes
		// effect on the next refresh.
		notificationModel.getGroupClassDetailList(listener, classId, keyWord, currentPageNo, PAGE_SIZE, HTTP_TYPE_LOAD_DATA);
	}

	/**
	 * 初始化事件监听
	 */
	private void initListener() {
		etSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Only stores the trimmed text. The search itself runs later, from Enter or the
				// cancel button, through a refresh.
				keyWord = s.toString().trim();
			}
		});
		// Tapping anywhere in the search row focuses the field and opens the keyboard.
		rlSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// 设置可获得焦点
				etSearch.setFocusable(true);
				etSearch.setFocusableInTouchMode(true);
				// 请求获得焦点
				etSearch.requestFocus();
				// 调用系统输入法
				InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(etSearch, 0);
			}
		});
		etSearch.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View view, int keycode, KeyEvent keyEvent) {
				// Reacts only on key down, so one Enter press does not trigger two refreshes.
				if ((keycode == KeyEvent.KEYCODE_ENTER) && (keyEvent.getAction() == KeyEvent.ACTION_DOWN)) {
					if (inputMethodManager.isActive()) {
						inputMethodManager.hideSoftInputFromWindow(etSearch.getApplicationWindowToken(), 0);
					}
					//刷新
					rcvList.refresh();
				}
				// Returning false leaves the key event to the EditText's own handling.
				return false;
			}
		});
		rcvList.setLoadingListener(new XRecyclerView.LoadingListener() {
			@Override
			public void onRefresh() {
				// A refresh asked for while a request is running starts once that request finishes, so
				// that request's state stays intact and a new keyword is still searched.
				if (isLoading) {
					refreshPending = true;
					return;
				}
				// Clears the no-more state left by a previous short page, so load-more works again
				// after the reset.
				rcvList.setNoMore(false);
				// Saves the page in case the refresh fails. For example, after loading pages 1–3
				// this stores 3, and a failed refresh keeps those rows on page 3.
				pageNoBeforeRefresh = currentPageNo;
				currentPageNo = 1;
				isLoadMore = false;
				loadData();
			}

			@Override
			public void onLoadMore() {
				if (isLoading) {
					// Closes the load-more indicator at once without advancing the page, so the
					// running request stays the only one.
					rcvList.loadMoreComplete();
					return;
				}
				currentPageNo += 1;
				isLoadMore = true;
				loadData();
			}
		});
		listener = new OnResponseListener() {
			/**
			 * Network start request.
			 *
			 * @param what setting flag.
			 */
			@Override
			public void onStart(int what) {
				if (HTTP_TYPE_LOAD_DATA == what) {
					// Set when the request starts, so both loadData and the loading callbacks can
					// see it.
					isLoading = true;
					hideTip();
				}
			}

			/**
			 * Result of success.
			 *
			 * @param what     setting flag.
			 * @param response response object.
			 */
			@Override
			public void onSucceed(int what, Response response) {
				try {
					String json = (String) response.get();
					TLog.error(LOG + "===" + what + "====" + json);
					JSONObject jsonObject = new JSONObject(json);
					String result = jsonObject.getString("result");
					String flag = jsonObject.getString("flag");
					if (HTTP_TYPE_LOAD_DATA == what) {
						if ("true".equals(flag)) {
							GroupClassListBean listBean = new Gson().fromJson(json, GroupClassListBean.class);
							// 是否是加载更多
							if (!isLoadMore) {
								dataList.clear();
							}
							dataList.addAll(listBean.getData());
							// A short page marks the end. For example, 7 rows on page 3 turns
							// load-more off. A full page of 10 leaves it on, and the next page
							// then comes back short or empty.
							if (listBean.getData().size() < PAGE_SIZE) {
								//没有更多了
								rcvList.setNoMore(true);
							}
							adapter.notifyDataSetChanged();
							if (dataList.size() == 0) {
								showNoDataTip();
							}
						} else {
							showLoadFail();
						}
					}
				} catch (Exception e) {
					// Malformed JSON, or a missing "result" or "flag" key, makes getString or the
					// constructor throw, which is handled here as a failed load.
					ThrowableExtension.printStackTrace(e);
					if (HTTP_TYPE_LOAD_DATA == what) {
						showLoadFail();
					}
				}
			}

			/**
			 * Result of failure.
			 *
			 * @param what     setting flag.
			 * @param response response object.
			 */
			@Override
			public void onFailed(int what, Response response) {
				if (HTTP_TYPE_LOAD_DATA == what) {
					showLoadFail();
				}

			}

			/**
			 * End of network request.
			 *
			 * @param what setting flag.
			 */
			@Override
			public void onFinish(int what) {
				if (HTTP_TYPE_LOAD_DATA == what) {
					// rcvList is null once the view bindings have been cleared, and then the
					// indicators are not touched.
					if (rcvList == null) {
						return;
					}
					// Cleared before the deferred refresh below, otherwise onRefresh would defer
					// it again.
					isLoading = false;
					//刷新
					if (isLoadMore) {
						rcvList.loadMoreComplete();
					} else {
						rcvList.refreshComplete();
					}
					if (refreshPending) {
						refreshPending = false;
						rcvList.refresh();
					}
				}
			}
		};
	}

	@OnClick(R.id.tv_cancel)
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.tv_cancel:
				if (inputMethodManager.isActive()) {
					inputMethodManager.hideSoftInputFromWindow(etSearch.getApplicationWindowToken(), 0);
				}
				// 关键字为空就不刷新，联网
				if (!TextUtils.isEmpty(keyWord)) {
					keyWord = "";
					// Setting the text also fires afterTextChanged, which stores the same empty
					// keyword.
					etSearch.setText(keyWord);
					//刷新
					rcvList.refresh();
				}
				break;
			default:
				break;
		}
	}

	private void showLoadFail() {
		// Rolls back the page that failed so the next load-more asks for it again. For example, if
		// page 3 fails, the page goes back to 2 and the next load-more requests 3. A failed
		// refresh restores the page of the rows it kept.
		if (!isLoadMore) {
			currentPageNo = dataList.size() == 0 ? 1 : pageNoBeforeRefresh;
		} else if (currentPageNo > 1) {
			currentPageNo--;
		}
		// The tip depends on the rows left after the failure, not on the request that failed.
		if (dataList.size() == 0) {
			showNoDataTip();
		} else {
			hideTip();
		}
		showToast(R.string.load_fail);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releasing and nulling the model here means a second pass finds null and skips the
		// release.
		if (notificationModel != null) {
			notificationModel.release();
			notificationModel = null;
		}
	}
}
