/*
 * Holds the current score for the whole process, starting at 0.
 */
package appdata;

public class ScoreActivity {
	static int score=0;

	public static void setScore(int s)
	{
		score=s;
	}
	public static int getScore()
	{
		return score;
	}
}
