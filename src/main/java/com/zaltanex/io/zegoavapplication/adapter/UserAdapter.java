/*
 * Shows a list of strings in a RecyclerView, one built-in single-line text row per entry; setDatas
 * swaps in a new list and redraws every row.
 */
package com.zaltanex.io.zegoavapplication.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class UserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private List<String> datas;

	/**
	 * The context argument is not kept, and the list is held by reference, so later changes to it
	 * show only after a notify call.
	 */
	public UserAdapter(Context context, List<String> datas) {
		this.datas = datas;
	}

	public void setDatas(List<String> datas) {
		this.datas = datas;
		notifyDataSetChanged();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// The anonymous subclass is needed because ViewHolder is abstract; the root of
		// simple_list_item_1 is a TextView, which onBindViewHolder casts to.
		return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false)) {
		};
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		((TextView) holder.itemView).setText(datas.get(position));
	}

	@Override
	public int getItemCount() {
		// A null list throws here, so the adapter needs a non-null list from the start.
		return datas.size();
	}
}
