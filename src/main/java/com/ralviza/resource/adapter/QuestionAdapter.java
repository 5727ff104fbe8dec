/*
 * Shows feedback questions as toggle chips that can be selected together. Each bean carries its
 * own selected flag. A tap flips the flag, rebinds every row so the chip style follows the flag,
 * and then tells the optional listener. getSelectQuestion reads the flags back so the caller can
 * collect the chosen questions at any time.
 */
package com.ralviza.resource.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralviza.resource.App;
import com.ralviza.resource.R;
import com.ralviza.resource.bean.FeebackQuestionBean;

import java.util.ArrayList;
import java.util.List;

public class QuestionAdapter extends RecyclerView.Adapter<QuestionAdapter.ViewHolder> {

    private Context context;
    private List<FeebackQuestionBean> questions;


    public QuestionAdapter(Context context, List<FeebackQuestionBean> videoLastBeanList) {
        this.context = context;
        this.questions = videoLastBeanList;
    }


    @Override
    public int getItemCount() {
        return questions == null ? 0 : questions.size();
    }

    /**
     * Walks the list in order and returns a new list of the beans whose flag is set. It adds the
     * same bean objects rather than copies, and the result is empty when nothing is selected.
     */
    public List<FeebackQuestionBean> getSelectQuestion(){
        List<FeebackQuestionBean> rtns = new ArrayList<>();
        for(FeebackQuestionBean bean : questions){
            if(bean.isSelect()){
                rtns.add(bean);
            }
        }
        return rtns;
    }

    /**
     * Called after the flag has been flipped, so the bean it receives already holds its new state.
     */
    public interface OnItemClickListener {
        public void onQuestionSelected(FeebackQuestionBean videoLast, int position);
    }

    private OnItemClickListener itemClickListener;

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {


        final FeebackQuestionBean question = questions.get(position);
        if(questions == null) return;

        // Style comes from the App context's resources, not from the context given to the
        // constructor.
        holder.tvTitle.setText(question.getTitle());

        // Both branches set the background and the text colour, so a recycled chip can't keep the
        // style of the bean it showed before.
        if(question.isSelect()){
            holder.tvTitle.setBackground(App.getContext().getResources().getDrawable(R.drawable.bg_feedback_question_select));
            holder.tvTitle.setTextColor(App.getContext().getResources().getColor(R.color.color_009bfe));
        }else{
            holder.tvTitle.setBackground(App.getContext().getResources().getDrawable(R.drawable.bg_feedback_question_default));
            holder.tvTitle.setTextColor(App.getContext().getResources().getColor(R.color.color_4a4a4a));

        }

        // 切换选中状态
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is stored on the bean itself, so the choice survives scrolling and
                // rebinding and getSelectQuestion can see it.
                question.setSelect(!question.isSelect());
                // Rebinds every visible row so this chip redraws in its new selected or default
                // style before the listener runs.
                notifyDataSetChanged();
                if (itemClickListener != null) {
                    itemClickListener.onQuestionSelected(questions.get(position), position);
                }
            }
        });

    }

    //    加载ViewHolder
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_feedback_question, parent, false);
        return new ViewHolder(view);
    }


    /**
     * Holds the row root and the title view; the whole row is the tap target.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        View rootView;

        public ViewHolder(View view) {
            super(view);
            rootView = view;
            tvTitle = (TextView) view.findViewById(R.id.tv_title);

        }
    }
}
