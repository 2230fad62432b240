/*
 * Holds one flag for the whole process, false at start, which code can read and write directly or
 * through the accessors.
 */
package appdata;

public class GameStartswith {
	public static boolean is_Sensor_Starting=false;
	public static boolean isIs_Sensor_Starting() {
		return is_Sensor_Starting;
	}
	public static void setIs_Sensor_Starting(boolean is_Sensor_Starting) {
		GameStartswith.is_Sensor_Starting=is_Sensor_Starting;
	}
	
	
}
