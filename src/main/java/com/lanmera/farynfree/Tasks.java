/*
 * Lists the stored tasks and lets the user mark one as accomplished or failed. onActivityCreated
 * shows today's date, opens the shared database field, builds TaskList objects from the tasks
 * table and hands them to Adapter. Tapping a row opens a three-button dialog: Accomplished and
 * Failed look the task up by its text, delete it, close the shared connection, credit the score
 * table once per priority step through add or fail, and replace this fragment with a new Tasks so
 * the list is rebuilt. The insert button swaps in Insert_Tasks instead.
 */
package com.lanmera.farynfree;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanmera.farynfree.DataBaseHelpers.DataBaseHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class Tasks extends Fragment {
	private static final String DB_NAME = "db.sqlite3";
	private static final String TABLE_NAME = "score";
	private static final String CORRECT = "win";
	private static final String WRONG = "lose";
	private static final String TOTAL = "total";

	private boolean mIsBound = false;
	/**
	 * Shared by the item dialog and GetSearchResults; opened in onActivityCreated and closed after
	 * a deletion and in onDestroy.
	 */
	private SQLiteDatabase database; //Database connection variable


	Button insertTaskButton;
	Button clearButton;
	Adapter LAdapter;
	
	MediaPlayer fx_dialog2;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_tasks, container, false);
		
        insertTaskButton = (Button) rootView.findViewById(R.id.button_insert_task);
		insertTaskButton.setOnClickListener(new View.OnClickListener() {
			

			
			@Override
			public void onClick(View arg0) {
				
	                /* Create new fragment and transaction */
	                Fragment newFragment = new Insert_Tasks();
	                // Replaces rather than adds, so the task list leaves the container while
	                // Insert_Tasks is shown.
	                FragmentTransaction transaction = getFragmentManager().beginTransaction();
	  
	                /* Replace whatever is in the frame_container view with this fragment */

	                transaction.replace(R.id.frame_container, newFragment, "NewFragmentTag");
	                
	                /* Commit the transaction */
	                transaction.commit();

			}
			 
			});
	
		return rootView;
	}


	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);


		Calendar c = Calendar.getInstance();
		System.out.println("Current time => " + c.getTime());

		// Zero-padded month-day-year, unlike the unpadded date label that Insert_Tasks stores with
		// each task.
		SimpleDateFormat df = new SimpleDateFormat("MM-dd-yyyy");
		String formattedDate = df.format(c.getTime());

		//Change the font
        Typeface calli = Typeface.createFromAsset(getActivity().getAssets(), "fonts/calli.ttf"); 

		//Display todays date
		TextView todayis = (TextView) getActivity().findViewById(R.id.todayis);

		// Pattern E with Locale.US gives the short English weekday name, so the label reads like
		// Mon , followed by the date.
		SimpleDateFormat dayFormat = new SimpleDateFormat("E",Locale.US);
		Calendar calendar = Calendar.getInstance();
		String weekDay = dayFormat.format(calendar.getTime());

		todayis.setText(weekDay + " , " + formattedDate);
		todayis.setTypeface(calli);

		
		//create new instance of Database helper
		DataBaseHelper dbOpenHelper = new DataBaseHelper(getActivity(), DB_NAME);

		//Open existing tasks database.
		database = dbOpenHelper.openDataBase();

		//search the tasks table and display the results in ListView
		ArrayList<TaskList> searchResults = GetSearchResults();
		// GetSearchResults on the line above depends on database having just been opened; the list
		// view is looked up through the activity, so the layout must be attached by now.
		ListView taskList = (ListView) getActivity().findViewById(R.id.TaskListView);
		LAdapter=new Adapter(getActivity(), searchResults);
		taskList.setAdapter(LAdapter);



		//when user clicks on task in list
		taskList.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int position, long id) 
			{
				
				
				// A new player is made per tap and released when it finishes.
				MediaPlayer fx_dialog2 = MediaPlayer.create(getActivity(), R.raw.dialog2);	
				fx_dialog2.setLooping(false);
				fx_dialog2.setOnCompletionListener(MediaPlayer::release);
				fx_dialog2.start();
				
				//save a layout we hit
				final LinearLayout parent = (LinearLayout)v;
				
				
	                /* Create new fragment and transaction */
				final FragmentTransaction ft = getFragmentManager().beginTransaction();

				//ask if user finished task
				DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
					// One listener serves all three buttons, dispatching on the which code; the
					// transaction ft, begun at tap time, is committed only when a matching row was
					// found and deleted, so tapping a task no longer in the table changes nothing
					// but the sound.
					@SuppressLint("CutPasteId")
					@Override
					public void onClick(DialogInterface dialog, int which) {

						switch (which){
						case DialogInterface.BUTTON_POSITIVE:

							//match the task you hit to the db
							TextView body = (TextView)parent.findViewById(R.id.taskbody);
							String body_text = body.getText().toString();

							String sql = "select * from tasks where task = ?";
							// The lookup matches on the displayed text, not on an id, so only the
							// body text ties the list row to the table.
							Cursor data = database.rawQuery(sql, new String[] {body_text});

							//play confirmation sound
							MediaPlayer fx_dialog = MediaPlayer.create(getActivity(), R.raw.dialog);	
							fx_dialog.setLooping(false);
							fx_dialog.setOnCompletionListener(MediaPlayer::release);
							fx_dialog.start();

							//if matching task found then delete
							if(data.moveToFirst())
							{
								//delete correct task
								String sql2 = "Delete from tasks where task = ?";
								// Every row with this exact text is deleted, so duplicates go
								// together while the score below is credited only for the tapped
								// row's priority.
								database.execSQL (sql2, new String[] {body_text});

								//shutdown db
								database.close();

								//display confirmation that task is finished
								Toast.makeText(getActivity(),
										"TASK FINISHED!", Toast.LENGTH_LONG).show();
								
								//get priority and add points
								TextView priority = (TextView)parent.findViewById(R.id.taskPriority);

								String task_priority = priority.getText().toString();
								
								// Priority sets how many points are added: L calls add once, M
								// twice, and any other label three times; each call adds one to
								// win and to total, so an M task moves e.g. win 4, total 6 to 6
								// and 8.
								if (task_priority.equals("L")){
									add();
									
	                		        // Replacing with a new Tasks reruns onActivityCreated, which
	                		        // reopens the database closed above and rebuilds the list from
	                		        // the table.
	                		        ft.replace(R.id.frame_container, new Tasks(), "NewFragmentTag");
	                		                 
	                		        ft.commit();
	                		        
								}else if(task_priority.equals("M")){
									add();
									add();
									
	                		        ft.replace(R.id.frame_container, new Tasks(), "NewFragmentTag");
	                		                 
	                		        ft.commit();
								}else{
									add();
									add();
									add();
									
	                		        ft.replace(R.id.frame_container, new Tasks(), "NewFragmentTag");
	                		                 
	                		        ft.commit();
								}

								

								//refresh the list
								LAdapter.notifyDataSetChanged();
							}
							data.close();
							break;

							// negative button
						case DialogInterface.BUTTON_NEGATIVE:

							// No just closes the dialog; the task stays and no score changes.
							break;

							//FAILED TASKS!
						case DialogInterface.BUTTON_NEUTRAL:
							//play failure sound
							MediaPlayer failed = MediaPlayer.create(getActivity(), R.raw.wro);	
							failed.setLooping(false);
							failed.setOnCompletionListener(MediaPlayer::release);
							failed.start();
							
							
							//match the task you hit to the db
							TextView taskbody = (TextView)parent.findViewById(R.id.taskbody);
							String taskbody_string = taskbody.getText().toString();

							String sql3 = "select * from tasks where task = ?";
							Cursor taskbody_result = database.rawQuery(sql3, new String[] {taskbody_string});

							//if matching task found then delete
							if(taskbody_result.moveToFirst())
							{
								//delete  previous task
								String sql5 = "DELETE FROM tasks WHERE task = ?";
								// Same text-based delete as the accomplished path, removing every
								// row with this body.
								database.execSQL(sql5, new String[] {taskbody_string});

								//shutdown db
								database.close();

								//refresh the list
								LAdapter.notifyDataSetChanged();

								//display confirmation that task is killed
								Toast.makeText(getActivity(),
										"TASK FAILED!", Toast.LENGTH_LONG).show();

								//get priority and record the failure
								TextView taskPriority = (TextView)parent.findViewById(R.id.taskPriority);

								String task_priority = taskPriority.getText().toString();
								
								// Same weighting as above, but fail adds to lose and total, so the
								// percentage on the score screen drops as the total grows.
								if (task_priority.equals("L")){
									fail();
									
	                		        ft.replace(R.id.frame_container, new Tasks(), "NewFragmentTag");
	                		                 
	                		        ft.commit();
	                		        
								}else if(task_priority.equals("M")){
									fail();
									fail();
									
	                		        ft.replace(R.id.frame_container, new Tasks(), "NewFragmentTag");
	                		                 
	                		        ft.commit();
								}else{
									fail();
									fail();
									fail();
									
	                		        ft.replace(R.id.frame_container, new Tasks(), "NewFragmentTag");
	                		                 
	                		        ft.commit();
								}
							}
							taskbody_result.close();
							break;


						}

					}

				};

				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setMessage("Have you finished this task?").setPositiveButton("Accomplished!", dialogClickListener)
				.setNegativeButton("No", dialogClickListener)
				.setNeutralButton("Failed!", dialogClickListener)
				.show();
				
				
				


			}

		});

		

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Closes the connection opened in onActivityCreated when the fragment goes away.
		database.close();
	}

	/**
	 * Reads every row of tasks by column position from select *, so index 1 must be the body, 2
	 * the priority and 3 the date; an empty table leaves the cursor after last and returns an
	 * empty list.
	 */
	private ArrayList<TaskList> GetSearchResults() 
	{
		ArrayList<TaskList> results = new ArrayList<TaskList>();

		String sql = "select * from tasks";
		Cursor taskCursor = database.rawQuery(sql, null);

		taskCursor.moveToFirst();  

		//if tasks remaining add to array
		if (!taskCursor.isAfterLast())
		{
			do	{
				String body_input = taskCursor.getString(1);
				String priority_input = taskCursor.getString(2);
				String date_input = taskCursor.getString(3);


				TaskList task = new TaskList();
				task.setTask(body_input);
				task.setPriority(priority_input);
				task.setDate(date_input);


				results.add(task);
			} 
			while (taskCursor.moveToNext());
		}

		taskCursor.close();

		return results;    
	}
	
	/**
	 * The score table is used as a single row: the first call inserts win and total of 1, later
	 * calls read the first row and write both values back with a null where clause, which updates
	 * every row.
	 */
	public void add(){
		
		DataBaseHelper dbOpenHelper = new DataBaseHelper(getActivity(), DB_NAME);
        
        //open score db
		dbOpenHelper.getWritableDatabase();
        SQLiteDatabase database = dbOpenHelper.openDataBase();
        
		String sql = "select * from score";
		Cursor c = database.rawQuery(sql, null);
		
		
		//if db empty add item else update
		if(c.moveToFirst()){
			int score = c.getInt(c.getColumnIndex(CORRECT));
			int total = c.getInt(c.getColumnIndex(TOTAL));
			//increase score and total count
			int new_score = score + 1;
			int new_total = total + 1;
			//and write score to db
			ContentValues cv = new ContentValues();
            cv.put(CORRECT, new_score);
            cv.put(TOTAL, new_total);
            // Each call opens and closes its own helper, so repeated calls in a row each read the
            // value the previous one wrote.
            database.update(TABLE_NAME, cv, null, null);
	  }       
        
        		else{	//write first score row if table empty
        	    	 ContentValues cv = new ContentValues();
        	     	cv.put(CORRECT, 1);
        	     	cv.put(TOTAL, 1);
        	     	database.insert(TABLE_NAME, null, cv);
        	     }
		c.close();
		dbOpenHelper.close();
      }
	

	
	/**
	 * Mirror of add for failures: lose and total rise by one each, and an empty table gets a first
	 * row with lose and total set to 1 and win left unset.
	 */
	public void fail(){
		
		DataBaseHelper dbOpenHelper = new DataBaseHelper(getActivity(), DB_NAME);
        
        //open score db
		dbOpenHelper.getWritableDatabase();
        SQLiteDatabase database = dbOpenHelper.openDataBase();
        
        
		String sql = "select * from score";
		Cursor c = database.rawQuery(sql, null);
		
		
		//if db empty add item else update
		if(c.moveToFirst()){
			int score = c.getInt(c.getColumnIndex(WRONG));
			
			int total = c.getInt(c.getColumnIndex(TOTAL));
			//increase failure and total count
			int new_score = score + 1;
			int new_total = total + 1;
	        
	        
	        //write score to db
			ContentValues cv = new ContentValues();
            cv.put(WRONG, new_score);
            cv.put(TOTAL, new_total);
            database.update(TABLE_NAME, cv, null, null);
	       }else{
	     	 //write first score row if table empty
	     	 ContentValues cv = new ContentValues();
	     	cv.put(WRONG, "1");
	     	cv.put(TOTAL, "1");
	     	database.insert(TABLE_NAME, null, cv);
	     }
		c.close();
		dbOpenHelper.close();



	}

}
