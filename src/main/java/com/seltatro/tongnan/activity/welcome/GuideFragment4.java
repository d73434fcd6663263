/*
 * Final guide page: it inflates its layout and makes the tvInNew view open MainActicityBottomMenu.
 */
package com.seltatro.tongnan.activity.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.main.MainActicityBottomMenu;

public class GuideFragment4 extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View rootView = inflater.inflate(R.layout.guide_fragment_4, container, false);
		rootView.findViewById(R.id.tvInNew).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						startActivity(new Intent(getActivity(),
								MainActicityBottomMenu.class));
						// Finishing the host activity after starting the main screen takes the
						// guide off the back stack, so pressing Back from the main screen does not
						// come back here.
						GuideFragment4.this.getActivity().finish();
					}
				});
		return rootView;
	}

}
