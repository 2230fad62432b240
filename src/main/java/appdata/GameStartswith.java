package appdata;

public class GameStartswith {
	public static boolean is_Sensor_Starting=false;
	public static boolean isIs_Sensor_Exist() {
		return is_Sensor_Starting;
	}
	public static void setIs_Sensor_Exist(boolean is_Sensor_Exist) {
		GameStartswith.is_Sensor_Starting=is_Sensor_Exist;
	}
	
	
}
