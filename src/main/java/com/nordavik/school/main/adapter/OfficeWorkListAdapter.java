/*
 * Feeds a RecyclerView with office work menu entries: each row shows the entry's name and an icon
 * picked from its menu code, and a tap reports that menu code to the registered
 * OnWorkMenuClickListener. A single pending count, workNum, appears as a badge only on the row
 * whose code is "6". Binding remembers that row's position so setWorkNum can refresh just that one
 * row. getWorkMenuNames gives a comma-joined list of the entry names. The list passed to the
 * constructor is kept by reference, so changes to it show once the adapter is notified.
 */
package com.nordavik.school.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordavik.school.R;
import com.nordavik.school.common.myInterface.OnWorkMenuClickListener;
import com.nordavik.school.main.bean.MenuListBean;

import java.util.List;

public class OfficeWorkListAdapter extends RecyclerView.Adapter<OfficeWorkListAdapter.MyViewHolder> {

    private Context context;
    private List<MenuListBean.DataBean> dataList;
    private LayoutInflater layoutInflater;
    private OnWorkMenuClickListener mListener;

    /**
     * Pending count drawn in the badge of the code "6" row; it starts at 0, which keeps the badge
     * hidden until a positive value is set.
     */
    private int workNum = 0;
    /**
     * Adapter position of the last bound row with menu code "6", or -1 while no such row has been
     * bound; setWorkNum uses it to redraw only that row.
     */
    private int approvePos = -1;

    public OfficeWorkListAdapter(Context context, List<MenuListBean.DataBean> dataList) {
        this.layoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.dataList = dataList;
    }

    public void setOnWorkMenuClickListener(OnWorkMenuClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Stores the count and, once the code "6" row has been bound, asks for that one row to be
     * rebound so its badge updates. If that row has not been bound yet, the value is still kept
     * and is read when the row is first bound.
     */
    public void setWorkNum(int num) {
        this.workNum = num;
        if (approvePos >= 0) notifyItemChanged(approvePos);
    }

    /**
     * Joins the entry names in list order with commas and no spaces, e.g. names A, B, C give
     * "A,B,C"; a null or empty list gives an empty string. A comma is added before a name only
     * once msg is already non-empty.
     */
    public String getWorkMenuNames() {
        String msg = "";
        if (dataList != null && dataList.size() > 0) {
            for (MenuListBean.DataBean bean : dataList) {
                if (msg.length() > 0) {
                    msg += ("," + bean.getName());
                } else {
                    msg += bean.getName();
                }
            }
        }
        return msg;
    }

    public int getWorkNum() {
        return workNum;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflates with the parent so the row gets its layout params, but with attachToRoot false,
        // since RecyclerView attaches the row itself.
        return new MyViewHolder(layoutInflater.inflate(R.layout.item_officeworklist, parent, false));
    }

    @Override
    public int getItemCount() {

        // A null list counts as no rows.
        return null == dataList ? 0 : dataList.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        holder.tvWorkname.setText(dataList.get(position).getName());

        // The badge is hidden on every bind because holders are reused; only the code "6" case
        // below turns it back on, so a holder that last showed that row loses its badge when
        // rebound to another entry.
        holder.tvWorkNum.setVisibility(View.GONE);
        holder.tvWorkNum.setText(String.valueOf(workNum));

        // Chooses the icon from the menu code string; a code outside "1" to "39" matches no case,
        // so the icon view is not set here.
        switch (dataList.get(position).getMenuCode()) {
            case "1":
                holder.ivWorks.setImageResource(R.mipmap.icon_schoolnews);
                break;
            case "2":
                holder.ivWorks.setImageResource(R.mipmap.icon_inform);
                break;
            case "3":
                holder.ivWorks.setImageResource(R.mipmap.icon_salary);
                break;
            case "4":
                holder.ivWorks.setImageResource(R.mipmap.icon_salary_class);
                break;
            case "5":
                holder.ivWorks.setImageResource(R.mipmap.icon_questionnaire);
                break;
            case "6":
                holder.ivWorks.setImageResource(R.mipmap.icon_approve);
                // Records where this row sits so setWorkNum can notify it; the badge shows only
                // for a positive count, so 0 or a negative value keeps it hidden.
                approvePos = position;
                if (workNum > 0) holder.tvWorkNum.setVisibility(View.VISIBLE);
                break;
            case "7":
                holder.ivWorks.setImageResource(R.mipmap.icon_appraise);
                break;
            case "8":
                holder.ivWorks.setImageResource(R.mipmap.icon_tourclass);
                break;
            case "9":
                holder.ivWorks.setImageResource(R.mipmap.icon_consumable);
                break;
            case "10":
                holder.ivWorks.setImageResource(R.mipmap.icon_sign);
                break;
            case "11":
                holder.ivWorks.setImageResource(R.mipmap.icon_assetrevision);
                break;
            case "12":
                holder.ivWorks.setImageResource(R.mipmap.icon_functionroom);
                break;
            case "13":
                holder.ivWorks.setImageResource(R.mipmap.icon_functionroom);
                break;
            case "14":
                holder.ivWorks.setImageResource(R.mipmap.icon_wipeout);
                break;
            case "15":
                holder.ivWorks.setImageResource(R.mipmap.icon_leaveapplication);
                break;
            case "16":
                holder.ivWorks.setImageResource(R.mipmap.icon_awayapplication);
                break;
            case "17":
                holder.ivWorks.setImageResource(R.mipmap.icon_attendance);
                break;
            case "18":
                holder.ivWorks.setImageResource(R.mipmap.icon_agenda);
                break;
            case "19":
                holder.ivWorks.setImageResource(R.mipmap.icon_courselist);
                break;
            case "20":
                holder.ivWorks.setImageResource(R.mipmap.icon_article_apply);
                break;
            case "21":
                holder.ivWorks.setImageResource(R.mipmap.icon_orgnw);
                break;
            case "22":
                holder.ivWorks.setImageResource(R.mipmap.icon_transcript);
                break;
            case "23":
                holder.ivWorks.setImageResource(R.mipmap.icon_student_score);
                break;
            case "24":
                holder.ivWorks.setImageResource(R.mipmap.icon_appraise);
                break;
            case "25":
                holder.ivWorks.setImageResource(R.mipmap.icon_car_tour);
                break;
            case "26":
                holder.ivWorks.setImageResource(R.mipmap.icon_borrow_return);
                break;
            case "27":
                holder.ivWorks.setImageResource(R.mipmap.icon_micro_course);
                break;
            case "28":
                holder.ivWorks.setImageResource(R.mipmap.icon_orgn_attendance);
                break;
            case "29":
                holder.ivWorks.setImageResource(R.mipmap.icon_meal_order);
                break;
            case "30":
                holder.ivWorks.setImageResource(R.mipmap.icon_car_apply);
                break;
            case "31":
                holder.ivWorks.setImageResource(R.mipmap.icon_meal_apply);
                break;
            case "32":
                holder.ivWorks.setImageResource(R.mipmap.icon_experiment_room_manage);
                break;
            case "33":
                holder.ivWorks.setImageResource(R.mipmap.icon_meeting_room_manage);
                break;
            case "34":
                holder.ivWorks.setImageResource(R.mipmap.icon_multifunction_room_manage);
                break;
            case "35":
                holder.ivWorks.setImageResource(R.mipmap.icon_class_circle);
                break;
            case "36":
                holder.ivWorks.setImageResource(R.mipmap.icon_school_circle);
                break;
            case "37"://学生作品
                holder.ivWorks.setImageResource(R.mipmap.icon_student_works);
                break;
            case "38":
                holder.ivWorks.setImageResource(R.mipmap.icon_wipeout);
                break;
            case "39"://微课圈
                holder.ivWorks.setImageResource(R.mipmap.icon_micro_course_circle);
                break;

        }

        // A new listener is set on each bind.
        holder.llItem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reads the position at click time instead of using the bound position, since rows
                // may have moved since binding; NO_POSITION means the holder is no longer tied to
                // an item, so the click is dropped.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) return;
                if (mListener != null) mListener.onItemClick((dataList.get(pos).getMenuCode()));
            }
        });

    }

    /**
     * Holds the row's views, looked up once when the holder is created so binding does not search
     * for them again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout llItem;
        ImageView ivWorks;
        TextView tvWorkname;
        TextView tvWorkNum; //办公通待办数

        public MyViewHolder(View view) {

            super(view);
            llItem = (LinearLayout) view.findViewById(R.id.ll_item);
            ivWorks = (ImageView) view.findViewById(R.id.iv_works);
            tvWorkname = (TextView) view.findViewById(R.id.tv_workname);
            tvWorkNum = (TextView) view.findViewById(R.id.tv_work_num);
        }
    }

}
