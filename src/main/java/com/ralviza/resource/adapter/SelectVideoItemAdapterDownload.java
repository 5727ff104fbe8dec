/*
 * Lists episodes for downloading, labelling each with its name or its 1-based number, with a
 * download icon when it is already queued and a playing icon when it is selected. A tap passes
 * through a click throttle, an adapter-wide cooldown, a network check and a download quota kept in
 * AppInfoSPManager. Under quota, it marks the episode, raises the stored count, redraws the list
 * and reports the episode to the listener. Otherwise it opens DownloadViewAdDialogFragment and
 * asks the listener to close its own view. The dialog path requires the context to be a
 * FragmentActivity.
 */
package com.ralviza.resource.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxbinding.view.RxView;
import com.ralviza.resource.R;
import com.ralviza.resource.bean.VideoDetailPlay;
import com.ralviza.resource.fragment.dialog.DownloadViewAdDialogFragment;
import com.ralviza.resource.manager.AppInfoSPManager;
import com.ralviza.resource.util.AppUtil;
import com.ralviza.resource.util.MyLog;
import com.ralviza.resource.util.ToastManager;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class SelectVideoItemAdapterDownload extends RecyclerView.Adapter<SelectVideoItemAdapterDownload.ViewHolder> {

    private Context context;
    private List<VideoDetailPlay> plays;
    private OnButtonClickListener onButtonClickListener;

    public SelectVideoItemAdapterDownload(Context context, List<VideoDetailPlay> plays) {
        this.context = context;
        this.plays = plays;
    }

    @Override
    public int getItemCount() {
        return plays == null ? 0 : plays.size();
    }

    public void setItemClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    /**
     * Time of the last accepted tap in milliseconds, shared by every row, so a tap on one episode
     * blocks taps on any other episode for one second.
     */
    private long lastClickTime = 0;

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if (plays == null || plays.get(position) == null) {
            return;
        }

        final VideoDetailPlay play = plays.get(position);
        if (!TextUtils.isEmpty(plays.get(position).getEpisodeName())) {
            holder.btnJi.setText(plays.get(position).getEpisodeName());
        } else {
            // An unnamed episode falls back to its position counted from one, so the first row
            // shows "1".
            holder.btnJi.setText(String.valueOf(position + 1));
        }
        if (play.getDownload() == 1) {
            holder.iconDownload.setVisibility(View.VISIBLE);
        } else {
            holder.iconDownload.setVisibility(View.GONE);
        }

        if (play.getSelected() == 1) {
            holder.btnJi.setTextColor(context.getResources().getColor(R.color.color_4889F5));
            holder.iconPlaying.setVisibility(View.VISIBLE);
        } else {
            holder.btnJi.setTextColor(context.getResources().getColor(R.color.color_333333));
            holder.iconPlaying.setVisibility(View.GONE);
        }
        // throttleFirst passes the first tap and drops the rest within the next 1000 ms for this
        // button. The lastClickTime check below adds a second window that spans all rows.
        RxView.clicks(holder.btnJi)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        MyLog.log("TEST-----start--current:" + System.currentTimeMillis() + ";last:" + lastClickTime);
                        // Example: a tap accepted at 5000 ms sets lastClickTime, and a tap at 5800
                        // ms on any row gives 800 <= 1000, so it only shows the too-frequent
                        // toast.
                        if (System.currentTimeMillis() - lastClickTime <= 1000L) {
                            ToastManager.showShortToast("点击太频繁了");
                            return;
                        }

                        if (!AppUtil.isNetworkConnected(context)) {
                            ToastManager.showShortToast("当前无网络链接");
                            return;
                        }

                        // Quota check: with a stored count of 2 and a limit of 3, the tap passes
                        // and the count becomes 3. The next new episode fails 3 < 3 and gets the
                        // dialog instead.
                        if (AppInfoSPManager.getInstance().getDownloadCount() < AppInfoSPManager.getInstance().getDownloadVodNumAd2()) {
                            // The cooldown starts before the already-queued check, so tapping an
                            // episode that is already queued also blocks further taps for a
                            // second.
                            lastClickTime = System.currentTimeMillis();

                            if (play.getDownload() == 1) {
                                ToastManager.showShortToast("已经添加到下载列表中");
                                return;
                            }
                            AppInfoSPManager.getInstance().setDownloadCount(AppInfoSPManager.getInstance().getDownloadCount() + 1);
                            play.setDownload(1);

                            // Redraws every row so the download icon appears on the episode just
                            // marked.
                            notifyDataSetChanged();
                            if (onButtonClickListener != null) {
                                onButtonClickListener.onBtnClick(position, plays.get(position));
                            }
                        } else {
                            DialogFragment mBottom = DownloadViewAdDialogFragment.newInstance();
                            mBottom.setCancelable(true);
                            // The cast requires the adapter's context to be a FragmentActivity;
                            // any other context throws ClassCastException here.
                            mBottom.show(((FragmentActivity) context).getSupportFragmentManager(), "DownloadViewAdDialogFragment");
                            if (onButtonClickListener != null) {
                                onButtonClickListener.closeMySelf();
                            }
                        }
                    }
                });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_download, parent,
                false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView btnJi;

        ImageView iconDownload;
        ImageView iconPlaying;

        public ViewHolder(View itemView) {
            super(itemView);
            btnJi = (TextView) itemView.findViewById(R.id.btn_ji);
            iconDownload = (ImageView) itemView.findViewById(R.id.iv_download);
            iconPlaying = (ImageView) itemView.findViewById(R.id.iv_playing);
        }

    }

    /**
     * Callback for the host. onBtnClick receives an episode newly added to downloads together with
     * its position. closeMySelf is called once the quota is used up and the dialog has been shown.
     */
    public interface OnButtonClickListener {
        void onBtnClick(int position, VideoDetailPlay play);

        void closeMySelf();
    }

}
