/*
 * Stand-in for the permission dispatcher's @OnShowRationale annotation (not served by any registry).
 */
package org.jokar.permissiondispatcher.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks the method that explains why the permissions are needed; it gets a PermissionRequest. */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface OnShowRationale {
}
