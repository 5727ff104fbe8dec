/*
 * Lists dates as RecyclerView rows, highlights the row whose date equals selectedDate, and reports
 * taps through OnItemClickListener. selectedDate is a yyyy-MM-dd string compared by exact text
 * with each MainMovieDate's date, and it defaults to today when none is given. A tap only passes
 * the date to the listener. The highlight changes only through setSelectedDate and shows once rows
 * are rebound.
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
import com.ralviza.resource.bean.MainMovieDate;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MainMovieDateAdapter extends RecyclerView.Adapter<MainMovieDateAdapter.ViewHolder> {
    private Context context;
    private List<MainMovieDate> dates;
    /**
     * Uses the device's default locale and time zone; it is used only for the today fallback.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    private MainMovieDateAdapter.OnItemClickListener itemClickListener;
    private String selectedDate;

    public MainMovieDateAdapter(Context context, List<MainMovieDate> dates, String selectedDate) {
        this.context = context;
        this.dates = dates;
        this.selectedDate = selectedDate;
        // Null and empty both fall back to today's date.
        if (TextUtils.isEmpty(selectedDate)) {
            this.selectedDate = dateFormat.format(new Date());
        }
    }

    public String getSelectedDate() {
        return selectedDate;
    }

    @Override
    public int getItemCount() {
        return dates == null ? 0 : dates.size();
    }

    public void setItemClickListener(MainMovieDateAdapter.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Stores the value without notifying the RecyclerView, so visible rows keep their old
     * highlight until they are rebound.
     */
    public void setSelectedDate(String selectedDate) {
        this.selectedDate = selectedDate;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MainMovieDate date = dates.get(position);
        if (date == null) {
            return;
        }

        // Expects a yyyy-MM-dd string of at least five characters: substring(5) drops the year and
        // its hyphen, leaving MM-dd.
        holder.tvDate.setText(date.getDate().substring(5, date.getDate().length()));
        holder.tvWeek.setText(date.getWeek());

        // TextUtils.equals is null-safe but exact, so both strings must use the same format
        // character for character.
        if (TextUtils.equals(date.getDate(), selectedDate)) {
            holder.dotView.setVisibility(View.VISIBLE);
            holder.tvWeek.setTextColor(context.getResources().getColor(R.color.color_3784DD));
            holder.tvWeek.setBackgroundResource(R.drawable.shape_circle_white_30dp);
        } else {
            // Both branches reset the dot, colour and background because holders are recycled;
            // INVISIBLE keeps the dot's space in the layout.
            holder.dotView.setVisibility(View.INVISIBLE);
            holder.tvWeek.setTextColor(context.getResources().getColor(R.color.white));
            holder.tvWeek.setBackground(null);
        }

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps made before a listener is set are ignored.
                if (itemClickListener != null) {
                    itemClickListener.onDateClick(date.getDate());
                }
            }
        });

    }

    @Override
    public MainMovieDateAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_movie_date, parent, false);
        return new MainMovieDateAdapter.ViewHolder(view);
    }

    public interface OnItemClickListener {
        void onDateClick(String date);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        View rootView;
        View dotView;
        TextView tvDate;
        TextView tvWeek;

        public ViewHolder(View view) {
            super(view);
            this.rootView = view;
            this.dotView = view.findViewById(R.id.view_dot);
            this.tvDate = view.findViewById(R.id.tv_date);
            this.tvWeek = view.findViewById(R.id.tv_week);
        }
    }
}
