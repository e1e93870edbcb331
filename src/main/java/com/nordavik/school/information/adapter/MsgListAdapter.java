/*
 * Binds message rows for a RecyclerView whose layout depends on one list-wide msgType code ("1",
 * "2", "3", "4" or any other value). onBindViewHolder first resets each reused row, then fills in
 * the icon, type label, title, state text and two info lines, and finally replaces the row's
 * click, long-click and checkbox listeners. setEdit switches on a selection mode in which only
 * read rows can be ticked. Selection keys collect in checkedList, with each row's option id added
 * to checkedOpList at the same time. A MsgListener is told about item clicks, long presses and
 * whether anything is selected, and getTypeName turns a type code plus a second-level code into a
 * label.
 */
package com.nordavik.school.information.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordavik.school.R;
import com.nordavik.school.common.utils.DisplayUtil;
import com.nordavik.school.information.bean.MsgListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表的adapter
 */
public class MsgListAdapter extends RecyclerView.Adapter<MsgListAdapter.MyViewHolder> {
    private Context mContext;
    private List<MsgListBean.DataBean> dataList;
    /**
     * Chooses the binding branch in onBindViewHolder and which bean field serves as the selection
     * key; it is fixed at construction.
     */
    private String msgType = "";
    /**
     * Width is 45dp when not editing and 12dp in edit mode, converted through DisplayUtil; the
     * height is a raw 10 pixels. Both are applied to vRight so the right-hand spacer shrinks while
     * checkboxes are shown.
     */
    private LinearLayout.LayoutParams layoutParamBig, layoutParamSmall;
    private boolean edit = false;
    /**
     * Parallel lists filled by the same add and remove calls: checkedList holds the selection key
     * (linkId for msgType "3", otherwise id) and checkedOpList holds the matching optionId.
     */
    private ArrayList<String> checkedList, checkedOpList;
    private MsgListener listener;

    /**
     * The list is kept by reference, so the caller's later changes to it appear after a notify
     * call; checkedList and checkedOpList start empty.
     */
    public MsgListAdapter(Context mContext,String msgType, List<MsgListBean.DataBean> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
        this.msgType = msgType;
        checkedList = new ArrayList<>();
        checkedOpList = new ArrayList<>();
        layoutParamBig = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 45), 10);
        layoutParamSmall = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 12), 10);
    }

    public void setMsgListener(MsgListener listener) {
        this.listener = listener;
    }

    /**
     * Entering edit mode clears both selection lists. Leaving it keeps them, so getCheckedList can
     * still be read afterwards, and the full refresh swaps every row's spacer and checkbox
     * visibility.
     */
    public void setEdit(boolean isEdit) {
        edit = isEdit;
        if(isEdit){
            checkedList.clear();
            checkedOpList.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, not a copy, so a caller that changes it also changes what
     * the rows show as ticked.
     */
    public ArrayList<String> getCheckedList() {
        return checkedList;
    }

    public ArrayList<String> getCheckedOpList() {
        return checkedOpList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_msg_list, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of an exception.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Reused holders keep whatever the last row set, so the views that some branches below
        // show or hide are first put back to a common default.
        holder.tvDetail.setVisibility(View.GONE);
        holder.tvTitle.setVisibility(View.VISIBLE);
        holder.viewDirver.setVisibility(View.GONE);
        holder.tvState.setVisibility(View.VISIBLE);
        MsgListBean.DataBean bean = dataList.get(position);
        String statue = bean.getState();
        String typeSecond = bean.getTypeSecond();
        if (edit) {
            // In edit mode a row is selectable only when readState is "1". An unread row disables
            // llItem, so its click listener is not fired, and leaves an invisible checkbox that
            // still takes up space.
            holder.vRight.setLayoutParams(layoutParamSmall);
            // 可编辑状态
            if ("1".equals(bean.getReadState())) {
                // 已读的消息可被选中
                holder.llItem.setEnabled(true);
                holder.cbCheck.setEnabled(true);
                holder.cbCheck.setVisibility(View.VISIBLE);
                // Work messages ("3") are keyed by linkId and all other types by id. The click and
                // checkbox listeners below use the same rule, so keys always match.
                String linkId = "3".equals(msgType) ? dataList.get(position).getLinkId() : dataList.get(position).getId();
                // The tick is restored from checkedList instead of kept in the view, because the
                // holder may have shown a different row before.
                holder.cbCheck.setChecked(checkedList.contains(linkId));
            } else {
                holder.llItem.setEnabled(false);// 不可点击
                holder.cbCheck.setEnabled(false);
                holder.cbCheck.setVisibility(View.INVISIBLE);
            }
        } else {
            // Outside edit mode the checkbox is GONE, so it takes no space, and every row is
            // clickable.
            holder.vRight.setLayoutParams(layoutParamBig);
            holder.llItem.setEnabled(true);
            holder.cbCheck.setEnabled(false);
            holder.cbCheck.setVisibility(View.GONE);
        }
        // For work messages the state text comes from the state code. For example, "2" gives 待审批
        // in the approve colour, "0" or "6" a refuse-coloured label, and "3", "4", "5", "7" or any
        // unlisted code a pass-coloured label.
        if ("3".equals(msgType)) {//工作消息:0-已拒绝；2-待审批；3-已处理；4-已同意；5-已撤回；6-已驳回；7-已同意
            // typeSecond "16" is checked before the state chain, so only state "2" counts as
            // pending here and every other state shows 已批阅.
            if("16".equals(typeSecond)){//微课消息
                if ("2".equals(statue)) {
                    holder.tvState.setText("待批阅");
                    holder.tvState.setTextColor(mContext.getResources().getColor(R.color.msg_state_approve));
                } else {
                    holder.tvState.setText("已批阅");
                    holder.tvState.setTextColor(mContext.getResources().getColor(R.color.msg_state_pass));
                }
            }else if ("3".equals(statue)) {
                holder.tvState.setText("已处理");
                holder.tvState.setTextColor(mContext.getResources().getColor(R.color.msg_state_pass));
            } else if ("0".equals(statue)) {
                holder.tvState.setText("已拒绝");
                holder.tvState.setTextColor(mContext.getResources().getColor(R.color.msg_state_refuse));
            } else if ("2".equals(statue)) {
                holder.tvState.setText("待审批");
                holder.tvState.setTextColor(mContext.getResources().getColor(R.color.msg_state_approve));
            } else if ("4".equals(statue)) {
                holder.tvState.setText("已同意");
                holder.tvState.setTextColor(mContext.getResources().getColor(R.color.msg_state_pass));
            } else if ("5".equals(statue)) {
                holder.tvState.setText("已撤回");
                holder.tvState.setTextColor(mContext.getResources().getColor(R.color.msg_state_pass));
            } else if ("6".equals(statue)) {
                holder.tvState.setText("已驳回");
                holder.tvState.setTextColor(mContext.getResources().getColor(R.color.msg_state_refuse));
            } else if ("7".equals(statue)) {
                holder.tvState.setText("已同意");
                holder.tvState.setTextColor(mContext.getResources().getColor(R.color.msg_state_pass));
            } else {
                holder.tvState.setText("已同意");
                holder.tvState.setTextColor(mContext.getResources().getColor(R.color.msg_state_pass));
            }

        } else {
            // Non-work types show read or unread from readState; anything other than "1",
            // including null, counts as unread. The last branch below hides this view again.
            if ("1".equals(bean.getReadState())) {
                holder.tvState.setText("已读");
                holder.tvState.setTextColor(mContext.getResources().getColor(R.color.msg_state_read));
            } else {
                holder.tvState.setText("未读");
                holder.tvState.setTextColor(mContext.getResources().getColor(R.color.msg_state_unread));
            }
        }
        if ("2".equals(msgType)) {//新闻消息
            // This type hides the type label and clears its text, so the row relies only on the
            // icon.
            holder.tvType.setVisibility(View.GONE);
            holder.ivType.setImageResource(R.mipmap.icon_newsmsg);
            holder.tvType.setText("");
            holder.tvTitle.setText(bean.getMessage());
            //t1
            SpannableString ss = new SpannableString("发  布  人：" + bean.getCreatorName());
            // The prefix 发  布  人： is 8 characters (three Han characters, four spaces and the
            // full-width colon), so gray covers indices 0 to 8 and the title colour covers the
            // creator name after it.
            ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.msg_color_gray)), 0, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.msg_tittle)), 8, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tvInfoOne.setText(ss);
            //t2
            SpannableString ss1 = new SpannableString("发布时间：" + bean.getCreateTime());
            // 发布时间： is 5 characters, so the gray span ends at index 5 and the rest, the timestamp,
            // gets the title colour.
            ss1.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.msg_color_gray)), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss1.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.msg_tittle)), 5, ss1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tvInfoTwo.setText(ss1);
        } else if ("1".equals(msgType)) {//通知消息
            holder.ivType.setImageResource(R.mipmap.icon_notificationmsg);
            holder.tvType.setText(getTypeName(msgType, bean.getTypeSecond()));
            // These second-level codes take the title from content; every other code, including
            // "10", uses message.
            if("7".equals(typeSecond)||"8".equals(typeSecond)||"6".equals(typeSecond)||"9".equals(typeSecond)
                    ||"11".equals(typeSecond)||"13".equals(typeSecond)||"15".equals(typeSecond)||"16".equals(typeSecond)){
                holder.tvTitle.setText(bean.getContent());
            }else{
                holder.tvTitle.setText(bean.getMessage());
            }
            // For code "10" the two info lines show createTime as the start and updateTime as the
            // end, instead of creator and publish time.
            if ("10".equals(typeSecond)) {//日程通知
                //t1
                SpannableString ss1 = new SpannableString("开始时间：" + bean.getCreateTime());
                ss1.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.msg_color_gray)), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss1.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.msg_tittle)), 5, ss1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.tvInfoOne.setText(ss1);
                //t2
                SpannableString ss4 = new SpannableString("结束时间：" + bean.getUpdateTime());
                ss4.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.msg_color_gray)), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss4.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.msg_tittle)), 5, ss4.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.tvInfoTwo.setText(ss4);
            } else {
                //t1
                SpannableString ss = new SpannableString("发  布  人：" + bean.getCreatorName());
                ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.msg_color_gray)), 0, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.msg_tittle)), 8, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.tvInfoOne.setText(ss);
                //t2
                SpannableString ss1 = new SpannableString("发布时间：" + bean.getCreateTime());
                ss1.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.msg_color_gray)), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss1.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.msg_tittle)), 5, ss1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.tvInfoTwo.setText(ss1);
            }
        } else if ("3".equals(msgType)) {//工作消息
            holder.ivType.setImageResource(R.mipmap.icon_workmsg);
            String typeName = "";
            if("16".equals(typeSecond)){//微课消息
                // Code "16" labels the row with the bean's name. Other codes try getTypeName first
                // and fall back to the name when it returns an empty string, for example for an
                // unmapped code such as "25".
                holder.tvType.setText(bean.getName());
            }else{
                typeName = getTypeName(msgType, bean.getTypeSecond());
                if (TextUtils.isEmpty(typeName)) {
                    typeName = bean.getName();
                }
                holder.tvType.setText(typeName);
            }
            // The title depends on typeSecond first and then on state. Code "15" reads only state
            // "7" as agreed, and states "6" and "3" read as refused for other codes. For example,
            // typeSecond "1" with state "4" gets the 需要您审批 title while the state label shows 已同意.
            if("15".equals(typeSecond)){
                if ("7".equals(statue)) {
                    holder.tvTitle.setText("你的" + bean.getName() + "已同意,请知晓");
                } else {
                    holder.tvTitle.setText("你的" + bean.getName() + "已拒绝,请知晓");
                }
            }else if("16".equals(typeSecond)){
                holder.tvTitle.setText(bean.getCreatorName() + "发起的" + bean.getName() + "需要您批阅");
            } else if ("6".equals(statue)||"3".equals(statue)) {
                holder.tvTitle.setText("你的" + bean.getName() + "已拒绝,请知晓");
            } else if ("7".equals(statue)) {
                holder.tvTitle.setText("你的" + bean.getName() + "已同意,请知晓");
            } else {
                holder.tvTitle.setText(bean.getCreatorName() + "发起的" + bean.getName() + "需要您审批");
            }
            // t1
            SpannableString ss = new SpannableString("申  请  人：" + (bean.getCreatorName()));
            // 申  请  人： is also 8 characters, so it uses the same 0 to 8 gray span as the publisher
            // prefix.
            ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.msg_color_gray)), 0, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.msg_tittle)), 8, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tvInfoOne.setText(ss);
            // t2
            SpannableString ss1 = new SpannableString("发起时间：" + bean.getCreateTime());
            ss1.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.msg_color_gray)), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss1.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.msg_tittle)), 5, ss1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tvInfoTwo.setText(ss1);
        } else if ("4".equals(msgType)) {//关注消息
            holder.tvDetail.setVisibility(View.VISIBLE);
            holder.viewDirver.setVisibility(View.VISIBLE);
            holder.ivType.setImageResource(R.mipmap.icon_attention_msg);
            holder.tvType.setText(getTypeName(msgType, bean.getTypeSecond()));
            holder.tvTitle.setText(bean.getContent());
            //t1
            SpannableString ss1 = new SpannableString("发布时间：" + bean.getCreateTime());
            ss1.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.msg_color_gray)), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss1.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.msg_tittle)), 5, ss1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tvInfoOne.setText(ss1);
            //t2
            String type = bean.getType();
            // Bean type "2" is shown as a video marker and "3" as an image marker; any other type
            // shows the detail text.
            String content = "2".equals(type)?"【视频】":"3".equals(type)?"【图片】":bean.getDetail();
            SpannableString ss2 = new SpannableString("内        容：" + content);
            // The prefix is 内, eight spaces, 容 and the full-width colon, which is 11 characters,
            // so the gray span ends at 11. Changing the padding means changing both offsets.
            ss2.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.msg_color_gray)), 0, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss2.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.msg_tittle)), 11, ss2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tvInfoTwo.setText(ss2);
        } else {//系统消息
            holder.tvDetail.setVisibility(View.VISIBLE);
            holder.viewDirver.setVisibility(View.VISIBLE);
            // This branch hides tvState after the read or unread text was set above, so that text
            // never shows for these rows.
            holder.tvState.setVisibility(View.GONE);
            holder.ivType.setImageResource(R.mipmap.icon_system_msg);
            holder.tvType.setText(getTypeName(msgType, bean.getTypeSecond()));
            holder.tvTitle.setText(bean.getMessage());
            //t1
            SpannableString ss1 = new SpannableString("发布时间：" + bean.getCreateTime());
            ss1.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.msg_color_gray)), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss1.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.msg_tittle)), 5, ss1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tvInfoOne.setText(ss1);
            //t2
            holder.tvInfoTwo.setText(bean.getContent());
        }
        // A new listener is made on every bind and reads the holder's position only at click time,
        // so it follows the row even after items move.
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edit) {
                    // The bean is looked up at the adapter position minus one, and the key rule
                    // here matches the one used while binding.
                    String optionId = dataList.get(holder.getAdapterPosition() - 1).getOptionId();
                    String linkId = "3".equals(msgType) ? dataList.get(holder.getAdapterPosition() - 1).getLinkId() : dataList.get(holder.getAdapterPosition() - 1).getId();
                    // Tapping toggles the row. ArrayList.remove(Object) drops the first equal
                    // element, so checkedOpList stays paired with checkedList only when option ids
                    // are distinct.
                    if (checkedList.contains(linkId)) {
                        checkedList.remove(linkId);
                        checkedOpList.remove(optionId);
                    } else {
                        checkedList.add(linkId);
                        checkedOpList.add(optionId);
                    }
                    if(listener!=null){
                        // isSelect is true once at least one key is held and false after the last
                        // one is removed.
                        listener.onChecked(checkedList.size() > 0);
                    }
                    // Rebinding this row lets the checkbox redraw from checkedList, which is the
                    // only record of selection.
                    notifyItemChanged(holder.getAdapterPosition());
                } else {
                    if (listener != null) {
                        // The position passed to the listener is the adapter position minus one,
                        // the same index used for dataList above.
                        listener.onItemClick(holder.getAdapterPosition() - 1);
                    }
                }
            }
        });
        holder.llItem.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onItemLongClick();
                }
                // Returning false means the long press is not reported as consumed, so the
                // listener is notified and the view's normal handling goes on.
                return false;
            }
        });
        // Unlike a row click, this handler only adds when the key is absent and only removes when
        // it is present, so repeated events for the same state leave the lists unchanged. It does
        // not rebind the row.
        holder.cbCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String optionId = dataList.get(holder.getAdapterPosition() - 1).getOptionId();
                String linkId = "3".equals(msgType) ? dataList.get(holder.getAdapterPosition() - 1).getLinkId() : dataList.get(holder.getAdapterPosition() - 1).getId();
                if (isChecked) {
                    if (!checkedList.contains(linkId)) {
                        checkedList.add(linkId);
                        checkedOpList.add(optionId);
                    }
                } else {
                    if (checkedList.contains(linkId)) {
                        checkedList.remove(linkId);
                        checkedOpList.remove(optionId);
                    }
                }
                if(listener!=null){
                    listener.onChecked(checkedList.size() > 0);
                }
            }
        });
    }

    /**
     * Looks up each child view once per inflated row so binding does not search the view tree
     * again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        View vRight;
        CheckBox cbCheck;
        LinearLayout llItem;
        ImageView ivType;
        TextView tvType, tvTitle, tvInfoOne, tvInfoTwo, tvState,tvDetail;
        View viewDirver;

        public MyViewHolder(View itemView) {
            super(itemView);
            vRight = itemView.findViewById(R.id.v_right);
            cbCheck = (CheckBox) itemView.findViewById(R.id.cb_check);
            llItem = (LinearLayout) itemView.findViewById(R.id.ll_item);
            ivType = (ImageView) itemView.findViewById(R.id.iv_type);
            tvType = (TextView) itemView.findViewById(R.id.tv_type);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvInfoOne = (TextView) itemView.findViewById(R.id.tv_info_one);
            tvInfoTwo = (TextView) itemView.findViewById(R.id.tv_info_two);
            tvState = (TextView) itemView.findViewById(R.id.tv_state);
            viewDirver = itemView.findViewById(R.id.view_dirver);
            tvDetail = (TextView) itemView.findViewById(R.id.tv_detail);
        }
    }

    /**
     * Callbacks from row interaction: selection becoming empty or non-empty, a plain click outside
     * edit mode, and any long press.
     */
    public interface MsgListener {
        void onChecked(boolean isSelect);

        void onItemClick(int position);

        void onItemLongClick();
    }

    /**
     * Returns an empty string when either code is empty, for any type other than "1", "3", "4" or
     * "5", and for unmapped second codes of types "3" and "5".
     */
    public String getTypeName(String type, String second) {
        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(second)) {
            return "";
        }
        String typeName = "";
        // For notifications any unlisted second code falls back to the general 通知公告 label, so this
        // type never returns empty once both codes are present.
        if ("1".equals(type)) {//通知消息
            if ("6".equals(second)) {
                typeName = "会议通知";
            } else if ("7".equals(second)) {
                typeName = "考试通知";
            } else if ("8".equals(second)) {
                typeName = "考勤通知";
            } else if ("9".equals(second)) {
                typeName = "综合评价通知";
            } else if ("10".equals(second)) {
                typeName = "日程通知";
            } else if ("11".equals(second)) {
                typeName = "致家长的一封信";
            } else if ("14".equals(second)) {
                typeName = "分班通知";
            } else if ("15".equals(second)) {
                typeName = "问卷调查";
            } else if ("12".equals(second)) {
                typeName = "考试成绩";
            } else if ("13".equals(second)) {
                typeName = "课表通知";
            }else if("16".equals(second)){
                typeName="微课学习";
            } else {
                typeName = "通知公告";
            }
        } else if ("4".equals(type)) {//关注消息
            // Second code "2" is the class circle; every other code, including unknown ones, maps
            // to the school circle.
            typeName = "2".equals(second) ? "班级圈" : "校级圈";
        } else if ("5".equals(type)) {//版本更新
            if ("1".equals(second)) {
                typeName = "版本升级";
            }
        } else if ("3".equals(type)) {//工作消息
            // Only the listed codes match. Codes 16, 17 and 21 to 29 are absent and leave the
            // label empty, and the caller then falls back to the bean's name.
            switch (second) {
                case "0":
                    typeName = "收文处理";
                    break;
                case "1":
                    typeName = "出差报销";
                    break;
                case "2":
                    typeName = "加班工作餐报销";
                    break;
                case "3":
                    typeName = "公务活动接待报销";
                    break;
                case "4":
                    typeName = "请假申请";
                    break;
                case "5":
                    typeName = "出差申请";
                    break;
                case "6":
                    typeName = "报修申请";
                    break;
                case "7":
                    typeName = "发文处理";
                    break;
                case "8":
                    typeName = "实验室预约";
                    break;
                case "9":
                    typeName = "实验室退还";
                    break;
                case "10":
                    typeName = "物品领用";
                    break;
                case "11":
                    typeName = "校党工发文";
                    break;
                case "12":
                    typeName = "学生请假";
                    break;
                case "13":
                    typeName = "用车申请";
                    break;
                case "14":
                    typeName = "用餐申请";
                    break;
                case "15":
                    typeName = "一寸照片审核";
                    break;
                case "30":
                    typeName = "多功能室审核";
                    break;
                case "31":
                    typeName = "会议室审核";
                    break;
                case "20":
                    typeName = "教工考勤";
                    break;
                case "18":
                    typeName = "评价申诉";
                    break;
                case "19":
                    typeName = "奖励通知";
                    break;
            }
        }
        return typeName;
    }
}
