/*
 * Runs a school address book screen: favourite contacts and class groups of teachers and students
 * appear in a pinned-header expandable list, and a second list filters all people by the search
 * text. onCreateView binds the views, builds both adapters and the shared response listener, then
 * asks for the favourites; the listener's onSucceed switches on the request code and chains the
 * class-data request after the favourites answer. Taps on rows come back as call, addCollect or
 * deleteCollect; deletes wait for a confirm dialog, and each successful add or delete is applied
 * in place by refreshList instead of reloading. The groups list, the isLoading flag and the
 * checkedContact scratch object are shared between these steps.
 */
package com.nordavik.school.main.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.nordavik.school.R;
import com.nordavik.school.common.base.BaseFragment;
import com.nordavik.school.common.model.AddressBookModel;
import com.nordavik.school.common.utils.CharacterParser;
import com.nordavik.school.common.utils.StringUtils;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.common.widget.PinnedHeaderExpandableListView;
import com.nordavik.school.main.adapter.AddressBookSearchAdapter;
import com.nordavik.school.main.adapter.SchoolPinnedHeaderExpandableAdapter;
import com.nordavik.school.main.bean.ClassTeacherAndStudentBean;
import com.nordavik.school.main.bean.Contact;
import com.nordavik.school.main.bean.SchoolDepartmentGroup;
import com.nordavik.school.main.ui.MainActivity;
import com.nordavik.school.organization.bean.CollectUserBean;
import com.google.gson.Gson;
import com.vondear.rxtools.RxPermissionsTool;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Three callback roles meet here: the list adapter's NumberInterface (call, addCollect,
 * deleteCollect), the activity's refresh hook, and the AlertView button listener used by the
 * delete confirmation.
 */
public class StuAddressBookFragment extends BaseFragment implements SchoolPinnedHeaderExpandableAdapter.NumberInterface, MainActivity.RefreshInterface, OnItemClickListener {
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.rcv_search)
    RecyclerView rcvSearch;
    @BindView(R.id.explistview)
    PinnedHeaderExpandableListView explistview;
    Unbinder unbinder;
    private SchoolPinnedHeaderExpandableAdapter adapter;
    /**
     * The adapter is built on this same list object, so setCollect, setData and refreshList change
     * it in place and then notify. When a favourites group exists it sits at index 0.
     */
    private List<SchoolDepartmentGroup> groups = new ArrayList<SchoolDepartmentGroup>();
    private AddressBookModel model;
    private ClassTeacherAndStudentBean bean;
    /**
     * One listener serves all four request codes; the int `what` each callback receives tells them
     * apart.
     */
    private OnResponseListener listener;
    /**
     * Set by onStart and cleared by onFinish of every request, and also held by refreshList. While
     * it is true, addCollect and deleteCollect ignore taps.
     */
    private boolean isLoading = false;
    /**
     * Remembers whether the last favourites action was an add or a delete, because refreshList
     * runs only after the server answers and needs to know which branch to take.
     */
    private boolean isAdd = true;
    /**
     * These codes go out with each request as `what` and come back to the listener callbacks.
     */
    private final int HTTP_TYPE_LOAD_DATA = 1;//加载数据
    private final int HTTP_TYPE_LOAD_COLLECT = 2;//加载收藏
    private final int HTTP_TYPE_ADD_COLLECT = 3;//添加收藏
    private final int HTTP_TYPE_DELETE_COLLECT = 4;//删除收藏
    /**
     * Scratch holder for the contact being added or removed: addCollect and deleteCollect fill it,
     * onItemClick and refreshList read it, and an add response overwrites its contactId with the
     * server id.
     */
    private Contact checkedContact;
    private AlertView confirmAlertView;
    /**
     * True while the search list is shown in place of the grouped list; the cancel button resets
     * it.
     */
    private boolean isSearch = false;
    private CharacterParser characterParser;
    // 全部老师学生
    private List<Contact> allPersonList;
    // 搜索老师学生
    private List<Contact> searchPersonList;
    private AddressBookSearchAdapter adapterSerach;
    private CollectUserBean collectBean;

    /***
     * 得到当前fragment的实例
     */
    public static StuAddressBookFragment newInstance( String flag ) {
        StuAddressBookFragment fragmentClass = new StuAddressBookFragment();
        Bundle bundle = new Bundle();
        bundle.putString( "flag", flag );
        fragmentClass.setArguments( bundle );
        return fragmentClass;
    }

    @Nullable
    @Override
    public View onCreateView( LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState ) {
        View root = inflater.inflate( R.layout.fragment_stuclass, null );
        // Binding has to come first, because rcvSet, initData and initListener all use the bound
        // views. The returned Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind( this, root );
        rcvSet();
        initData();
        // The listener must exist before loadCollectList runs, because each request is handed this
        // field.
        initListener();
        // The favourites list is loaded first, and its handler then requests the class
        // data. This order keeps the favourites group at index 0, because setCollect clears groups
        // and setData only appends to it.
        loadCollectList();
        return root;
    }

    private void rcvSet() {
        // A RecyclerView draws nothing without a layout manager, so this is set before the search
        // adapter is attached.
        LinearLayoutManager mgr = new LinearLayoutManager( getActivity(), LinearLayoutManager.VERTICAL, false );
        rcvSearch.setLayoutManager( mgr );
    }

    private void initData() {
        model = new AddressBookModel();
        bean = new ClassTeacherAndStudentBean();
        checkedContact = new Contact();
        // The row is inflated against the list only for layout params (attach is false); the list
        // then uses it as its pinned group header.
        View headerView = getActivity().getLayoutInflater().inflate( R.layout.items_school_group_head, explistview, false );
        explistview.setHeaderView( headerView );
        explistview.setDivider( new ColorDrawable( getResources().getColor( R.color.colorBackGround ) ) );
        // The adapter holds a reference to groups rather than a copy, so group changes made in
        // this class only need a notify.
        adapter = new SchoolPinnedHeaderExpandableAdapter( getActivity(), groups, explistview );
        explistview.setAdapter( adapter );
        // Registers this fragment so row actions reach call, addCollect and deleteCollect.
        adapter.setNumberInterface( this );
        // 用于搜索
        characterParser = CharacterParser.getInstance();
        allPersonList = new ArrayList<Contact>();
        searchPersonList = new ArrayList<Contact>();
        adapterSerach = new AddressBookSearchAdapter( getActivity(), searchPersonList );
        rcvSearch.setAdapter( adapterSerach );
        // Search rows report back to this same fragment, so actions from either list go through
        // the same methods.
        adapterSerach.setListener( this );
        etSearch.addTextChangedListener( new TextWatcher() {
            @Override
            public void beforeTextChanged( CharSequence s, int i, int i1, int i2 ) {
            }

            @Override
            public void onTextChanged( CharSequence s, int i, int i1, int i2 ) {

            }

            @Override
            public void afterTextChanged( Editable editable ) {
                // Only the first edit switches from the grouped list to the search list; later
                // edits just filter again until cancel clears isSearch.
                if( !isSearch ) {
                    isSearch = true;
                    rcvSearch.setVisibility( View.VISIBLE );
                    explistview.setVisibility( View.GONE );
                    tvCancel.setVisibility( View.VISIBLE );
                }
                // Filtering runs on every change, including back to empty text, which shows
                // everyone again.
                filterData( editable.toString() );
            }
        } );
    }

    private void initListener() {
        listener = new OnResponseListener() {
            @Override
            public void onStart( int what ) {
                isLoading = true;
            }

            @Override
            public void onSucceed( int what, Response response ) {
                try {
                    // The body is parsed as JSON with a "result" message and a "flag" string. A
                    // missing key throws, which lands in the catch below and shows load_fail.
                    String result = ( String ) response.get();
                    TLog.error( "------教师班级------" + result );
                    JSONObject root = new JSONObject( result );
                    String msg = root.getString( "result" );
                    // Only the exact string "true" counts as success; anything else shows the
                    // server's result message.
                    boolean flag = "true".equals( root.getString( "flag" ) );
                    if( flag ) {
                        Gson gson = new Gson();
                        if( HTTP_TYPE_LOAD_DATA == what ) {
                            // The bean is replaced wholesale, and setData appends its groups after
                            // any favourites group.
                            bean = gson.fromJson( result, ClassTeacherAndStudentBean.class );
                            setData();
                        } else if( HTTP_TYPE_LOAD_COLLECT == what ) {
                            collectBean = gson.fromJson( result, CollectUserBean.class );
                            setCollect();
                            // The class data is only requested after the favourites list has
                            // answered.
                            model.GetClassTeacherAndStudent( listener, HTTP_TYPE_LOAD_DATA );
                        } else if( HTTP_TYPE_ADD_COLLECT == what ) {
                            // The server's id for the new favourite is kept in checkedContact so
                            // refreshList can stamp it onto the matching rows and the new
                            // favourites entry.
                            JSONObject object = root.getJSONObject( "data" );
                            if( object != null ) {
                                checkedContact.contactId = object.getString( "id" );
                            }
                            // The list is patched locally before the toast, so the row state
                            // changes without a reload.
                            refreshList();
                            Toast.makeText( getContext(), R.string.add_collect_user_success, Toast.LENGTH_SHORT ).show();
                        } else if( HTTP_TYPE_DELETE_COLLECT == what ) {
                            refreshList();
                            Toast.makeText( getContext(), R.string.delete_collect_user_success, Toast.LENGTH_SHORT ).show();
                        }
                    } else {
                        Toast.makeText( getContext(), msg, Toast.LENGTH_SHORT ).show();
                        // If the favourites request is rejected, groups is emptied and the class
                        // data is still fetched, so the screen fills without a favourites group.
                        if( HTTP_TYPE_LOAD_COLLECT == what ) {
                            groups.clear();
                            model.GetClassTeacherAndStudent( listener, HTTP_TYPE_LOAD_DATA );
                        }
                    }
                } catch( Exception e ) {
                    e.printStackTrace();
                    Toast.makeText( getContext(), R.string.load_fail, Toast.LENGTH_SHORT ).show();
                }
            }

            @Override
            public void onFailed( int what, Response response ) {
                Toast.makeText( getContext(), R.string.load_fail, Toast.LENGTH_SHORT ).show();
                // A transport failure on the favourites request falls back the same way: clear the
                // groups and load the class data.
                if( HTTP_TYPE_LOAD_COLLECT == what ) {
                    groups.clear();
                    model.GetClassTeacherAndStudent( listener, HTTP_TYPE_LOAD_DATA );
                }
            }

            @Override
            public void onFinish( int what ) {
                isLoading = false;
            }
        };
    }

    /**
     * Example: for the text "li", a contact named "Oliver" matches because "OLIVER" contains "LI".
     * A contact also matches when characterParser.getSelling(name), upper-cased, starts with "LI".
     * Empty text copies the whole allPersonList.
     */
    private void filterData( String filterStr ) {
        if( TextUtils.isEmpty( filterStr ) ) {
            searchPersonList.clear();
            searchPersonList.addAll( allPersonList );
        } else {
            searchPersonList.clear();
            for( Contact contact : allPersonList ) {
                String name = contact.name;
                // The name can match anywhere, but the getSelling form must match from its start;
                // both checks ignore case.
                if( name.toUpperCase().indexOf( filterStr.toString().toUpperCase() ) != -1
                        || characterParser.getSelling( name ).toUpperCase().startsWith( filterStr.toString().toUpperCase() ) ) {
                    searchPersonList.add( contact );
                }
            }
        }
        adapterSerach.notifyDataSetChanged();
    }

    private void loadCollectList() {
        // The "2" argument is the same value addCollect sends with a new favourite.
        model.getCollectList( listener, "2", HTTP_TYPE_LOAD_COLLECT );
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are unbound first. The model is then released and nulled, and onCreateView builds
        // a fresh one the next time the view is created.
        unbinder.unbind();
        if( model != null ) {
            model.release();
            model = null;
        }
    }

    @OnClick( R.id.tv_cancel )
    public void onViewClicked( View view ) {
        switch( view.getId() ) {
            case R.id.tv_cancel:
                // setText fires afterTextChanged while isSearch is still true, so the watcher only
                // refilters and does not show the search list again. isSearch is cleared last.
                etSearch.setText( "" );
                searchPersonList.clear();
                searchPersonList.addAll( allPersonList );
                adapterSerach.notifyDataSetChanged();
                rcvSearch.setVisibility( View.GONE );
                explistview.setVisibility( View.VISIBLE );
                tvCancel.setVisibility( View.GONE );
                isSearch = false;
                break;
        }
    }

    private void setData() {
        // allPersonList is rebuilt on each load, but groups is not cleared here, so class groups
        // follow the favourites group built by setCollect.
        allPersonList.clear();
        for( int i = 0; i < bean.getData().size(); i++ ) {
            SchoolDepartmentGroup group = new SchoolDepartmentGroup();
            // The group title joins grade name, class name and a suffix chosen by type. Types
            // other than "student" and "teacher" leave the title unset.
            if( bean.getData().get( i ).getType().equals( "student" ) ) {
                group.SchoolGroupName = bean.getData().get( i ).getGradeName() + bean.getData().get( i ).getClassName() + "学生";

            } else if( bean.getData().get( i ).getType().equals( "teacher" ) ) {
                group.SchoolGroupName = bean.getData().get( i ).getGradeName() + bean.getData().get( i ).getClassName() + "老师";
            }
            List<Contact> arrays = new ArrayList<>();
            for( int j = 0; j < bean.getData().get( i ).getDataList().size(); j++ ) {
                Contact contact = new Contact();
                contact.phone = bean.getData().get( i ).getDataList().get( j ).getPhone();
                contact.name = bean.getData().get( i ).getDataList().get( j ).getName();
                // A non-empty mobile number wins over the phone field. For example, mobile "" and
                // phone "555" gives "555".
                if( !TextUtils.isEmpty( bean.getData().get( i ).getDataList().get( j ).getMobile() ) ) {
                    contact.phone = bean.getData().get( i ).getDataList().get( j ).getMobile();
                } else {
                    contact.phone = bean.getData().get( i ).getDataList().get( j ).getPhone();
                }
                // A course name fills both subject and sign, but only when it is non-empty.
                if( !TextUtils.isEmpty( bean.getData().get( i ).getDataList().get( j ).getCourseName() ) ) {
                    contact.subject = bean.getData().get( i ).getDataList().get( j ).getCourseName();
                    contact.sign = bean.getData().get( i ).getDataList().get( j ).getCourseName();
                }
                contact.photo = "";
                contact.user_id = bean.getData().get( i ).getDataList().get( j ).getStaffId();
                contact.contactType = bean.getData().get( i ).getDataList().get( j ).getContactType();
                contact.contactId = bean.getData().get( i ).getDataList().get( j ).getContactId();
                arrays.add( contact );
                // A person listed in several groups is added to the search list once, as judged by
                // Contact's equals.
                if( !allPersonList.contains( contact ) ) {
                    allPersonList.add( contact );
                }
            }
            group.contacts = arrays;
            groups.add( group );
        }
        adapter.setGroups( groups );
        // The same Contact objects back both the groups and the search list, so in-place edits
        // made by refreshList show in both.
        searchPersonList.addAll( allPersonList );
        adapterSerach.notifyDataSetChanged();
    }

    private void setCollect() {
        // Clearing first puts the favourites group at index 0. With no favourites the method
        // returns with groups empty, so no favourites group exists.
        groups.clear();
        if( collectBean == null || collectBean.getData() == null || collectBean.getData().size() == 0 ) {
            return;
        }
        SchoolDepartmentGroup group = new SchoolDepartmentGroup();
        group.SchoolGroupName = "常用联系人";
        List<Contact> arrays = new ArrayList<>();
        for( int j = 0; j < collectBean.getData().size(); j++ ) {
            Contact contact = new Contact();
            contact.phone = collectBean.getData().get( j ).getPhone();
            contact.name = collectBean.getData().get( j ).getName();
            // For favourites, the record's subject is stored in sign, and subject is left unset.
            contact.sign = collectBean.getData().get( j ).getSubject();
            contact.photo = "";
            contact.user_id = collectBean.getData().get( j ).getStaffId();
            contact.contactType = collectBean.getData().get( j ).getContactType();
            // The favourites record's own id becomes contactId; this is the id a later delete
            // sends to the server.
            contact.contactId = collectBean.getData().get( j ).getId();
            arrays.add( contact );
        }
        group.contacts = arrays;
        groups.add( group );
    }

    @Override
    public void call( String phone ) {
        // Both permissions are required. Otherwise the user is asked for them and has to tap again
        // after granting, because the call is not retried.
        if( StringUtils.hasPermission( getActivity(), Manifest.permission.CALL_PHONE ) && StringUtils.hasPermission( getActivity(), Manifest.permission.READ_PHONE_STATE ) ) {
            if( !TextUtils.isEmpty( phone ) ) {
                Intent in = new Intent( Intent.ACTION_CALL );
                // ACTION_CALL with a tel: URI places the call directly rather than opening the
                // dialler.
                in.setData( Uri.parse( "tel:" + phone ) );
                startActivity( in );
            } else {
                Toast.makeText( getActivity(), "电话号码为空", Toast.LENGTH_SHORT ).show();
            }
        } else {
            Toast.makeText( getActivity(), "需要获取相关权限", Toast.LENGTH_SHORT ).show();
            RxPermissionsTool.with( getActivity() )
                    //添加需要申请的权限：CALL_PHONE 拨打电话权限
                    .addPermission( Manifest.permission.CALL_PHONE )
                    //添加需要申请的权限：READ_PHONE_STATE 允许应用程序访问设备电话服务.这个权限允许应用程序可以访问设备上的电话功能.具有该权限的程序可以自动检测SIM卡识别和手机呼叫状态等信息
                    .addPermission( Manifest.permission.READ_PHONE_STATE )
                    .initPermission();
        }
    }

    @Override
    public void addCollect( String user_id, String phone, String sign, String subject, String name ) {
        // Taps are dropped while any request is in flight.
        if( isLoading ) {
            return;
        }
        isAdd = true;
        // The tapped contact's details are cached so refreshList can build the new favourites
        // entry without another request.
        checkedContact.user_id = user_id;
        checkedContact.phone = phone;
        checkedContact.sign = sign;
        checkedContact.subject = subject;
        checkedContact.name = name;
        model.addCollect( listener, user_id, phone, "2", sign, subject, name, HTTP_TYPE_ADD_COLLECT );
    }

    @Override
    public void deleteCollect( String user_id, String collect_id ) {
        if( isLoading ) {
            return;
        }
        // Nothing is sent yet; the request goes out only when the confirm button is pressed in
        // onItemClick.
        isAdd = false;
        checkedContact.user_id = user_id;
        checkedContact.contactId = collect_id;
        showConfirmDialog();
    }

    private void showConfirmDialog() {
        // The dialog is built once and reused, since its text never changes. It is not cancelable,
        // so only its buttons dismiss it.
        if( confirmAlertView == null ) {
            confirmAlertView = new AlertView( "提示", "是否确认删除班级常用联系人?", "取消", null, new String[]{ "确认" },
                    getActivity(), AlertView.Style.Alert, this ).setCancelable( false );
        }
        if( confirmAlertView != null && !confirmAlertView.isShowing() ) {
            confirmAlertView.show();
        }
    }

    @Override
    public void onItemClick( Object o, int position ) {
        // Position 0 is the single confirm button; any other position sends nothing.
        if( position == 0 ) {
            model.deleteCollect( listener, checkedContact.contactId, HTTP_TYPE_DELETE_COLLECT );
        }
    }

    /**
     * Applies the last add or delete to the loaded groups. Example for an add of user "u7" whose
     * response id is "c9": every row with user_id "u7" gets contactType "1" and contactId "c9",
     * and a copy with contactType "2" is appended to the favourites group.
     */
    private void refreshList() {
        if( groups == null || groups.size() == 0 ) {
            return;
        }
        // Holding isLoading during the patch keeps addCollect and deleteCollect out until it
        // finishes.
        isLoading = true;
        int position = -1;
        for( int i = 0; i < groups.size(); i++ ) {
            for( int j = 0; j < groups.get( i ).contacts.size(); j++ ) {
                // Matching is by user_id across all groups, so a person who appears in several
                // class groups is updated in each of them.
                if( TextUtils.equals( checkedContact.user_id, groups.get( i ).contacts.get( j ).user_id ) ) {
                    if( isAdd ) {
                        groups.get( i ).contacts.get( j ).contactType = "1";
                        groups.get( i ).contacts.get( j ).contactId = checkedContact.contactId;
                    } else {
                        groups.get( i ).contacts.get( j ).contactType = "";
                        // Only matches inside the favourites group at index 0 record a position.
                        // If that user appears there more than once, the last index is removed.
                        if( i == 0 && TextUtils.equals( groups.get( i ).SchoolGroupName, "常用联系人" ) ) {
                            position = j;
                        }
                    }
                }
            }
        }
        if( isAdd ) {// 添加列表
            Contact contact = new Contact();
            contact.user_id = checkedContact.user_id;
            contact.contactId = checkedContact.contactId;
            contact.phone = checkedContact.phone;
            contact.sign = checkedContact.sign;
            contact.subject = checkedContact.subject;
            contact.name = checkedContact.name;
            contact.contactType = "2";
            // The new entry is appended to an existing favourites group, or a new group is created
            // at index 0 to hold it.
            if( TextUtils.equals( groups.get( 0 ).SchoolGroupName, "常用联系人" ) ) {
                groups.get( 0 ).contacts.add( contact );
            } else {
                SchoolDepartmentGroup group = new SchoolDepartmentGroup();
                group.SchoolGroupName = "常用联系人";
                List<Contact> list = new ArrayList<>();
                list.add( contact );
                group.contacts = list;
                groups.add( 0, group );
            }
        } else {
            if( position > -1 ) {
                groups.get( 0 ).contacts.remove( position );
            }
            // After a delete, the first group is dropped once it has no contacts left.
            if( groups.get( 0 ).contacts.size() == 0 ) {
                groups.remove( 0 );
            }
        }
        // Both adapters are notified because the search list holds the same Contact objects whose
        // fields just changed.
        adapter.notifyDataSetChanged();
        adapterSerach.notifyDataSetChanged();
        isLoading = false;
    }

    @Override
    public void RefreshDataListener( @Nullable String flag ) {
        // Refresh requests from the activity are only logged; nothing is reloaded.
        TLog.error( "=========StuAddressBookFragment==刷新了数据=========" );
    }
}
