/*
 * Shows the comments on a video, each with an avatar, name, date, text and a nested list of
 * replies, and lets the viewer delete their own comment or report someone else's. A select flag
 * kept on each VideoDetailComment decides which row shows its action label. Tapping the manager
 * icon selects that row and clears one other selected row, and tapping a row's body clears the
 * selected row. The action label calls deleteComment or reportComment, which send the request on
 * an IO thread and show the result as a toast on the main thread. A successful delete also removes
 * the item from the shared list. Both requests send the videoId stored by setVideoId.
 */
package com.ralviza.resource.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonElement;
import com.ralviza.resource.R;
import com.ralviza.resource.bean.VideoDetailComment;
import com.ralviza.resource.http.ApiResultCallBack;
import com.ralviza.resource.http.RalviZaApiProvider;
import com.ralviza.resource.manager.AppInfoSPManager;
import com.ralviza.resource.util.AppUtil;
import com.ralviza.resource.util.IntentManager;
import com.ralviza.resource.util.RxUtil;
import com.ralviza.resource.util.ToastManager;

import java.util.List;

public class VideoDetailCommentAdapter extends RecyclerView.Adapter<VideoDetailCommentAdapter.ViewHolder> {
    private List<VideoDetailComment> comments;
    private Context context;
    /**
     * When false, getItemCount caps the list at six rows; the two-argument constructor leaves it
     * true.
     */
    private boolean showAll = true;
    /**
     * Receives taps on the reply area; it may stay null, and then those taps do nothing.
     */
    private OnContentClickListener contentClickListener;
    private String videoId;
    /**
     * onReplyClick receives the comment and its adapter position at the moment the reply area is
     * tapped.
     */
    public interface OnContentClickListener {
        void onContentClick(VideoDetailComment comment);

        void onReplyClick(VideoDetailComment comment, int position);
    }
    public void setItemClickListener(OnContentClickListener listener) {
        this.contentClickListener = listener;
    }

    public VideoDetailCommentAdapter(Context context, List<VideoDetailComment> list) {
        this.context = context;
        this.comments = list;
    }

    public VideoDetailCommentAdapter(Context context, List<VideoDetailComment> list, boolean showAll) {
        this.context = context;
        this.comments = list;
        this.showAll = showAll;
    }

    @Override
    public int getItemCount() {
        if (showAll) {
            return comments != null ? comments.size() : 0;
        } else {
            // For example, twelve comments show six rows and four comments show four.
            return comments != null ? (comments.size() > 6 ? 6 : comments.size()) : 0;
        }
    }

    public void setItems(List<VideoDetailComment> list) {
        this.comments = list;
        // Redraws every row, since the new list may differ from the old one in any way.
        notifyDataSetChanged();
    }
    public void setVideoId(String videoId){
        this.videoId=videoId;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final VideoDetailComment comment = comments.get(position);
        if (comment == null) return;
        // INVISIBLE rather than GONE keeps the label's space in the layout, so the row does not
        // shift when it is selected.
        if(comment.isSelect()){
            holder.oper.setVisibility(View.VISIBLE);
        }else {
            holder.oper.setVisibility(View.INVISIBLE);
        }
        // Own comments get the delete label and others the report label; the click handler below
        // repeats this same user-id test to choose which request to send.
        if(TextUtils.equals(comment.getUser_id(), AppInfoSPManager.getInstance().getUserId())){
            holder.oper.setText("删除");
        }else {
            holder.oper.setText("举报");
        }
        Glide.with(context).load(comment.getUser_avatar()).placeholder(R.drawable.ic_commennt_head).circleCrop().into(holder.image);
        holder.name.setText(comment.getUser_name());
        holder.time.setText(comment.getDate());
        // The tv_comment view shows only when there are no replies, and the reply list only when
        // there are some.
        if(comment.getReplys()==null||comment.getReplys().size()==0){
            holder.comment.setVisibility(View.VISIBLE);
            holder.replyList.setVisibility(View.GONE);
        }else {
            holder.comment.setVisibility(View.GONE);
            holder.replyList.setVisibility(View.VISIBLE);
        }
        if ( comment.getReplys() != null && comment.getReplys().size() > 0) {
            // A new layout manager and reply adapter are made on every bind. When a comment has no
            // replies, the old adapter stays in place but the list is hidden.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
            layoutManager.setSmoothScrollbarEnabled(true);
            holder.replyList.setLayoutManager(layoutManager);
            ViedeoDetailCommentReplyAdapter replyAdapter = new ViedeoDetailCommentReplyAdapter(context, comment.getReplys());
            holder.replyList.setAdapter(replyAdapter);
        }
        holder.managerIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection is single. The tapped row is marked and redrawn, then the loop clears
                // the first other selected row it finds and stops. Stopping there is enough
                // because these handlers keep at most one row selected at a time.
                int current = holder.getAdapterPosition();
                comment.setSelect(true);
                notifyItemChanged(current);
                for(int i=0;i<comments.size();i++){
                    if(comments.get(i).isSelect()&&i!=current){
                        comments.get(i).setSelect(false);
                        notifyItemChanged(i);
                        break;
                    }
                }
            }

        });
        holder.comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (contentClickListener != null) {
                    // getAdapterPosition gives the row's position at tap time rather than the
                    // position it was bound with.
                    contentClickListener.onReplyClick(comment, holder.getAdapterPosition());
                }
            }
        });

        // Content that contains an http or https address is parsed as HTML. Each link span is then
        // replaced by a CustomClickUrlSpan that opens the address in the in-app web view with an
        // empty title.
        if(comment.getContent().contains("http://")||comment.getContent().contains("https://")){
            try {
                holder.content.setText(Html.fromHtml(comment.getContent()));
                // LinkMovementMethod is what lets taps on the spans reach their click handlers.
                holder.content.setMovementMethod(LinkMovementMethod.getInstance());
                CharSequence text = holder.content.getText();
                if(text instanceof Spannable){
                    int end = text.length();
                    Spannable sp = (Spannable) holder.content.getText();
                    final URLSpan[] urlSpans = sp.getSpans(0, end, URLSpan.class);
                    // The builder copies the text and its spans are then cleared, so only the new
                    // click spans remain. Start and end offsets are read from the original
                    // Spannable; they still match because the characters are the same.
                    SpannableStringBuilder style = new SpannableStringBuilder(text);
                    style.clearSpans(); // should clear old spans
                    for (final URLSpan span : urlSpans) {
                        CustomClickUrlSpan click = new CustomClickUrlSpan(span.getURL(), new CustomClickUrlSpan.OnLinkClickListener() {
                            @Override
                            public void onLinkClick(View view) {
                                IntentManager.startWebViewActivity(context,"",span.getURL());
                            }
                        });
                        style.setSpan(click, sp.getSpanStart(span), sp.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    holder.content.setText(style);
                }
            }catch (Exception e){
                e.printStackTrace();
                holder.content.setText(comment.getContent());
            }
        }else {
            // Content without an address is shown as plain text, so any HTML markup in it is not
            // rendered.
            holder.content.setText(comment.getContent());
        }

        holder.oper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action deselects the comment and hides the label directly, without redrawing
                // the row.
                comment.setSelect(false);
                holder.oper.setVisibility(View.INVISIBLE);
                if(TextUtils.equals(comment.getUser_id(), AppInfoSPManager.getInstance().getUserId())){
                    deleteComment(""+comment.getComment_id(),holder.getAdapterPosition());
                }else {
                    reportComment(""+comment.getComment_id(),position);
                }
            }
        });

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the row body clears the first selected comment it finds, which hides
                // that row's action label.
                for(int i=0;i<comments.size();i++){
                    if(comments.get(i).isSelect()){
                        comments.get(i).setSelect(false);
                        notifyItemChanged(i);
                        break;
                    }
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_detail_comment, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Sends the video id, the user id, the Android id (or empty) and the comment id. On success, a
     * toast is shown and the comment at the row's position when tapped is removed; failure and
     * exception both show the message as a toast.
     */
    private void deleteComment(String commentId, final int position){
        RalviZaApiProvider.getInstance().provideApiService().deleteComment(videoId,AppInfoSPManager.getInstance().getUserId(), AppUtil.getAndroidIdOrEmpty(),commentId)
                .compose(RxUtil.ioToMainTransformer())
                .subscribe(new ApiResultCallBack<JsonElement>() {
                    @Override
                    protected void onFail(int code, String message, JsonElement data) {
                        ToastManager.showShortToast(message);
                    }

                    @Override
                    protected void onSuccess(JsonElement result, String message) {
                        ToastManager.showShortToast("删除成功");
                        // The removed index is the row's position when it was tapped. The list is
                        // the same object the constructor or setItems received, so the removal
                        // also shows in the caller's list.
                        comments.remove(position);
                        notifyItemRemoved(position);
                        // A capped list brings the comment that was seventh into its last row.
                        if (!showAll && comments.size() >= 6) {
                            notifyItemInserted(5);
                        }
                    }

                    @Override
                    protected void onException(Throwable e) {
                        ToastManager.showShortToast(e.getMessage());
                    }
                });
    }


    /**
     * Sends the same four values as deleteComment. On success it only shows a toast, and the
     * comment stays in the list.
     */
    private void reportComment(String commentId, final int position){
        RalviZaApiProvider.getInstance().provideApiService().reportComment(videoId,AppInfoSPManager.getInstance().getUserId(), AppUtil.getAndroidIdOrEmpty(),commentId)
                .compose(RxUtil.ioToMainTransformer())
                .subscribe(new ApiResultCallBack<JsonElement>() {
                    @Override
                    protected void onFail(int code, String message, JsonElement data) {
                        ToastManager.showShortToast(message);
                    }

                    @Override
                    protected void onSuccess(JsonElement result, String message) {
                        ToastManager.showShortToast("举报成功");
                    }

                    @Override
                    protected void onException(Throwable e) {
                        ToastManager.showShortToast(e.getMessage());
                    }
                });
    }

    /**
     * Caches the row's views, including the nested reply RecyclerView whose adapter is set during
     * binding.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image, managerIcon;
        TextView name, time, comment, content,oper;
        RecyclerView replyList;
        View rootView;
        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            image = itemView.findViewById(R.id.iv_img);
            name = itemView.findViewById(R.id.tv_name);
            time = itemView.findViewById(R.id.tv_time);
            managerIcon = itemView.findViewById(R.id.iv_manager);
            comment = itemView.findViewById(R.id.tv_comment);
            content = itemView.findViewById(R.id.tv_content);
            oper=itemView.findViewById(R.id.tv_oper);
            replyList = itemView.findViewById(R.id.recycleView_reply);
        }
    }
}
