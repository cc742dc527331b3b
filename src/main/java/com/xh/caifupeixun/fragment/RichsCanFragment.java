/*
 * Inflates the sign-in list layout and hands its ListView to ParseJson.myQianDaoCode, which fills
 * it using the user id kept in the "userId" preferences.
 */
package com.xh.caifupeixun.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.xh.caifupeixun.R;
import com.xh.caifupeixun.util.ParseJson;
import com.xh.caifupeixun.util.Urls;

/**
 * 扫一扫下的我的签到列表
 */
public class RichsCanFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.richscan_fragment, container, false);
		String userId = getActivity().getSharedPreferences("userId", Context.MODE_PRIVATE).getString("userId", null);
		// This runs on every onCreateView, so the list is fetched again each time the view is
		// recreated.
		ParseJson.myQianDaoCode(Urls.MYQIANDAO + "userId=" + userId, getActivity(),
				(ListView) view.findViewById(R.id.qiandaoLv));
		return view;
	}
}
