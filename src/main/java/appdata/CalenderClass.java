/*
 * Holds an hour and a minute in static fields shared by the whole process, both starting at 0.
 */
package appdata;

public class CalenderClass {
	static int hour, min;
	
	public static int getHour() {
		return hour;
	}
	public static void setHour(int h) {
		hour = h;
	}
	public static int getMin() {
		return min;
	}
	public static void setMin(int m) {
		min = m;
	}

}
