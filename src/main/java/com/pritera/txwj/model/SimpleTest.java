/*
 * Holds one questionnaire item: the subject text, five answer texts and the score each answer is
 * worth. The array constructor fills it once, and after that it is only read through getters.
 */
package com.pritera.txwj.model;

/**
 * One test question: the subject, its five answers and the score of each answer.
 */
public class SimpleTest {

	private String subject, answerA, answerB, answerC, answerD, answerE;
	private int answerAScore, answerBScore, answerCScore, answerDScore,
			answerEScore;

	public SimpleTest() {
	}

	/**
	 * texts needs at least six entries in the order subject, A to E, and scores at least five in
	 * the order A to E. Shorter arrays throw ArrayIndexOutOfBoundsException; DBOpenHelper passes
	 * exactly these sizes.
	 */
	public SimpleTest(String[] texts, int[] scores) {
		subject = texts[0];
		answerA = texts[1];
		answerB = texts[2];
		answerC = texts[3];
		answerD = texts[4];
		answerE = texts[5];
		answerAScore = scores[0];
		answerBScore = scores[1];
		answerCScore = scores[2];
		answerDScore = scores[3];
		answerEScore = scores[4];
	}

	public String getSubject() {
		return subject;
	}

	public String getAnswerA() {
		return answerA;
	}

	public String getAnswerB() {
		return answerB;
	}

	public String getAnswerC() {
		return answerC;
	}

	public String getAnswerD() {
		return answerD;
	}

	public String getAnswerE() {
		return answerE;
	}

	public int getAnswerAScore() {
		return answerAScore;
	}

	public int getAnswerBScore() {
		return answerBScore;
	}

	public int getAnswerCScore() {
		return answerCScore;
	}

	public int getAnswerDScore() {
		return answerDScore;
	}

	public int getAnswerEScore() {
		return answerEScore;
	}
}
