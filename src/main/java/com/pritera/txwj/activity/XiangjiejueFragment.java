/*
 * Lets a logged-in user cycle four image toggles through states 1 to 4, stored in PrefUtils under
 * the keys yun, jingqi, jianfei and kangshuailao. onCreateView draws each image from its stored
 * state; with nobody logged in it resets all four to 1 and adds no click handlers. A click calls
 * change, which stores and shows the next state, then up, which reads all four stored states,
 * rebuilds a text from them and passes it to jiejue to save on the current Bmob user. change must
 * run before up so that up reads the new state.
 */
package com.pritera.txwj.activity;

import android.app.AlertDialog;
import android.app.Fragment;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.listener.UpdateListener;

import com.pritera.txwj.R;
import com.pritera.txwj.model.User;
import com.pritera.txwj.utils.PrefUtils;

import java.util.Timer;
import java.util.TimerTask;

public class XiangjiejueFragment extends Fragment {
    /**
     * Label pieces that persist between up calls. Each is set at state 3 and cleared at state 1;
     * at states 2 and 4 it keeps whatever an earlier call in this fragment instance left, starting
     * from empty.
     */
    private  String YUN = "";
    private  String JINGQI = "";
    private  String JIANFEI = "";
    private String KANGSHUAILAO = "";
    private String XIANGJIEJUE;
    private ImageView yun;
    private ImageView jingqi;
    private ImageView jianfei;
    private ImageView kangshuailao;
    /**
     * Created once per view in onCreateView and reused by every showLoading call.
     */
    private AlertDialog loadingDialog ;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_xiangjiejue,container ,false);
         yun = (ImageView) view.findViewById(R.id.yun);
         jingqi = (ImageView) view.findViewById(R.id.jingqi);
         jianfei = (ImageView) view.findViewById(R.id.jianfei);
         kangshuailao = (ImageView) view.findViewById(R.id.kangshuailao);
        loadingDialog = new AlertDialog.Builder(getActivity()).create();
        BmobUser bmobUser = BmobUser.getCurrentUser(getActivity());
        // The logged-out reset to state 1 happens before the xiangjiejue calls below, so every
        // image then shows its first drawable, and no click listener is set.
        if (bmobUser == null) {
            PrefUtils.setInt(getActivity(), "yun", 1);
            PrefUtils.setInt(getActivity(), "jingqi", 1);
            PrefUtils.setInt(getActivity(), "jianfei", 1);
            PrefUtils.setInt(getActivity(), "kangshuailao", 1);
        }else {
            yun.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    change(yun, "yun", R.drawable.yun1, R.drawable.yun2, R.drawable.yun3, R.drawable.yun4);
                    up();
                }
            });
            jingqi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    change(jingqi, "jingqi", R.drawable.jingqi1, R.drawable.jingqi2, R.drawable.jingqi3, R.drawable.jingqi4);
                    up();
                }
            });
            jianfei.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    change(jianfei, "jianfei", R.drawable.jianfei1, R.drawable.jianfei2, R.drawable.jianfei3, R.drawable.jianfei4);
                    up();
                }
            });
            kangshuailao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    change(kangshuailao, "kangshuailao", R.drawable.kangshuailao1, R.drawable.kangshuailao2, R.drawable.kangshuailao3, R.drawable.kangshuailao4);
                    up();
                }
            });
        }


        // Runs for both branches to show each stored state; a key never stored reads as 1.
        xiangjiejue(yun,"yun",R.drawable.yun1, R.drawable.yun2,R.drawable.yun3, R.drawable.yun4);
        xiangjiejue(jingqi,"jingqi",R.drawable.jingqi1, R.drawable.jingqi2,R.drawable.jingqi3, R.drawable.jingqi4);
        xiangjiejue(jianfei,"jianfei",R.drawable.jianfei1, R.drawable.jianfei2,R.drawable.jianfei3, R.drawable.jianfei4);
        xiangjiejue(kangshuailao,"kangshuailao",R.drawable.kangshuailao1, R.drawable.kangshuailao2,R.drawable.kangshuailao3, R.drawable.kangshuailao4);






        return view;
    }

    /**
     * Maps a stored state to one of four drawables; a value outside 1 to 4 leaves the image
     * unchanged.
     */
    public void xiangjiejue(ImageView image,String name, int resId1, int resId2, int resId3, int resId4){

        int state = PrefUtils.getInt(getActivity(), name, 1);
        switch (state){
            case 1:
                image.setImageResource(resId1);
                break;
            case 2:
                image.setImageResource(resId2);
                break;
            case 3:
                image.setImageResource(resId3);
                break;
            case 4:
                image.setImageResource(resId4);
                break;
        }
    }


    /**
     * Advances the state in a cycle 1→2→3→4→1, storing the new value and showing its drawable.
     * Only the 2→3 and 4→1 steps show the loading dialog, which is dismissed 500 ms later from a
     * timer task that then stops its timer's thread.
     */
    public void change(ImageView image,String name, int resId1, int resId2, int resId3, int resId4){
       // A key never stored reads as 1, so the first click moves it to 2.
       int state = PrefUtils.getInt(getActivity(), name, 1);
      switch (state){
          case 1:
              image.setImageResource(resId2);
              PrefUtils.setInt(getActivity(), name, 2);
              break;
          case 2:
              showLoading();
              // A separate Timer is created per click, so rapid clicks each schedule their own
              // dismissal of the one shared dialog.
              final Timer timer_2 = new Timer();
              TimerTask timerTask_2 = new TimerTask() {
                  @Override
                  public void run() {
                      loadingDialog.dismiss();
                      timer_2.cancel();
                  }
              };

              // Only the dismissal waits 500 ms; the drawable and the stored state below change at
              // once.
              timer_2.schedule(timerTask_2,500);
              image.setImageResource(resId3);
              PrefUtils.setInt(getActivity(), name, 3);
              break;
          case 3:
              image.setImageResource(resId4);
              PrefUtils.setInt(getActivity(), name, 4);
              break;
          case 4:
              showLoading();
              final Timer timer_4 = new Timer();
              TimerTask timerTask_4 = new TimerTask() {
                  @Override
                  public void run() {
                      loadingDialog.dismiss();
                      timer_4.cancel();
                  }
              };

              timer_4.schedule(timerTask_4,500);
              image.setImageResource(resId1);
              PrefUtils.setInt(getActivity(), name, 1);
              break;
      }
  }




    public void showLoading() {

        // show() runs before the window content is set, because AlertDialog installs its own
        // layout when first shown and would otherwise replace loading_dialog.
        loadingDialog.show();
        Window window = loadingDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        //将布局设置给Dialog
        window.setContentView(R.layout.loading_dialog);

        WindowManager m = getActivity().getWindowManager();
        // Touches outside the dialog do not close it.
        loadingDialog.setCanceledOnTouchOutside(false);
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
        // Size comes from the default display: with a display reporting 1080 by 1920, the dialog
        // becomes 756 wide and 384 high. Alpha 0.6 makes the whole window partly transparent.
        p.height = (int) (d.getHeight() * 0.2); // 高度设置为屏幕的0.2
        p.width = (int) (d.getWidth() * 0.7); // 宽度设置为屏幕的0.7
        p.alpha = 0.6f;
        window.setAttributes(p);

    }









    /**
     * Rebuilds the text from all four stored states, not only the clicked one. It always sends the
     * text, even when the click moved a state to 2 or 4 and the text is unchanged.
     */
    private void up(){
        int yun = PrefUtils.getInt(getActivity(), "yun", 1);
        int jingqi = PrefUtils.getInt(getActivity(), "jingqi", 1);
        int jianfei = PrefUtils.getInt(getActivity(), "jianfei", 1);
        int kangshuailao = PrefUtils.getInt(getActivity(), "kangshuailao", 1);

        // Example: yun at 3 adds its label. The next click stores 4, which leaves YUN as it was,
        // so the label stays. The click after that stores 1 and removes it.
        if(yun==3) {
            YUN="孕、";
        }
        if(yun==1) {
            YUN="";
        }

        if(jingqi==3) {
            JINGQI="经期、";
        }
        if(jingqi==1) {
            JINGQI="";
        }

        if(jianfei==3) {
            JIANFEI="减肥、";
        }
        if(jianfei==1){
            JIANFEI="";
        }

        if(kangshuailao==3) {
            KANGSHUAILAO="抗衰老";
        }if(kangshuailao==1){
            KANGSHUAILAO="";
        }

        // Pieces are joined in the fixed order yun, jingqi, jianfei, kangshuailao, whatever order
        // they were clicked in.
        XIANGJIEJUE = YUN + JINGQI + JIANFEI + KANGSHUAILAO;
            jiejue(XIANGJIEJUE);


    }

    /**
     * Writes the text to the xiangjiejue field of the locally cached user and sends an update to
     * the server; the outcome is only printed to standard output. It is reached only through click
     * handlers, which exist only when a user is logged in.
     */
    private void jiejue(String xiangjiejue){
        User userattr = BmobUser.getCurrentUser(getActivity(), User.class);
        userattr.setXiangjiejue(xiangjiejue);
        userattr.update(getActivity(), new UpdateListener() {
            @Override
            public void onSuccess() {
                System.out.println("设置成功");
            }

            @Override
            public void onFailure(int code, String msg) {
                System.out.println("设置失败");
            }
        });
    }






}
