/*
 * Renders a list of organization users as rows, each showing the user's name and two tap targets.
 * One target opens the SMS app addressed to the user's mobile number, and the other places a phone
 * call to that number. The list is fixed at construction and read directly on each bind, so rows
 * show whatever the caller's list holds when RecyclerView rebinds. Calling needs both the
 * CALL_PHONE and READ_PHONE_STATE permissions; if either is missing, the tap asks for both instead
 * of calling.
 */
package com.nordavik.school.organization.adapter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.nordavik.school.R;
import com.nordavik.school.common.utils.StringUtils;
import com.nordavik.school.organization.bean.OrganizationListBean;
import com.vondear.rxtools.RxPermissionsTool;

import java.util.List;

public class AddressSearchAdapter extends RecyclerView.Adapter<AddressSearchAdapter.MyViewHolder> {

    private LayoutInflater layoutInflater;
    private List<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean> datas;
    private Context context;

    /**
     * The context must be an Activity, because the call button's permission request casts it. The
     * list is kept by reference and may be null, which gives an empty list.
     */
    public AddressSearchAdapter(Context context, List<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean> datas) {
        layoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.datas = datas;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(layoutInflater.inflate(R.layout.items_address_search, parent, false));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onCreateViewHolder and onBindViewHolder never run
        // against it.
        if (datas != null) {
            return datas.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Both listeners below capture this bind-time position and read the user again when
        // clicked, so a tap acts on whatever sits at that index at that moment.
        holder.tvName.setText(datas.get(position).getName());
        holder.tvMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //系统信息
                if (!TextUtils.isEmpty(datas.get(position).getMobile())) {
                    // After the emptiness check, the SMS path also checks the number's format with
                    // StringUtils.isMobileNO, while the call path below checks only emptiness.
                    if (StringUtils.isMobileNO(datas.get(position).getMobile())) {
                        // The launch is wrapped so that a failure, such as no app accepting this
                        // intent, is printed instead of crashing the tap.
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("smsto:"));
                            intent.setType("vnd.android-dir/mms-sms");
                            intent.putExtra("address", datas.get(position).getMobile());
                            intent.putExtra("sms_body", "");
                            context.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(context, "电话号码格式不正确", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, "电话号码为空", Toast.LENGTH_SHORT).show();
                }
            }
        });
        holder.tvPhone.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("MissingPermission")
            @Override
            public void onClick(View view) {
                // Both permissions must be granted. If either is missing, the branch below asks
                // for both and does not place the call, so the user has to tap again after
                // granting.
                if (StringUtils.hasPermission(context, Manifest.permission.CALL_PHONE) && StringUtils.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                    if (!TextUtils.isEmpty(datas.get(position).getMobile())) {
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        Uri data = Uri.parse("tel:" + datas.get(position).getMobile());
                        intent.setData(data);
                        context.startActivity(intent);
                    } else {
                        Toast.makeText(context, "电话号码为空", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, "需要获取相关权限", Toast.LENGTH_SHORT).show();
                    // The context is cast to Activity, so a non-Activity context fails here with
                    // ClassCastException.
                    RxPermissionsTool.with((Activity) context)
                            .addPermission(Manifest.permission.CALL_PHONE)
                            .addPermission(Manifest.permission.READ_PHONE_STATE)
                            .initPermission();
                }

            }
        });

    }

    /**
     * Holds the name, message and phone views, looked up once per inflated row of
     * items_address_search.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvName, tvMsg, tvPhone;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvMsg = (TextView) itemView.findViewById(R.id.tv_msg);
            tvPhone = (TextView) itemView.findViewById(R.id.tv_phone);
        }
    }
}
