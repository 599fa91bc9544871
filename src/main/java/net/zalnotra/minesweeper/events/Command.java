/*
 * Runtime-visible method annotation describing a command by name and help text, with an access
 * requirement as a level (default 0) and a permission string (default empty).
 */
package net.zalnotra.minesweeper.events;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
@Deprecated
public @interface Command {

	String command();
	String help();
	int requiredLevel() default 0;
	String requiredPermission() default "";
	
}
