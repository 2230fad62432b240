/*
 * Reports whether the device has a default accelerometer, logging the sensor and then yes or no.
 * It returns false only when SensorManager finds no such sensor.
 */
package com.obdalio.modikinote;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.util.Log;

public class Accelerenometer {

public static boolean isAvailabe(Context context){
	boolean available=true;
	
	    SensorManager  sensorManager = (SensorManager)   context.getSystemService(Context.SENSOR_SERVICE);
	    Sensor mAccelerometer =sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
	    Log.e("",""+mAccelerometer);
	    if(mAccelerometer!=null)
	    {
	    	Log.e("","yes");
	    }
	    else
	    {
	    	Log.e("","no");
	    	available=false;
	    }
	return available;
}

}
