/*
 * Binds in-progress download records to list rows with cover, title, a speed or paused label and a
 * progress bar. A row tap either toggles selection or sends the transfer to DownloadService. Each
 * bind asks Aria whether the item's task is running and combines that answer with the item's own
 * isDownloading flag to choose the label. In normal mode a tap reads the task from Aria again and
 * starts DownloadService with a type extra of 2 for a running task or 1 otherwise, together with
 * the task id. The isShow flag is shared by binding and click handlers, and isShow(boolean)
 * redraws every row after changing it.
 */
package com.ralviza.resource.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.target.HttpNormalTarget;
import com.jakewharton.rxbinding.view.RxView;
import com.ralviza.resource.R;
import com.ralviza.resource.activity.DownloadService;
import com.ralviza.resource.manager.GlideApp;
import com.ralviza.resource.model.DownloadMoviePlay;
import com.ralviza.resource.util.MyLog;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class MovieDownloadingListAdapter extends RecyclerView.Adapter<MovieDownloadingListAdapter.ViewHolder> {
    private Context context;
    private List<DownloadMoviePlay> movies;
    /**
     * Selection-mode flag. The click handler reads the field at tap time rather than capturing its
     * value at bind time.
     */
    private boolean isShow;

    public MovieDownloadingListAdapter(Context context, List<DownloadMoviePlay> movies) {
        this.context = context;
        this.movies = movies;
    }

    @Override
    public int getItemCount() {
        return movies == null ? 0 : movies.size();
    }

    /**
     * Only logs the current list size; it returns nothing.
     */
    public void getItems() {
        MyLog.log("TEST-----items size:" + movies.size());
    }

    public void isShow(boolean isShow) {
        this.isShow = isShow;
        notifyDataSetChanged();
        MyLog.log("TEST----isShow:"+isShow);
    }

    /**
     * Replaces the backing list without calling notifyDataSetChanged, so visible rows update only
     * on a later notify.
     */
    public void setItems(List<DownloadMoviePlay> movies) {
        this.movies = movies;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DownloadMoviePlay item = movies.get(position);
        if (movies == null) return;

        GlideApp.with(context).load(item.getImgUrl()).placeholder(R.drawable.bg_movie_place_holder).into(holder.cover);
        if (!TextUtils.isEmpty(item.getCollectName())) {
            holder.title.setText(item.getTitle() + item.getCollectName());
        } else {
            holder.title.setText(item.getTitle() + "第" + (item.getJishu() + 1) + "集");
        }

        MyLog.log("TEST----title:"+item.getTitle());

        // Queried on each bind, so the label reflects Aria's task state at the moment the row is
        // drawn rather than a cached value.
        boolean isTaskRunning = Aria.download(this).load(item.getTaskId()).isRunning();
        // The speed text appears only when Aria reports the task running and the item's
        // isDownloading is 1. A running task with any other flag value, or a task that is not
        // running, shows 已暂停.
        if(isTaskRunning == true){
            MyLog.log("TEST----isShow:"+isShow + ";isdownloading:"+item.getIsDownloading() + ";speed:"+item.getSpeed());
            if(item.getIsDownloading() == 1){
                holder.speedText.setText(item.getSpeed());
            }else{
                holder.speedText.setText("已暂停");
            }
        }else {
            holder.speedText.setText("已暂停");
        }

        RxView.clicks(holder.rootView).throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        MyLog.log("TEST----isShow:"+isShow + ";isselect:"+item.isSelect());
                        if(isShow == true){
                            holder.selectBox.setChecked(!item.isSelect());
                            item.setSelect(!item.isSelect());
                        }else{
                            // Looked up again on tap so the start-or-stop choice uses the task's
                            // current running state, not the one seen at bind time.
                            HttpNormalTarget target = Aria.download(this).load(item.getTaskId());
                            MyLog.log("TEST----state:"+target.getTaskState() + ";isrunning:"+target.isRunning() + ";task percent:"+target.getPercent()+";db percent:"+item.getDownloadProgress()+";current progress:"+target.getCurrentProgress());
                            MyLog.log("TEST----entity percent:"+target.getEntity().getPercent() + ";entity progress:"+target.getEntity().getCurrentProgress()+";iscompete:"+target.getEntity().isComplete()+";state:"+target.getEntity().getState());

                            if(target.getPercent() < 99){
                                int progress = item.getDownloadProgress();
                            }

                            // A running task gets type 2 and the row keeps showing the item's last
                            // speed. Otherwise type 1 is sent and the row shows 已暂停 at once,
                            // before the asynchronously started service has done anything.
                            if(target.isRunning() == true){
                                Intent intent = new Intent(context, DownloadService.class);
                                intent.putExtra("type", 2);
                                intent.putExtra("taskId", item.getTaskId());
                                context.startService(intent);

                                holder.speedText.setText(item.getSpeed());
                            }else{
                                Intent intent = new Intent(context, DownloadService.class);
                                intent.putExtra("type", 1);
                                intent.putExtra("taskId", item.getTaskId());
                                context.startService(intent);

                                holder.speedText.setText("已暂停");
                            }
                        }
                    }
                });

        holder.selectBox.setVisibility(View.GONE);
        // Progress comes from the stored record's getDownloadProgress(), not from the Aria task,
        // and the ProgressBar clamps it to its range.
        holder.progressBar.setProgress(item.getDownloadProgress());

        // Reapplied on every bind because recycled holders keep the previous item's checkbox
        // visibility and checked state.
        if(isShow == true){
            holder.selectBox.setVisibility(View.VISIBLE);
        }else{
            holder.selectBox.setVisibility(View.GONE);
        }

        if(isShow == true){
            holder.selectBox.setChecked(item.isSelect());
        }
    }

    @Override
    public MovieDownloadingListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_movie_downloading_list, parent, false);
        return new MovieDownloadingListAdapter.ViewHolder(view);
    }

    /**
     * Looks up each row view once per inflated layout, so binding does not search the view tree
     * again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        ImageView cover;
        TextView title, speedText;
        CheckBox selectBox;

        ProgressBar progressBar;
        TextView totalText;
        LinearLayout progressLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            cover = (ImageView) itemView.findViewById(R.id.iv_img);
            title = itemView.findViewById(R.id.tv_name);
            selectBox = itemView.findViewById(R.id.cb_select);
            progressBar = itemView.findViewById(R.id.progress_bar);
            speedText = itemView.findViewById(R.id.tv_speed);
            totalText = itemView.findViewById(R.id.tv_total);
            progressLayout = itemView.findViewById(R.id.layout_progress);
        }
    }
}
