/*
 * Shows a bar chart of nine constitution scores and, for a logged-in user, one image chosen from
 * those scores. onCreateView gets the scores in one of three ways: it fetches the user's record
 * from the Bmob server through an asynchronous query, it reads the locally cached user if that
 * query fails, or it uses fixed sample values when nobody is logged in. Every path passes the nine
 * scores to getBarData and hands the result to showBarChart. Only a successful query also picks
 * the image. The score fields, max and index are written inside the query callbacks and hold the
 * last values read.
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

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.pritera.txwj.R;
import com.pritera.txwj.model.User;

import java.util.ArrayList;

public class TizhiFragment extends Fragment{




    private BarChart mBarChart;
    private BarData mBarData;
    /**
     * The nine scores, set only from a fetched or cached user; when nobody is logged in they stay
     * 0, since the sample values go straight to getBarData.
     */
    private int peacefulScore;
    private int qiDeficiencyScore;
    private int yangDeficiencyScore;
    private int yinDeficiencyScore;
    private int phlegmDampnessScore;
    private int dampHeatScore;
    private int bloodStasisScore;
    private int qiStagnationScore;
    private int allergicScore;
    private ImageView tizhi;
    /**
     * Highest of the eight non-peaceful scores, and its position in the scores array built in
     * onSuccess, which is not the bar index.
     */
    private int max;
    private int index;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tizhi,container,false);
        mBarChart = (BarChart) view.findViewById(R.id.bar_chart);
        tizhi = (ImageView) view.findViewById(R.id.a_tizhi);
        BmobUser bmobUser = BmobUser.getCurrentUser(getActivity());
       // Only a logged-in user starts a server query; it is asynchronous, so the chart and image
       // are filled in after this method has returned the view.
       if (bmobUser !=null){
           String objectId = (String) BmobUser.getObjectByKey(getActivity(), "objectId");
           BmobQuery<User> query = new BmobQuery<User>();
           query.getObject(getActivity(), objectId, new GetListener<User>() {
               @Override
               public void onSuccess(User ob) {
                   peacefulScore = ob.getPHScore();
                   qiDeficiencyScore = ob.getQXScore();
                   yangDeficiencyScore = ob.getYXScore();
                   yinDeficiencyScore = ob.getYxScore();
                   phlegmDampnessScore = ob.getTSScore();
                   dampHeatScore = ob.getSRScore();
                   bloodStasisScore = ob.getXYScore();
                   qiStagnationScore = ob.getQYScore();
                   allergicScore = ob.getTBScore();
                   mBarData = getBarData(peacefulScore, qiDeficiencyScore, yangDeficiencyScore, yinDeficiencyScore, phlegmDampnessScore, dampHeatScore,
                           bloodStasisScore, qiStagnationScore, allergicScore);
                   showBarChart(mBarChart, mBarData);

                   // The peaceful score is left out, and the order differs from the chart: index 0
                   // is yang deficiency, 1 yin deficiency, 2 qi deficiency, then phlegm-dampness
                   // through allergic as on the chart. The switch below depends on this order.
                   int[] scores = {yangDeficiencyScore ,yinDeficiencyScore,qiDeficiencyScore,phlegmDampnessScore,dampHeatScore,
                           bloodStasisScore,qiStagnationScore,allergicScore};
                   max = 0;
                   index = 0;
                   // Strict < keeps the first of equal scores: with yang 50 and yin 50, index
                   // stays 0. If all eight are 0, max and index both stay 0.
                   for (int i = 0; i < scores.length; i++) {
                       if (max < scores[i]){
                           max = scores[i];
                           index = i;
                       }
                   }

                   // Both limits must hold. Peaceful 80 with a highest of 39 shows a1_ping;
                   // peaceful 80 with a highest of 40, or peaceful 60 with any scores, falls
                   // through to the image for index. With peaceful 50 and all eight at 0, index is
                   // 0 and a3_yang is shown.
                   if (peacefulScore > 60 && max  <40){
                       tizhi.setImageResource(R.drawable.a1_ping);
                   }else {
                       switch (index) {
                           case 0:
                               tizhi.setImageResource(R.drawable.a3_yang);
                               break;
                           case 1:
                               tizhi.setImageResource(R.drawable.a4_yin);
                               break;
                           case 2:
                               tizhi.setImageResource(R.drawable.a2_xu);
                               break;
                           case 3:
                               tizhi.setImageResource(R.drawable.a5_tan);
                               break;
                           case 4:
                               tizhi.setImageResource(R.drawable.a6_shi);
                               break;
                           case 5:
                               tizhi.setImageResource(R.drawable.a7_yu);
                               break;
                           case 6:
                               tizhi.setImageResource(R.drawable.a8_yu);
                               break;
                           case 7:
                               tizhi.setImageResource(R.drawable.a9_te);
                               break;
                       }
                   }
               }
               @Override
               public void onFailure(int code, String msg) {
                   // Fallback to the values cached on the local user when the query fails; a score
                   // the user does not hold counts as 0. This branch draws the chart only and never
                   // changes the image. A fragment already replaced has no activity and draws nothing.
                   if (getActivity() == null) {
                       return;
                   }
                   User cached = BmobUser.getCurrentUser(getActivity(), User.class);
                   peacefulScore = cached.getPHScore();
                   qiDeficiencyScore = cached.getQXScore();
                   yangDeficiencyScore = cached.getYXScore();
                   yinDeficiencyScore = cached.getYxScore();
                   phlegmDampnessScore = cached.getTSScore();
                   dampHeatScore = cached.getSRScore();
                   bloodStasisScore = cached.getXYScore();
                   qiStagnationScore = cached.getQYScore();
                   allergicScore = cached.getTBScore();
                   mBarData = getBarData(peacefulScore, qiDeficiencyScore, yangDeficiencyScore, yinDeficiencyScore, phlegmDampnessScore, dampHeatScore,
                           bloodStasisScore, qiStagnationScore, allergicScore);
                   showBarChart(mBarChart, mBarData);
               }
           });
       }else{
           // Nobody logged in: fixed sample scores fill the chart in bar order, the score fields
           // stay unset and the image keeps whatever the layout gives it.
           mBarData = getBarData(80, 30, 20, 19, 20,22,29,39,5);
           showBarChart(mBarChart,mBarData);
       }
        return  view;
    }



    /**
     * Applies a fixed, non-interactive look to the chart, attaches barData and starts the draw
     * animation; every load path calls it with freshly built data.
     */
    private void showBarChart(BarChart barChart, BarData barData) {
        //不显示描述信息
        barChart.setDescription("");
        //设置是否可以触摸
        barChart.setTouchEnabled(false);
        //是否可以拖拽
        barChart.setDragEnabled(false);
        //是否可以缩放
        barChart.setScaleEnabled(false);
        barChart.setPinchZoom(false);
        //设置背景
        barChart.setDrawGridBackground(false);
        //设置背景阴影
        barChart.setDrawBarShadow(false);
        //设置数据
        barChart.setData(barData);
        //设置比例图标示
        barChart.getLegend().setEnabled(false);
        //右侧不可用
        barChart.getAxisRight().setEnabled(false);
        //x轴底部显示
        barChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        // The x axis is hidden as a whole, so the nine labels from getBarData are not drawn; the
        // bottom position set above only matters if the axis is enabled again.
        barChart.getXAxis().setEnabled(false);

        barChart.getAxisLeft().setDrawGridLines(true);
        // The arguments are dash length, gap length and phase, so the left-axis grid lines
        // alternate 10-unit dashes with 10-unit gaps.
        barChart.getAxisLeft().enableGridDashedLine(10f, 10f, 0f);//设置虚线
        //右侧y不显示网格线
        barChart.getAxisRight().setDrawGridLines(false);
        //x不显示网格线
        barChart.getXAxis().setDrawGridLines(false);
        //设置动画效果
        barChart.animateY(2000);
    }

    /**
     * 生成一个数据
     */
    private BarData getBarData(int peacefulScore , int qiDeficiencyScore, int yangDeficiencyScore, int yinDeficiencyScore,
                               int phlegmDampnessScore , int dampHeatScore, int bloodStasisScore,
                               int qiStagnationScore, int allergicScore) {
        //    横坐标
        ArrayList<String> xValues = new ArrayList<String>();
        // Labels follow the same order as the entries' x indexes 0 to 8 below: peaceful, qi
        // deficiency, yang deficiency, yin deficiency, phlegm-dampness, damp-heat, blood stasis,
        // qi stagnation, allergic. A label and its bar are paired only by that position.
        xValues.add("平和质");
        xValues.add("气虚质");
        xValues.add("阳虚质");
        xValues.add("阴虚质");
        xValues.add("痰湿质");
        xValues.add("湿热质");
        xValues.add("血瘀质");
        xValues.add("气郁质");
        xValues.add("特禀质");
        //纵坐标
        ArrayList<BarEntry> yValues = new ArrayList<BarEntry>();
        //坐标集合
        yValues.add(new BarEntry(peacefulScore, 0));
        // Each BarEntry takes the score as its height and the label position as its second
        // argument, so changing an index here moves the bar under another label.
        yValues.add(new BarEntry(qiDeficiencyScore, 1));
        yValues.add(new BarEntry(yangDeficiencyScore, 2));
        yValues.add(new BarEntry(yinDeficiencyScore, 3));
        yValues.add(new BarEntry(phlegmDampnessScore, 4));
        yValues.add(new BarEntry(dampHeatScore, 5));
        yValues.add(new BarEntry(bloodStasisScore, 6));
        yValues.add(new BarEntry(qiStagnationScore, 7));
        yValues.add(new BarEntry(allergicScore, 8));
        // y轴集合
        BarDataSet barDataSet = new BarDataSet(yValues, "");
        //可配置y轴颜色，参数个数按柱状图条目来
        barDataSet.setColors(
                new int[] {0xCCFF8699,0XCC70B9E6,0XCC5AC996,0XCCFCCB64,0xCCFF8699,0XCCFCCB64,0XCC5AC996,0XCC70B9E6,0xCCFF8699});
        //创建一个装饰Y轴数据集合的容器
        ArrayList<BarDataSet> barDataSets = new ArrayList<BarDataSet>();
        // One data set holds all nine bars, and its colors array gives one color per entry in the
        // same order.
        barDataSets.add(barDataSet);
        // BarData pairs the label list with the data sets; the empty set label is never shown
        // because showBarChart disables the legend.
        return new BarData(xValues, barDataSets);
    }


}
