/*
 * Shows contact search results as RecyclerView rows, each with a circular avatar loaded by Glide,
 * the name and a collect icon whose state follows whether contactType is empty. Tapping the
 * message view checks the phone and opens an SMS composer addressed to it. Tapping the phone view
 * or the collect icon hands the contact's fields to the listener given through setListener.
 * Without a listener those two taps do nothing. The constructor keeps the caller's list itself, so
 * the rows reflect whatever that list holds when the RecyclerView next binds.
 */
package com.nordavik.school.main.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.nordavik.school.R;
import com.nordavik.school.common.utils.StringUtils;
import com.nordavik.school.common.widget.GlideCircleTransform;
import com.nordavik.school.main.bean.Contact;

import java.util.List;

public class AddressBookSearchAdapter extends RecyclerView.Adapter<AddressBookSearchAdapter.MyViewHolder> {

    /**
     * May be null, in which case getItemCount reports zero rows.
     */
    private List<Contact> datas;
    private Context context;
    /**
     * Optional; while it is null, phone and collect taps are ignored.
     */
    private SchoolPinnedHeaderExpandableAdapter.NumberInterface listener;


    public AddressBookSearchAdapter(Context context, List<Contact> datas) {
        this.context = context;
        this.datas = datas;

    }

    public void setListener(SchoolPinnedHeaderExpandableAdapter.NumberInterface listener) {
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false so the RecyclerView attaches the row itself.
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.items_address_book_search, parent, false));
    }

    @Override
    public int getItemCount() {
        if (datas != null) {
            return datas.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.tvName.setText(datas.get(position).name);
        // Both the placeholder and the error case show the default avatar icon, and the circle
        // transform crops whatever image loads.
        Glide.with(context)
                .load(datas.get(position).photo)
                .placeholder(R.mipmap.icon_touxiang)
                .error(R.mipmap.icon_touxiang)
                .transform(new GlideCircleTransform(context))
                .into(holder.ivAvatar);
        holder.tvName.setText(datas.get(position).name);
        // A null or empty contactType shows the icon as not collected and any other value as
        // collected; the collect tap uses the same test to choose between adding and deleting.
        if (TextUtils.isEmpty(datas.get(position).contactType)) {
            holder.ivCollect.setImageResource(R.mipmap.icon_collect_off);
        } else {
            holder.ivCollect.setImageResource(R.mipmap.icon_collect_on);
        }
        // The click handlers read datas at the position captured when this row was bound.
        holder.tvMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Two separate toasts tell an empty phone apart from one that fails the
                // StringUtils.isMobileNO check.
                if (!TextUtils.isEmpty(datas.get(position).phone)) {
                    if (StringUtils.isMobileNO(datas.get(position).phone)) {


                        // startActivity throws if no app handles the intent; the exception is only
                        // printed, so the tap then has no visible effect.
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("smsto:"));
                            intent.setType("vnd.android-dir/mms-sms");
                            // The number travels in the "address" extra with an empty message
                            // body.
                            intent.putExtra("address", datas.get(position).phone);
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
            public void onClick(View v) {
                // Only emptiness is checked here, not the mobile format used by the message tap.
                if (!TextUtils.isEmpty(datas.get(position).phone)) {
                    if (listener != null) {
                        listener.call(datas.get(position).phone);
                    }

                } else {
                    Toast.makeText(context, "电话号码为空", Toast.LENGTH_SHORT).show();
                }
            }
        });
        holder.ivCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (listener != null) {
                    // For example, a contact with contactType "" calls addCollect(user_id, phone,
                    // sign, subject, name), while one with a non-empty contactType calls
                    // deleteCollect(user_id, contactId).
                    if (TextUtils.isEmpty(datas.get(position).contactType)) {
                        listener.addCollect(datas.get(position).user_id, datas.get(position).phone
                                , datas.get(position).sign, datas.get(position).subject, datas.get(position).name);
                    } else {
                        listener.deleteCollect(datas.get(position).user_id, datas.get(position).contactId);
                    }
                }
            }
        });

    }

    /**
     * Looks up the row's five views once per inflated row so binding does not search the layout
     * again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView ivAvatar, ivCollect;
        TextView tvName, tvMsg, tvPhone;

        public MyViewHolder(View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            tvName = itemView.findViewById(R.id.tv_name);
            tvMsg = itemView.findViewById(R.id.tv_msg);
            tvPhone = itemView.findViewById(R.id.tv_phone);
            ivCollect = itemView.findViewById(R.id.iv_collect);
        }
    }

}
