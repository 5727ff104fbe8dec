/*
 * Shows a list of invite records in item_invite_list rows. Each row has a circle-cropped avatar
 * with a placeholder, the inviter's name, a date and a fixed red success label. Names in the
 * default form, starting with 用户 and at least nine characters long, have four middle characters
 * replaced by asterisks before display.
 */
package com.ralviza.resource.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralviza.resource.R;
import com.ralviza.resource.bean.InviteListBean;
import com.ralviza.resource.manager.GlideApp;
import com.ralviza.resource.util.MyLog;

import java.util.List;

public class InviteListAdapter extends RecyclerView.Adapter<InviteListAdapter.ViewHolder> {

	private Context context;

	private List<InviteListBean> beans;

	public InviteListAdapter(Context context, List<InviteListBean> beans) {
		this.context = context;
		this.beans = beans;
	}

	@Override
	public int getItemCount() {

		return beans == null ? 0 : beans.size();
	}

	@Override
	public void onBindViewHolder(InviteListAdapter.ViewHolder holder, int position) {

		InviteListBean bean = beans.get(position);

		if (beans == null) {
			return;
		}

		// circleCrop makes the avatar round, and icon_headerbg is shown while the image loads.
		GlideApp.with(context).load(bean.getImgurl()).placeholder(R.drawable.icon_headerbg).circleCrop().into(holder.ivImage);

		String name = bean.getName();

		// mask the middle digits of default user names
		if (name.startsWith("用户") && name.length() >= 9) {
			// Example: 用户12345678901 gives tmp 12345678901, which becomes 123 + **** + 8901, so
			// the row shows 用户123****8901. A length of at least nine leaves tmp at least seven
			// characters long, so substring(7) is valid. A name of exactly nine characters, such
			// as 用户1234567, gives 用户123**** with an empty tail.
			String tmp = name.substring(2);

			tmp = tmp.substring(0, 3) + "****" + tmp.substring(7, tmp.length());
			name = "用户" + tmp;
		}

		holder.tvName.setText(name);
		MyLog.log("TEST--date:"+bean.getDate());
		holder.tvTime.setText(bean.getDate());

		// Every row gets the same status text. Html.fromHtml turns the font tag into a red span.
		holder.tvState.setText(Html.fromHtml("<font color=\"#FF2C30\">邀请成功</font>"));
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_invite_list, parent, false);

		return new ViewHolder(view);
	}

	static class ViewHolder extends RecyclerView.ViewHolder {

		View rootView;

		ImageView ivImage;
		TextView tvName;
		TextView tvTime;
		TextView tvState;

		public ViewHolder(View itemView) {
			super(itemView);

			this.rootView = itemView;
			ivImage = (ImageView) rootView.findViewById(R.id.iv_image);
			tvName = (TextView) rootView.findViewById(R.id.tv_name);
			tvTime = (TextView) rootView.findViewById(R.id.tv_time);
			tvState = (TextView) rootView.findViewById(R.id.tv_state);
		}
	}
}
