/*
 * Binds a list of TaskList rows to a ListView. The count and the items come straight from the
 * backing list. Each row reuses a recycled task_row view when the list offers one, and its three
 * text views get the task's body, priority and date.
 */
package com.lanmera.farynfree;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * List adapter that shows each TaskList in a task_row layout.
 */
public class Adapter extends BaseAdapter {
	/**
	 * Held, not copied, so changes to this list show after notifyDataSetChanged.
	 */
	private final ArrayList<TaskList> tasks;
	private final LayoutInflater inflater;

	public Adapter(Context context, ArrayList<TaskList> tasks) {
		this.tasks = tasks;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return tasks.size();
	}

	@Override
	public Object getItem(int position) {
		return tasks.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so it shifts when rows before it are removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a null convertView is inflated; a recycled row keeps its views and just gets new
		// text below.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.task_row, parent, false);
		}
		TaskList task = tasks.get(position);
		((TextView) convertView.findViewById(R.id.taskbody)).setText(task.getTask());
		((TextView) convertView.findViewById(R.id.taskPriority)).setText(task.getPriority());
		((TextView) convertView.findViewById(R.id.taskDate)).setText(task.getDate());
		return convertView;
	}
}
