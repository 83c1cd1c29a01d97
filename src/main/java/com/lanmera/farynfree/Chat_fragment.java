/*
 * Shows a chat screen backed by an AIML bot. onStart blocks input with a non-cancelable progress
 * dialog while a worker thread extracts the bundled bot files if needed, builds a Bot and Chat
 * session, and wires the talk button to that session. The dialog is dismissed through a Handler
 * bound to the UI thread once loading ends. Separately, onActivityCreated starts a frame animation
 * on the activity's image view.
 */
package com.lanmera.farynfree;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

import org.alicebot.ab.Bot;
import org.alicebot.ab.Chat;

public class Chat_fragment extends Fragment {
	private static final String TAG = "Chat_Fragment";

	EditText Userinput;
	TextView FerilAnswer;
	Button submit;
	ImageView FerylSurface;

	String botname = "Farin";

	public Chat_fragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_chat, container,
				false);

		Userinput = (EditText) rootView.findViewById(R.id.input);
		FerilAnswer = (TextView) rootView.findViewById(R.id.txtLabel);
		submit = (Button) rootView.findViewById(R.id.talk);

		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		FerylSurface = (ImageView) getActivity()
				.findViewById(R.id.touchSurfacez);
		FerylSurface
				.setBackgroundResource(R.drawable.exceptional);
		// The cast requires the exceptional drawable to be a frame animation; any other drawable
		// type throws ClassCastException here.
		AnimationDrawable frameAnimation = (AnimationDrawable) FerylSurface
				.getBackground();
		frameAnimation.start();

	}

	@Override
	public void onStart() {
		super.onStart();

		final ProgressDialog progressDialog = new ProgressDialog(
				getActivity(), AlertDialog.THEME_HOLO_DARK);
		progressDialog.setMessage("Loading Farin. Please wait...");
		progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		progressDialog.setCancelable(false);
		progressDialog.show();

		// onStart runs on the UI thread, so this Handler is bound to the main looper and the
		// dismiss posted from the worker runs there.
		final Handler handler = new Handler();
		// The worker reads through the application's context, which stays when the user leaves
		// this screen and getActivity() returns null.
		final Context context = getActivity().getApplicationContext();

		// Extract the bot files on first run, then load the bot off the UI thread
		new Thread() {
			@Override
			public void run() {
				final File fileExt = new File(
						context.getExternalFilesDir(null)
								.getAbsolutePath() + "/bots");

				// Extraction runs only when the bots directory is missing. A failure is only
				// printed, and loading still goes on with whatever files exist on disk.
				if (!fileExt.exists()) {
					ExtractZipFile extract = new ExtractZipFile();
					try {
						extract.unZipIt(
								context.getAssets().open("bots.zip"),
								context.getExternalFilesDir(null)
										.getAbsolutePath() + "/");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				final String path = context.getExternalFilesDir(null)
						.getAbsolutePath();
				// Each onStart starts a new worker and builds a new Bot and Chat, so coming back
				// to the screen reloads the bot and starts a fresh session.
				final Bot bot = new Bot(botname, path);
				final Chat chatSession = new Chat(bot);

				submit.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						String request = Userinput.getText().toString();
						String response = chatSession.multisentenceRespond(request);
						// An empty reply is replaced by a fixed message, so the label always shows
						// some text after a submit.
						if (response.isEmpty())
							response = "There is no response";
						FerilAnswer.setText(response);
					}
				});
				handler.post(new Runnable() {
					@Override
					public void run() {
						// The dismiss is posted only after the listener is set, so the dialog
						// stays up until the talk button has a session to use.
						progressDialog.dismiss();
					}
				});
			}
		}.start();

	}

}
