/*
 * Shows the images attached to one message in a swipeable pager. initView reads the message "id"
 * extra and appends it to Urls.MESSAGEIMAGE. searchClass fetches that URL with GET and parses the
 * JSON into Message_Images. On success it builds one ImageView per attachment, each filled by its
 * own AsyncTaskImage, and only then attaches MyAdapter so the pager pages over that list.
 */
package com.xh.caifupeixun.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.xh.caifupeixun.R;
import com.xh.caifupeixun.util.AsyncTaskImage;
import com.xh.caifupeixun.util.MyActivity;
import com.xh.caifupeixun.util.Urls;
import com.xh.caifupeixun.vo.task.message.Message_Images;

import java.util.ArrayList;
import java.util.List;

public class Message_images extends MyActivity {
	/**
	 * Static, so every instance of this screen shares one Gson and one HttpUtils.
	 */
	private static Gson g = new Gson();
	private static HttpUtils hu = new HttpUtils();
	/**
	 * Filled only inside onSuccess; MyAdapter reads its size and items, so it must be complete
	 * before setAdapter is called.
	 */
	private List<ImageView> list;
	private Context mContext;
	private ViewPager mVp;
	private String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.message_images);
		initView();
	}

	public void initView() {
		mVp = (ViewPager) findViewById(R.id.mLogoViewPager);

		list = new ArrayList<ImageView>();
		id = getIntent().getStringExtra("id");
		String url = Urls.MESSAGEIMAGE + id;
		searchClass(url);
	}

	public void searchClass(String url) {
		hu.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Toast.makeText(mContext, "访问网络失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Message_Images mes = g
						.fromJson(responseInfo.result.toString(),
								Message_Images.class);
				// A false resultFlag shows a toast and leaves the pager without an adapter.
				if (mes.isResultFlag()) {
					for (int i = 0; i < mes.getResponseParams()
							.getAttachmentList().size(); i++) {
						String pictureUrl = mes.getResponseParams()
								.getAttachmentList().get(i).getFilepath();
						ImageView imageView = new ImageView(mContext);
						AsyncTaskImage mAsyncTaskImage = new AsyncTaskImage(imageView);
						mAsyncTaskImage
								.execute(pictureUrl.replaceAll("\n", "")
										.replaceAll("\r", "").trim());
						list.add(imageView);
					}

					// Set only after the loop, so getCount already equals the number of
					// attachments when the pager first asks.
					mVp.setAdapter(new MyAdapter());
				} else {
					Toast.makeText(mContext, "获取数据失败", Toast.LENGTH_SHORT).show();
				}
			}

		});
	}

	class MyAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Works because instantiateItem returns the page View itself as its key object.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = list.get(position);
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the same ImageView that instantiateItem added for this position. The view
			// stays in list, so it can be added again later.
			View view = list.get(position);
			container.removeView(view);
		}

	}

}
