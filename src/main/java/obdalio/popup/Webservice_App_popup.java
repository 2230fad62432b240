/*
 * Declares an empty public class with no fields or methods.
 */
package obdalio.popup;

public class Webservice_App_popup {

}
