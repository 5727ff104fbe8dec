/*
 * Binds downloaded movie records to list rows showing cover, title, a size read from disk and
 * watch progress. A row tap either toggles the row's selection or opens playback. The isShow flag
 * chooses between those two modes, and isShow(boolean) flips it and redraws every row. Each bind
 * reapplies checkbox visibility and checked state from the item, so recycled rows never carry over
 * another item's state. Playback goes through createLocalHttpUrl, which turns the stored file path
 * into a loopback HTTP address and records its directory in filesDir before the detail screen is
 * opened.
 */
package com.ralviza.resource.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.arialyy.aria.util.CommonUtil;
import com.jakewharton.rxbinding.view.RxView;
import com.ralviza.resource.R;
import com.ralviza.resource.manager.GlideApp;
import com.ralviza.resource.model.DownloadMoviePlay;
import com.ralviza.resource.util.AppUtil;
import com.ralviza.resource.util.IntentManager;
import com.ralviza.resource.util.MyLog;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class MovieDownloadedListAdapter extends RecyclerView.Adapter<MovieDownloadedListAdapter.ViewHolder> {
    private Context context;
    private List<DownloadMoviePlay> movies;
    /**
     * True while the list is in selection mode. The click handler reads this field at tap time, so
     * a tap follows the current mode rather than the mode in force when the row was bound.
     */
    private boolean isShow;

    /**
     * Set as a side effect of createLocalHttpUrl to the directory part of the last converted path,
     * including its trailing slash.
     */
    public String filesDir = null;//文件夹路径

    public MovieDownloadedListAdapter(Context context, List<DownloadMoviePlay> movies) {
        this.context = context;
        this.movies = movies;
    }

    public String createLocalHttpUrl(String url) {
        String playUrl = null;

        Uri uri = Uri.parse(url);
        playUrl = uri.getScheme() == null ? uri.getPath() : uri.toString();
        if (playUrl != null) {
            filesDir = playUrl.substring(0, playUrl.lastIndexOf("/") + 1);

            String ip = "127.0.0.1";
            int port = 8686;
            AppUtil.getWifiIpAddress(context);
            playUrl = String.format("http://%s:%d%s", ip, port, playUrl);
            return playUrl;
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return movies == null ? 0 : movies.size();
    }

    public void isShow(boolean isShow) {
        this.isShow = isShow;
        notifyDataSetChanged();
    }

    /**
     * Replaces the backing list without notifying the adapter, so rows change only after a later
     * notify call such as the one in isShow(boolean).
     */
    public void setItems(List<DownloadMoviePlay> movies) {
        this.movies = movies;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DownloadMoviePlay item = movies.get(position);
        if (movies == null) return;

        GlideApp.with(context).load(item.getImgUrl()).placeholder(R.drawable.bg_movie_place_holder).into(holder.cover);

        if (!TextUtils.isEmpty(item.getCollectName())) {//判断是否为合集视频
            holder.title.setText(item.getTitle() + item.getCollectName());
        } else {
            // Appends a one-based episode number built from getJishu(), so a stored value of 0
            // shows as 第1集.
            holder.title.setText(item.getTitle() + "第" + (item.getJishu() + 1) + "集");
        }

        try {
            // The size comes from a hidden sibling named "." + name + "_0". For example "/d/a.mp4"
            // is measured as "/d/.a.mp4_0". If that file is absent, the total text is cleared.
            // Any exception is caught so the rest of the row still binds.
            String filePath = item.getFilePath().substring(0, item.getFilePath().lastIndexOf("/") + 1);
            String fileName = item.getFilePath().substring(item.getFilePath().lastIndexOf("/") + 1);
            File file = new File(filePath + "." + fileName + "_0");
            if (file.exists()) {
                String fmt = CommonUtil.formatFileSize(AppUtil.getFolderSize(file));
                holder.totalText.setText(fmt);
            } else {
                holder.totalText.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Shown as a whole-number percentage; for example, 40 is displayed as 观看 40%.
        int lastViewProgress = item.getLastViewProgress();
        holder.progressText.setText("观看 " + lastViewProgress + "%");

        // A click subscription is attached on every bind. throttleFirst passes the first click and
        // drops any others within the next 1000 ms, so a quick double tap acts only once.
        RxView.clicks(holder.rootView).throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if(isShow == true){
                            // Box and model are flipped together because bind restores the box
                            // from item.isSelect(), which keeps the choice after the row is
                            // recycled.
                            holder.selectBox.setChecked(!item.isSelect());
                            item.setSelect(!item.isSelect());
                        }else{
                            // The detail screen receives a loopback HTTP URL instead of the raw
                            // file path, and this call also overwrites filesDir.
                            String filePath = createLocalHttpUrl(item.getFilePath());
                            MyLog.log("TEST---isKeyMovie:" + item.getIsKeyMovie() + ";key:" + item.getM3u8KeyName());

                            // The episode-style title is passed here even for collection items,
                            // whose row title is built from getCollectName() instead.
                            IntentManager.startVideoDownloadDetailActivity(context, String.valueOf(item.getVideoId()), filePath,
                                    item.getTitle() + "第" + (item.getJishu() + 1) + "集", item.getJishu());
                        }
                    }
                });

        // Visibility is set on every bind because a recycled holder keeps whatever the previous
        // item left. The checked state is restored only in selection mode.
        holder.selectBox.setVisibility(View.GONE);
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
    public MovieDownloadedListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_movie_downloaded_list, parent, false);
        return new ViewHolder(view);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        ImageView cover;
        TextView title;
        TextView progressText;
        CheckBox selectBox;
        TextView totalText;

        public ViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            cover = (ImageView) itemView.findViewById(R.id.iv_img);
            title = itemView.findViewById(R.id.tv_name);
            selectBox = itemView.findViewById(R.id.cb_select);
            progressText = itemView.findViewById(R.id.tv_progress);
            totalText = itemView.findViewById(R.id.tv_total);
        }
    }
}
