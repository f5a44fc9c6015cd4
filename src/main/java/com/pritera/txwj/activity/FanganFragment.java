/*
 * Shows the user's leading constitution type as an animated ring and an image. onCreateView sets
 * the ring's max to 100. For a logged-in user it then fetches the user object by the cached
 * objectId. The callback reads nine scores and takes the highest of the eight non-balanced ones.
 * It shows the balanced type instead when that score is above 60 and the highest other is below
 * 40. When logged out or when the fetch fails, it shows the balanced image at 80. The view is
 * returned before the query answers, so the ring fills in later.
 */
package com.pritera.txwj.activity;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.listener.GetListener;

import com.pritera.txwj.R;
import com.pritera.txwj.model.User;
import com.pritera.txwj.utils.CircleBar;

public class FanganFragment extends Fragment {

	private CircleBar mCircleBar;
	private ImageView mCircleBartizhi;
	private int PH;//平和质
	private int QX;//气虚质
	private int YX;//阳虚质
	private int Yx;
	private int TS;
	private int SR;
	private int XY;
	private int QY;
	private int TB;
	private int max;
	private int index;//index确定最大数值类型

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_fangan, container, false);

		mCircleBar = (CircleBar) view.findViewById(R.id.circleBar);

		//设置圆环的最大值
		mCircleBar.setMax(100);
		
		//显示体质图片
		mCircleBartizhi=(ImageView) view.findViewById(R.id.c_tizhi);
		
		BmobUser bmobUser = BmobUser.getCurrentUser(getActivity());
		if(bmobUser!=null){
			String objectId = (String) BmobUser.getObjectByKey(getActivity(), "objectId");
			BmobQuery<User> query=new BmobQuery<User>();
			query.getObject(getActivity(), objectId, new GetListener<User>() {
				
				@Override
				public void onSuccess(User object) {
					PH = object.getPHScore();
					QX = object.getQXScore();
					YX = object.getYXScore();
					Yx = object.getYxScore();
					TS = object.getTSScore();
					SR = object.getSRScore();
					XY = object.getXYScore();
					QY = object.getQYScore();
					TB = object.getTBScore();
					
					// The order of this array, not the order of the fields, fixes the switch index
					// below. 0 is YX, 1 is Yx, 2 is QX, and so on up to 7 for TB.
					int data[] = {YX, Yx, QX, TS, SR, XY, QY, TB};// 分数数组
					max = 0;
					index = 0;
					// The strict comparison keeps the first of tied highest scores, and max starts
					// at 0. All-zero scores therefore leave index 0 (YX) with max 0. Example: data
					// starting 30, 50, 50 gives index 1.
					for (int i = 0; i < data.length; i++) {// 选出最大值
						if (max < data[i]) {
							max = data[i];
							index = i;
						}
					}
					// Example: PH 70 with a highest other score of 35 shows balanced at 70. PH 70
					// with 45 falls through to the switch.
					if(PH>60&&max<40){
						// 动画持续2000ms
						initCircleBar(PH,R.drawable.c1_ping,0xFFFF8699);
					}else{
						switch (index) {
						case 0:
							initCircleBar(YX,R.drawable.c3_yang,0xFF70B9E6);
							break;
						case 1:
							initCircleBar(Yx,R.drawable.c4_yin,0xFF5AC996);
							break;
						case 2:
							initCircleBar(QX,R.drawable.c2_xu,0xFFFCCB64);
							break;
						case 3:
							initCircleBar(TS,R.drawable.c5_tan,0xFFFF8699);
							break;
						case 4:
							initCircleBar(SR,R.drawable.c6_shi,0xFFFCCB64);
							break;
						case 5:
							initCircleBar(XY,R.drawable.c7_yu,0xFF5AC996);
							break;
						case 6:
							initCircleBar(QY,R.drawable.c8_yu,0xFF70B9E6);
							break;
						case 7:
							initCircleBar(TB,R.drawable.c9_te,0xFFFF8699);
							break;
						}	
					}
				}
				
				@Override
				public void onFailure(int code, String msg) {
					initCircleBar(80,R.drawable.c1_ping,0xFFFF8699);
				}
			});
		}else{
			initCircleBar(80,R.drawable.c1_ping,0xFFFF8699);
		}
		
		
		
		
		return view;
	}

	/**
	 * progress is measured against the max of 100, and color is an ARGB value for the ring.
	 */
	private void initCircleBar(int progress,int tizhi,int color) {
		// 动画持续2000ms
		mCircleBar.setProgress(progress, 2000, color);
		mCircleBartizhi.setImageResource(tizhi);
	}

}
