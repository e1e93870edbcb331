package com.nordavik.school.common.base;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.nordavik.school.approve.listener.FragmentListener;
import com.nordavik.school.officeWork.bean.ArticleListBean;
import com.nordavik.school.organization.bean.OrganizationListBean;

import java.util.List;

/**
 * Base of every fragment. The host activity passes the results of the person and article
 * pickers to the fragment through the onSelect* hooks, which the fragments override.
 */
public class BaseFragment extends Fragment {

    protected Activity activity;
    protected FragmentListener fragmentListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    public void setFragmentListener(FragmentListener fragmentListener) {
        this.fragmentListener = fragmentListener;
    }

    /**
     * 多选人员结果
     */
    public void onSelectPersonResult(List<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean> personList) {
    }

    /**
     * 单选人员结果
     */
    public void onSelectSinglePersonResult(OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean person) {
    }

    /**
     * 选择物品结果
     */
    public void onSelectArticleResult(List<ArticleListBean.DataBean.DetailListBean> articleList) {
    }
}
