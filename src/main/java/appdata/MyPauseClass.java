/*
 * Holds one pause flag for the whole process, false until code sets it.
 */
package appdata;

public class MyPauseClass {
 public static boolean isPause=false;
}
