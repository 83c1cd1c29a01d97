/*
 * Shows a contract screen that records the user's name and chosen gender. Saving first deletes
 * every row of the user table, then inserts one new row, so after a successful save the table
 * holds only that user. It then plays a sound and replaces the frame container with the home
 * screen. The credits button swaps in the credits screen the same way. onActivityCreated applies
 * the bundled calligraphy font to both contract text views.
 */
package com.lanmera.farynfree;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lanmera.farynfree.DataBaseHelpers.DataBaseHelper;

public class Contract extends Fragment {

	Button saveButton;
	Button CreditsButton;
	RadioGroup user_input_GENDER;
	EditText user_input_NAME;

	// DB_CONSTANTS*************************
	private static final String DB_NAME = "db.sqlite3";
	private static final String TABLE = "user";

	private static final String KEY_NAME = "name";
	private static final String KEY_SEX = "sex";

	public Contract() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_contract, container,
				false);
		saveButton = (Button) rootView.findViewById(R.id.save_button);
		saveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Clearing runs before the insert, so an earlier user row never remains beside the
				// new one.
				ClearPreviousData();

				user_input_NAME = (EditText) getActivity().findViewById(
						R.id.user_input_NAME);
				user_input_GENDER = (RadioGroup) getActivity().findViewById(
						R.id.user_input_GENDER);
				String Uname = user_input_NAME.getText().toString();
				// The gender text is the visible label of the checked radio button, found by the
				// id that the group reports.
				String Ugender = ((RadioButton) getActivity().findViewById(
						user_input_GENDER.getCheckedRadioButtonId())).getText()
						.toString();
				saveUserData(Uname, Ugender);

				Toast.makeText(getActivity(), "Nice to meet you!",
						Toast.LENGTH_LONG).show();
				MediaPlayer contract = MediaPlayer.create(getActivity(),
						R.raw.dialog);
				contract.setLooping(false);
				// No field keeps this player, so releasing it on completion is what frees it once
				// the sound ends.
				contract.setOnCompletionListener(MediaPlayer::release);
				contract.start();

				FragmentTransaction ft = getFragmentManager()
						.beginTransaction();
				// replace removes this fragment from frame_container, so its views are gone once
				// the transaction commits.
				ft.replace(R.id.frame_container, new HomeFragment(),
						"NewFragmentTag");
				ft.commit();

			}
		});

		CreditsButton = (Button) rootView.findViewById(R.id.credits);
		CreditsButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				FragmentTransaction ft = getFragmentManager()
						.beginTransaction();
				ft.replace(R.id.frame_container, new Credits(),
						"NewFragmentTag");
				ft.commit();

			}
		});

		return rootView;

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		Typeface calli = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/calli.ttf");
		TextView cbody = (TextView) getView().findViewById(R.id.contract_body);
		TextView cbody2 = (TextView) getView()
				.findViewById(R.id.contract_body2);
		cbody.setTypeface(calli);
		cbody2.setTypeface(calli);

	}

	public long saveUserData(String name, String sex) {
		DataBaseHelper dbOpenHelper = new DataBaseHelper(getActivity(), DB_NAME);
		dbOpenHelper.getWritableDatabase();
		SQLiteDatabase database = dbOpenHelper.openDataBase();

		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_NAME, name);
		initialValues.put(KEY_SEX, sex);
		// insert returns the new row id, or -1 if the insert fails. That value is passed back to
		// the caller unchanged.
		long id = database.insert(TABLE, null, initialValues);
		dbOpenHelper.close();
		return id;
	}

	public void ClearPreviousData() {
		DataBaseHelper dbOpenHelper = new DataBaseHelper(getActivity(), DB_NAME);
		dbOpenHelper.getWritableDatabase();
		SQLiteDatabase database = dbOpenHelper.openDataBase();
		// A null where-clause deletes every row in the user table.
		database.delete(TABLE, null, null);
		dbOpenHelper.close();
	}
}
