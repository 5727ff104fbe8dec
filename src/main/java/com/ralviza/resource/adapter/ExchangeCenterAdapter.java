/*
 * Lists exchangeable items with a name, a description and a coin price. Exchange is enabled only
 * for items that the user's coin balance covers. The balance is fixed at construction. Both the
 * button's label and background and the tap check use price <= balance, and the listener is called
 * only when that check holds. The bind method needs API 21 because it uses
 * Context.getDrawable(int).
 */
package com.ralviza.resource.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.ralviza.resource.App;
import com.ralviza.resource.R;
import com.ralviza.resource.bean.ShopCenterBean;

import java.util.List;

public class ExchangeCenterAdapter extends RecyclerView.Adapter<ExchangeCenterAdapter.ViewHolder> {
    private Context context;
    private List<ShopCenterBean> beans;
    /**
     * There is no setter, so a changed balance takes effect only through a new adapter.
     */
    private int coinCount;
    private OnItemClickListener onItemClickListener;

    public ExchangeCenterAdapter(Context context, List<ShopCenterBean> beans, int coinCount) {
        this.context = context;
        this.beans = beans;
        this.coinCount = coinCount;
    }

    @Override
    public int getItemCount() {
        return beans == null ? 0 : beans.size();
    }

    public void setItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        final ShopCenterBean bean = beans.get(position);
        if (beans == null) {
            return;
        }
        viewHolder.tvName.setText(bean.getTaskName());
        viewHolder.tvDesc.setText(bean.getTaskDesc());
        // The price is shown as the number followed by a fixed unit suffix.
        viewHolder.tvCoinCount.setText(bean.getCoin() + "金币");
        // A price equal to the balance counts as affordable. For example, with a balance of 100, a
        // price of 100 enables exchange and a price of 101 shows the insufficient label.
        if (bean.getCoin() <= coinCount) {
            // The label and background are set on every bind, so a recycled button always matches
            // the item it now shows.
            viewHolder.btnDo.setText("去兑换");
            viewHolder.btnDo.setBackground(App.getContext().getDrawable(R.drawable.bg_ralviza_coin_gomoney));
        } else {
            viewHolder.btnDo.setText("余额不足");
            viewHolder.btnDo.setBackground(App.getContext().getDrawable(R.drawable.bg_ralviza_coin_gomoney_no));
        }
        viewHolder.btnDo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The affordability check is repeated here, so tapping an insufficient item's
                // button does nothing even though the button still accepts clicks.
                if (bean.getCoin() <= coinCount) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(bean);
                    }
                }
            }
        });

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_exchange_center, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextView tvName;
        TextView tvDesc;
        TextView tvCoinCount;
        Button btnDo;


        public ViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            tvName = rootView.findViewById(R.id.tv_name);
            tvDesc = rootView.findViewById(R.id.tv_desc);
            tvCoinCount = rootView.findViewById(R.id.tv_coin_count);
            // btn_do must be a Button in item_exchange_center, because the bind code sets its text
            // and background.
            btnDo = rootView.findViewById(R.id.btn_do);
        }

    }


    public interface OnItemClickListener {
        public void onItemClick(ShopCenterBean bean);
    }

}
