/*
 * Shows the score screen: onActivityCreated reads success and total counts plus the user's name
 * and gender from DataBaseHelper, turns the counts into a percentage, and picks a verdict image
 * and sound from that figure. Both sound players are created there and released in onDestroy. The
 * reset button opens a confirmation dialog whose YES path empties the score table through ClearDB
 * and swaps in a new Room so the screen is rebuilt from the cleared data.
 */
package com.lanmera.farynfree;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanmera.farynfree.DataBaseHelpers.DataBaseHelper;

public class Room extends Fragment {
	private static final String DB_NAME = "db.sqlite3";
	private static final String TABLE3 = "score";
	private boolean mIsBound = false;
	Button resetButton;
	MediaPlayer fx_bad;
	MediaPlayer fx_good;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_room, container, false);
		
		resetButton = (Button) rootView.findViewById(R.id.reset_Button);
		resetButton.setOnClickListener(new View.OnClickListener() {
			

			
	@Override
	public void onClick(View arg0) {
		deletePop();

	}
			 
			});
			
		return rootView;
	}



	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		DataBaseHelper dbOpenHelper = new DataBaseHelper(getActivity(), DB_NAME);
		
		TextView success;
		TextView total;
		ImageView level;
		TextView verdict;
		
		
		success = (TextView) getView().findViewById(R.id.success);
		total = (TextView) getView().findViewById(R.id.total);
		level = (ImageView) getView().findViewById(R.id.level);
		verdict = (TextView) getView().findViewById(R.id.verdict);
		
        Typeface calli = Typeface.createFromAsset(getActivity().getAssets(), "fonts/calli.ttf"); 
      
        
        
		//first lets do MATH!
         int successful = dbOpenHelper.getSuccessfulTasks();
         int totaltasks = dbOpenHelper.getTotalTasks();
         // Division is done in double and then truncated, e.g. 7 of 9 gives 77.7 and shows 77;
         // with no tasks 0/0 is NaN, which casts to 0.
         int percent = (int) (((double) successful / totaltasks)*100);
         verdict.setText("PERCENT SCORE: " + percent + " %");
         
         //Get the Success/Failure DB data
         
			
			String successfulTasks = dbOpenHelper.getCorrect(); 
			String failedTasks = dbOpenHelper.getWrong(); 
			String TotalTasks = dbOpenHelper.getTotal(); 

			//Put it in UI
			total.setText("  " + TotalTasks);
			// The labels show the helper's string counts, separate from the integer counts used
			// for the percentage above.
			success.setText("  " + successfulTasks);
			
			//set verdict Image
			
			fx_bad = MediaPlayer.create(getActivity(), R.raw.nono);			
			fx_good = MediaPlayer.create(getActivity(), R.raw.accomplished);
			
			// Thresholds are strict, so exactly 70 drops to the > 40 band; above 70 both upper
			// bands show verdict_1 with the good sound, 41..70 shows verdict_2 with the good
			// sound, 21..40 verdict_2 with the bad sound, and 20 or less verdict_5.
			if (percent > 90){
				level.setImageResource(R.drawable.verdict_1);   
				fx_good.setLooping(false);
				fx_good.start();
				
			}else if(percent > 70){
				level.setImageResource(R.drawable.verdict_1);   
				fx_good.setLooping(false);
				fx_good.start();
			}else if(percent > 40){
				level.setImageResource(R.drawable.verdict_2);   
				fx_good.setLooping(false);
				fx_good.start();
			}else if(percent > 20){
				level.setImageResource(R.drawable.verdict_2);   
				fx_bad.setLooping(false);
				fx_bad.start();
			}else{
				level.setImageResource(R.drawable.verdict_5);    
				fx_bad.setLooping(false);
				fx_bad.start();
			} 
			         
			
			//Display User Name and Gender
			
			TextView UserName;
			TextView UserGender;
			
		
			UserName = (TextView) getView().findViewById(R.id.user_input_NAME);
			UserGender = (TextView) getView().findViewById(R.id.user_input_GENDER); 
			
			UserGender.setText(dbOpenHelper.getUserGender());
			UserName.setText(dbOpenHelper.getUserName());
			
			UserGender.setTypeface(calli);
			UserName.setTypeface(calli);

	}
	

	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Both players are released even though only one was started, since onActivityCreated
		// creates both on every pass.
		fx_bad.release();
		fx_good.release();
	}

	private void deletePop() {
		AlertDialog.Builder quitDialog = new AlertDialog.Builder(getActivity());
		// The prompt sound plays as soon as the dialog is built, before show is called.
		quitDialog.setTitle("Are you sure you want to start over?");
		MediaPlayer fx_dialog2 = MediaPlayer.create(getActivity(), R.raw.dialog2);	
		fx_dialog2.setLooping(false);
		fx_dialog2.start();

		quitDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Replacing this fragment with a new Room reruns onActivityCreated, so the
				// percentage and counts are recomputed from the emptied table.
				ClearDB();
				Toast.makeText(getActivity(), "SCORE CLEARED",
						Toast.LENGTH_LONG).show();
		            
    		
                /* Create new fragment and transaction */
                Fragment newFragment = new Room();
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
  
                /* Replace whatever is in the frame_container view with this fragment */

                transaction.replace(R.id.frame_container, newFragment, "NewFragmentTag");
                
                /* Commit the transaction */
                transaction.commit();
				
		   
			}
		});

		quitDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});

		quitDialog.show();
		
		
	}
	
public void ClearDB(){
		DataBaseHelper dbOpenHelper = new DataBaseHelper(getActivity(), DB_NAME);

		dbOpenHelper.getWritableDatabase();
		SQLiteDatabase database = dbOpenHelper.openDataBase();
		
		// A null where clause deletes every row of the score table; the tasks table is left as is.
		database.delete(TABLE3, null, null);
		
		dbOpenHelper.close();
}
	 

}
