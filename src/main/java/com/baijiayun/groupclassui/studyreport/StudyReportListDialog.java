/*
 * Shows a bottom sheet listing the students who have study reports, with the current one
 * highlighted. A tap on a different student is reported through ReportItemClickListener. The
 * caller sets the current report and the full list with the chained setters, then calls show,
 * which refreshes the rows. The dialog casts its context to StudyReportActivity to inflate its
 * layout, so it can only be built from that activity.
 */
package com.baijiayun.groupclassui.studyreport;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.groupclassui.R;
import com.baijiayun.livecore.models.LPStudyReportModel;
import com.baijiayun.livecore.utils.LPRecyclerItemClickSupport;

import java.util.List;

public class StudyReportListDialog extends Dialog {
    private int mWidth = ViewGroup.LayoutParams.MATCH_PARENT;
    private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

    private Context context;
    private ImageView closeDialogIv;
    private RecyclerView reportStudentListRv;
    private ReportStudnetListAdapter adapter;
    private View view;
    private ReportItemClickListener listener;
    /**
     * The adapter is created here rather than in onCreate, so setCurrReportItem and setAllReport
     * can fill it before the first show.
     */
    public StudyReportListDialog(@NonNull Context context, ReportItemClickListener r) {
        super(context);
        this.context=context;
        adapter=new ReportStudnetListAdapter();
        listener=r;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);  //去除影子
        getWindow().setGravity(Gravity.BOTTOM); //设置在底部
        getWindow().setWindowAnimations(R.style.BJYGroupShareAnimation);
        view = ((StudyReportActivity) context).getLayoutInflater().inflate(R.layout.dialog_share_user_list_group_class,null);
        setContentView(view);
        // Reapplies the size stored by setLayout, which may have been called before the dialog was
        // first created.
        getWindow().setLayout(mWidth, mHeight);
        initView();
    }

    private void initView(){
        closeDialogIv=findViewById(R.id.iv_gc_user_list_cancle);
        reportStudentListRv=findViewById(R.id.rl_gc_user_list);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(context);
        reportStudentListRv.setLayoutManager(linearLayoutManager);
        reportStudentListRv.setAdapter(adapter);
        LPRecyclerItemClickSupport.addTo(reportStudentListRv).setOnItemClickListener((recyclerView, position, v) -> {
           // With no rows or no listener, a tap only closes the dialog.
           if(adapter==null|| adapter.getItemCount()<=0|| listener==null) {
               this.dismiss();
               return;
           }
           LPStudyReportModel item=adapter.list.get(position);
           // Tapping the student already shown only closes the dialog. A different student becomes
           // the adapter's current item and is passed to the listener before the dialog closes.
           if(!item.userNumber.equals(adapter.currentStudyReport.userNumber)) {
               adapter.currentStudyReport=item;
               listener.onLoad(item);
           }
            this.dismiss();
        });
        closeDialogIv.setOnClickListener(v->this.dismiss());
    }

    /**
     * The size is stored as well as applied, so onCreate, which runs on the first show, sets the
     * same size again after inflating the layout.
     */
    public void setLayout(int width, int height) {
        mWidth = width;
        mHeight = height;
        getWindow().setLayout(width, height);
    }

    public StudyReportListDialog setCurrReportItem(LPStudyReportModel lpStudyReportModel){
        adapter.currentStudyReport=lpStudyReportModel;
        return this;
    }

    public StudyReportListDialog setAllReport(List<LPStudyReportModel> lpStudyReportModel){
        // An empty list is stored as null; getItemCount returns 0 for both null and empty.
        if(lpStudyReportModel.isEmpty()) {
            adapter.list=null;
        }else {
            adapter.list=lpStudyReportModel;
        }
        return this;
    }

    @Override
    public void show() {
        // super.show triggers onCreate on the first call, so the adapter is attached before the
        // refresh rebinds the rows with the new current item.
        super.show();
        adapter.notifyDataSetChanged();
    }

    public static class ReportStudentViewHolder extends RecyclerView.ViewHolder{

        private RelativeLayout reportStudentRl;
        private ImageView reportStateIv;
        private TextView reportStudentNameTv;

        public ReportStudentViewHolder(@NonNull View itemView) {
            super(itemView);
            reportStudentRl=itemView.findViewById(R.id.rl_gc_item_user_list);
            reportStateIv=itemView.findViewById(R.id.iv_gc_item_user_list_state);
            reportStudentNameTv=itemView.findViewById(R.id.tv_gc_item_user_list_title);
        }
    }

    public class ReportStudnetListAdapter extends RecyclerView.Adapter<ReportStudentViewHolder> {

        public List<LPStudyReportModel> list;

        public LPStudyReportModel currentStudyReport;
        @NonNull
        @Override
        public ReportStudentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gc_share_user_list, parent,false);
            return new ReportStudentViewHolder(item);
        }

        @Override
        public void onBindViewHolder(@NonNull ReportStudentViewHolder holder, int position) {
            LPStudyReportModel item=list.get(position);
            // currentStudyReport must be set before binding. Rows are matched to it by userNumber,
            // not by object identity. The state icon is made INVISIBLE rather than GONE, so it
            // keeps its space.
            if(item.userNumber.equals(currentStudyReport.userNumber)){
                holder.reportStudentRl.setBackgroundColor(Color.parseColor("#FFF6FBFF"));
                holder.reportStateIv.setVisibility(View.VISIBLE);
            } else {
                holder.reportStudentRl.setBackgroundColor(Color.WHITE);
                holder.reportStateIv.setVisibility(View.INVISIBLE);
            }
            holder.reportStudentNameTv.setText(item.userName);
        }

        @Override
        public int getItemCount() {
            return list == null || list.isEmpty()?0:list.size();
        }
    }

    /**
     * Receives the newly chosen report; StudyReportActivity passes its updateUI.
     */
    public interface ReportItemClickListener{
        void onLoad(LPStudyReportModel item);
    }
}
