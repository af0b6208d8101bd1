// Stand-in for the IDE's @Storage: the state file, "$APP_CONFIG$" standing for the config folder.
package com.intellij.openapi.components;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface Storage {

    String file() default "";
}
