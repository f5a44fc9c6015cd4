/*
 * Runs a paged questionnaire: each page loads one question and its five answers from the local
 * database, and a tapped answer stores that answer's score and moves on by itself. The next and
 * previous buttons, or horizontal swipes, also move between pages. Scores are summed into nine
 * groups by page number: getResult() adds the page being left on next, and backResult() takes the
 * previous page out again on back, so each passed page counts once. On the last page showEnd() has
 * calculatorResult() turn the sums into percentage scores and a result, shows them in a dialog,
 * and its confirm button saves them to the logged-in Bmob user.
 */
package com.pritera.txwj.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.listener.UpdateListener;

import com.pritera.txwj.R;
import com.pritera.txwj.model.SimpleTest;
import com.pritera.txwj.model.User;
import com.pritera.txwj.utils.DBOpenHelper;

public class QuestionActivity extends Activity implements OnClickListener {

	private RadioGroup answerGroup;
	private RadioButton answerABtn, answerBBtn, answerCBtn, answerDBtn,
			answerEBtn;
	private Button nextBtn, lastBtn;
	private ImageView q_img;
	private TextView q_type, num1, num2, do_test_name;
	private AlertDialog menuDialog, endDialog, informDialog;
	private GestureDetector mDetector;

	/**
	 * Built in a field initializer with this activity as context, so it exists before onCreate()
	 * calls initData().
	 */
	private DBOpenHelper dbHelper = new DBOpenHelper(this);

	/**
	 * Current page, 1-based; result and choose are indexed with pageNo - 1.
	 */
	private int pageNo = 1;
	private int total = 0;
	/**
	 * Running group sums. They hold only pages already passed with next, because getResult() runs
	 * when a page is left, not when it is answered.
	 */
	private int PHresult = 0;
	private int Yxresult = 0;
	private int QXresult = 0;
	private int TSresult = 0;
	private int SRresult = 0;
	private int XYresult = 0;
	private int QYresult = 0;
	private int TBresult = 0;
	/**
	 * Percentage scores, filled in by calculatorResult() and then read by showEnd() and
	 * settizhiScore().
	 */
	private int YXresult, PHScore = 0, YXScore = 0, YxScore = 0, QXScore = 0,
			TSScore = 0, SRScore = 0, XYScore = 0, QYScore = 0, TBScore = 0;
	/**
	 * Result code saved with the scores: 1 for both balanced outcomes, 2 to 9 for a single
	 * dominant group.
	 */
	private Integer resultScore = 1;
	private int index, addresult, reduceresult;

	/**
	 * One slot per page, up to 60 pages: result holds the chosen answer's score, and choose holds
	 * 1 to 5 for options A to E, with 0 for not answered yet.
	 */
	private int[] result = new int[60];
	private int[] choose = new int[60];
	private SimpleTest sTest;

	/**
	 * 1-based page numbers feeding each group sum. Every page from 1 to 60 is in at least one
	 * list, and some pages are in two (23 in PH and YX, 46 and 47 in PH and QX, 48 in PH and QY,
	 * 51 in PH and XY), so their score counts toward both groups.
	 */
	int[] PH = new int[] { 23, 45, 46, 47, 48, 49, 50, 51 };
	int[] QX = new int[] { 31, 32, 33, 34, 35, 46, 47, 52 };
	int[] YX = new int[] { 23, 24, 25, 26, 27, 28, 34 };
	int[] Yx = new int[] { 1, 3, 4, 5, 22, 29, 30, 57 };
	int[] TS = new int[] { 6, 7, 8, 9, 10, 36, 37, 38 };
	int[] SR = new int[] { 11, 12, 13, 58, 59, 60 };
	int[] XY = new int[] { 2, 14, 15, 16, 17, 39, 51 };
	int[] QY = new int[] { 18, 40, 48, 53, 54, 55, 56 };
	int[] TB = new int[] { 19, 20, 21, 41, 42, 43, 44 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_question);
		// The dialogs are created once here and reused. showInform() shows the intro dialog before
		// the question views are bound.
		informDialog = new AlertDialog.Builder(this).create();
		showInform();
		endDialog = new AlertDialog.Builder(this).create();
		menuDialog = new AlertDialog.Builder(this).create();
		TextView turn_off = (TextView) findViewById(R.id.turn_off);
		turn_off.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				showMenu();
			}
		});
		// initData() must come first: initView() fills the answer texts from sTest through
		// initAll() and checks total.
		initData();
		initView();
		huadong();
	}

	public void initView() {
		do_test_name = (TextView) findViewById(R.id.test_name);
		answerGroup = (RadioGroup) findViewById(R.id.answerGroup);
		answerABtn = (RadioButton) findViewById(R.id.answerA);
		answerBBtn = (RadioButton) findViewById(R.id.answerB);
		answerCBtn = (RadioButton) findViewById(R.id.answerC);
		answerDBtn = (RadioButton) findViewById(R.id.answerD);
		answerEBtn = (RadioButton) findViewById(R.id.answerE);
		q_img = (ImageView) findViewById(R.id.q_img);
		q_type = (TextView) findViewById(R.id.q_type);
		num1 = (TextView) findViewById(R.id.num1);
		num2 = (TextView) findViewById(R.id.num2);
		nextBtn = (Button) findViewById(R.id.next_btn);
		lastBtn = (Button) findViewById(R.id.last_btn);
		answerABtn.setOnClickListener(this);
		answerBBtn.setOnClickListener(this);
		answerCBtn.setOnClickListener(this);
		answerDBtn.setOnClickListener(this);
		answerEBtn.setOnClickListener(this);
		// Only the texts are filled for page 1 here; showquestion() is not called until the first
		// move, so it doesn't set the image and section labels for this page.
		initAll();
		nextBtn.setOnClickListener(this);
		lastBtn.setOnClickListener(this);
		// With a single question, the first page is also the last, so the button is relabelled
		// from the start.
		if (total == 1) {
			nextBtn.setText("完成");
		}
	}

	public void initData() {
		// The question is looked up by pageNo - 1 as a string, so page 1 is row "0". A missing row
		// gives an empty SimpleTest, so initAll() still has an object to read.
		total = dbHelper.getTotalST();
		sTest = dbHelper.getSimpleTest(String.valueOf(pageNo - 1));
		if (sTest == null) {
			sTest = new SimpleTest();
		}
	}

	public void initAll() {
		do_test_name.setText(sTest.getSubject());
		answerABtn.setText(sTest.getAnswerA());
		answerBBtn.setText(sTest.getAnswerB());
		answerCBtn.setText(sTest.getAnswerC());
		answerDBtn.setText(sTest.getAnswerD());
		answerEBtn.setText(sTest.getAnswerE());
	}

	/**
	 * Clicks next after 200 ms. This runs the same getResult() and nextTest() path as a manual
	 * tap. A click for a page that has already turned, e.g. after a second answer within the
	 * 200 ms, is dropped.
	 */
	public void waits(int s) {
		final int page = pageNo;
		Handler mDelayedHandler = new Handler();
		mDelayedHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (page == pageNo) {
					nextBtn.performClick();
				}
			}
		}, 200L);
	}

	/**
	 * 将当前题目的得分累加到所属体质
	 */

	public void getResult() {
		// Called before nextTest() changes pageNo, so it adds the page being left. Each list is
		// scanned on its own, so a page found in two lists adds its score to both.
		for (int s : PH) {
			if (s == pageNo) {
				PHresult += result[pageNo - 1];
				System.out.println("PHresult = " + PHresult);
			}
		}
		for (int s : QX) {
			if (s == pageNo) {
				QXresult += result[pageNo - 1];
				System.out.println("QXresult = " + QXresult);
			}
		}
		for (int s : YX) {
			if (s == pageNo) {
				YXresult += result[pageNo - 1];
				System.out.println("YXresult = " + YXresult);
			}
		}
		for (int s : Yx) {
			if (s == pageNo) {
				Yxresult += result[pageNo - 1];
				System.out.println("Yxresult = " + Yxresult);
			}
		}
		for (int s : TS) {
			if (s == pageNo) {
				TSresult += result[pageNo - 1];
				System.out.println("TSresult = " + TSresult);
			}
		}
		for (int s : SR) {
			if (s == pageNo) {
				SRresult += result[pageNo - 1];
				System.out.println("SRresult = " + SRresult);
			}
		}
		for (int s : XY) {
			if (s == pageNo) {
				XYresult += result[pageNo - 1];
				System.out.println("XYresult = " + XYresult);
			}
		}
		for (int s : QY) {
			if (s == pageNo) {
				QYresult += result[pageNo - 1];
				System.out.println("QYresult = " + QYresult);
			}
		}
		for (int s : TB) {
			if (s == pageNo) {
				TBresult += result[pageNo - 1];
				System.out.println("TBresult = " + TBresult);
			}
		}
	}

	/**
	 * Undoes the previous question's score before lastTest() moves pageNo back. On page 1, pageNo
	 * - 1 is 0, which no list contains, so result[-1] is never read.
	 */
	public void backResult() {
		for (int s : PH) {
			if (s == pageNo - 1) {
				PHresult -= result[pageNo - 2];
				System.out.println("PHresult = " + PHresult);
			}
		}
		for (int s : QX) {
			if (s == pageNo - 1) {
				QXresult -= result[pageNo - 2];
				System.out.println("QXresult = " + QXresult);
			}
		}
		for (int s : YX) {
			if (s == pageNo - 1) {
				YXresult -= result[pageNo - 2];
				System.out.println("YXresult = " + YXresult);
			}
		}
		for (int s : Yx) {
			if (s == pageNo - 1) {
				Yxresult -= result[pageNo - 2];
				System.out.println("Yxresult = " + Yxresult);
			}
		}
		for (int s : TS) {
			if (s == pageNo - 1) {
				TSresult -= result[pageNo - 2];
				System.out.println("TSresult = " + TSresult);
			}
		}
		for (int s : SR) {
			if (s == pageNo - 1) {
				SRresult -= result[pageNo - 2];
				System.out.println("SRresult = " + SRresult);
			}
		}
		for (int s : XY) {
			if (s == pageNo - 1) {
				XYresult -= result[pageNo - 2];
				System.out.println("XYresult = " + XYresult);
			}
		}
		for (int s : QY) {
			if (s == pageNo - 1) {
				QYresult -= result[pageNo - 2];
				System.out.println("QYresult = " + QYresult);
			}
		}
		for (int s : TB) {
			if (s == pageNo - 1) {
				TBresult -= result[pageNo - 2];
				System.out.println("TBresult = " + TBresult);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Answer taps overwrite the current page's slot, so choosing again on a page replaces its
		// score instead of adding to it. The group sums change only when next calls getResult().
		switch (v.getId()) {
		case R.id.answerA:
			result[pageNo - 1] = sTest.getAnswerAScore();
			choose[pageNo - 1] = 1;
			waits(300);
			break;

		case R.id.answerB:
			result[pageNo - 1] = sTest.getAnswerBScore();
			choose[pageNo - 1] = 2;
			waits(300);
			break;

		case R.id.answerC:
			result[pageNo - 1] = sTest.getAnswerCScore();
			choose[pageNo - 1] = 3;
			waits(300);

			break;

		case R.id.answerD:
			result[pageNo - 1] = sTest.getAnswerDScore();
			choose[pageNo - 1] = 4;
			waits(300);
			break;

		case R.id.answerE:
			result[pageNo - 1] = sTest.getAnswerEScore();
			choose[pageNo - 1] = 5;
			waits(300);
			break;

		case R.id.last_btn:
			backResult();
			lastTest();
			System.out.println(" " + (pageNo - 1) + "****" + result[pageNo - 1]
					+ "---" + choose[pageNo - 1]);
			break;

		case R.id.next_btn:
			getResult();
			nextTest();
			System.out.println(" " + (pageNo - 1) + "****" + result[pageNo - 1]
					+ "---" + choose[pageNo - 1]);
			break;
		}
	}

	public void lastTest() {
		// On page 1 only the button is disabled and pageNo stays at 1. Any later successful move
		// through next or back enables it again.
		if (pageNo == 1) {
			lastBtn.setEnabled(false);
		} else {
			pageNo -= 1;
			showquestion();
			initData();
			initAll();
			lastBtn.setEnabled(true);
		}
	}

	public void nextTest() {
		if (pageNo == total) {
			showEnd();
			// The end dialog holds the scores now. The last answer comes out of the totals again,
			// so that answering it once more after the dialog is dismissed adds it only once.
			pageNo += 1;
			backResult();
			pageNo -= 1;
		} else {
			// Capped at total, so pageNo never goes past the last question. Example: with total
			// 60, leaving page 59 gives min(60, 60) = 60, and the button then reads as the finish
			// button.
			pageNo = (pageNo + 1) >= total ? total : pageNo + 1;
			showquestion();
			initData();
			initAll();
			lastBtn.setEnabled(true);
			if (pageNo == total)
				nextBtn.setText("　完成　");
		}
	}

	/**
	 * Callers pass pageNo - 1, so this reads and writes the same slot. setChecked() does not fire
	 * the answers' OnClickListener, so restoring a saved choice does not start waits(). An
	 * unanswered page (0) clears the group and disables next.
	 */
	private void choose(int i) {
		switch (choose[i]) {
		case 1:
			answerABtn.setChecked(true);
			choose[pageNo - 1] = 1;
			nextBtn.setEnabled(true);
			break;
		case 2:
			answerBBtn.setChecked(true);
			choose[pageNo - 1] = 2;
			nextBtn.setEnabled(true);
			break;
		case 3:
			answerCBtn.setChecked(true);
			choose[pageNo - 1] = 3;
			nextBtn.setEnabled(true);
			break;
		case 4:
			answerDBtn.setChecked(true);
			choose[pageNo - 1] = 4;
			nextBtn.setEnabled(true);
			break;
		case 5:
			answerEBtn.setChecked(true);
			choose[pageNo - 1] = 5;
			nextBtn.setEnabled(true);
			break;
		default:
			answerGroup.clearCheck();
			choose[pageNo - 1] = 0;
			nextBtn.setEnabled(false);
			break;
		}
	}

	public void showquestion() {
		// The counter always shows 60 as the page count, whatever total is.
		num1.setText(pageNo + "/60");
		choose(pageNo - 1);
		// Only the first and last page of each of the five sections change the image, title and
		// section label, the last one for a step back into its section. Every other page keeps
		// whatever was shown last.
		switch (pageNo) {
		case 1:
		case 21:
			q_img.setImageResource(R.drawable.question1);
			q_type.setText("五官及面部");
			q_type.setTextColor(getResources().getColor(R.color.txwj1));
			num2.setText("第1部分/共5部分");
			break;
		case 22:
		case 30:
			q_img.setImageResource(R.drawable.question2);
			q_type.setText("冷热感应");
			q_type.setTextColor(getResources().getColor(R.color.txwj2));
			num2.setText("第2部分/共5部分");
			break;
		case 31:
		case 44:
			q_img.setImageResource(R.drawable.question3);
			q_type.setText("身体感受");
			q_type.setTextColor(getResources().getColor(R.color.txwj3));
			num2.setText("第3部分/共5部分");
			break;
		case 45:
		case 56:
			q_img.setImageResource(R.drawable.question4);
			q_type.setText("精神状况");
			q_type.setTextColor(getResources().getColor(R.color.txwj4));
			num2.setText("第4部分/共5部分");
			break;
		case 57:
			q_img.setImageResource(R.drawable.question5);
			q_type.setText("其他");
			q_type.setTextColor(getResources().getColor(R.color.txwj1));
			num2.setText("第5部分/共5部分");
			break;
		}
	}

	/**
	 * 判断结果的方法，这里没有什么技巧，就是循环和判断
	 * 
	 * @param tizhi
	 *            测试结果标签
	 */
	public void calculatorResult(TextView tizhi) {
		// max starts at 0 and the comparison is strict. Ties keep the earlier group, and if no
		// group scores above 0, index stays 0 and max stays 0.
		int max = 0;
		index = 0;
		System.out.println(PHresult + " " + QXresult + " " + YXresult + " "
				+ Yxresult + " " + TSresult + " " + SRresult + " " + XYresult
				+ " " + QYresult + " " + TBresult);
		// Maps a sum over n questions with (sum - n) * 100 / (4n), using integer division. If
		// every answer scores 1 to 5, this gives 0 to 100. Example: a PH sum of 32 gives (32 - 8)
		// * 100 / 32 = 75; a YX sum of 10 gives 300 / 28 = 10.
		PHScore = (PHresult - 8) * 100 / 32;
		QXScore = (QXresult - 8) * 100 / 32;
		YXScore = (YXresult - 7) * 100 / 28;
		YxScore = (Yxresult - 8) * 100 / 32;
		TSScore = (TSresult - 8) * 100 / 32;
		SRScore = (SRresult - 6) * 100 / 24;
		XYScore = (XYresult - 7) * 100 / 28;
		QYScore = (QYresult - 7) * 100 / 28;
		TBScore = (TBresult - 7) * 100 / 28;

		System.out.println(PHScore + " " + QXScore + " " + YXScore + " "
				+ YxScore + " " + TSScore + " " + SRScore + " " + XYScore + " "
				+ QYScore + " " + TBScore);
		// PH is left out, so it is judged only by the threshold below. Index order: 0 YX, 1 Yx, 2
		// QX, 3 TS, 4 SR, 5 XY, 6 QY, 7 TB.
		int[] array = { YXScore, YxScore, QXScore, TSScore, SRScore, XYScore,
				QYScore, TBScore };

		for (int i = 0; i < array.length; i++) {// 遍历数组，每次循环判断大小，并设置index
			if (max < array[i]) {// 记录最大得分及其索引
				max = array[i];
				index = i;
			}
		}
		// Example: PHScore 70 with a highest score of 35 at index 5 takes the middle branch, so
		// the label names the XY tendency and resultScore is 1. PHScore 50 with the highest at
		// index 2 gives the QX label and code 2.
		if (PHScore >= 60) {
			if (max < 30) {// 高于60且结果小于30为平和质
				tizhi.setText("平和质");
				resultScore = 1;
			} else if (max < 40) {// 高于60且结果小于40为基本平和质
				resultScore = 1;
				switch (index) {
				case 0:
					tizhi.setText("基本平和质，有阳虚质倾向");
					break;
				case 1:
					tizhi.setText("基本平和质，有阴虚质倾向");
					break;
				case 2:
					tizhi.setText("基本平和质，有气虚质倾向");
					break;
				case 3:
					tizhi.setText("基本平和质，有痰湿质倾向");
					break;
				case 4:
					tizhi.setText("基本平和质，有湿热质倾向");
					break;
				case 5:
					tizhi.setText("基本平和质，有血瘀质倾向");
					break;
				case 6:
					tizhi.setText("基本平和质，有气郁质倾向");
					break;
				case 7:
					tizhi.setText("基本平和质，有特禀质倾向");
					break;
				}
			} else {//高于60且结果不小于40的获取体质判断
				// Codes per index: 0 gives 3, 1 gives 4, 2 gives 2, 3 gives 5, 4 gives 6, 5 gives
				// 7, 6 gives 8, 7 gives 9. The same table is used in the else branch below.
				switch (index) {
				case 0:
					tizhi.setText("您的体质为:阳虚质");
					resultScore = 3;
					break;
				case 1:
					tizhi.setText("您的体质为:阴虚质");
					resultScore = 4;
					break;
				case 2:
					tizhi.setText("您的体质为:气虚质");
					resultScore = 2;
					break;
				case 3:
					tizhi.setText("您的体质为:痰湿质");
					resultScore = 5;
					break;
				case 4:
					tizhi.setText("您的体质为:湿热质");
					resultScore = 6;
					break;
				case 5:
					tizhi.setText("您的体质为:血瘀质");
					resultScore = 7;
					break;
				case 6:
					tizhi.setText("您的体质为:气郁质");
					resultScore = 8;
					break;
				case 7:
					tizhi.setText("您的体质为:特禀质");
					resultScore = 9;
					break;
				}
			}
		} else {//平和质得分低于60，按最高项判断体质
			switch (index) {
			case 0:
				tizhi.setText("您的体质为:阳虚质");
				resultScore = 3;
				break;
			case 1:
				tizhi.setText("您的体质为:阴虚质");
				resultScore = 4;
				break;
			case 2:
				tizhi.setText("您的体质为:气虚质");
				resultScore = 2;
				break;
			case 3:
				tizhi.setText("您的体质为:痰湿质");
				resultScore = 5;
				break;
			case 4:
				tizhi.setText("您的体质为:湿热质");
				resultScore = 6;
				break;
			case 5:
				tizhi.setText("您的体质为:血瘀质");
				resultScore = 7;
				break;
			case 6:
				tizhi.setText("您的体质为:气郁质");
				resultScore = 8;
				break;
			case 7:
				tizhi.setText("您的体质为:特禀质");
				resultScore = 9;
				break;
			}
		}
	}

	public void showMenu() {// 显示底部对话框
		// The dialog is shown before its window gets the layout, gravity and full display width.
		// Its buttons are looked up only after setContentView(), which reinstalls them on each
		// call.
		menuDialog.show();
		Window window = menuDialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setContentView(R.layout.exit_dialog);
		LayoutParams layparam = window.getAttributes();
		layparam.width = getWindowManager().getDefaultDisplay().getWidth();
		window.setAttributes(layparam);
		window.findViewById(R.id.btn_cancel)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						menuDialog.dismiss();
					}
				});
		window.findViewById(R.id.btn_sure)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						menuDialog.dismiss();
						// onKeyDown() sends the back key to this menu, so confirming calls
						// onBackPressed() directly. That is not overridden here, so Activity's
						// default closes the screen.
						onBackPressed();
					}
				});
	}

	public void showInform() { // 中间对话框
		informDialog.show();
		Window window = informDialog.getWindow();
		window.setContentView(R.layout.into_dialog);
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay();
		LayoutParams p = window.getAttributes();
		// Sizes the intro dialog to 70% of the display width and 35% of its height. Example: on a
		// 1080 by 1920 display that is 756 by 672 pixels.
		p.height = (int) (d.getHeight() * 0.35);
		p.width = (int) (d.getWidth() * 0.7);
		window.setAttributes(p);
		window.findViewById(R.id.bt_ok)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						informDialog.dismiss();
					}
				});
	}

	public void showEnd() { // 显示完成对话框
		endDialog.show();
		Window window = endDialog.getWindow();
		window.setContentView(R.layout.end_dialog);
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay();
		LayoutParams p = window.getAttributes();
		p.height = (int) (d.getHeight() * 0.5);
		p.width = (int) (d.getWidth() * 0.4);
		window.setAttributes(p);

		// The lookups must follow setContentView(). calculatorResult() must run before the group
		// labels are set, because it computes the scores they show.
		TextView tizhi = (TextView) endDialog.findViewById(R.id.end_tizhi);
		calculatorResult(tizhi);
		TextView PH = (TextView) endDialog.findViewById(R.id.end_PH);
		TextView QX = (TextView) endDialog.findViewById(R.id.end_QX);
		TextView YX = (TextView) endDialog.findViewById(R.id.end_YX);
		TextView Yx = (TextView) endDialog.findViewById(R.id.end_Yx);
		TextView TS = (TextView) endDialog.findViewById(R.id.end_TS);
		TextView SR = (TextView) endDialog.findViewById(R.id.end_SR);
		TextView XY = (TextView) endDialog.findViewById(R.id.end_XY);
		TextView QY = (TextView) endDialog.findViewById(R.id.end_QY);
		TextView TB = (TextView) endDialog.findViewById(R.id.end_TB);
		PH.setText("平和质：" + PHScore);
		QX.setText("气虚质：" + QXScore);
		YX.setText("阳虚质：" + YXScore);
		Yx.setText("阴虚质：" + YxScore);
		TS.setText("痰湿质：" + TSScore);
		SR.setText("湿热质：" + SRScore);
		XY.setText("血瘀质：" + XYScore);
		QY.setText("气郁质：" + QYScore);
		TB.setText("特禀质：" + TBScore);
		window.findViewById(R.id.bt_end)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Saves the scores, then replaces the running MainActivity, if one has
						// been made since the process started, with a fresh one and closes this
						// screen.
						settizhiScore();
						endDialog.dismiss();
						if (MainActivity.instance != null) {
							MainActivity.instance.finish();
						}
						startActivity(new Intent(QuestionActivity.this, MainActivity.class));
						finish();
					}
				});
	}

	/**
	 * 更新用户的体质测试得分
	 */
	public void settizhiScore() {
		// Updates the logged-in user's record by its objectId, with no retry. A failure is shown
		// to the user.
		String objectId = (String) BmobUser.getObjectByKey(
				QuestionActivity.this, "objectId");
		System.out.println(objectId);
		// A new User carrying only the nine scores and the result code is sent as an update to the
		// record with this objectId.
		User tizhiscore = new User();
		tizhiscore.setPHScore(PHScore);
		tizhiscore.setQXScore(QXScore);
		tizhiscore.setYXScore(YXScore);
		tizhiscore.setYxScore(YxScore);
		tizhiscore.setTSScore(TSScore);
		tizhiscore.setSRScore(SRScore);
		tizhiscore.setXYScore(XYScore);
		tizhiscore.setQYScore(QYScore);
		tizhiscore.setTBScore(TBScore);
		tizhiscore.setResult(resultScore);
		System.out.println(resultScore);
		tizhiscore.update(QuestionActivity.this, objectId,
				new UpdateListener() {

					@Override
					public void onSuccess() {
						System.out.println("更新成功");
					}

					@Override
					public void onFailure(int code, String msg) {
						System.out.println("更新失败");
						// Uses the application context because this callback can arrive after the
						// bt_end handler has already called finish().
						Toast.makeText(getApplicationContext(), "测试结果保存失败",
								Toast.LENGTH_SHORT).show();
					}
				});
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) { // 重写物理按键方法
		// Only back-key down is consumed, and it opens the exit menu instead of leaving. Every
		// other key goes to the default handling.
		boolean bool = true;
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			showMenu();
		} else {
			bool = super.onKeyDown(keyCode, event);
		}
		return bool;
	}

	public void huadong() {
		mDetector = new GestureDetector(this,
				new GestureDetector.SimpleOnGestureListener() {
					@Override
					public boolean onFling(MotionEvent e1, MotionEvent e2,
							float velocityX, float velocityY) {
						// A horizontal move of over 200 raw pixels counts as a page swipe:
						// rightward goes back, leftward goes forward. It is consumed even when the
						// matching button is disabled.
						if (e2.getRawX() - e1.getRawX() > 200) {
							if (lastBtn.isEnabled()) {
								lastBtn.performClick();
							}
							return true;
						} else if (e1.getRawX() - e2.getRawX() > 200) {
							// performClick() runs the listener even on a disabled view, so this
							// check is what stops a swipe past an unanswered page.
							if (nextBtn.isEnabled()) {
								nextBtn.performClick();
							}
							return true;
						}
						return super.onFling(e1, e2, velocityX, velocityY);
					}
				});
	}

	public boolean onTouchEvent(MotionEvent event) {
		// The activity only gets touches that no child view consumed, so only those reach the
		// swipe detector.
		mDetector.onTouchEvent(event);
		return super.onTouchEvent(event);
	}

}
