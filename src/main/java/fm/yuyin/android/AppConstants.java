/*
 * Empty final class; it declares no constants or other members.
 */
package fm.yuyin.android;

public final class AppConstants {

}
