/*
 * Keeps a life count for the whole process that starts at 10.
 */
package appdata;

public class Life {
	static int  life=10;

	public static int getLife() {
		return life;
	}

	public static void setLife(int life) {
		Life.life = life;
	}
	
}
