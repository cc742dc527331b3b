/*
 * Shows the details of one QR code. The header layout is inflated first, its views are looked up,
 * and ParseJson.checkCodeInfo is given the header views, list and button together with a URL built
 * from the "codeid" extra. The header is then attached to the list. The bottom button is
 * relabelled as an edit action and opens UpdateCodeActivity for the same code.
 */
package com.xh.caifupeixun.activity.qrcode;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.xh.caifupeixun.R;
import com.xh.caifupeixun.adapter.codeadapter.SaveCodeAdapter;
import com.xh.caifupeixun.util.MyActivity;
import com.xh.caifupeixun.util.ParseJson;
import com.xh.caifupeixun.util.Urls;
import com.xh.caifupeixun.vo.Saveinfo;

import java.util.List;

/**
 * 查看二维码信息
 */
public class CheckCodeActivity extends MyActivity implements View.OnClickListener{
	
	private Context mContext;
	private TextView mTitle,mStartDate,mEndDate;
	private ImageView mBack;
	private ListView mLv;
	private Button saveBtn;
	private SaveCodeAdapter mAdapter;
	private List<Saveinfo> list;
	private String codeid;
	private View view;
	private ImageView mImage,mSharephone;
	private TextView mHDMC,mCreateName,mCreateDate,mNum;
	
	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.checkcode_activity);
		// Must come before initView, which looks up the header's child views inside this inflated
		// view.
		view = LayoutInflater.from(mContext).inflate(R.layout.checkcode_head, null);
		initView();
		// The false flag makes the header row not selectable, so taps on it are not list item
		// clicks.
		mLv.addHeaderView(view,null,false);
	}
	/**
	 * 控件的加载
	 */
	public void initView(){
		mTitle = (TextView) findViewById(R.id.title);
		mBack = (ImageView) findViewById(R.id.mBack);
		mLv = (ListView) findViewById(R.id.qiandaoLv);
		saveBtn = (Button) findViewById(R.id.saveBtn);
		
		mHDMC = (TextView) view.findViewById(R.id.huodongmingcheng);
		mImage = (ImageView) view.findViewById(R.id.imageView1);
		mStartDate = (TextView) view.findViewById(R.id.startdate);
		mSharephone = (ImageView) view.findViewById(R.id.mSharephone);
		mEndDate = (TextView) view.findViewById(R.id.enddate);
		mCreateName = (TextView) view.findViewById(R.id.chuangjianzhe);
		mCreateDate = (TextView) view.findViewById(R.id.createdate);
		mNum = (TextView) view.findViewById(R.id.qiandaocont);
		
		// Read under the key "codeid" but passed on under "codeId" when editing.
		codeid = getIntent().getStringExtra("codeid");
		String url = Urls.CODEINFO+"qrcodeId="+codeid;
		/**获得数据并且显示进行界面**/
		ParseJson.checkCodeInfo(url, this, mImage, mHDMC, mStartDate, mEndDate, mCreateName, mCreateDate, mNum, mLv, saveBtn,mSharephone);
		mTitle.setText("查看二维码");
		saveBtn.setText("修改");
		saveBtn.setOnClickListener(this);
		mBack.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// Any other id falls through with no action, since there is no default branch.
		switch (v.getId()) {
		/**返回**/
		case R.id.mBack:
			this.finish();
			break;
		/**修改**/
		case R.id.saveBtn:
			// Sends the same code id this screen loaded, so the edit screen works on the code
			// shown here.
			Intent it = new Intent(mContext, UpdateCodeActivity.class);
			it.putExtra("codeId", codeid);
			startActivity(it);
			break;
		}
	}
}
