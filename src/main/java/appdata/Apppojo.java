/*
 * Plain holder for one app row, with the same four text fields as the database columns.
 */
package appdata;

public class Apppojo {
	public String no, name, link, image;
}
