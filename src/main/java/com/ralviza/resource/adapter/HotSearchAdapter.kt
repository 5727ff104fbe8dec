/*
 * Shows up to the first ten hot-search entries as list rows, each with a title, a type badge and a
 * description. The RecyclerView calls onCreateViewHolder to inflate a row and look up its three
 * text views once, then onBindViewHolder to fill the row for a position. Tapping a row posts a
 * SelectKeyWordEvent with that entry's title on the default EventBus, so whichever subscriber
 * listens can act on the chosen keyword.
 */
package com.ralviza.resource.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralviza.resource.R
import com.ralviza.resource.bean.HotSearchBean
import com.ralviza.resource.event.SelectKeyWordEvent

import de.greenrobot.event.EventBus

class HotSearchAdapter(val context: Context, val data: List<HotSearchBean>) : RecyclerView.Adapter<HotSearchAdapter.ViewHolder>() {

    override fun getItemCount(): Int {
        // Caps the row count at ten: 15 entries give 10 rows, 4 give 4, and an empty list gives
        // none.
        return if(data.size > 10) 10 else data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean: HotSearchBean = data[position] ?: return

        holder.tvTitle.setText(bean.title)
        // Only types 1 and 2 set the badge; for any other value the label and background are
        // cleared.
        if(bean.search_type == 1) {
            holder.tvType.setText("热")
            holder.tvType.setBackgroundResource(R.drawable.bg_hot_search_hot)
        } else if(bean.search_type == 2) {
            holder.tvType.setText("荐")
            holder.tvType.setBackgroundResource(R.drawable.bg_hot_search_recommend)
        } else {
            // Rows are recycled, so this reset stops a reused row from keeping the previous
            // entry's badge.
            holder.tvType.setText("")
            holder.tvType.setBackgroundResource(0)
        }
        holder.tvDesc.setText(bean.desc)

        // The listener is replaced on every bind, so a recycled row posts the current entry's
        // title.
        holder.convertView.setOnClickListener {
            EventBus.getDefault().post(SelectKeyWordEvent(bean.title))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(context).inflate(R.layout.item_layout_hot_search, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(val convertView: View): RecyclerView.ViewHolder(convertView){
        /**
         * The lookups run once per holder, and each `!!` throws if the layout lacks that id.
         */
        val tvTitle: TextView = convertView.findViewById<TextView>(R.id.tv_title)!!
        val tvType: TextView = convertView.findViewById<TextView>(R.id.tv_type)!!
        val tvDesc: TextView = convertView.findViewById<TextView>(R.id.tv_desc)!!
    }
}
