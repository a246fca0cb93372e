// Stand-in for the maker's yuku.afw library (not served by any registry): the build's debug flag.
package yuku.afw;

public class AppFlags {
	/** True only for a debuggable build; set by {@link App#onCreate()} from the application's flags. */
	public static boolean debug;
}
