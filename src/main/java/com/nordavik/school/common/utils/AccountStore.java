/*
 * Keeps the saved login accounts as one Gson-encoded JSON list under a single key of a private
 * SharedPreferences file. Every update method reads the whole list with getAccountList, changes
 * the entry whose userId matches in memory, and writes the whole list back with setAccountList.
 * The stored string is therefore the only shared state, and each change is one full read followed
 * by one full write.
 */
package com.nordavik.school.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.nordavik.school.common.config.Constant;
import com.nordavik.school.mine.bean.AccountBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：账号存储帮助类
 */

public class AccountStore {
    /**
     * Changing this file name or the ACCOUNT_LIST key makes accounts saved under the old names
     * invisible to this class.
     */
    private static final String SP_FILE_NAME = "nordavik_account";
    private static final String ACCOUNT_LIST = "account_list";
    private SharedPreferences mSharedPreferences;
    private Context mContext;

    public AccountStore(Context context) {
        this.mContext = context;
        mSharedPreferences = mContext.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
    }

    public List<AccountBean> getAccountList() {
        // When nothing is stored yet, the result is null rather than an empty list, because Gson
        // returns null for an empty string; every caller here checks for null.
        String accounts = mSharedPreferences.getString(ACCOUNT_LIST, "");
        Gson gson = new Gson();
        // The TypeToken keeps the generic element type, so Gson builds AccountBean objects instead
        // of plain maps.
        List<AccountBean> accountBeans = gson.fromJson(accounts, new TypeToken<List<AccountBean>>() {
        }.getType());
        return accountBeans;
    }

    public void addAccount(AccountBean accountBean) {
        List<AccountBean> accountBeans = getAccountList();
        boolean hasAccount = false;

        if (accountBeans != null) {
            for (AccountBean account : accountBeans) {
                // Accounts are identified only by userId. A match has its account, name, password
                // and head image overwritten in place and keeps its position in the list.
                if (TextUtils.equals(account.getUserId(), accountBean.getUserId())) {
                    hasAccount = true;
                    account.setAccount(accountBean.getAccount());
                    account.setName(accountBean.getName());
                    account.setPassword(accountBean.getPassword());
                    account.setHeadImg(accountBean.getHeadImg());
                    break;
                }
            }
            if (!hasAccount) {
                // With no match, if the list already holds more than Constant.ACCOUNT_MAX_SIZE
                // entries, the entry at index 0 (the earliest appended) is removed before the new
                // one is added at the end.
                if (accountBeans.size() > Constant.ACCOUNT_MAX_SIZE) {
                    accountBeans.remove(0);
                }
                accountBeans.add(accountBean);
            }
        } else {
            accountBeans = new ArrayList<AccountBean>();
            accountBeans.add(accountBean);
        }

        setAccountList(accountBeans);
    }

    public void updatePassword(String userId, String password) {
        List<AccountBean> accountBeans = getAccountList();

        // An empty store means there is nothing to update, so nothing is written; an unknown
        // userId still rewrites the list unchanged.
        if (accountBeans == null || accountBeans.size() == 0) {
            return;
        }

        for (AccountBean account : accountBeans) {
            if (TextUtils.equals(account.getUserId(), userId)) {
                account.setPassword(password);
                break;
            }
        }

        setAccountList(accountBeans);
    }

    public void updateName(String userId, String name) {
        List<AccountBean> accountBeans = getAccountList();

        if (accountBeans == null || accountBeans.size() == 0) {
            return;
        }

        for (AccountBean account : accountBeans) {
            if (TextUtils.equals(account.getUserId(), userId)) {
                account.setName(name);
                break;
            }
        }

        setAccountList(accountBeans);
    }

    public void updateHeadImg(String userId, String headImg) {
        List<AccountBean> accountBeans = getAccountList();

        if (accountBeans == null || accountBeans.size() == 0) {
            return;
        }

        for (AccountBean account : accountBeans) {
            if (TextUtils.equals(account.getUserId(), userId)) {
                account.setHeadImg(headImg);
                break;
            }
        }

        setAccountList(accountBeans);
    }

    public void setAccountList(List<AccountBean> accountBeans) {
        Gson gson = new Gson();
        String accountListStr = gson.toJson(accountBeans);
        // commit writes synchronously, so a getAccountList call made right after this returns sees
        // the new list.
        mSharedPreferences.edit().putString(ACCOUNT_LIST, accountListStr).commit();
    }
}
