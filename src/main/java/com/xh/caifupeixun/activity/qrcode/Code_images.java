/*
 * Shows the check-in images of a QR code as swipeable pages. It reads the extras and the saved
 * user id, then picks one of two request URLs by the "state" extra. It fetches JSON with the
 * shared HttpUtils and parses it with Gson into QianDaoCodeParams. It makes one ImageView per
 * attachment path, loaded through BitmapUtils, and only then attaches MyAdapter over that list.
 */
package com.xh.caifupeixun.activity.qrcode;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.xh.caifupeixun.R;
import com.xh.caifupeixun.util.MyActivity;
import com.xh.caifupeixun.util.Urls;
import com.xh.caifupeixun.vo.code.qiandaocode.QianDaoCodeParams;

import java.util.ArrayList;
import java.util.List;

public class Code_images extends MyActivity{

	private Context mContext;
	private ViewPager mVp;
	private List<ImageView> list;
	private BitmapUtils mBu;
	private String state;
	private String userId;
	private String id;
	private String url;
	/**
	 * Static, so every instance of this activity shares one Gson and one HttpUtils.
	 */
	private static Gson gson = new Gson();
	private static HttpUtils httpUtils = new HttpUtils();
	private String codeId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mContext = this;
		setContentView(R.layout.message_images);
		
		initView();
		// Assigned after initView has started the request; it is read only inside the onSuccess
		// callback.
		mBu = new BitmapUtils(mContext);
	}
	/**
	 * 控件的初始化
	 */
	public void initView(){
		mVp = (ViewPager) findViewById(R.id.mLogoViewPager);
		list = new ArrayList<ImageView>();
		
		Intent it = getIntent();
		id = it.getStringExtra("id");
		codeId = it.getStringExtra("codeId");
		state = it.getStringExtra("state");
		userId = getSharedPreferences("userId", Context.MODE_PRIVATE).getString("userId", null);
		
		// For example, state "1", codeId "9" and userId "5" give CODE + "qrcodeId=9&userId=5"; any
		// other state gives CODEID + "id=9".
		if(state.equals("1")){
			url = Urls.CODE+"qrcodeId="+codeId+"&userId="+userId;
		}else{
			url = Urls.CODEID+"id="+codeId;
		}
		/**获得数据源**/
		searchClass(url);
	}
	/**
	 * 请求网络,获得签到图片的数据
	 */
	public void searchClass(String url){
		httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String msg) {
				Toast.makeText(mContext, "访问网络失败", Toast.LENGTH_SHORT).show();
			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				QianDaoCodeParams params = gson.fromJson(responseInfo.result.toString(), QianDaoCodeParams.class);
				// When the flag is false, the server's errorMsg is shown as a toast and no adapter
				// is set.
				if(params.isResultFlag()){
					for(int i=0;i<params.getResponseParams().getSignAttList().size();i++){
						String pictureUrl = params.getResponseParams().getSignAttList().get(i).getFilePath();//得到图片的URL
						ImageView iv = new ImageView(mContext);
						mBu.display(iv, pictureUrl);
						list.add(iv);
					}
					// Set only after the loop has filled the list; an empty signAttList gives a
					// pager with zero pages.
					mVp.setAdapter(new MyAdapter());
				}else{
					Toast.makeText(mContext, params.errorMsg, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	class MyAdapter extends PagerAdapter{

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page's key is the ImageView itself, as returned by instantiateItem, so
			// comparing identity is enough.
			return view == object;
		}
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = list.get(position);
			container.addView(view);
			return view;
			
		}
		@Override
		public void destroyItem(ViewGroup container, int position,
				Object object) {
			// The view stays in the list after removal, so instantiateItem can add the same
			// ImageView again when its page returns.
			View view = list.get(position);
			container.removeView(view);
		}
		
	}
}
