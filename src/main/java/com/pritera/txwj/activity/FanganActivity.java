/*
 * Shows a care plan matched to the user's constitution type. onCreate looks up six text views,
 * shows a loading dialog and reads the cached result value, which picks one of nine fixed object
 * ids. getFangan fetches that Fangan object from Bmob and copies its six text fields into members.
 * setFangan then writes them to the views, turning each '|' into a line break. The dialog is
 * dismissed on success, on failure, or at once when no id is picked.
 */
package com.pritera.txwj.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.listener.GetListener;

import com.pritera.txwj.R;
import com.pritera.txwj.model.Fangan;
import com.pritera.txwj.utils.BaseActivity;

public class FanganActivity extends BaseActivity{

	//方案
	private TextView tv_fangan;
	
	//1平和质
	private String PHid="sEOq0006";
	//2气虚质
	private String QXid="wkgn555T";
	//3阳虚质
	private String YXid="Eezx2223";
	//4阴虚质
	private String Yxid="mN1lYYYc";
	//5痰湿质
	private String TSid="PhuG000A";
	//6湿热质
	private String SRid="i5cG000Q";
	//7血瘀质
	private String XYid="7ZcxQQQT";
	//8气郁质
	private String QYid="6RjuIIIR";
	//9特秉质
	private String TBid="O6yl111x";
	
	/**
	 * These six strings hold the fetched plan. They stay null until onSuccess sets them, and
	 * setFangan reads them only after that.
	 */
	private String fangan;
	//心情调理
	private TextView tv_xinqinghao;
	private String xinqinghao;
	//吃的好
	private TextView tv_chidehao;
	private String chidehao;
	//睡得好
	private TextView tv_shuidehao;
	private String shuidehao;
	//运动好
	private TextView tv_yundonghao;
	private String yundonghao;
	//其他
	private TextView tv_qita;
	private String qita;
	//适配平和质
	private TextView tv_fangan_name;
	private String fangan_name;
	
	private AlertDialog loadingDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fangan);
		
		//获取资源id
		tv_fangan = (TextView)findViewById(R.id.fa_fangan);
		
		tv_xinqinghao = (TextView)findViewById(R.id.fa_xinqinghao);
		
		tv_chidehao = (TextView)findViewById(R.id.fa_chidehao);
		
		tv_shuidehao = (TextView)findViewById(R.id.fa_shuidehao);
		
		tv_yundonghao = (TextView)findViewById(R.id.fa_yundonghao);
		
		tv_qita = (TextView)findViewById(R.id.fa_qita);
		
		loadingDialog=new AlertDialog.Builder(FanganActivity.this).create();
		
		// Shown before the query starts and dismissed once the query is done, or at once when
		// nothing is fetched.
		showLoading();
		
		// "result" on the cached user holds an Integer, or nothing for a user without one. No value
		// and values outside 1–9 fall to default, so nothing is fetched.
		Integer tizhiResult = (Integer) BmobUser.getObjectByKey(FanganActivity.this, "result");
		System.out.println(tizhiResult);
		// Example: result 3 fetches YXid and result 4 fetches Yxid, two fields whose names differ
		// only in letter case.
		switch (tizhiResult == null ? 0 : tizhiResult) {
		case 1:
			getFangan(PHid);
			break;
		case 2:
			getFangan(QXid);
			break;
		case 3:
			getFangan(YXid);
			break;
		case 4:
			getFangan(Yxid);
			break;
		case 5:
			getFangan(TSid);
			break;
		case 6:
			getFangan(SRid);
			break;
		case 7:
			getFangan(XYid);
			break;
		case 8:
			getFangan(QYid);
			break;
		case 9:
			getFangan(TBid);
			break;

		default:
			loadingDialog.dismiss();
			break;
		}
	}
	
	/**
	 * The object is loaded by id without blocking. On success the six members are filled before
	 * setFangan runs, since it needs all of them.
	 */
	public void getFangan(String fanganid){
		BmobQuery<Fangan> query=new BmobQuery<Fangan>();
		query.getObject(FanganActivity.this, fanganid, new GetListener<Fangan>() {
			
			@Override
			public void onSuccess(Fangan object) {
				System.out.println("查询成功");
				fangan = object.getFangan();
				xinqinghao = object.getXinqinghao();
				chidehao = object.getChidehao();
				shuidehao = object.getShuidehao();
				yundonghao = object.getYundonghao();
				qita = object.getQita();
				setFangan();
				loadingDialog.dismiss();
			}
			
			@Override
			public void onFailure(int code, String msg) {
				// On failure the views are left as they were and only a toast tells the user.
				ShowToast("无法访问网络");
				System.out.println("查询失败");
				loadingDialog.dismiss();
			}
		});
	}
	
	/**
	 * Every field must be non-null, since replace is called on each. A value "a|b" is shown as two
	 * lines.
	 */
	public void setFangan(){

		tv_fangan.setText(fangan.replace("|", "\n"));
		tv_xinqinghao.setText(xinqinghao.replace("|", "\n"));
		tv_chidehao.setText(chidehao.replace("|", "\n"));
		tv_shuidehao.setText(shuidehao.replace("|", "\n"));
		tv_yundonghao.setText(yundonghao.replace("|", "\n"));
		tv_qita.setText(qita.replace("|", "\n"));
	}
	
	/**
	 * Sizes the dialog to 70% of the screen width and 20% of its height at 0.7 opacity; for
	 * example, a 1080 x 1920 display gives 756 x 384. Touches outside do not cancel it, so it
	 * stays until code dismisses it.
	 */
	public void showLoading(){
		loadingDialog.show();
		Window window = loadingDialog.getWindow();
		window.setGravity(Gravity.CENTER);
		window.setContentView(R.layout.loading_dialog);
		WindowManager m =getWindowManager();
		loadingDialog.setCanceledOnTouchOutside(false);
		Display d=m.getDefaultDisplay();
		WindowManager.LayoutParams p =window.getAttributes();
		p.height = (int) (d.getHeight() * 0.2);
		p.width = (int) (d.getWidth() * 0.7);
		p.alpha = 0.7f;
		window.setAttributes(p);
	}
}
