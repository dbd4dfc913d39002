/*
 * Stand-in for the permission dispatcher's PermissionRequest (not served by any registry): handed to
 * the rationale method so that it can go on with the request.
 */
package org.jokar.permissiondispatcher.library;

public interface PermissionRequest {
    /** Asks for the permissions again. */
    void proceed();
}
