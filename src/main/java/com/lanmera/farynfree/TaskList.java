/*
 * Plain holder for a task's text, priority and date as strings. Setters fill it and Adapter reads
 * it for each row; all fields start null.
 */
package com.lanmera.farynfree;

/**
 * One row of the tasks table as the task list shows it.
 */
public class TaskList {
	private String task;
	private String priority;
	private String date;

	public String getTask() {
		return task;
	}

	public void setTask(String task) {
		this.task = task;
	}

	public String getPriority() {
		return priority;
	}

	public void setPriority(String priority) {
		this.priority = priority;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
