/*
 * Shows a descriptive record chosen by the user's stored result. onCreate opens a loading dialog,
 * reads the result, maps 1 to 9 onto one of nine fixed object ids and fetches that object. The
 * fetch callback copies five text fields into members, and setTizhi writes them to the views with
 * each | turned into a line break. Every path through onCreate ends by dismissing the dialog.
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
import com.pritera.txwj.model.Tizhi;
import com.pritera.txwj.utils.BaseActivity;

public class TizhiActivity extends BaseActivity {

	private AlertDialog loadingDialog;
	private TextView tv_Name1;
	private TextView tv_Name2;
	private TextView tv_Name3;
	private TextView tv_tedian;
	private TextView tv_tizhi;
	private TextView tv_biaoxian;
	private TextView tv_yuanyin;
	private String tizhiName;
	private String tedian;
	private String tizhi;
	private String biaoxian;
	private String yuanyin;
	/**
	 * These are fixed object ids for the nine records. The switch in onCreate picks one by the
	 * result value 1 to 9.
	 */
	private String PHid = "sd0UNNNh";
	private String QXid = "m51s222c";
	private String YXid = "KZwqIIIP";
	private String Yxid = "rylb2224";
	private String TSid = "71cyGGGH";
	private String SRid = "oXc10002";
	private String XYid = "sIOyMMMZ";
	private String QYid = "cJaYCCCJ";
	private String TBid = "vpiN111J";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tizhi);
		tv_Name1 = (TextView) findViewById(R.id.tz_name1);
		tv_Name2 = (TextView) findViewById(R.id.tz_name2);
		tv_Name3 = (TextView) findViewById(R.id.tz_name3);
		tv_tedian = (TextView) findViewById(R.id.tz_tedian);
		tv_tizhi = (TextView) findViewById(R.id.tz_tizhi);
		tv_biaoxian = (TextView) findViewById(R.id.tz_biaoxian);
		tv_yuanyin = (TextView) findViewById(R.id.tz_yuanyin);
		// Created once here, because showLoading needs the dialog to exist before it sets up the
		// window.
		loadingDialog = new AlertDialog.Builder(this).create();
		// The dialog is shown before the query starts and is dismissed once the query is done, or
		// at once when nothing is fetched.
		showLoading();
		Integer tizhiResult = (Integer) BmobUser.getObjectByKey(TizhiActivity.this,
				"result");
		System.out.println(tizhiResult);
		// No value (a user without a result) and values outside 1 to 9 match no case and start no
		// query.
		switch (tizhiResult == null ? 0 : tizhiResult) {
		case 1:
			getTizhi(PHid);
			break;
		case 2:
			getTizhi(QXid);
			break;
		case 3:
			getTizhi(YXid);
			break;
		case 4:
			getTizhi(Yxid);
			break;
		case 5:
			getTizhi(TSid);
			break;
		case 6:
			getTizhi(SRid);
			break;
		case 7:
			getTizhi(XYid);
			break;
		case 8:
			getTizhi(QYid);
			break;
		case 9:
			getTizhi(TBid);
			break;
		default:
			loadingDialog.dismiss();
			break;
		}
	}

	/**
	 * The record is fetched by its id, and the result arrives in the listener. Success and failure
	 * both dismiss the loading dialog.
	 */
	public void getTizhi(final String tizhiid) {
		BmobQuery<Tizhi> query = new BmobQuery<Tizhi>();
		query.getObject(this, tizhiid, new GetListener<Tizhi>() {

			@Override
			public void onSuccess(Tizhi object) {
				// All five fields are copied into members first, because setTizhi reads those
				// members.
				tizhiName = object.getTizhiname();
				tizhi = object.getTizhi();
				biaoxian = object.getBiaoxian();
				yuanyin = object.getYuanyin();
				tedian = object.getTedian();
				setTizhi();
				loadingDialog.dismiss();
			}

			@Override
			public void onFailure(int code, String msg) {
				ShowToast("无法访问网络");
				System.out.println("查询失败");
				loadingDialog.dismiss();
			}
		});
	}

	public void setTizhi() {
		// The same name appears in three places on the screen.
		tv_Name1.setText(tizhiName);
		tv_Name2.setText(tizhiName);
		tv_Name3.setText(tizhiName);
		// Each | in the stored text becomes a line break, so a|b shows as two lines.
		tv_tizhi.setText(tizhi.replace("|", "\n"));
		tv_biaoxian.setText(biaoxian.replace("|", "\n"));
		tv_yuanyin.setText(yuanyin.replace("|", "\n"));
		tv_tedian.setText(tedian.replace("|", "\n"));
	}

	/**
	 * show the loading progress bar dialog
	 */
	public void showLoading() {
		// The dialog is shown first, and then its window is given its own layout in place of the
		// default alert content.
		loadingDialog.show();
		// 得到对话框窗口
		Window window = loadingDialog.getWindow();
		window.setGravity(Gravity.CENTER);
		window.setContentView(R.layout.loading_dialog);
		WindowManager m = getWindowManager();
		// Touches outside do not close the dialog, so it stays until a query callback or the
		// no-result case dismisses it.
		loadingDialog.setCanceledOnTouchOutside(false);

		Display d = m.getDefaultDisplay(); // 获取屏幕宽、高度
		WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
		// The sizes are fractions of the screen: on a 1920 by 1080 display the dialog is 384 high
		// and 756 wide, at 70 percent opacity.
		p.height = (int) (d.getHeight() * 0.2); // 高度设置为屏幕的0.2
		p.width = (int) (d.getWidth() * 0.7);
		p.alpha = 0.7f;
		window.setAttributes(p); // 设置生效
	}
}
