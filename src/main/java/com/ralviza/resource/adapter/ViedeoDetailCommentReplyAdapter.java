/*
 * Shows the replies under a comment as rows, each with a user label followed by the reply text.
 * The label is the user name plus a full-width colon, or "用户" plus the user id when the name is
 * empty.
 */
package com.ralviza.resource.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralviza.resource.R;
import com.ralviza.resource.bean.VideoDetailComment;

import java.util.List;

public class ViedeoDetailCommentReplyAdapter extends RecyclerView.Adapter<ViedeoDetailCommentReplyAdapter.ViewHolder> {

    private Context context;

    private List<VideoDetailComment.Reply> replys;

    public ViedeoDetailCommentReplyAdapter(Context context, List<VideoDetailComment.Reply> replys) {
        this.context = context;
        this.replys = replys;
    }

    @Override
    public int getItemCount() {
        // A null reply list yields zero rows.
        return replys == null ? 0 : replys.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final VideoDetailComment.Reply reply = replys.get(position);
        if (replys == null) {
            return;
        }
        if (!TextUtils.isEmpty(reply.getUserName())) {
            // The full-width colon separates the label from the content shown beside it.
            holder.tvUserName.setText(reply.getUserName() + "：");
        } else {
            // A fallback for replies with no name. For example, userId 42 gives "用户42：".
            holder.tvUserName.setText("用户" + reply.getUserId() + "：");
        }
        holder.tvContent.setText(reply.getContent());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_video_detail_comment_reply, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Caches the name and content views, looked up by id in the reply layout.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{

        View rootView;
        TextView tvUserName;
        TextView tvContent;

        public ViewHolder(View view) {
            super(view);
            this.rootView = view;
            tvUserName = view.findViewById(R.id.tv_name);
            tvContent = view.findViewById(R.id.tv_content);
        }
    }
}
