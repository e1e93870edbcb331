/*
 * Shows a paged, pull-to-refresh feed of class-circle posts for one class picked from the user's
 * class list, and lets the user like, comment on, forward or delete posts or open a page to add
 * one. Setup binds views and the adapter, then initListener builds the single response listener
 * that every request shares and asks for the class list; initClassList picks the first class and
 * starts a refresh, which loads page 1. Each response branch is chosen by its what code and works
 * from shared fields: isLoading, currentPageNo, isLoadMore and checkPos, the row last tapped.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.nordavik.school.R;
import com.nordavik.school.classCircle.adapter.ClassCircleListAdapter;
import com.nordavik.school.classCircle.bean.ClassListBean;
import com.nordavik.school.classCircle.bean.LikeStateBean;
import com.nordavik.school.classCircle.bean.SchoolCircleDetailBean;
import com.nordavik.school.classCircle.bean.SchoolCircleListBean;
import com.nordavik.school.classCircle.listener.ClassCircleListener;
import com.nordavik.school.common.bean.TypeBean;
import com.nordavik.school.common.config.Constant;
import com.nordavik.school.common.model.ClassCircleModel;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.common.utils.UserStore;
import com.nordavik.school.common.utils.Util;
import com.nordavik.school.common.widget.ClassCircleActionDialog;
import com.nordavik.school.common.widget.CommentDialog;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ClassCircleActivity extends TitleActivity implements ClassCircleListener {

	public static final String LOG = "ClassCircleActivity";
	/**
	 * These codes are passed as the request's what and pick the branch in each listener callback;
	 * only HTTP_TYPE_LOAD_DATA drives list paging and skips the wait dialog.
	 */
	private static final int HTTP_TYPE_LOAD_DATA = 1;
	private static final int HTTP_TYPE_LOAD_CLASS_LIST = 2;
	private static final int HTTP_TYPE_DELETE = 3;
	private static final int HTTP_TYPE_ADD_LIKE = 4;
	private static final int HTTP_TYPE_DELETE_LIKE = 5;
	private static final int HTTP_TYPE_ADD_COMMENT = 6;
	private ProgressDialog waitDialog = null;
	private OnResponseListener listener;
	/**
	 * Index into dataList, set by the adapter callbacks; the delete, like and comment responses
	 * read it, so it must still name the same row when the reply arrives.
	 */
	private int checkPos = -1;//当前列表选择位置,有表头所以需要+1
	private int currentPageNo = 1;//当前页码
	/**
	 * Read by showLoadFail: after pages 1 to 3 are loaded, a refresh sets currentPageNo to 1, and
	 * if that refresh fails with rows still shown, currentPageNo goes back to 3.
	 */
	private int pageNoBeforeRefresh = 1;// 刷新前的页码
	private final int PAGE_SIZE = 10;
	private boolean isLoading = false;// 是否正在加载
	private boolean isLoadMore = false;// 当前是否为加载更多
	private boolean refreshPending = false;// 请求进行中要求的刷新，当前请求结束后再刷新
	/**
	 * Class id sent with feed requests, empty until the class list arrives; selectedClassPos stays
	 * -1 until then, which blocks toAddPage.
	 */
	private String selectedClass = "";
	private int selectedClassPos = -1;
	private UserStore mUserStore;
	private ArrayList<TypeBean> classList;
	private ClassCircleModel classCircleModel;
	private List<SchoolCircleDetailBean> dataList;
	private Util.OnWheelViewClick classClick;
	private ClassCircleActionDialog actionDialog;
	private CommentDialog commentDialog;
	private SchoolCircleDetailBean.CommentBean addComment;
	private ClassCircleListAdapter adapter;
	@BindView(R.id.ll_class)
	LinearLayout llClass;
	@BindView(R.id.tv_class)
	TextView tvClass;
	@BindView(R.id.xrcv_list)
	XRecyclerView xrcvList;

	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_class_circle);
		ButterKnife.bind(this);
		// rcvSet must run before initData, which sets the adapter on the list; initListener runs
		// last because it sends the class-list request through the model that initData creates.
		setStatusBar(true);
		setTitle("班级圈");
		rcvSet();
		initData();
		initListener();
	}

	private void rcvSet() {
		LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		xrcvList.setLayoutManager(layoutManager);
	}

	private void initData() {
		mUserStore = new UserStore(this);
		classCircleModel = new ClassCircleModel();
		classList = new ArrayList<>();
		dataList = new ArrayList<>();
		adapter = new ClassCircleListAdapter(this, dataList);
		xrcvList.setAdapter(adapter);
		adapter.setClassCircleListener(this);
	}
	@Override
	protected void loadData () {
		super.loadData();
		// isLoading is set by every request type, so a like or comment still in flight also makes
		// this return without loading.
		if (isLoading) {
			return;
		}
		classCircleModel.getClassCircleList(listener, selectedClass,currentPageNo,PAGE_SIZE, HTTP_TYPE_LOAD_DATA);
	}

	/**
	 * 监听
	 */
	private void initListener () {
		xrcvList.setLoadingListener(new XRecyclerView.LoadingListener() {
			@Override
			public void onRefresh () {
				// A refresh asked for during a request is remembered rather than dropped; onFinish
				// starts it once the current request ends.
				if (isLoading) {
					refreshPending = true;
					return;
				}
				xrcvList.setNoMore(false);
				pageNoBeforeRefresh = currentPageNo;
				currentPageNo = 1;
				isLoadMore = false;
				loadData();
			}

			@Override
			public void onLoadMore () {
				// No request will end the load-more spinner in this case, so it is closed here and
				// the page number is left unchanged.
				if (isLoading) {
					xrcvList.loadMoreComplete();
					return;
				}
				// The page is advanced before the request; showLoadFail steps it back if the load
				// fails.
				currentPageNo++;
				isLoadMore = true;
				loadData();
			}
		});
		listener = new OnResponseListener() {
			@Override
			public void onStart (int what) {
				// Set for every request type, not only list loads, so loadData and both loading
				// callbacks wait for any pending request.
				isLoading = true;
				hideTip();
				if (HTTP_TYPE_LOAD_DATA != what) {// 当为首次加载数据的时候会有自动刷新时不需要显示该进度对话框
					// The dialog is created once, cannot be cancelled, and is reused by every
					// non-list request.
					if (waitDialog == null) {
						waitDialog = new ProgressDialog(ClassCircleActivity.this);
						waitDialog.setMessage(getString(R.string.loading_and_wait));
						waitDialog.setCancelable(false);
					}
					if (waitDialog != null && !waitDialog.isShowing()) {
						waitDialog.show();
					}
				}
			}

			@Override
			public void onSucceed (int what, Response response) {
				try {
					// Every reply must be JSON with string fields result and flag; a missing field
					// or bad JSON throws and is handled in the catch below.
					String json = (String)response.get();
					TLog.error(LOG + "==" + what + "==" + json);
					JSONObject jsonObject = new JSONObject(json);
					String result = jsonObject.getString("result");
					String flag = jsonObject.getString("flag");
					Gson gson = new Gson();
					if (HTTP_TYPE_LOAD_DATA == what) {//加载数据
						if ("true".equals(flag)) {//获取数据成功
							SchoolCircleListBean bean = gson.fromJson(json, SchoolCircleListBean.class);
							// On a refresh the old rows are cleared only once the new first page
							// has arrived, so a failed refresh leaves them on screen.
							if (!isLoadMore) {//当不为加载更多时清除集合
								dataList.clear();
							}
							initList(bean.getData().getResult());
							dataList.addAll(bean.getData().getResult());
							// A short page ends paging: with PAGE_SIZE 10 a page of 7 rows sets
							// noMore, while a last page of exactly 10 leaves load-more on until an
							// empty page comes back. onRefresh turns noMore off again.
							if (bean.getData().getResult().size() < PAGE_SIZE) {//当前共完成加载
								xrcvList.setNoMore(true);
							}
							adapter.notifyDataSetChanged();
							if (dataList.size() == 0) {
								showNoDataTip("暂无内容~");
							}
						} else {//数据返回失败
							showLoadFail();
						}
					} else {
						if ("true".equals(flag)) {//请求成功
							if (HTTP_TYPE_LOAD_CLASS_LIST == what) {//班级列表请求
								ClassListBean bean = gson.fromJson(json, ClassListBean.class);
								initClassList(bean);
							} else if(HTTP_TYPE_DELETE == what) {//删除返回
								// dataList is indexed from 0 but the adapter position is checkPos
								// + 1, because of the header row.
								dataList.remove(checkPos);
								adapter.notifyItemRemoved(checkPos + 1);
								if (dataList.size() == 0) {
									// isLoading is cleared here, before onFinish, so the in-flight
									// checks do not hold back the refresh that reloads an emptied
									// list.
									isLoading = false;
									xrcvList.refresh();
								}
							} else if (HTTP_TYPE_ADD_LIKE == what) {//点赞返回
								LikeStateBean bean = gson.fromJson(json, LikeStateBean.class);
								// The like flag and the name list returned by the server replace
								// the row's like state.
								adapter.setLikeState(checkPos, true, bean.getData().getStarName());
								if (actionDialog != null) {
									actionDialog.setLikeState(true);
									actionDialog.dismiss();
								}
							} else if (HTTP_TYPE_DELETE_LIKE == what) {//删除点赞返回
								LikeStateBean bean = gson.fromJson(json, LikeStateBean.class);
								adapter.setLikeState(checkPos, false, bean.getData().getStarName());
								if (actionDialog != null) {
									actionDialog.setLikeState(false);
									actionDialog.dismiss();
								}
							} else if (HTTP_TYPE_ADD_COMMENT == what) {//添加评论返回
								// The comment appended is the one built locally in onSendClick,
								// not one read from the reply.
								dataList.get(checkPos).getCmmtList().add(addComment);
								adapter.notifyItemChanged(checkPos + 1);
								commentDialog.dismiss();
							}
						} else {//请求失败
							showToast(result);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Parse errors are reported the same way as failed requests: a list load shows
					// the load-fail state, any other request a submit-failed toast.
					if (HTTP_TYPE_LOAD_DATA == what) {//数据返回失败
						showLoadFail();
					} else {
						showToast(R.string.submit_failed);
					}
				}
			}

			@Override
			public void onFailed (int what, Response response) {
				if (HTTP_TYPE_LOAD_DATA == what) {//数据返回失败
					showLoadFail();
				} else {
					showToast(R.string.submit_failed);
				}
			}

			@Override
			public void onFinish (int what) {
				// Only non-list requests show the wait dialog, so only they dismiss it.
				if (HTTP_TYPE_LOAD_DATA != what && waitDialog != null) {
					if (waitDialog.isShowing()) {
						waitDialog.dismiss();
					}
				}
				// Cleared before refreshPending is checked, so the replayed refresh is not
				// deferred again.
				isLoading = false;
				// onDestroy sets xrcvList to null; a reply that arrives after that stops here.
				if (xrcvList == null) {
					return;
				}
				if (HTTP_TYPE_LOAD_DATA == what) {
					if (isLoadMore) {
						xrcvList.loadMoreComplete();
					} else {
						xrcvList.refreshComplete();
					}
				}
				if (refreshPending) {
					refreshPending = false;
					xrcvList.refresh();
				}
			}
		};

		// The feed is not requested here; initClassList starts the first refresh once the class
		// list has arrived.
		classCircleModel.getClassList(listener, HTTP_TYPE_LOAD_CLASS_LIST);
	}

	/**
	 * Sets row flags from server fields: deletable when the post's user id matches the stored user
	 * id, forwarded when forwardStatus is "1", liked when star is "1". Flags are only ever set to
	 * true here.
	 */
	private void initList(List<SchoolCircleDetailBean> list) {
		if (list == null || list.size() == 0) {
			return;
		}
		for (SchoolCircleDetailBean bean : list) {
			if (TextUtils.equals(mUserStore.getUserId(), bean.getUserId())) {
				bean.setDelete(true);
			}
			if ("1".equals(bean.getForwardStatus())) {
				bean.setForward(true);
			}
			if ("1".equals(bean.getStar())) {
				bean.setLikeState(true);
			}
		}
	}

	@Override
	public void onItemClick(int itemPos) {
		checkPos = itemPos;
	}

	@Override
	public void onActionClick(int itemPos, int x, int y) {
		checkPos = itemPos;
		// The action dialog is placed at the tap point and opens with the row's current like
		// state.
		showActionDialog(dataList.get(itemPos).isLikeState(), x, y);
	}

	@Override
	public void onCommentClick(int itemPos, int commentPos) {
		checkPos = itemPos;
		// Replying to a comment addresses its author, passing both that author's id and name.
		showCommentDialog(dataList.get(checkPos).getCmmtList().get(commentPos).getFromMember(), dataList.get(checkPos).getCmmtList().get(commentPos).getFromMemberName());
	}

	@Override
	public void onDeleteClick(int itemPos) {
		checkPos = itemPos;
		showDeleteConfirm();
	}

	@OnClick({R.id.ll_class, R.id.iv_add_comment})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.ll_class:
				showClassSelector();
				break;
			case R.id.iv_add_comment:
				toAddPage();
				break;
			default:
				break;
		}
	}

	private void toAddPage() {
		// Until the class list has loaded, selectedClassPos is -1, so no post can be added.
		if (selectedClassPos < 0) {
			showToast("请选择班级");
			return;
		}
		Intent addIntent = new Intent(this, AddClassCircleActivity.class);
		addIntent.putExtra("circle_page_type", "circle_page_type_class");
		addIntent.putExtra("circle_class_id", selectedClass);
		addIntent.putExtra("circle_class_name", tvClass.getText().toString().trim());
		// REQUEST_CODE_REFRESH lets onActivityResult reload the feed when the opened page returns
		// RESULT_CODE_REFRESH.
		startActivityForResult(addIntent, Constant.REQUEST_CODE_REFRESH);
	}
	private void toForwardPage(String circleId) {
		Intent forwardIntent = new Intent(this, ForwardClassCircleActivity.class);
		forwardIntent.putExtra("circle_page_type", "circle_page_type_class");
		forwardIntent.putExtra("circle_id", circleId);
		forwardIntent.putExtra("circle_class_id", selectedClass);
		forwardIntent.putExtra("circle_class_name", tvClass.getText().toString().trim());
		startActivityForResult(forwardIntent, Constant.REQUEST_CODE_REFRESH);
	}
	/**
	 * 显示点赞评论对话框
	 */
	private void showActionDialog(boolean liked, int x, int y) {
		if (actionDialog == null) {
			// Built once; its callbacks read checkPos when clicked, so they act on the row tapped
			// most recently. Later calls only update the like state.
			actionDialog = new ClassCircleActionDialog(this).builder()
					.setLikeState(liked)
					.setListener(new ClassCircleActionDialog.OnActionClickListener() {
						@Override
						public void onLikeClick(boolean liked) {
							// The liked value picks the what code, add or delete, and is passed on
							// to addLike as well.
							if (liked) {
								classCircleModel.addLike(listener, true, liked, mUserStore.getUserId(), dataList.get(checkPos).getId(), HTTP_TYPE_ADD_LIKE);
							} else {
								classCircleModel.addLike(listener, true, liked, mUserStore.getUserId(), dataList.get(checkPos).getId(), HTTP_TYPE_DELETE_LIKE);
							}
						}

						@Override
						public void onCommentClick() {
							showCommentDialog("", "");
						}

						@Override
						public void onForwardClick() {
							if (actionDialog != null) {
								actionDialog.dismiss();
							}
							// A post that is itself a forward is forwarded under its forwardId
							// instead of its own id.
							if (dataList.get(checkPos).isForward()) {
								toForwardPage(dataList.get(checkPos).getForwardId());
							} else {
								toForwardPage(dataList.get(checkPos).getId());
							}
						}
					});
		} else {
			actionDialog.setLikeState(liked);
		}
		actionDialog.show(x, y);
	}
	/**
	 * 显示评论对话框
	 */
	private void showCommentDialog(String toUser, String toUserName) {
		// The comment box can be opened from the action dialog, which is closed first.
		if (actionDialog != null) {
			actionDialog.dismiss();
		}
		if (commentDialog == null) {
			commentDialog = new CommentDialog(this).builder()
					.setListener(new CommentDialog.OnActionClickListener() {
						@Override
						public void onSendClick(String content, String toUser, String toUserName) {
							// The comment is built before sending so the success branch can append
							// it without reloading the feed.
							addComment = new SchoolCircleDetailBean.CommentBean();
							addComment.setContent(content);
							addComment.setFromMember(mUserStore.getUserId());
							addComment.setFromMemberName(mUserStore.getUserRealName());
							addComment.setToMember(toUser);
							addComment.setToMemberName(toUserName);
							classCircleModel.addComment(listener, true, mUserStore.getUserId(), dataList.get(checkPos).getId(), content, toUser, toUserName, HTTP_TYPE_ADD_COMMENT);
						}

						@Override
						public void onDismiss () {
							TLog.error("onDismiss");
							closeKeyboard();
						}
					});
		}
		commentDialog.show(toUser, toUserName);
		((LinearLayoutManager)xrcvList.getLayoutManager()).scrollToPositionWithOffset(checkPos + 1, 0); //滑动到指定的位置
	}
	/**
	 * 班级列表数据转化
	 * @param bean
	 */
	private void initClassList(ClassListBean bean) {
		// A missing or empty class list leaves no class selected and the feed unloaded.
		if (bean == null || bean.getData() == null || bean.getData().size() == 0) {
			return;
		}
		classList.clear();
		for (ClassListBean.DataBean item : bean.getData()) {
			// The shown name is grade name followed by class name; the value is the class id.
			classList.add(new TypeBean(0, item.getGradeName() + item.getClassName(), item.getClassId()));
		}
		selectedClassPos = 0;
		selectedClass = classList.get(0).getValue();
		tvClass.setText(classList.get(0).getName());
		// This runs inside onSucceed, before onFinish clears isLoading, so it is cleared here to
		// keep the refresh from being deferred.
		isLoading = false;
		xrcvList.refresh();
	}

	/**
	 * 显示班级筛选
	 */
	private void showClassSelector() {
		if (classList == null || classList.size() == 0) {
			return;
		}
		if (classClick == null) {
			classClick = new Util.OnWheelViewClick() {
				@Override
				public void onClick(View view, int position) {
					// Picking the class already selected does nothing; a new class triggers a
					// refresh, which restarts at page 1.
					if (selectedClassPos != position) {
						selectedClassPos = position;
						selectedClass = classList.get(selectedClassPos).getValue();
						tvClass.setText(classList.get(selectedClassPos).getName());
						xrcvList.refresh();
					}
				}
			};
		}
		Util.alertBottomWheelOption(this, classList, selectedClassPos, classClick);
	}

	/**
	 * 显示删除确认
	 */
	private void showDeleteConfirm() {
		new AlertView("提示", "是否确认删除?", "取消", null, new String[]{"确认"}, this,
				AlertView.Style.Alert, new OnItemClickListener() {
			@Override
			public void onItemClick(Object o, int position) {
				// Only position 0, the single entry in the button array, sends the delete.
				if (position == 0) {
					classCircleModel.deleteCircle(listener, dataList.get(checkPos).getId(), true, HTTP_TYPE_DELETE);
				}
			}
		}).setCancelable(false).show();
	}

	@Override
	protected void onActivityResult (int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		TLog.error(LOG +"==onActivityResult=="+requestCode + "==" + resultCode);
		//添加成功返回需要重新刷新数据
		if (Constant.REQUEST_CODE_REFRESH == requestCode && Constant.RESULT_CODE_REFRESH == resultCode) {
			xrcvList.refresh();
		}
	}

	private void showLoadFail() {
		// Undoes the increment from onLoadMore, so the next load-more asks for the same page
		// again. Page 1 is never lowered. A failed refresh restores the page of the rows it kept.
		if (!isLoadMore) {
			// With rows kept, the page goes back to its value before the refresh; with no rows it
			// becomes 1.
			currentPageNo = dataList.size() == 0 ? 1 : pageNoBeforeRefresh;
		} else if (currentPageNo > 1) {
			currentPageNo--;
		}
		if (dataList.size() == 0) {
			showNoDataTip("暂无内容~");
		} else {
			hideTip();
		}
		showToast(R.string.load_fail);
	}
	/**
	 * 关闭软键盘
	 */
	private void closeKeyboard() {
		// Without a focused view there is no window token to hide the keyboard from.
		View focus = getCurrentFocus();
		if (focus == null) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
	@Override
	protected void onDestroy () {
		super.onDestroy();
		if (waitDialog != null && waitDialog.isShowing()) {
			waitDialog.dismiss();
		}
		if (classCircleModel != null) {
			classCircleModel.release();
			classCircleModel = null;
		}
		// Setting xrcvList to null here is what onFinish checks before touching the list.
		if (xrcvList != null) {
			xrcvList.destroy();
			xrcvList = null;
		}
	}
}
