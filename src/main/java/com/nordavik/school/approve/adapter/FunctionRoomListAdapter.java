/*
 * Lists room-booking applications in the item_function_room_apply layout and picks labels and
 * fields by the roomCode fixed at construction. The layout has a title, a state badge and four
 * label/value rows. The experiment mode hides the third row and the badge, and the multifunction
 * mode shows both. Any other code is laid out as a meeting-room booking, which shows the badge but
 * hides the third row. The list is held by reference from the caller, a null list gives zero rows,
 * and a row tap reports its position to whatever listener is set at tap time.
 */
package com.nordavik.school.approve.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordavik.school.R;
import com.nordavik.school.approve.bean.FunctionRoomApplyListBean;
import com.nordavik.school.common.config.Constant;

import java.util.List;

public class FunctionRoomListAdapter extends RecyclerView.Adapter<FunctionRoomListAdapter.MyViewHolder> {

    private LayoutInflater layoutInflater;
    private Context context;
    private OnItemClickListener onItemClickListener;

    /**
     * Compared against the Constant room codes on every bind; a value that matches neither, null
     * included, selects the meeting-room layout.
     */
    private String roomCode;
    private List<FunctionRoomApplyListBean.DataBean> dataList;

    public FunctionRoomListAdapter(Context context, String roomCode, List<FunctionRoomApplyListBean.DataBean> dataList) {
        this.layoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.roomCode = roomCode;
        this.dataList = dataList;
    }

    public interface OnItemClickListener {

        void onItemClick(int position);

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        return new MyViewHolder(layoutInflater.inflate(R.layout.item_function_room_apply, parent, false));
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, final int position) {

        // Each bind reads the bean once and fills every visible field from it.
        FunctionRoomApplyListBean.DataBean dataBean = dataList.get(position);
        // Every branch sets the visibility of the third row and the badge itself, so no branch
        // depends on what the holder showed before.
        if (Constant.ROOM_CODE_EXPEIRMENT.equals(roomCode)) {
            myViewHolder.tvThreeName.setVisibility(View.GONE);
            myViewHolder.tvThreeContent.setVisibility(View.GONE);
            myViewHolder.tvState.setVisibility(View.GONE);

            myViewHolder.tvTitle.setText(dataBean.getTitle());
            myViewHolder.tvOneName.setText("流程名称：");
            myViewHolder.tvTwoName.setText("申请人：");
            myViewHolder.tvFourName.setText("发起时间：");
            myViewHolder.tvOneContent.setText(dataBean.getProcessName());
            myViewHolder.tvTwoContent.setText(dataBean.getProcessCreator());
            myViewHolder.tvFourContent.setText(dataBean.getProcessCreateTime());

        } else if (Constant.ROOM_CODE_MULTIFUNCTION.equals(roomCode)) {
            myViewHolder.tvThreeName.setVisibility(View.VISIBLE);
            myViewHolder.tvThreeContent.setVisibility(View.VISIBLE);
            myViewHolder.tvState.setVisibility(View.VISIBLE);

            // The title joins the booker's user name with a fixed suffix. Building and room names
            // below are joined with a hyphen, so building A and room 101 show as A-101.
            myViewHolder.tvTitle.setText(dataBean.getUserName() + "-发起的-多功能室预约");
            myViewHolder.tvOneName.setText("预约人电话：");
            myViewHolder.tvTwoName.setText("开始时间：");
            myViewHolder.tvThreeName.setText("结束时间：");
            myViewHolder.tvFourName.setText("多功能室：");
            myViewHolder.tvOneContent.setText(dataBean.getUserMobil());
            myViewHolder.tvTwoContent.setText(dataBean.getStartTime());
            myViewHolder.tvThreeContent.setText(dataBean.getEndTime());
            myViewHolder.tvFourContent.setText(dataBean.getBuildingName() + "-" + dataBean.getRoomName());

        } else {
            myViewHolder.tvThreeName.setVisibility(View.GONE);
            myViewHolder.tvThreeContent.setVisibility(View.GONE);
            myViewHolder.tvState.setVisibility(View.VISIBLE);

            // Meeting-room titles use the creator name instead of the user name, and the contact
            // shown is the creator's mobile.
            myViewHolder.tvTitle.setText(dataBean.getCreatorName() + "-发起的-会议室预约");
            myViewHolder.tvOneName.setText("会议主题：");
            myViewHolder.tvTwoName.setText("预约人电话：");
            myViewHolder.tvFourName.setText("会议室：");
            myViewHolder.tvOneContent.setText(dataBean.getSubject());
            myViewHolder.tvTwoContent.setText(dataBean.getCreatorMobile());
            myViewHolder.tvFourContent.setText(dataBean.getBuildingName() + "-" + dataBean.getRoomName());

        }

        // State codes "1" to "4" each pick their own text, colour and badge drawable. Any other
        // value, null included, falls through to the last, confirm style. The badge is filled in
        // even in experiment mode, where it is hidden.
        if ("1".equals(dataBean.getState())) {
            myViewHolder.tvState.setText("未开始");
            // The colour is read through the adapter's context, so the context passed to the
            // constructor must be able to resolve the app's resources.
            myViewHolder.tvState.setTextColor(context.getResources().getColor(R.color.wait_start));
            myViewHolder.tvState.setBackgroundResource(R.drawable.shape_state_wait_start);
        } else if ("2".equals(dataBean.getState())) {
            myViewHolder.tvState.setText("进行中");
            myViewHolder.tvState.setTextColor(context.getResources().getColor(R.color.on_going));
            myViewHolder.tvState.setBackgroundResource(R.drawable.shape_state_on_going);
        } else if ("3".equals(dataBean.getState())) {
            myViewHolder.tvState.setText("已结束");
            myViewHolder.tvState.setTextColor(context.getResources().getColor(R.color.finish));
            myViewHolder.tvState.setBackgroundResource(R.drawable.shape_state_finish);
        } else if ("4".equals(dataBean.getState())) {
            myViewHolder.tvState.setText("已取消");
            myViewHolder.tvState.setTextColor(context.getResources().getColor(R.color.cancel));
            myViewHolder.tvState.setBackgroundResource(R.drawable.shape_state_cancel);
        } else {
            myViewHolder.tvState.setText("已确定");
            myViewHolder.tvState.setTextColor(context.getResources().getColor(R.color.confirm));
            myViewHolder.tvState.setBackgroundResource(R.drawable.shape_state_confirm);
        }

        // Attached on every bind, and the listener is checked only when tapped, so a listener set
        // after binding still receives taps.
        myViewHolder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });


    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout llItem;

        TextView tvTitle, tvState, tvOneName, tvOneContent, tvTwoName, tvTwoContent,
                tvThreeName, tvThreeContent, tvFourName, tvFourContent;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            llItem = itemView.findViewById(R.id.ll_item);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvState = itemView.findViewById(R.id.tv_state);
            tvOneName = itemView.findViewById(R.id.tv_one_name);
            tvOneContent = itemView.findViewById(R.id.tv_one_content);
            tvTwoName = itemView.findViewById(R.id.tv_two_name);
            tvTwoContent = itemView.findViewById(R.id.tv_two_content);
            tvThreeName = itemView.findViewById(R.id.tv_three_name);
            tvThreeContent = itemView.findViewById(R.id.tv_three_content);
            tvFourName = itemView.findViewById(R.id.tv_four_name);
            tvFourContent = itemView.findViewById(R.id.tv_four_content);

        }
    }

}
