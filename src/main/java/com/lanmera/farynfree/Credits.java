/*
 * Shows the fragment_credits layout and has no state or behaviour of its own.
 */
package com.lanmera.farynfree;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment that shows the credits, opened from the contract screen.
 */
public class Credits extends Fragment {

	/**
	 * Android rebuilds fragments through this public empty constructor.
	 */
	public Credits() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_credits, container, false);
	}
}
